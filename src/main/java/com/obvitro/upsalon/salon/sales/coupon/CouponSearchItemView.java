/*
 * Row view shared by both search adapters, laid out from salon_sales_coupon_search_item_view. The
 * adapters' getView fills tvNo with the item number and tvName with a title or item name, so the
 * @ViewById fields must be bound before a row is handed to an adapter.
 */
package com.obvitro.upsalon.salon.sales.coupon;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.salon_sales_coupon_search_item_view)
public class CouponSearchItemView extends LinearLayout
{
    final String TAG = "CouponSearchItemView";

    @App
    DefaultApp defaultApp;
    @ViewById
    TextView tvNo;
    @ViewById
    TextView tvName;

    public CouponSearchItemView(Context context)
    {
        super(context);
    }

}
