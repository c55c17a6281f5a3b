/*
 * Subclass of TableOrderView that supplies the injected app and util beans and inflates
 * R.layout.table_order_item into itself. init_ runs in each constructor and registers this view
 * with its own notifier. onFinishInflate inflates the layout once and fires that notifier, and
 * onViewChanged then looks up each child view by id. The build methods call onFinishInflate
 * directly for views made in code, so callers get a bound view and can call init right away.
 */
package com.obvitro.upsalon.table;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.CommonUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TableOrderView_ extends TableOrderView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate call, so a second call from the framework after build does
     * not add the layout a second time.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TableOrderView_(Context context) {
        super(context);
        init_();
    }

    public TableOrderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static TableOrderView build(Context context) {
        TableOrderView_ instance = new TableOrderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.table_order_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener adds to whichever notifier is current, so this swap and
        // the restore below bracket it and leave any outer notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned after TableOrderView's constructor has returned, so code run there, including
        // initAnimations, cannot use these beans.
        defaultApp = DefaultApp_.getInstance();
        commonUtil = CommonUtil_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static TableOrderView build(Context context, AttributeSet attrs) {
        TableOrderView_ instance = new TableOrderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups run after inflate; an id missing from the layout leaves its field null, and any
        // TableOrderView method that uses that field then throws.
        orderTableName = (TextView) hasViews.findViewById(R.id.orderTableName);
        orderLeftArrow = (ImageView) hasViews.findViewById(R.id.orderLeftArrow);
        orderPriceTitle = (TextView) hasViews.findViewById(R.id.orderPriceTitle);
        orderUnitPriceTitle = (TextView) hasViews.findViewById(R.id.orderUnitPriceTitle);
        orderRightArrow = (ImageView) hasViews.findViewById(R.id.orderRightArrow);
        orderItemnameTitle = (TextView) hasViews.findViewById(R.id.orderItemnameTitle);
        waitLine1 = hasViews.findViewById(R.id.waitLine1);
        orderExitBtn = (Button) hasViews.findViewById(R.id.orderExitBtn);
        waitLine2 = hasViews.findViewById(R.id.waitLine2);
        orderTitleArea = (LinearLayout) hasViews.findViewById(R.id.orderTitleArea);
        orderTotalDue = (TextView) hasViews.findViewById(R.id.orderTotalDue);
        orderTxt = (TextView) hasViews.findViewById(R.id.orderTxt);
        orderQtyTitle = (TextView) hasViews.findViewById(R.id.orderQtyTitle);
        orderListView = (ListView) hasViews.findViewById(R.id.orderListView);
        orderTotalDueTxt = (TextView) hasViews.findViewById(R.id.orderTotalDueTxt);
    }
}
