/*
 * Extends ManualLayout with its view wiring. Each constructor runs init_, which registers for view
 * binding and fetches the DefaultApp and CommonUtil instances. onFinishInflate inflates
 * order_right_contents_manual once and triggers onViewChanged. That method looks up the child
 * views by id, routes the back button to onClickMLayoutBackBtn and the four tab buttons to
 * onClickTabChange, and then calls init. Views created in code should come from the build methods,
 * which call onFinishInflate themselves.
 */
package com.obvitro.upsalon.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.CommonUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ManualLayout_
    extends ManualLayout
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures inflation and the view-changed notification happen at most once, even when a build
     * method has already called onFinishInflate.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ManualLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ManualLayout_(Context context, String busiSection) {
        super(context, busiSection);
        init_();
    }

    public static ManualLayout build(Context context, String busiSection) {
        ManualLayout_ instance = new ManualLayout_(context, busiSection);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.order_right_contents_manual, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily makes this view's notifier the static one so the listener registration goes
        // to it. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Filled in during construction, before inflation, so init and initLang can use
        // _defaultApp and commonUtil when onViewChanged calls them.
        _defaultApp = DefaultApp_.getInstance();
        commonUtil = CommonUtil_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ManualLayout build(Context context, AttributeSet attrs) {
        ManualLayout_ instance = new ManualLayout_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Runs only after inflation. Every field is assigned before init at the end, because init
     * dereferences the tab buttons and initLang uses them as well.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        mlayoutFuncLayout = ((LinearLayout) hasViews.findViewById(R.id.mlayoutFuncLayout));
        orderUnitPriceTitle = hasViews.findViewById(R.id.orderUnitPriceTitle);
        pcOrderItemFrm = hasViews.findViewById(R.id.pcOrderItemFrm);
        holdTimeLayout = ((ManualHoldTimeLayout) hasViews.findViewById(R.id.holdTimeLayout));
        kitchenMemoBtn = ((ToggleButton) hasViews.findViewById(R.id.kitchenMemoBtn));
        orderItemnameTitle = hasViews.findViewById(R.id.orderItemnameTitle);
        itemDiscountLayout = ((ManualItemDiscountLayout) hasViews.findViewById(R.id.itemDiscountLayout));
        priceChangeBtn = ((ToggleButton) hasViews.findViewById(R.id.priceChangeBtn));
        itemDiscountBtn = ((ToggleButton) hasViews.findViewById(R.id.itemDiscountBtn));
        priceChangeLayout = ((ManualPriceChangeLayout) hasViews.findViewById(R.id.priceChangeLayout));
        holdTimeBtn = ((ToggleButton) hasViews.findViewById(R.id.holdTimeBtn));
        kitchenMemoLayout = ((ManualKitchenMemoLayout) hasViews.findViewById(R.id.kitchenMemoLayout));
        // A listener is attached only when the id exists in the inflated layout, so a missing
        // button gets no handler instead of throwing here.
        View view = hasViews.findViewById(R.id.mlayoutBackBtn);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ManualLayout_.this.onClickMLayoutBackBtn();
                }
            });
        }
        view = hasViews.findViewById(R.id.itemDiscountBtn);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ManualLayout_.this.onClickTabChange(view);
                }
            });
        }
        view = hasViews.findViewById(R.id.priceChangeBtn);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ManualLayout_.this.onClickTabChange(view);
                }
            });
        }
        view = hasViews.findViewById(R.id.holdTimeBtn);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ManualLayout_.this.onClickTabChange(view);
                }
            });
        }
        view = hasViews.findViewById(R.id.kitchenMemoBtn);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ManualLayout_.this.onClickTabChange(view);
                }
            });
        }
        // Called last so that init and the toggle group see all buttons and panels already bound.
        init();
    }

}
