/*
 * Subclass of TableWaitView that inflates the wait-item layout and binds its child views through
 * the AndroidAnnotations view-change notifier. Each constructor runs init_, which registers this
 * object as a view-change listener and fills the app and util fields. onFinishInflate inflates the
 * layout once and then notifies listeners, so onViewChanged looks up the child views and attaches
 * the two button handlers. The build factories call onFinishInflate themselves, because the
 * framework makes that call only for views inflated from XML.
 */
package com.obvitro.upsalon.table;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.CommonUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TableWaitView_
    extends TableWaitView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so the layout is inflated and listeners are notified only
     * once per instance, even if the method is called again.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Installed during init_ so that the registration there lands on it; notifyViewChanged later
     * uses it to reach onViewChanged on this object.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TableWaitView_(Context context) {
        super(context);
        init_();
    }

    public TableWaitView_(Context context, AttributeSet attrs) {
        super(context,attrs);
        init_();
    }

    /**
     * For views created in code: it calls onFinishInflate by hand, so the returned view already
     * has its children inflated and bound.
     */
    public static TableWaitView build(Context context) {
        TableWaitView_ instance = new TableWaitView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Adds the table_wait_item layout as children of this view; the lookups in
            // onViewChanged depend on this happening before the notify.
            inflate(getContext(), R.layout.table_wait_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Called after binding, so any override in TableWaitView runs with the view fields already
        // assigned.
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so the registration below goes to it; restoring the
        // previous one at the end leaves the notifier as other code had it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        commonUtil = CommonUtil_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static TableWaitView build(Context context, AttributeSet attrs) {
        TableWaitView_ instance = new TableWaitView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup yields null when the layout lacks that id, and the field is assigned either
        // way.
        cancelWaitBtn = ((Button) hasViews.findViewById(R.id.cancelWaitBtn));
        cPhone = ((EditText) hasViews.findViewById(R.id.cPhone));
        cPhoneTxt = ((TextView) hasViews.findViewById(R.id.cPhoneTxt));
        okWaitBtn = ((Button) hasViews.findViewById(R.id.okWaitBtn));
        waitLine1 = ((View) hasViews.findViewById(R.id.waitLine1));
        waitLine2 = ((View) hasViews.findViewById(R.id.waitLine2));
        cName = ((EditText) hasViews.findViewById(R.id.cName));
        waitTxt = ((TextView) hasViews.findViewById(R.id.waitTxt));
        cNameTxt = ((TextView) hasViews.findViewById(R.id.cNameTxt));
        {
            View view = hasViews.findViewById(R.id.cancelWaitBtn);
            // The click listener is attached only when the button exists, so a layout without it
            // leaves clicks unhandled instead of throwing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onClickCancelBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.okWaitBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onClickOkBtn();
                    }

                }
                );
            }
        }
    }

}
