/*
 * Shows PackageSimple items in a ListView, one CouponSearchItemView row per package with the
 * package number and item name. The list is empty after injection, and setItems replaces it with
 * the caller's list. getView reuses a recycled row when the ListView supplies one.
 */
package com.obvitro.upsalon.salon.sales.coupon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvitro.upsalon.models.api.PackageSimple;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class CouponSearchPackageListAdapter extends BaseAdapter
{
    static final String TAG = "CouponSearchPackageListAdapter";
    /**
     * Holds the caller's own list after setItems, not a copy.
     */
    List<PackageSimple> packageItems ;

    @RootContext
    Context mContext;



    @AfterInject
    public void initAdapter()
    {
        packageItems = new ArrayList<PackageSimple>();
    }

    public void setItems(List<PackageSimple> packages)
    {
        packageItems = packages;
    }

    public void addItem(PackageSimple pkg)
    {
        packageItems.add(pkg);
    }

    @Override
    public int getCount()
    {
        return packageItems.size();
    }

    @Override
    public PackageSimple getItem(int i)
    {
        return packageItems.get(i);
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

            // Reuses convertView when the ListView provides it. The cast relies on this adapter
            // returning only CouponSearchItemView rows.
            if (convertView == null)
                view = CouponSearchItemView_.build(mContext);
            else
                view = (CouponSearchItemView)convertView;


            view.tvNo.setText(packageItems.get(position).getPackageNo());
            view.tvName.setText(packageItems.get(position).getItemName());

            return view;
        }
        catch (Exception e)
        {
            // Prints the stack trace first, then rethrows the failure wrapped in a
            // RuntimeException, so getView still ends abnormally.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
}
