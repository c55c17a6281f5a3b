/*
 * Subclass that makes CashierOutReportPopupSubView_f usable at run time. Its constructors set
 * _defaultApp and register the instance for view-change callbacks. onFinishInflate inflates the
 * layout once and fires those callbacks, and onViewChanged binds every @ViewById field by id
 * before calling init. The static build methods let code create the view directly, and both end by
 * calling onFinishInflate so the view is ready when returned.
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

public final class CashierOutReportPopupSubView_f_ extends CashierOutReportPopupSubView_f implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice: build calls onFinishInflate itself, and the framework calls
     * it again when the view comes from XML.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CashierOutReportPopupSubView_f_(Context context) {
        super(context);
        init_();
    }

    public CashierOutReportPopupSubView_f_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * The constructor does not inflate anything, so build calls onFinishInflate to inflate and
     * bind before handing the view out.
     */
    public static CashierOutReportPopupSubView_f build(Context context) {
        CashierOutReportPopupSubView_f_ instance = new CashierOutReportPopupSubView_f_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cashier_out_report_subview_f, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // super.onFinishInflate runs on every call, including when inflation was skipped.
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier is swapped in only for registration, so this listener lands on the
        // instance's own notifier; the earlier one is then restored so enclosing views keep
        // theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Set here, before any inflation, because init reads it as soon as the views are bound.
        _defaultApp = DefaultApp_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CashierOutReportPopupSubView_f build(Context context, AttributeSet attrs) {
        CashierOutReportPopupSubView_f_ instance = new CashierOutReportPopupSubView_f_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        balance_diffrence_detail = ((TextView) hasViews.findViewById(R.id.balance_diffrence_detail));
        checks_difference = ((TextView) hasViews.findViewById(R.id.checks_difference));
        checks_difference_value = ((TextView) hasViews.findViewById(R.id.checks_difference_value));
        cash_difference_value = ((TextView) hasViews.findViewById(R.id.cash_difference_value));
        total = ((TextView) hasViews.findViewById(R.id.total));
        cash_difference_formula = ((TextView) hasViews.findViewById(R.id.cash_difference_formula));
        creditcard_difference_value = ((TextView) hasViews.findViewById(R.id.creditcard_difference_value));
        balance_defference_formula = ((TextView) hasViews.findViewById(R.id.balance_defference_formula));
        creditcard_difference_formula = ((TextView) hasViews.findViewById(R.id.creditcard_difference_formula));
        balance_defference = ((TextView) hasViews.findViewById(R.id.balance_defference));
        cash_difference = ((TextView) hasViews.findViewById(R.id.cash_difference));
        checks_difference_formula = ((TextView) hasViews.findViewById(R.id.checks_difference_formula));
        total_value = ((TextView) hasViews.findViewById(R.id.total_value));
        balance_defference_value = ((TextView) hasViews.findViewById(R.id.balance_defference_value));
        creditcard_difference = ((TextView) hasViews.findViewById(R.id.creditcard_difference));
        // init runs only after all fifteen fields are assigned, since initLang and setData write
        // to them.
        init();
    }

}
