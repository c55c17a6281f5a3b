/*
 * A subclass that inflates the sale header row layout into itself and fills the text view fields
 * and the application reference of RecallSaleHItemView. The constructor's init_ registers this
 * view with its own OnViewChangedNotifier. When onFinishInflate inflates the layout,
 * notifyViewChanged calls back onViewChanged, which finds each TextView by id. build calls
 * onFinishInflate straight away, so the fields are set before a caller reaches bind.
 */
package com.obvitro.upsalon.recall;

import android.content.Context;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RecallSaleHItemView_
    extends RecallSaleHItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice when onFinishInflate runs from build and is later
     * called again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RecallSaleHItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * The return type is the base class, so callers work with the row only through
     * RecallSaleHItemView.
     */
    public static RecallSaleHItemView build(Context context) {
        RecallSaleHItemView_ instance = new RecallSaleHItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.recall_salehlist_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier the current one just long enough for the listener
        // registration to land on it. The previous notifier is then restored, so later
        // registrations elsewhere do not go to this view.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The application reference comes from the DefaultApp_ singleton, not from the context.
        _defaultApp = DefaultApp_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is matched to the layout id of the same name; an id the layout lacks leaves
        // that field null.
        recall_orderhlist_receiptnumber = ((TextView) hasViews.findViewById(R.id.recall_orderhlist_receiptnumber));
        recall_orderhlist_tablename = ((TextView) hasViews.findViewById(R.id.recall_orderhlist_tablename));
        recall_orderhlist_status = ((TextView) hasViews.findViewById(R.id.recall_orderhlist_status));
        recall_orderhlist_amount = ((TextView) hasViews.findViewById(R.id.recall_orderhlist_amount));
        recall_orderhlist_no = ((TextView) hasViews.findViewById(R.id.recall_orderhlist_no));
        recall_orderhlist_employeename = ((TextView) hasViews.findViewById(R.id.recall_orderhlist_employeename));
        recall_orderhlist_discount = ((TextView) hasViews.findViewById(R.id.recall_orderhlist_discount));
        recall_orderhlist_datetime = ((TextView) hasViews.findViewById(R.id.recall_orderhlist_datetime));
        recall_orderhlist_partysize = ((TextView) hasViews.findViewById(R.id.recall_orderhlist_partysize));
    }

}
