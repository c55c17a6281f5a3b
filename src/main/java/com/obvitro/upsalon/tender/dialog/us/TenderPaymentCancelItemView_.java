/*
 * Generated AndroidAnnotations subclass that inflates the payment-cancel row layout into itself
 * and fills in the fields the parent class's init reads. Construction registers this view with its
 * own notifier and sets defaultApp. onFinishInflate then inflates the layout and fires that
 * notifier, which calls onViewChanged to look up each child by id. The build factories construct
 * the view and call onFinishInflate at once, so a row made in code is ready for init.
 */
package com.obvitro.upsalon.tender.dialog.us;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TenderPaymentCancelItemView_
    extends TenderPaymentCancelItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops a second inflation: build calls onFinishInflate itself, and the framework calls it
     * again when the view comes from XML.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TenderPaymentCancelItemView_(Context context) {
        super(context);
        init_();
    }

    public TenderPaymentCancelItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static TenderPaymentCancelItemView build(Context context) {
        TenderPaymentCancelItemView_ instance = new TenderPaymentCancelItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.tender_void_payment_item, this);
            // Runs onViewChanged; until then the view fields are null.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The shared static notifier is swapped for this view's own only while registering, then
        // put back, so the listener lands on this view's notifier alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static TenderPaymentCancelItemView build(Context context, AttributeSet attrs) {
        TenderPaymentCancelItemView_ instance = new TenderPaymentCancelItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the type the parent class expects, so the layout's ids must exist
        // with these view types.
        payment_icon = ((ImageView) hasViews.findViewById(R.id.payment_icon));
        payamt = ((TextView) hasViews.findViewById(R.id.payamt));
        payment_type = ((TextView) hasViews.findViewById(R.id.payment_type));
        payment_type_frm = ((LinearLayout) hasViews.findViewById(R.id.payment_type_frm));
    }

}
