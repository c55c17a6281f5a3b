/*
 * A checkable list row that shows one sale item's quantity, name, unit price and amount. Its text
 * views and app object are injected from the order_item layout and must be in place before bind is
 * called. Checking or toggling the row repaints its background so the selection is visible.
 */
package com.obvitro.upsalon.tender;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.SaleItem;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.order_item)
public class TenderSaleListItemView extends LinearLayout implements Checkable {

    final String TAG="TenderSaleListItemView";

    private boolean _checked=false;

    /**
     * 세일 정보
     */
    private SaleItem _saleItem;

    @App
    DefaultApp _defaultApp;

    @ViewById
    TextView orderUnitPrice;

    @ViewById
    TextView orderQty;

    @ViewById
    TextView orderItemname;

    @ViewById
    TextView orderPrice;


    public TenderSaleListItemView(Context context) {
        super(context);
    }

    public TenderSaleListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SaleItem getSaleItem() {
        return _saleItem;
    }

    public void setSaleItem(SaleItem saleItem) {
        this._saleItem = saleItem;
    }

    public void bind(SaleItem saleItem) {
        // Quantity is shown as a whole number because intValue drops any fraction, so 2.7 is shown
        // as 2.
        orderQty.setText(String.valueOf(saleItem.getQty().intValue()));
        orderItemname.setText(saleItem.getItemName());
        orderUnitPrice.setText(_defaultApp.cultureMng.currencyFormat(saleItem.getPrice()));
        orderPrice.setText(_defaultApp.cultureMng.currencyFormat(saleItem.getAmt()));
        // The item is stored after the views are filled, so getSaleItem returns what the row
        // shows.
        setSaleItem(saleItem);
    }

    @Override
    public boolean isChecked() {
        return _checked;
    }

    @Override
    public void setChecked(boolean checked) {
        _checked = checked;
        toggleLayout();
    }

    @Override
    public void toggle() {
        _checked=!_checked;
        toggleLayout();
    }

    public void toggleLayout(){
        // Unchecked rows get color 0, which is fully transparent and lets the parent background
        // show, while checked rows get orange.
        int backColor=0;
        if(_checked){
            backColor=Color.rgb(255, 159, 81);
        }
        this.setBackgroundColor(backColor);
    }

}
