/*
 * Binds the E report section by inflating cashier_out_report_subview_e into the view, assigning
 * the TextViews and the cashUnitFrm LinearLayout by id, and then running the inherited init(),
 * which fills the labels, rows and totals. The constructors register on the view's own notifier
 * and inject _defaultApp after the superclass stores the activity. The first onFinishInflate,
 * called by a build factory or by Android after XML inflation, performs the inflate and bind.
 */
package com.obvitro.upsalon.cashier;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CashierOutReportPopupSubView_e_ extends CashierOutReportPopupSubView_e implements HasViews, OnViewChangedListener {

    /**
     * Ensures the layout is inflated and bound at most once per instance.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CashierOutReportPopupSubView_e_(Context context) {
        super(context);
        init_();
    }

    public CashierOutReportPopupSubView_e_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Creates the view in code and triggers inflation itself, since no XML inflater will call
     * onFinishInflate.
     */
    public static CashierOutReportPopupSubView_e build(Context context) {
        CashierOutReportPopupSubView_e_ instance = new CashierOutReportPopupSubView_e_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cashier_out_report_subview_e, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * The static notifier swap limits registration to this instance's notifier, and the old
     * notifier is restored before returning.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        _defaultApp = DefaultApp_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CashierOutReportPopupSubView_e build(Context context, AttributeSet attrs) {
        CashierOutReportPopupSubView_e_ instance = new CashierOutReportPopupSubView_e_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * cashUnitFrm must be bound along with the labels because setData clears and fills it; a
     * missing id would leave it null and init() would throw.
     */
    public void onViewChanged(HasViews hasViews) {
        total_creditcard = ((TextView) hasViews.findViewById(R.id.total_creditcard));
        total_value = ((TextView) hasViews.findViewById(R.id.total_value));
        title_unit = ((TextView) hasViews.findViewById(R.id.title_unit));
        total = ((TextView) hasViews.findViewById(R.id.total));
        cashUnitFrm = ((LinearLayout) hasViews.findViewById(R.id.cashUnitFrm));
        total_cash_value = ((TextView) hasViews.findViewById(R.id.total_cash_value));
        title_amount = ((TextView) hasViews.findViewById(R.id.title_amount));
        total_creditcard_value = ((TextView) hasViews.findViewById(R.id.total_creditcard_value));
        total_cash = ((TextView) hasViews.findViewById(R.id.total_cash));
        title_count = ((TextView) hasViews.findViewById(R.id.title_count));
        total_checks_value = ((TextView) hasViews.findViewById(R.id.total_checks_value));
        actual_amount_in_register_value = ((TextView) hasViews.findViewById(R.id.actual_amount_in_register_value));
        total_checks = ((TextView) hasViews.findViewById(R.id.total_checks));
        actual_amount_in_register = ((TextView) hasViews.findViewById(R.id.actual_amount_in_register));
        init();
    }
}
