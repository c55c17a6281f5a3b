/*
 * Dialog that lists packages and coupons in two ListViews and reports the entry the user taps.
 * Callers pass in both lists with setPacakgeList and setCouponList, and a callback with
 * setSelectedCallBack, before the views are bound, because init reads both lists as soon as they
 * are. A tap passes the chosen PackageSimple or CouponSimple to the callback as a BaseCouponSimple
 * and then closes the dialog. The cancel button closes it without a callback. A section's title
 * and list are hidden when its list is empty.
 */
package com.obvitro.upsalon.salon.sales.coupon;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvitro.upsalon.CommonDialogFragment;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.models.api.BaseCouponSimple;
import com.obvitro.upsalon.models.api.CouponSimple;
import com.obvitro.upsalon.models.api.PackageSimple;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.ICallback;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.salon_sales_coupon_search_list_dlg_fragment)
public class CouponSearchListDlgFragment extends CommonDialogFragment
{
    private static final String TAG = "CouponSearchListDlgFragment";

    @App
    DefaultApp defaultApp;
    @Bean
    CommonUtil commonUtil;



    @ViewById
    TextView tvTitle;
    @ViewById
    TextView tvPackageTitle;
    @ViewById
    TextView tvCouponTitle;

    @ViewById
    ListView lvSearchPackage;
    @ViewById
    ListView lvSearchCoupon;
    @Bean
    CouponSearchPackageListAdapter couponSearchPackageListAdapter;
    @Bean
    CouponSearchCouponListAdapter couponSearchCouponListAdapter;

    /**
     * Both lists are handed by reference to the adapters through setItems, so a tapped row
     * position indexes the same element here.
     */
    private List<PackageSimple> packageList;
    private List<CouponSimple> couponList;

    private ICallback<BaseCouponSimple> selectedCallBack;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // requestFeature has to run before the dialog's content is set, so the title bar is
        // removed right after the base dialog is created.
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // request a window without the title
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @AfterViews
    public void init()
    {
        //initialize language
        initLang();

        // packageList and couponList must be set and non-null by now, since size() is called on
        // both below.
        couponSearchPackageListAdapter.setItems(packageList);
        lvSearchPackage.setAdapter(couponSearchPackageListAdapter);

        couponSearchCouponListAdapter.setItems(couponList);
        lvSearchCoupon.setAdapter(couponSearchCouponListAdapter);

        // An empty list hides both its heading and its ListView, so only the sections that have
        // entries are shown.
        if (packageList.size() == 0) {
            tvPackageTitle.setVisibility(View.GONE);
            lvSearchPackage.setVisibility(View.GONE);
        }

        if (couponList.size()==0) {
            tvCouponTitle.setVisibility(View.GONE);
            lvSearchCoupon.setVisibility(View.GONE);
        }

        lvSearchPackage.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                // With no callback set, a tap does nothing and the dialog stays open.
                if (selectedCallBack != null) {
                    try {
                        selectedCallBack.call(packageList.get(i));

                        // dismiss runs only if the callback returns normally. If the callback
                        // throws, the stack trace is printed and the dialog stays open.
                        dismiss();
                     }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        lvSearchCoupon.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                if (selectedCallBack != null)
                {
                    try
                    {
                        // The tapped position indexes couponList directly, because the coupon
                        // adapter shows that same list in the same order.
                        selectedCallBack.call(couponList.get(i));

                        dismiss();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        });
    }



    @Click(R.id.cancelBtn)
    public void onClickExitBtn()
    {
        dismiss();
    }

    /**
     * Reruns init, which hands the current lists to the adapters again and re-registers the click
     * listeners. Call it after replacing the lists through the setters.
     */
    public void refresh()
    {
        init();
    }

    public void initLang()
    {
    }


    //***********************************************************************************************************************************************
    //
    //          Set Values, Call back
    //
    //***********************************************************************************************************************************************
    public void setPacakgeList(List<PackageSimple> packages)
    {
        this.packageList = packages;
    }

    public void setCouponList(List<CouponSimple> coupons)
    {
        this.couponList = coupons;
    }

    public void setSelectedCallBack(ICallback<BaseCouponSimple> selectedCallBack)
    {
        this.selectedCallBack = selectedCallBack;
    }
}
