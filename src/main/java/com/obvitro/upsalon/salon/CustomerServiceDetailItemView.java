/*
 * Row view for one service-detail entry, exposing four text fields that the list adapter fills
 * directly. Instances come from the generated CustomerServiceDetailItemView_ subclass, which
 * inflates the layout and binds the fields.
 */
package com.obvitro.upsalon.salon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.salon_customer_service_detail_list_item)
public class CustomerServiceDetailItemView extends LinearLayout {
    final String TAG= CustomerServiceDetailItemView.class.getSimpleName();
   
    @App
    DefaultApp defaultApp;

    private CustomerServiceDetailItem item;

    /**
     * These fields stay null until the generated subclass inflates the layout and assigns them in
     * onViewChanged.
     */
    @ViewById
    public TextView dateTxt;

    @ViewById
     public TextView summaryTxt;

    @ViewById
    public TextView noteTxt;

    @ViewById
    public TextView noTxt;

    public CustomerServiceDetailItemView(Context context) {
        super(context);

    }

    public CustomerServiceDetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

}
