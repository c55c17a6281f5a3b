/*
 * Concrete row view that wires up CouponUsedItemView. The constructor fills defaultApp and
 * commonUtil. build inflates the layout into the view, and onViewChanged then looks up each child
 * view by id and calls init. The child fields stay null until onFinishInflate has run, which build
 * triggers itself rather than waiting for an XML inflater to do it.
 */
package com.obvitro.upsalon.salon.sales.coupon;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.CommonUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CouponUsedItemView_
    extends CouponUsedItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the layout twice, since onFinishInflate is called from build and
     * can also be called by the framework when the view comes from XML.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CouponUsedItemView_(Context context) {
        super(context);
        init_();
    }

    public static CouponUsedItemView build(Context context) {
        CouponUsedItemView_ instance = new CouponUsedItemView_(context);
        // The framework does not call onFinishInflate for a view created in code, so build calls
        // it to inflate the layout and bind the fields before returning.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflating with this as the root adds the layout's children to this LinearLayout.
            // notifyViewChanged then calls onViewChanged, so the fields are set before
            // super.onFinishInflate runs.
            inflate(getContext(), R.layout.salon_sales_coupon_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier the current one so that registerOnViewChangedListener
        // attaches this view to it. The previously current notifier is restored afterwards and
        // left as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        commonUtil = CommonUtil_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up in the inflated layout by its id.
        tvIssueDate = ((TextView) hasViews.findViewById(R.id.tvIssueDate));
        tvUsed = ((TextView) hasViews.findViewById(R.id.tvUsed));
        llValue = ((LinearLayout) hasViews.findViewById(R.id.llValue));
        tvUsedTxt = ((TextView) hasViews.findViewById(R.id.tvUsedTxt));
        tvRateTxt = ((TextView) hasViews.findViewById(R.id.tvRateTxt));
        tvRemaining = ((TextView) hasViews.findViewById(R.id.tvRemaining));
        tvItemName = ((TextView) hasViews.findViewById(R.id.tvItemName));
        tvCustomerTxt = ((TextView) hasViews.findViewById(R.id.tvCustomerTxt));
        tvAvailable = ((TextView) hasViews.findViewById(R.id.tvAvailable));
        llRate = ((LinearLayout) hasViews.findViewById(R.id.llRate));
        tvNo = ((TextView) hasViews.findViewById(R.id.tvNo));
        tvExpiredDate = ((TextView) hasViews.findViewById(R.id.tvExpiredDate));
        tvValueTxt = ((TextView) hasViews.findViewById(R.id.tvValueTxt));
        tvAvailableTxt = ((TextView) hasViews.findViewById(R.id.tvAvailableTxt));
        tvExpiredDateTxt = ((TextView) hasViews.findViewById(R.id.tvExpiredDateTxt));
        tvRemainingTxt = ((TextView) hasViews.findViewById(R.id.tvRemainingTxt));
        tvIssueDateTxt = ((TextView) hasViews.findViewById(R.id.tvIssueDateTxt));
        tvRate = ((TextView) hasViews.findViewById(R.id.tvRate));
        itemCancelBtn = ((Button) hasViews.findViewById(R.id.itemCancelBtn));
        tvCustomer = ((TextView) hasViews.findViewById(R.id.tvCustomer));
        tvValue = ((TextView) hasViews.findViewById(R.id.tvValue));

        // init runs last, so initLang sees every field already assigned.
        init();
    }

}
