/*
 * Feeds a list of menu groups to an Android list view, one `MenuSearchGrpItemView` row per group.
 * Rows are created through `MenuSearchGrpItemView_.build` or reused from `convertView`, then
 * rebound with `init` for the group at that position. The adapter holds the list by reference, so
 * `setItems` and `addItem` change what `getCount` and `getItem` report.
 */
package com.obvitro.upsalon.order;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvitro.upsalon.dao.MenuGrp;

import java.util.ArrayList;
import java.util.List;

public class MenuSearchGrpListAdapter extends BaseAdapter {
    private static final String TAG = "MenuSearchGrpListAdapter";

    Context mContext;
    LayoutInflater inflater;

    List<MenuGrp> menuGrps;

    public MenuSearchGrpListAdapter(Context context){
        mContext = context;
        // The context is cast to `Activity` to get its inflater, so a non-Activity context throws
        // ClassCastException.
        inflater = ((Activity)context).getLayoutInflater();
        menuGrps = new ArrayList<MenuGrp>();
    }

    public MenuSearchGrpListAdapter(Context context, List<MenuGrp> menuGrps){
        mContext = context;
        inflater = ((Activity)context).getLayoutInflater();
        // The caller's list is held directly, so later changes to it show up in this adapter.
        this.menuGrps = menuGrps;
    }

    public void setItems(List<MenuGrp> menuGrps) {
        this.menuGrps = menuGrps;
    }

    public void addItem(MenuGrp menuGrp) {
        this.menuGrps.add(menuGrp);
    }

    @Override
    public boolean isEnabled(int position) {
        return super.isEnabled(position);
    }

    @Override
    public int getCount(){
        return menuGrps.size();
    }

    @Override
    public MenuGrp getItem(int idx){
        return menuGrps.get(idx);
    }

    @Override
    public long getItemId(int position){
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuSearchGrpItemView menuSearchGrpItemView;

        if( convertView == null ){
            menuSearchGrpItemView = MenuSearchGrpItemView_.build(this.mContext);
        }
        else{
            // Recycled views are assumed to be group rows created by this adapter.
            menuSearchGrpItemView = (MenuSearchGrpItemView)convertView;
        }

        menuSearchGrpItemView.init(this.getItem(position));

        return menuSearchGrpItemView;
    }
}
