/*
 * Extends the tender fragment that works with sale data and fills in its dependencies, view fields
 * and exit handler. onCreate registers the fragment with its own notifier and injects MyPrefs_,
 * DefaultApp_, CommonUtil_ and TenderPaymentControllerFactory_ before the superclass onCreate
 * runs. onCreateView falls back to the tender_base_fragment_refund layout. onViewCreated fires the
 * notifier so onViewChanged binds the date, table, totals, payment list and layout containers,
 * routes tender_exit_btn and calls init(). The builder takes no arguments.
 */
package com.obvitro.upsalon.tender;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.MyPrefs_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.tender.dialog.TenderPaymentControllerFactory_;
import com.obvitro.upsalon.util.CommonUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TenderBaseFragmentWithSaleData_
    extends TenderBaseFragmentWithSaleData
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap makes the registration in init_ target this fragment. Restoring the
        // previous one leaves the shared notifier unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Dependencies are injected before super.onCreate, so the superclass can rely on them in
        // its own onCreate.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView has stored a view, so view lookups only work
        // afterwards.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass is kept. Otherwise the tender_base_fragment_refund layout is
        // inflated without attaching it to container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.tender_base_fragment_refund, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // MyPrefs_, CommonUtil_ and the payment controller factory are all built from
        // getActivity(). This works in onCreate because the fragment is already attached to its
        // activity at that point.
        myPrefs = new MyPrefs_(getActivity());
        _defaultApp = DefaultApp_.getInstance();
        _commonUtil = CommonUtil_.getInstance_(getActivity());
        paymentCtrlFactory = TenderPaymentControllerFactory_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notifier fires after super.onViewCreated, so every lookup in onViewChanged runs
        // against the inflated layout.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static TenderBaseFragmentWithSaleData_.FragmentBuilder_ builder() {
        return new TenderBaseFragmentWithSaleData_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is null if its id is missing. The TextView, ListView and LinearLayout casts
        // throw ClassCastException if an id belongs to a different view type.
        tender_current_date = ((TextView) hasViews.findViewById(R.id.tender_current_date));
        tableName = ((TextView) hasViews.findViewById(R.id.tableName));
        tender_total_received = ((TextView) hasViews.findViewById(R.id.tender_total_received));
        tender_balance = ((TextView) hasViews.findViewById(R.id.tender_balance));
        tender_paymentlist_type = ((TextView) hasViews.findViewById(R.id.tender_paymentlist_type));
        tender_paymentlist_payment = ((TextView) hasViews.findViewById(R.id.tender_paymentlist_payment));
        tender_menubtn_label = ((TextView) hasViews.findViewById(R.id.tender_menubtn_label));
        tenderPaymentListView = ((ListView) hasViews.findViewById(R.id.tenderPaymentListView));
        tender_dynamicArea = ((LinearLayout) hasViews.findViewById(R.id.tender_dynamicArea));
        tender_togglemenubtnArea = ((LinearLayout) hasViews.findViewById(R.id.tender_togglemenubtnArea));
        // tender_paymentlist_title_frm and tender_topFrm are kept as plain View with no cast.
        tender_paymentlist_title_frm = hasViews.findViewById(R.id.tender_paymentlist_title_frm);
        tender_topFrm = hasViews.findViewById(R.id.tender_topFrm);
        {
            // The exit button has no field of its own. Its click is routed straight to
            // onClickTenderExitBtn.
            View view = hasViews.findViewById(R.id.tender_exit_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderBaseFragmentWithSaleData_.this.onClickTenderExitBtn();
                    }

                }
                );
            }
        }
        // init() runs last, after all view fields and the exit listener are assigned.
        init();
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public TenderBaseFragmentWithSaleData build() {
            TenderBaseFragmentWithSaleData_ fragment_ = new TenderBaseFragmentWithSaleData_();
            // An empty Bundle is still set, so getArguments() returns a Bundle rather than null.
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
