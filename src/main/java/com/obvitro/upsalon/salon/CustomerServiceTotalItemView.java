/*
 * Row view for one purchased-item total, holding name and count labels that the adapter fills
 * directly, plus a color swatch view. The generated CustomerServiceTotalItemView_ subclass
 * inflates the layout and assigns these fields, so they are null on a plain instance.
 */
package com.obvitro.upsalon.salon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.salon_customer_service_total_list_item)
public class CustomerServiceTotalItemView extends LinearLayout {
    final String TAG= CustomerServiceTotalItemView.class.getSimpleName();
   
    @App
    DefaultApp defaultApp;

    private CustomerServiceTotalItem item;

    @ViewById
    public TextView nameTxt;

    @ViewById
     public TextView cntTxt;

    @ViewById
    public View colorView;

    public CustomerServiceTotalItemView(Context context) {
        super(context);

    }

    public CustomerServiceTotalItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
}
