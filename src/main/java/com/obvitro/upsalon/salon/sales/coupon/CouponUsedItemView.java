/*
 * Row view for one issued package or coupon, laid out from salon_sales_coupon_item_view. It has
 * fields for the number, item name, customer, dates, counts, rate, value and a cancel button. Once
 * the @ViewById fields are bound, init runs initLang, which calls defaultApp.initViewLang. The row
 * also carries the BaseCouponSimple it displays, set by the list adapter, so code holding the view
 * can read it back with getCouponSimple.
 */
package com.obvitro.upsalon.salon.sales.coupon;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.models.api.BaseCouponSimple;
import com.obvitro.upsalon.util.CommonUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.salon_sales_coupon_item_view)
public class CouponUsedItemView extends LinearLayout
{
    final String TAG = "CouponItemView";
    @App
    DefaultApp defaultApp;
    @Bean
    CommonUtil commonUtil;

    @ViewById
    TextView tvNo;
    @ViewById
    TextView tvItemName;
    @ViewById
    TextView tvCustomer;
    @ViewById
    TextView tvIssueDate;
    @ViewById
    TextView tvAvailable;
    @ViewById
    TextView tvUsed;
    @ViewById
    TextView tvRemaining;
    @ViewById
    TextView tvExpiredDate;
    @ViewById
    TextView tvRate;
    @ViewById
    TextView tvValue;
    @ViewById
    LinearLayout llRate;
    @ViewById
    LinearLayout llValue;
    @ViewById
    TextView tvUsedTxt;
    @ViewById
    TextView tvRateTxt;
    @ViewById
    TextView tvCustomerTxt;
    @ViewById
    TextView tvExpiredDateTxt;
    @ViewById
    TextView tvAvailableTxt;
    @ViewById
    TextView tvRemainingTxt;
    @ViewById
    TextView tvIssueDateTxt;
    @ViewById
    TextView tvValueTxt;
    @ViewById
    Button itemCancelBtn;

    /**
     * Entry this row displays. It stays null until setCouponSimple is called.
     */
    private BaseCouponSimple couponSimple;

    public CouponUsedItemView(Context context)
    {
        super(context);
    }

    @AfterViews
    public void init()
    {
        initLang();
    }

    /**
     * Runs from init, so defaultApp must already be injected and the child views bound when it is
     * reached.
     */
    private void initLang(){
        defaultApp.initViewLang();


    }

    public BaseCouponSimple getCouponSimple(){
        return couponSimple;
    }

    public void setCouponSimple(BaseCouponSimple item){
        this.couponSimple = item;
    }

}
