/*
 * Wraps CashierOutReportPopupSubView_a so it can be built in code or from XML with its layout and
 * fields wired. Construction registers the instance as a view-change listener and assigns the
 * application object. onFinishInflate then inflates the layout into the view once and fires the
 * notifier, whose callback onViewChanged looks up each TextView by id and finally calls init. This
 * order (constructor, onFinishInflate, onViewChanged, init) is what lets the base class use
 * _defaultApp and its view fields without null checks.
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

public final class CashierOutReportPopupSubView_a_
        extends CashierOutReportPopupSubView_a
        implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice when onFinishInflate is reached both through
     * build and through the framework.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-instance notifier holding only this view as listener, so notifyViewChanged reaches just
     * this instance's onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CashierOutReportPopupSubView_a_(Context context) {
        super(context);
        init_();
    }

    public CashierOutReportPopupSubView_a_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * For creating the view in code: no XML inflater will call onFinishInflate, so build calls it
     * to inflate and bind before returning.
     */
    public static CashierOutReportPopupSubView_a build(Context context) {
        CashierOutReportPopupSubView_a_ instance = new CashierOutReportPopupSubView_a_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates with this as root, so the layout's views become children of this
            // LinearLayout and findViewById on this finds them.
            inflate(getContext(), R.layout.cashier_out_report_subview_a, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs on every call, whether or not inflation happened, so LinearLayout's own finish
        // handling is never skipped.
        super.onFinishInflate();
    }

    /**
     * Registration goes through a static current notifier, so this instance's notifier is swapped
     * in first and the previous one restored after, leaving other components' listener
     * registrations untouched.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Set in the constructor, well before onViewChanged calls init, which reads lang and
        // cultureMng from it.
        _defaultApp = DefaultApp_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Same as the single-argument build, but passes attrs through to the LinearLayout constructor.
     */
    public static CashierOutReportPopupSubView_a build(Context context, AttributeSet attrs) {
        CashierOutReportPopupSubView_a_ instance = new CashierOutReportPopupSubView_a_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id absent from the inflated layout, and the base class
        // calls setText on each field without checks, so every id here must exist in
        // cashier_out_report_subview_a.
        tax1_value = ((TextView) hasViews.findViewById(R.id.tax1_value));
        houseaccount_count = ((TextView) hasViews.findViewById(R.id.houseaccount_count));
        check = ((TextView) hasViews.findViewById(R.id.check));
        tender_from_sales_value = ((TextView) hasViews.findViewById(R.id.tender_from_sales_value));
        title_amount = ((TextView) hasViews.findViewById(R.id.title_amount));
        discount_value = ((TextView) hasViews.findViewById(R.id.discount_value));
        tiptax = ((TextView) hasViews.findViewById(R.id.tiptax));
        cash_amount = ((TextView) hasViews.findViewById(R.id.cash_amount));
        point_amount = ((TextView) hasViews.findViewById(R.id.point_amount));
        tender_from_sales_formula = ((TextView) hasViews.findViewById(R.id.tender_from_sales_formula));
        item_discount_value = ((TextView) hasViews.findViewById(R.id.item_discount_value));
        giftcard_amount = ((TextView) hasViews.findViewById(R.id.giftcard_amount));
        tax2_value = ((TextView) hasViews.findViewById(R.id.tax2_value));
        card = ((TextView) hasViews.findViewById(R.id.card));
        houseaccount_amount = ((TextView) hasViews.findViewById(R.id.houseaccount_amount));
        title_count = ((TextView) hasViews.findViewById(R.id.title_count));
        discount = ((TextView) hasViews.findViewById(R.id.discount));
        item_sales_amount = ((TextView) hasViews.findViewById(R.id.item_sales_amount));
        check_count = ((TextView) hasViews.findViewById(R.id.check_count));
        total_value = ((TextView) hasViews.findViewById(R.id.total_value));
        giftcard = ((TextView) hasViews.findViewById(R.id.giftcard));
        tender_from_sales_formula_value = ((TextView) hasViews.findViewById(R.id.tender_from_sales_formula_value));
        total = ((TextView) hasViews.findViewById(R.id.total));
        tax3 = ((TextView) hasViews.findViewById(R.id.tax3));
        gratuity = ((TextView) hasViews.findViewById(R.id.gratuity));
        cash = ((TextView) hasViews.findViewById(R.id.cash));
        cash_count = ((TextView) hasViews.findViewById(R.id.cash_count));
        houseaccount = ((TextView) hasViews.findViewById(R.id.houseaccount));
        card_count = ((TextView) hasViews.findViewById(R.id.card_count));
        tax2 = ((TextView) hasViews.findViewById(R.id.tax2));
        title_unit = ((TextView) hasViews.findViewById(R.id.title_unit));
        point_count = ((TextView) hasViews.findViewById(R.id.point_count));
        offline_card_amount = ((TextView) hasViews.findViewById(R.id.offline_card_amount));
        tax1 = ((TextView) hasViews.findViewById(R.id.tax1));
        item_discount = ((TextView) hasViews.findViewById(R.id.item_discount));
        credit_card_count = ((TextView) hasViews.findViewById(R.id.credit_card_count));
        item_sales_amount_value = ((TextView) hasViews.findViewById(R.id.item_sales_amount_value));
        giftcard_count = ((TextView) hasViews.findViewById(R.id.giftcard_count));
        credit_card = ((TextView) hasViews.findViewById(R.id.credit_card));
        offline_card = ((TextView) hasViews.findViewById(R.id.offline_card));
        tax3_value = ((TextView) hasViews.findViewById(R.id.tax3_value));
        point = ((TextView) hasViews.findViewById(R.id.point));
        gratuity_value = ((TextView) hasViews.findViewById(R.id.gratuity_value));
        tiptax_value = ((TextView) hasViews.findViewById(R.id.tiptax_value));
        check_amount = ((TextView) hasViews.findViewById(R.id.check_amount));
        tender_from_sales = ((TextView) hasViews.findViewById(R.id.tender_from_sales));
        offline_card_count = ((TextView) hasViews.findViewById(R.id.offline_card_count));
        credit_card_amount = ((TextView) hasViews.findViewById(R.id.credit_card_amount));
        card_amount = ((TextView) hasViews.findViewById(R.id.card_amount));
        // Called last, after all fields are assigned, so initLang and setData see bound views.
        init();
    }

}
