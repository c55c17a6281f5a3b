/*
 * A subclass of TenderBaseFragment that supplies the parent's injected dependencies, view bindings
 * and click handling through the AndroidAnnotations view-change notifier. onCreate fills the
 * preferences, app object and bean singletons and registers this fragment as a listener.
 * onCreateView inflates tender_base_fragment when the parent returns no view. onViewCreated fires
 * the notifier, and onViewChanged binds each view by id, wires the exit button and finally calls
 * init. refreshPaymentList is moved onto the main thread, and new instances come from the builder.
 */
package com.obvitro.upsalon.tender;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.MyPrefs_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.tender.dialog.TenderPaymentControllerFactory_;
import com.obvitro.upsalon.util.CommonUtil_;
import com.obvitro.upsalon.util.SecurityChecker_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TenderBaseFragment_
    extends TenderBaseFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view from onCreateView. Until it is set, findViewById returns null for every id.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so work posted here runs on the UI thread whichever thread posts
     * it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    /**
     * Swaps in this fragment's own notifier so that the registration inside init_ attaches here,
     * then restores the previous notifier. init_ runs before super.onCreate so the injected fields
     * exist when the parent's onCreate runs.
     */
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    /**
     * Falls back to inflating the layout without attaching it to the container, which is left for
     * the fragment manager to do.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.tender_base_fragment, container, false);
        }
        return contentView_;
    }

    /**
     * Uses getActivity, so it must run while the fragment is attached, which onCreate guarantees.
     */
    private void init_(Bundle savedInstanceState) {
        myPrefs = new MyPrefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        _defaultApp = DefaultApp_.getInstance();
        _commonUtil = CommonUtil_.getInstance_(getActivity());
        securityChkr = SecurityChecker_.getInstance_(getActivity());
        paymentCtrlFactory = TenderPaymentControllerFactory_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static TenderBaseFragment_.FragmentBuilder_ builder() {
        return new TenderBaseFragment_.FragmentBuilder_();
    }

    /**
     * Ids missing from the layout leave their fields null. The exit listener is attached only when
     * the button exists. init is called last so it sees every bound view.
     */
    public void onViewChanged(HasViews hasViews) {
        tender_PayType_5_btn = ((ToggleButton) hasViews.findViewById(R.id.tender_PayType_5_btn));
        tender_menubtn_label = ((TextView) hasViews.findViewById(R.id.tender_menubtn_label));
        tender_paymentlist_del = ((TextView) hasViews.findViewById(R.id.tender_paymentlist_del));
        tenderPaymentListView = ((ListView) hasViews.findViewById(R.id.tenderPaymentListView));
        tender_PayType_6_btn = ((ToggleButton) hasViews.findViewById(R.id.tender_PayType_6_btn));
        tender_paymentlist_title_frm = ((View) hasViews.findViewById(R.id.tender_paymentlist_title_frm));
        tender_togglemenubtnArea = ((LinearLayout) hasViews.findViewById(R.id.tender_togglemenubtnArea));
        tender_paymentlist_payment = ((TextView) hasViews.findViewById(R.id.tender_paymentlist_payment));
        tender_paymentlist_type = ((TextView) hasViews.findViewById(R.id.tender_paymentlist_type));
        tender_PayType_1_btn = ((ToggleButton) hasViews.findViewById(R.id.tender_PayType_1_btn));
        tender_dynamicArea = ((LinearLayout) hasViews.findViewById(R.id.tender_dynamicArea));
        tender_PayType_3_btn = ((ToggleButton) hasViews.findViewById(R.id.tender_PayType_3_btn));
        tender_total_received = ((TextView) hasViews.findViewById(R.id.tender_total_received));
        tender_balance = ((TextView) hasViews.findViewById(R.id.tender_balance));
        tender_PayType_2_btn = ((ToggleButton) hasViews.findViewById(R.id.tender_PayType_2_btn));
        tender_current_date = ((TextView) hasViews.findViewById(R.id.tender_current_date));
        tender_total_received_label = ((TextView) hasViews.findViewById(R.id.tender_total_received_label));
        tender_PayType_4_btn = ((ToggleButton) hasViews.findViewById(R.id.tender_PayType_4_btn));
        tender_balance_label = ((TextView) hasViews.findViewById(R.id.tender_balance_label));
        tableName = ((TextView) hasViews.findViewById(R.id.tableName));
        tender_topFrm = ((View) hasViews.findViewById(R.id.tender_topFrm));
        View view_tender_exit_btn = hasViews.findViewById(R.id.tender_exit_btn);
        if (view_tender_exit_btn!= null) {
            view_tender_exit_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onClickTenderExitBtn();
                }
            }
            );
        }
        init();
    }

    @Override
    public void refreshPaymentList(final boolean isItemDel) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                TenderBaseFragment_.super.refreshPaymentList(isItemDel);
            }
        }
        );
    }

    /**
     * Each build creates a new fragment carrying the builder's argument Bundle, which starts
     * empty.
     */
    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public TenderBaseFragment build() {
            TenderBaseFragment_ fragment_ = new TenderBaseFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
