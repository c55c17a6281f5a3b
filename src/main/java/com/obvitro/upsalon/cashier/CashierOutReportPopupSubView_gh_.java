/*
 * Subclass that makes CashierOutReportPopupSubView_gh usable at run time. Its constructors set
 * _defaultApp and register the instance for view-change callbacks. onFinishInflate inflates the
 * gift card layout once and fires those callbacks, and onViewChanged binds each @ViewById field by
 * id and then calls init. The static build methods create the view in code and call
 * onFinishInflate before returning it.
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

public final class CashierOutReportPopupSubView_gh_ extends CashierOutReportPopupSubView_gh implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice: build calls onFinishInflate itself, and the framework calls
     * it again when the view comes from XML.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CashierOutReportPopupSubView_gh_(Context context) {
        super(context);
        init_();
    }

    public CashierOutReportPopupSubView_gh_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * The constructor does not inflate anything, so build calls onFinishInflate to inflate and
     * bind before returning the view.
     */
    public static CashierOutReportPopupSubView_gh build(Context context) {
        CashierOutReportPopupSubView_gh_ instance = new CashierOutReportPopupSubView_gh_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cashier_out_report_subview_gh, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // super.onFinishInflate runs on every call, including when inflation was skipped.
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier is swapped in only while registering, so this listener goes to the
        // instance's own notifier; the previous one is then restored so enclosing views keep
        // theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned before any inflation so init can use it as soon as views are bound.
        _defaultApp = DefaultApp_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CashierOutReportPopupSubView_gh build(Context context, AttributeSet attrs) {
        CashierOutReportPopupSubView_gh_ instance = new CashierOutReportPopupSubView_gh_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        giftcard_sales = ((TextView) hasViews.findViewById(R.id.giftcard_sales));
        giftcard_disposal_count = ((TextView) hasViews.findViewById(R.id.giftcard_disposal_count));
        giftcard_recharge = ((TextView) hasViews.findViewById(R.id.giftcard_recharge));
        result_short_value = ((TextView) hasViews.findViewById(R.id.result_short_value));
        giftcard_sales_count = ((TextView) hasViews.findViewById(R.id.giftcard_sales_count));
        title_unit = ((TextView) hasViews.findViewById(R.id.title_unit));
        giftcard_sales_amount = ((TextView) hasViews.findViewById(R.id.giftcard_sales_amount));
        title_amount = ((TextView) hasViews.findViewById(R.id.title_amount));
        result = ((TextView) hasViews.findViewById(R.id.result));
        giftcard_activation_count = ((TextView) hasViews.findViewById(R.id.giftcard_activation_count));
        result_short = ((TextView) hasViews.findViewById(R.id.result_short));
        giftcard_disposal_amount = ((TextView) hasViews.findViewById(R.id.giftcard_disposal_amount));
        giftcard_recharge_count = ((TextView) hasViews.findViewById(R.id.giftcard_recharge_count));
        title_count = ((TextView) hasViews.findViewById(R.id.title_count));
        giftcard_activation = ((TextView) hasViews.findViewById(R.id.giftcard_activation));
        giftcard_activation_amount = ((TextView) hasViews.findViewById(R.id.giftcard_activation_amount));
        giftcard = ((TextView) hasViews.findViewById(R.id.giftcard));
        giftcard_disposal = ((TextView) hasViews.findViewById(R.id.giftcard_disposal));
        giftcard_recharge_amount = ((TextView) hasViews.findViewById(R.id.giftcard_recharge_amount));
        // init is called only after all nineteen fields are assigned.
        init();
    }

}
