/*
 * Binds the C/D report section by inflating cashier_out_report_subview_cd into the view, assigning
 * every TextView field of CashierOutReportPopupSubView_cd by id, and then running that class's
 * init(), which writes the labels and report amounts. Each constructor lets the superclass store
 * the activity first, then registers this view on its own notifier and injects _defaultApp, so
 * both are ready before inflation. Inflation and binding happen on the first onFinishInflate,
 * which comes either from a build factory or from Android after XML inflation.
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

public final class CashierOutReportPopupSubView_cd_ extends CashierOutReportPopupSubView_cd implements HasViews, OnViewChangedListener {

    /**
     * Makes the inflate-and-bind step run only once; later onFinishInflate calls only reach the
     * superclass.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CashierOutReportPopupSubView_cd_(Context context) {
        super(context);
        init_();
    }

    public CashierOutReportPopupSubView_cd_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Factory for views created in code: it triggers inflation itself, since no XML inflater will
     * call onFinishInflate.
     */
    public static CashierOutReportPopupSubView_cd build(Context context) {
        CashierOutReportPopupSubView_cd_ instance = new CashierOutReportPopupSubView_cd_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Fires the notifier only after inflating, so onViewChanged can find the newly added children;
     * super.onFinishInflate runs on every call, whether or not inflation happened.
     */
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cashier_out_report_subview_cd, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Registers on this instance's notifier by swapping it in as the static current one and then
     * putting the old one back.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        _defaultApp = DefaultApp_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Same as the single-argument factory, but passes the attributes on to the LinearLayout
     * constructor.
     */
    public static CashierOutReportPopupSubView_cd build(Context context, AttributeSet attrs) {
        CashierOutReportPopupSubView_cd_ instance = new CashierOutReportPopupSubView_cd_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * All 24 views must be assigned before init(), because initLang and setData call setText on
     * them and a null field there would throw NullPointerException.
     */
    public void onViewChanged(HasViews hasViews) {
        cash_value = ((TextView) hasViews.findViewById(R.id.cash_value));
        check_value = ((TextView) hasViews.findViewById(R.id.check_value));
        giftcard_check = ((TextView) hasViews.findViewById(R.id.giftcard_check));
        estimate_balance_detail = ((TextView) hasViews.findViewById(R.id.estimate_balance_detail));
        giftcard_creditcard_value = ((TextView) hasViews.findViewById(R.id.giftcard_creditcard_value));
        check = ((TextView) hasViews.findViewById(R.id.check));
        creditcard_formula = ((TextView) hasViews.findViewById(R.id.creditcard_formula));
        estimated_amount_in_register_value = ((TextView) hasViews.findViewById(R.id.estimated_amount_in_register_value));
        giftcard = ((TextView) hasViews.findViewById(R.id.giftcard));
        creditcard = ((TextView) hasViews.findViewById(R.id.creditcard));
        check_formula = ((TextView) hasViews.findViewById(R.id.check_formula));
        estimated_amount_in_register_formula = ((TextView) hasViews.findViewById(R.id.estimated_amount_in_register_formula));
        giftcard_check_value = ((TextView) hasViews.findViewById(R.id.giftcard_check_value));
        giftcard_creditcard = ((TextView) hasViews.findViewById(R.id.giftcard_creditcard));
        total = ((TextView) hasViews.findViewById(R.id.total));
        creditcard_value = ((TextView) hasViews.findViewById(R.id.creditcard_value));
        beginning_balance = ((TextView) hasViews.findViewById(R.id.beginning_balance));
        estimated_amount_in_register = ((TextView) hasViews.findViewById(R.id.estimated_amount_in_register));
        giftcard_cash = ((TextView) hasViews.findViewById(R.id.giftcard_cash));
        cash_formula = ((TextView) hasViews.findViewById(R.id.cash_formula));
        beginning_balance_value = ((TextView) hasViews.findViewById(R.id.beginning_balance_value));
        total_value = ((TextView) hasViews.findViewById(R.id.total_value));
        giftcard_cash_value = ((TextView) hasViews.findViewById(R.id.giftcard_cash_value));
        cash = ((TextView) hasViews.findViewById(R.id.cash));
        init();
    }
}
