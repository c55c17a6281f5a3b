/*
 * Subclass of CashUnitRowView that inflates the row layout into itself and binds the three text
 * views by id. Construction registers the instance as a view-changed listener and sets the app
 * reference. The first onFinishInflate inflates the layout and fires the notifier, whose
 * onViewChanged fills the view fields. The build factories call onFinishInflate themselves, so a
 * row made in code is ready for init.
 */
package com.obvitro.upsalon.cashier;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CashUnitRowView_
        extends CashUnitRowView
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Ensures the layout is inflated once, even if onFinishInflate is called more than once.
     */
    private boolean alreadyInflated_ = false;

    public CashUnitRowView_(Context context) {
        super(context);
        init_();
    }

    public CashUnitRowView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static CashUnitRowView build(Context context) {
        CashUnitRowView_ instance = new CashUnitRowView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static CashUnitRowView build(Context context, AttributeSet attrs) {
        CashUnitRowView_ instance = new CashUnitRowView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cashier_out_report_subview_e_cashunit_row, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's own notifier is swapped in only while registering, and the previous one is
        // then restored, so the registration lands on this instance's notifier and not on an
        // enclosing one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        _defaultApp = DefaultApp_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        unitCount = (TextView) hasViews.findViewById(R.id.unitCount);
        unitAmount = (TextView) hasViews.findViewById(R.id.unitAmount);
        unitName = (TextView) hasViews.findViewById(R.id.unitName);
    }
}
