/*
 * Adapts a list of MenuItem objects to a list view, building a MenuSearchItemView for a new row or
 * rebinding a recycled one to the item at that position.
 */
package com.obvitro.upsalon.order;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvitro.upsalon.dao.MenuItem;

import java.util.List;

/**
 * Adapter for the menu search result list. Rows are MenuSearchItemView, which the item click
 * casts to.
 */
public class MenuSearchListAdapter extends BaseAdapter {
    private static final String TAG = "MenuSearchListAdapter";

    Context mContext;
    LayoutInflater inflater;

    List<MenuItem> menuItems;

    /**
     * The list is kept by reference and not copied.
     */
    public MenuSearchListAdapter(Activity context, List<MenuItem> menuItems){
        mContext = context;
        inflater = context.getLayoutInflater();
        // Changes to the list show up only after notifyDataSetChanged is called on this adapter,
        // since the adapter holds no copy.
        this.menuItems = menuItems;
    }

    @Override
    public int getCount(){
        return menuItems.size();
    }

    @Override
    public MenuItem getItem(int idx){
        return menuItems.get(idx);
    }

    @Override
    public long getItemId(int position){
        // The position doubles as the id, so ids follow rows, not items, and shift when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuSearchItemView menuSearchItemView;

        // convertView is null when the list has no recycled row. Otherwise the cast relies on
        // every row the list hands back being one this adapter built.
        if( convertView == null ){
            menuSearchItemView = MenuSearchItemView_.build(this.mContext);
        }
        else{
            menuSearchItemView = (MenuSearchItemView)convertView;
        }

        // A recycled row is rebound to the current item here; without this it would keep showing
        // the item it last held.
        menuSearchItemView.init(this.getItem(position));

        return menuSearchItemView;
    }
}
