/*
 * Builds SalesItemView instances in code. The constructor injects the app object and registers for
 * view binding, and onFinishInflate inflates salon_sales_item into this view once and then binds
 * every view field by id. build triggers that inflation, whereas the bare constructor alone leaves
 * the child views and fields unset.
 */
package com.obvitro.upsalon.salon.sales;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SalesItemView_ extends SalesItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the layout twice when onFinishInflate is reached both from build
     * and from the framework.
     */
    private boolean alreadyInflated_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SalesItemView_(Context context)
    {
        super(context);
        alreadyInflated_ = false;
        init_();
    }

    public static SalesItemView build(Context context)
    {
        SalesItemView_ instance = new SalesItemView_(context);
        // Called by hand because no XML inflation of this view triggers it; without it the
        // children and fields would not exist.
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate()
    {
        if(!alreadyInflated_)
        {
            alreadyInflated_ = true;
            // Inflates with this view as the parent, so the layout's children are added directly
            // to it.
            inflate(getContext(), R.layout.salon_sales_item, this);
            // Fires onViewChanged so the fields are bound right after inflation, before any init
            // call.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_()
    {
        // The swap lets the static register call reach this instance's notifier. The previous
        // notifier is restored so a component being built around this view is not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public void onViewChanged(HasViews hasViews)
    {
        // Ids missing from the layout leave their field null; no listeners are attached here.
        roomLayout = (LinearLayout)hasViews.findViewById(R.id.roomLayout);
        discountUnitPrice = (TextView)hasViews.findViewById(R.id.discountUnitPrice);
        roomQty = (TextView)hasViews.findViewById(R.id.roomQty);
        discountLayout = (LinearLayout)hasViews.findViewById(R.id.discountLayout);
        discountQty = (TextView)hasViews.findViewById(R.id.discountQty);
        roomPrice = (TextView)hasViews.findViewById(R.id.roomPrice);
        roomUnitPrice = (TextView)hasViews.findViewById(R.id.roomUnitPrice);
        modifierItemLayout = (LinearLayout)hasViews.findViewById(R.id.modifierItemLayout);
        salesPrice = (TextView)hasViews.findViewById(R.id.salesPrice);
        discountPrice = (TextView)hasViews.findViewById(R.id.discountPrice);
        discountName = (TextView)hasViews.findViewById(R.id.discountName);
        salesServiceItemHold = (ImageView)hasViews.findViewById(R.id.salesServiceItemHold);
        roomName = (TextView)hasViews.findViewById(R.id.roomName);
        salesEmployee = (TextView)hasViews.findViewById(R.id.salesEmployee);
        kitchenmemoLayout = (LinearLayout)hasViews.findViewById(R.id.kitchenmemoLayout);
        setItemLayout = (LinearLayout)hasViews.findViewById(R.id.setItemLayout);
        salesServiceName = (TextView)hasViews.findViewById(R.id.salesServiceName);
    }
}
