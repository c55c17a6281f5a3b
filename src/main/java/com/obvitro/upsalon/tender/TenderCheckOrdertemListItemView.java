/*
 * Displays one order item as a row of quantity, item name and amount; the annotated fields are
 * filled in by the generated TenderCheckOrdertemListItemView_ subclass, which inflates the layout,
 * so instances should come from its build methods and bind may run only after that wiring.
 */
package com.obvitro.upsalon.tender;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.OrderItem;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.tender_check_orderitem_view)
public class TenderCheckOrdertemListItemView extends LinearLayout {

  @App
  DefaultApp defaultApp;

  @ViewById
  TextView          check_orderQty;
  @ViewById
  TextView          check_orderItemname;
  @ViewById
  TextView          check_orderPrice;

  public TenderCheckOrdertemListItemView(Context context) {
    super(context);
  }

  public TenderCheckOrdertemListItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void bind(OrderItem orderItem) {
    // intValue() drops any fractional part of the quantity before it is shown.
    check_orderQty.setText(String.valueOf(orderItem.getQty().intValue()));
    check_orderItemname.setText(orderItem.getItemName());
    check_orderPrice.setText(defaultApp.cultureMng.currencyFormat(orderItem.getAmt()));
  }

}
