/*
 * Binds ManualItemDiscountLayout to its layout and views. Both constructors register the instance
 * for view-change events and fill defaultApp and commonUtil. onFinishInflate inflates
 * R.layout.order_right_contents_item_discount into the view once and fires the notifier, which
 * calls onViewChanged. onViewChanged looks up each view field by id, attaches the arrow and type
 * click handlers, and ends by calling init. The build factories construct an instance and call
 * onFinishInflate themselves, so the returned view is already initialised.
 */
package com.obvitro.upsalon.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.CommonUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ManualItemDiscountLayout_
    extends ManualItemDiscountLayout
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so a second call, from the framework after build or the
     * reverse, does not inflate again.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Each instance has its own notifier, so inflating one view notifies only that view.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ManualItemDiscountLayout_(Context context) {
        super(context);
        init_();
    }

    public ManualItemDiscountLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ManualItemDiscountLayout build(Context context) {
        ManualItemDiscountLayout_ instance = new ManualItemDiscountLayout_(context);
        // Calling onFinishInflate here runs inflation, view binding and init before the instance
        // is returned.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.order_right_contents_item_discount, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's onFinishInflate runs on every call, including repeated ones.
        super.onFinishInflate();
    }

    private void init_() {
        // This instance's notifier is swapped in only while registering and the previous one
        // restored afterwards, so registration targets this view alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned before inflation, so init can already use defaultApp.
        defaultApp = DefaultApp_.getInstance();
        commonUtil = CommonUtil_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ManualItemDiscountLayout build(Context context, AttributeSet attrs) {
        ManualItemDiscountLayout_ instance = new ManualItemDiscountLayout_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every view field is assigned before init runs; lookup order does not matter.
        lineDiscountBtn = ((ToggleButton) hasViews.findViewById(R.id.lineDiscountBtn));
        discountUnit8 = ((ToggleButton) hasViews.findViewById(R.id.discountUnit8));
        discountUnit5 = ((ToggleButton) hasViews.findViewById(R.id.discountUnit5));
        discountUnit9 = ((ToggleButton) hasViews.findViewById(R.id.discountUnit9));
        discountUnit7 = ((ToggleButton) hasViews.findViewById(R.id.discountUnit7));
        discountUnit10 = ((ToggleButton) hasViews.findViewById(R.id.discountUnit10));
        discountUnit = ((TextView) hasViews.findViewById(R.id.discountUnit));
        discountUnit2 = ((ToggleButton) hasViews.findViewById(R.id.discountUnit2));
        itemDiscountBtn = ((ToggleButton) hasViews.findViewById(R.id.itemDiscountBtn));
        discountUnit4 = ((ToggleButton) hasViews.findViewById(R.id.discountUnit4));
        discountUnit3 = ((ToggleButton) hasViews.findViewById(R.id.discountUnit3));
        discountUnit11 = ((ToggleButton) hasViews.findViewById(R.id.discountUnit11));
        discountUnit6 = ((ToggleButton) hasViews.findViewById(R.id.discountUnit6));
        discountUnit1 = ((ToggleButton) hasViews.findViewById(R.id.discountUnit1));
        // Each handler is attached only when its view exists in the inflated layout.
        View view = hasViews.findViewById(R.id.discountUnitMvLeft);
        if (view != null) {
            view.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    onClickDCUnitMvLeft();
                }

            }
            );
        }
        // The clicked view is passed on so onClickDCType can switch on its id.
        view = hasViews.findViewById(R.id.itemDiscountBtn);
        if (view != null) {
            view.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    onClickDCType(view);
                }

            }
            );
        }
        view = hasViews.findViewById(R.id.lineDiscountBtn);
        if (view != null) {
            view.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    onClickDCType(view);
                }

            }
            );
        }
        view = hasViews.findViewById(R.id.discountUnitMvRight);
        if (view != null) {
            view.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    onClickDCUnitMvRight();
                }

            }
            );
        }
        // Called last because init reads the bound view fields.
        init();
    }

}
