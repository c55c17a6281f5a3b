/*
 * Shows a mixed list of packages and coupons, held as BaseCouponSimple, with one
 * CouponUsedItemView per entry. Each row shows the number, item name, issue date, customer, and
 * the total, used and remaining counts. The list is empty after injection and is replaced by
 * setItems. getView checks each entry's runtime type to choose which getters to read and stores
 * the entry on the row so it can be read back later.
 */
package com.obvitro.upsalon.salon.sales.coupon;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvitro.upsalon.models.api.BaseCouponSimple;
import com.obvitro.upsalon.models.api.CouponSimple;
import com.obvitro.upsalon.models.api.PackageSimple;
import com.obvitro.upsalon.util.NumberConvertUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class CouponUsedListAdapter extends BaseAdapter
{
    static final String TAG = "CouponUsedListAdapter";

    @RootContext
    Context mContext;
    /**
     * Holds the caller's own list after setItems. Entries must be PackageSimple or CouponSimple
     * for getView to display them.
     */
    List<BaseCouponSimple> couponItems ;


    @AfterInject
    public void initAdapter()
    {
        couponItems = new ArrayList<BaseCouponSimple>();
    }

    public void setItems(List<BaseCouponSimple> coupons)
    {
        couponItems = coupons;
    }

    public void addItem(BaseCouponSimple item)
    {
        couponItems.add(item);
    }


    @Override
    public int getCount()
    {
        return couponItems.size();
    }

    @Override
    public BaseCouponSimple getItem(int i)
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
            CouponUsedItemView view;

            // Every call builds a new row whose child views are already bound; convertView is not
            // used.
            view = CouponUsedItemView_.build(mContext);


            // Each value starts as an empty string, so every TextView gets its text set for both
            // kinds of entry.
            String no = "";
            String itemName = "";
            String issuedDate = "";
            String customer = "";
            String available = "";
            String used = "";
            String remaining = "";

            // Pattern for android.text.format.DateFormat: two-digit month, two-digit day and
            // four-digit year, separated by slashes.
            String formatStr = "MM/dd/yyyy";

            // Any entry that is not a PackageSimple is cast to CouponSimple. Any other type throws
            // ClassCastException, which the catch below wraps and rethrows.
            if (couponItems.get(position) instanceof PackageSimple){
                PackageSimple item = (PackageSimple) couponItems.get(position);

                no = item.getPackageNo();
                itemName = item.getItemName();
                issuedDate = DateFormat.format(formatStr, item.getIssueDate()).toString();
                customer = item.getCustomerName();
                available = NumberConvertUtil.convertIntToString(item.getTotalCount());
                used = NumberConvertUtil.convertIntToString(item.getUseCount());
                remaining = NumberConvertUtil.convertIntToString(item.getBalanceCount());

            }else{
                CouponSimple item = (CouponSimple) couponItems.get(position);

                no = item.getCouponNo();
                // Coupons show no item name, so that column stays blank.
                itemName = "";
                issuedDate = DateFormat.format(formatStr, item.getIssueDate()).toString();
                customer = item.getCustomerName();
                available = NumberConvertUtil.convertIntToString(item.getTotalCount());
                used = NumberConvertUtil.convertIntToString(item.getUseCount());
                // A coupon's remaining count comes from getBalance, while a package's comes from
                // getBalanceCount.
                remaining = NumberConvertUtil.convertIntToString(item.getBalance());

            }

            view.tvNo.setText(no);
            view.tvItemName.setText(itemName);
            view.tvIssueDate.setText(issuedDate);
            view.tvCustomer.setText(customer);
            view.tvAvailable.setText(available);
            view.tvUsed.setText(used);
            view.tvRemaining.setText(remaining);

            // Keeps the entry on the row so code holding the view can get the displayed item back
            // through getCouponSimple.
            view.setCouponSimple(couponItems.get(position));

            return view;
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }
}
