/*
 * Turns a list of CouponSimple into ListView rows, each showing the coupon number and a title
 * built from the coupon type, its target item and its discount. The list is empty after injection
 * through initAdapter, and setItems replaces it wholesale. getView reuses a recycled
 * CouponSearchItemView when the ListView offers one and builds a new one otherwise. The discount
 * text is formatted by the application's cultureMng.
 */
package com.obvitro.upsalon.salon.sales.coupon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.models.api.CouponSimple;
import com.obvitro.upsalon.models.api.E_CouponTargetItem;
import com.obvitro.upsalon.models.api.E_CouponType;
import com.obvitro.upsalon.models.api.E_DiscountType;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class CouponSearchCouponListAdapter extends BaseAdapter
{
    static final String TAG = "CouponSearchCouponListAdapter";
    /**
     * Rows shown by the adapter. setItems stores the caller's list itself, so changes the caller
     * makes to that list appear when the ListView next redraws.
     */
    List<CouponSimple> couponItems ;

    @RootContext
    Context mContext;
    @App
    DefaultApp defaultApp;


    @AfterInject
    public void initAdapter()
    {
        // Starts with an empty list so getCount returns zero before setItems is called.
        couponItems = new ArrayList<CouponSimple>();
    }

    public void setItems(List<CouponSimple> coupons)
    {
        couponItems = coupons;
    }

    public void addItem(CouponSimple coupon)
    {
        couponItems.add(coupon);
    }

    @Override
    public int getCount()
    {
        return couponItems.size();
    }

    @Override
    public CouponSimple getItem(int i)
    {
        return couponItems.get(i);
    }


    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        try
        {
            CouponSearchItemView view;

            // The ListView passes back a row this adapter returned earlier as convertView, and
            // that row is reused. The cast holds because this adapter only returns
            // CouponSearchItemView rows.
            if (convertView == null)
                view = CouponSearchItemView_.build(mContext);
            else
                view = (CouponSearchItemView)convertView;

            CouponSimple item = couponItems.get(position);

            String title = "D/C ";

            E_CouponType type = E_CouponType.getFromInteger(item.getType());
            E_CouponTargetItem targetItem = E_CouponTargetItem.getFromInteger(item.getTargetItem());

            // An Order coupon adds the type name and a Specify coupon adds the target item name,
            // each followed by " - ". Any other type keeps only the "D/C " prefix, so an Order
            // coupon reads "D/C Order - " followed by its discount.
            if(type == E_CouponType.Order){
                title = title.concat(type.name()).concat(" - ");
            }else if(type == E_CouponType.Specify){
                title = title.concat(targetItem.name()).concat(" - ");
            }


            // A Rate discount appends the formatted value and a percent sign. An Amount discount
            // puts the currency symbol before the raw value. Any other discount code leaves the
            // title without a discount part.
            if (item.getDiscountType() == E_DiscountType.Rate.getCode().intValue())
                title = title.concat(defaultApp.cultureMng.currencyFormatWithoutSymbol(
                        item.getDiscountValue())).concat("%");
            else if (item.getDiscountType() == E_DiscountType.Amount.getCode().intValue())
                title = title.concat(defaultApp.cultureMng.getCurrencySymbol()).concat(
                        item.getDiscountValue().toString());


            view.tvNo.setText(item.getCouponNo());
            view.tvName.setText(title);

            return view;
        }
        catch (Exception e)
        {
            // Wraps any failure, checked or unchecked, in a RuntimeException so it leaves getView
            // without a throws clause.
            throw new RuntimeException(e);
        }
    }
}
