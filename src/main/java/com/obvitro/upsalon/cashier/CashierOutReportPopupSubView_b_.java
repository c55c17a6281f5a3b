/*
 * Wires up the b section of the cashier-out report popup by inflating the
 * cashier_out_report_subview_b layout into itself, looking up each TextView by id into the
 * inherited fields, and then calling the inherited init(). During construction the view registers
 * as a listener on its own OnViewChangedNotifier. The first onFinishInflate call inflates the
 * layout and fires that notifier, which leads into onViewChanged. The build factories call
 * onFinishInflate themselves, while a view inflated from XML gets that call from Android once its
 * children are added.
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

public final class CashierOutReportPopupSubView_b_ extends CashierOutReportPopupSubView_b implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate, so any later call skips inflation and view lookup and goes
     * straight to the superclass.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CashierOutReportPopupSubView_b_(Context context) {
        super(context);
        init_();
    }

    public CashierOutReportPopupSubView_b_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Factory for views created in code: with no XML inflater nothing else calls onFinishInflate,
     * so it is called here to inflate the layout and bind the views before returning.
     */
    public static CashierOutReportPopupSubView_b build(Context context) {
        CashierOutReportPopupSubView_b_ instance = new CashierOutReportPopupSubView_b_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cashier_out_report_subview_b, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier the static current one only while registering, so the
        // listener lands on this instance's notifier; restoring the previous one leaves any other
        // view being built at the same time unaffected. _defaultApp is set before any inflation so
        // init() can use it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        _defaultApp = DefaultApp_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Same as the single-argument factory, but passes the attributes on to the constructors.
     */
    public static CashierOutReportPopupSubView_b build(Context context, AttributeSet attrs) {
        CashierOutReportPopupSubView_b_ instance = new CashierOutReportPopupSubView_b_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Runs from notifyViewChanged right after inflation and assigns every view before calling
     * init(), so init() sees them set; an id missing from the layout would leave its field null.
     */
    public void onViewChanged(HasViews hasViews) {
        refund_card = ((TextView) hasViews.findViewById(R.id.refund_card));
        refund_cash_value = ((TextView) hasViews.findViewById(R.id.refund_cash_value));
        check = ((TextView) hasViews.findViewById(R.id.check));
        other_activity_detail = ((TextView) hasViews.findViewById(R.id.other_activity_detail));
        total = ((TextView) hasViews.findViewById(R.id.total));
        cashout_value = ((TextView) hasViews.findViewById(R.id.cashout_value));
        houseaccount_payment_card_value = ((TextView) hasViews.findViewById(R.id.houseaccount_payment_card_value));
        houseaccount_payment_cash_value = ((TextView) hasViews.findViewById(R.id.houseaccount_payment_cash_value));
        creditcard = ((TextView) hasViews.findViewById(R.id.creditcard));
        cashin_value = ((TextView) hasViews.findViewById(R.id.cashin_value));
        cashin = ((TextView) hasViews.findViewById(R.id.cashin));
        refund_cash = ((TextView) hasViews.findViewById(R.id.refund_cash));
        cash_value = ((TextView) hasViews.findViewById(R.id.cash_value));
        houseaccount_payment_cash = ((TextView) hasViews.findViewById(R.id.houseaccount_payment_cash));
        houseaccount_payment_check = ((TextView) hasViews.findViewById(R.id.houseaccount_payment_check));
        creditcard_value = ((TextView) hasViews.findViewById(R.id.creditcard_value));
        other_activity_value = ((TextView) hasViews.findViewById(R.id.other_activity_value));
        refund_card_value = ((TextView) hasViews.findViewById(R.id.refund_card_value));
        total_value = ((TextView) hasViews.findViewById(R.id.total_value));
        other_activity = ((TextView) hasViews.findViewById(R.id.other_activity));
        houseaccount_payment_card = ((TextView) hasViews.findViewById(R.id.houseaccount_payment_card));
        cashout = ((TextView) hasViews.findViewById(R.id.cashout));
        cash = ((TextView) hasViews.findViewById(R.id.cash));
        check_value = ((TextView) hasViews.findViewById(R.id.check_value));
        houseaccount_payment_check_value = ((TextView) hasViews.findViewById(R.id.houseaccount_payment_check_value));
        init();
    }
}
