/*
 * Shows one customer in a search-result row: name, card number and mobile number, with the phone
 * column left blank. The text view fields are filled in after the customer_serarch_listview layout
 * is inflated into this LinearLayout, so init(customer) may be called only after that binding has
 * happened.
 */
package com.obvitro.upsalon.order;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.models.api.CustomerSimple;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang.StringUtils;

@EViewGroup(R.layout.customer_serarch_listview)
public class CustomerSearchItemView extends LinearLayout {

    final String TAG = CustomerSearchItemView.class.getSimpleName();

    @App
    DefaultApp defaultApp;

    @ViewById
    public TextView cardNum, phoneNum,customerName,mobileNum;


    /**
     * Holds the customer most recently passed to init.
     */
    private CustomerSimple customer;

    public CustomerSearchItemView(Context context) {
        super(context);
    }

    public CustomerSearchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(CustomerSimple customer) throws Exception{

        this.customer = customer;

        // defaultString turns a null value into an empty string, so missing data shows as blank; a
        // null customer throws NullPointerException here.
        customerName.setText(StringUtils.defaultString(customer.getCustomerName()));
        cardNum.setText(StringUtils.defaultString(customer.getCardNo()));
        // The phone column is always set to an empty string, whatever the customer holds.
        phoneNum.setText(StringUtils.defaultString(""));
        mobileNum.setText(StringUtils.defaultString(customer.getMobile()));
    }

}
