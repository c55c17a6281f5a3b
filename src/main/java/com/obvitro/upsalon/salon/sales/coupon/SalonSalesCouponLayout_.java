/*
 * Builds the coupon section of a sales screen as a custom view, with a card number field, swipe,
 * search and clear buttons, and a container for used coupons. The constructor injects the app
 * singleton, a utility object and a network manager, and registers the view with its own notifier.
 * The first onFinishInflate inflates the layout into this view and fires the notifier, so
 * onViewChanged binds fields, attaches four click handlers and calls init(). applyCouponItem and
 * reloadCouponUsedList go through a main-looper handler, so the superclass work runs on the UI
 * thread whichever thread calls them.
 */
package com.obvitro.upsalon.salon.sales.coupon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.models.api.BaseCouponSimple;
import com.obvitro.upsalon.sync.NetManager_;
import com.obvitro.upsalon.util.CommonUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SalonSalesCouponLayout_
        extends SalonSalesCouponLayout
        implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper so posted work runs on the UI thread regardless of the calling
     * thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    public SalonSalesCouponLayout_(Context context) {
        super(context);
        init_();
    }

    /**
     * Used when the view is inflated from XML. That path calls onFinishInflate itself, and the
     * flag there keeps any later call from inflating again.
     */
    public SalonSalesCouponLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static SalonSalesCouponLayout build(Context context) {
        SalonSalesCouponLayout_ instance = new SalonSalesCouponLayout_(context);
        // A view made in code is not inflated by the framework, so onFinishInflate is called here
        // to inflate and bind the layout before returning.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Inflation and binding happen only on the first call; super.onFinishInflate runs every
        // time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.salon_sales_coupon_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swap in this view's notifier so the registration targets it, and restore the old one
        // once injection is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        // getContext() is usable here because the superclass constructor has already run.
        commonUtil = CommonUtil_.getInstance_(getContext());
        netManager = NetManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SalonSalesCouponLayout build(Context context, AttributeSet attrs) {
        // Same as the single-argument build, but the attributes are forwarded to the superclass
        // constructor.
        SalonSalesCouponLayout_ instance = new SalonSalesCouponLayout_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        swipBtn = ((Button) hasViews.findViewById(R.id.swipBtn));
        etCardNo = ((EditText) hasViews.findViewById(R.id.etCardNo));
        customerCouponSearchBtn = ((Button) hasViews.findViewById(R.id.customerCouponSearchBtn));
        customerCouponClearBtn = ((Button) hasViews.findViewById(R.id.customerCouponClearBtn));
        llUsedCoupon = ((LinearLayout) hasViews.findViewById(R.id.llUsedCoupon));
        {
            View view = hasViews.findViewById(R.id.customerCouponClearBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SalonSalesCouponLayout_.this.onClickcustomerCouponClearBtn();
                    }

                }
                );
            }
        }
        {
            // btnBack has no field and only gets a click handler, which is skipped if the layout
            // lacks the id.
            View view = hasViews.findViewById(R.id.btnBack);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SalonSalesCouponLayout_.this.onClickBtnBack();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.customerCouponSearchBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SalonSalesCouponLayout_.this.onClickBtnCustomerCouponSearch();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.swipBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SalonSalesCouponLayout_.this.onClickBtnSwip();
                    }

                }
                );
            }
        }
        // init() runs after every field and handler is set.
        init();
    }

    @Override
    public void applyCouponItem(final BaseCouponSimple baseCoupon) {
        // Posting means the superclass method runs later on the UI thread and not before this call
        // returns, even when the caller is already on the UI thread.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                SalonSalesCouponLayout_.super.applyCouponItem(baseCoupon);
            }

        }
        );
    }

    @Override
    public void reloadCouponUsedList() {
        // Deferred to the UI thread the same way as applyCouponItem.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                SalonSalesCouponLayout_.super.reloadCouponUsedList();
            }

        }
        );
    }

}
