/*
 * Renders one search result row showing a menu item's group name, item name and price. The price
 * is formatted without a currency symbol through the application's `CultureManager`. The three
 * text views are bound by `MenuSearchItemView_` once its layout has been inflated, so `init` can
 * only run after that. A selected row gets a 10% overlay background and any other row a
 * transparent one.
 */
package com.obvitro.upsalon.order;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.MenuItem;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.menusearch_item_view)
public class MenuSearchItemView extends LinearLayout {

    private final String TAG = "MenuSearchItemView";

    @App
    DefaultApp defaultApp;

    private MenuItem menuItem;

    @ViewById
    TextView categoryName, productName, unitPrice;

    public MenuSearchItemView(Context context) {
        super(context);
    }

    public MenuSearchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuItem getMenuItem() {
        return menuItem;
    }

    public void setMenuItem(MenuItem menuItem) {
        this.menuItem = menuItem;
    }

    /**
     * Sets every visible property on each call, so a reused row shows only the new item's data.
     */
    public void init(MenuItem menuItem){
        this.menuItem = menuItem;

        if( isSelected() ){
            this.setBackgroundResource(R.color.overlay10);
        }
        else{
            this.setBackgroundResource(android.R.color.transparent);
        }

        this.categoryName.setText(menuItem.getMenuGrp().getName0());
        this.productName.setText(menuItem.getItem().getName0());
        this.unitPrice.setText(defaultApp.cultureMng.currencyFormatWithoutSymbol(menuItem.getItem().getPrice()));
    }
}
