/*
 * Extends RecallBaseFragment with view binding, injected helpers and click wiring. onCreate
 * installs this fragment's own notifier while init_ registers the fragment and fills the helper
 * fields, then puts the previous notifier back. onCreateView inflates recall_base_fragment when
 * the parent class supplies no view. onViewCreated fires the notifier, and onViewChanged then
 * looks up every view, attaches click listeners and calls init last. refresh and refreshSaleHList
 * are queued on the main thread, and instances come from builder().
 */
package com.obvitro.upsalon.recall;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.tender.dialog.TenderPaymentControllerFactory_;
import com.obvitro.upsalon.util.CommonUtil_;
import com.obvitro.upsalon.util.SecurityChecker_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RecallBaseFragment_
    extends RecallBaseFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * This fragment's own notifier, which fires onViewChanged once its view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread posts it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier first makes the listener registered in init_ land on this
        // fragment's notifier; the previous one is restored once super.onCreate has run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The helper fields are filled before super.onCreate runs. getActivity is set by then
        // because the fragment is attached before onCreate.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null until onCreateView has stored the content view.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // false leaves attaching the view to the container to the fragment manager.
            contentView_ = inflater.inflate(R.layout.recall_base_fragment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        _defaultApp = DefaultApp_.getInstance();
        securityChkr = SecurityChecker_.getInstance_(getActivity());
        paymentCtrlFactory = TenderPaymentControllerFactory_.getInstance_(getActivity());
        _commonUtil = CommonUtil_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent's onViewCreated, so the views are bound only once the view is
        // created.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through findViewById, which searches contentView_; an id missing from
        // the layout leaves its field null.
        recall_title = ((TextView) hasViews.findViewById(R.id.recall_title));
        recall_listheader_status = ((TextView) hasViews.findViewById(R.id.recall_listheader_status));
        recall_listheader_receiptnumber = ((TextView) hasViews.findViewById(R.id.recall_listheader_receiptnumber));
        recall_listheader_productname = ((TextView) hasViews.findViewById(R.id.recall_listheader_productname));
        lastReceiptBtn = ((Button) hasViews.findViewById(R.id.lastReceiptBtn));
        reprintBtn = ((Button) hasViews.findViewById(R.id.reprintBtn));
        recall_listheader_emploayeename = ((TextView) hasViews.findViewById(R.id.recall_listheader_emploayeename));
        recall_listheader_discount = ((TextView) hasViews.findViewById(R.id.recall_listheader_discount));
        recall_listheader_paymentamount = ((TextView) hasViews.findViewById(R.id.recall_listheader_paymentamount));
        recall_listheader_acmount = ((TextView) hasViews.findViewById(R.id.recall_listheader_acmount));
        recall_listheader_no = ((TextView) hasViews.findViewById(R.id.recall_listheader_no));
        recall_refund_btn = ((Button) hasViews.findViewById(R.id.recall_refund_btn));
        recall_calendar_btn = ((Button) hasViews.findViewById(R.id.recall_calendar_btn));
        recall_salehlistview = ((ListView) hasViews.findViewById(R.id.recall_salehlistview));
        recall_titlebar = hasViews.findViewById(R.id.recall_titlebar);
        recall_saleitmelist_header = hasViews.findViewById(R.id.recall_saleitmelist_header);
        recall_saleitemlistview = ((ListView) hasViews.findViewById(R.id.recall_saleitemlistview));
        recall_listheader_partysize = ((TextView) hasViews.findViewById(R.id.recall_listheader_partysize));
        recall_listheader_datetime = ((TextView) hasViews.findViewById(R.id.recall_listheader_datetime));
        voidBtn = ((Button) hasViews.findViewById(R.id.voidBtn));
        recall_listheader_qty = ((TextView) hasViews.findViewById(R.id.recall_listheader_qty));
        recall_listheader_paymentmethod = ((TextView) hasViews.findViewById(R.id.recall_listheader_paymentmethod));
        recall_saleaclistview = ((ListView) hasViews.findViewById(R.id.recall_saleaclistview));
        recall_saleaclist_header = hasViews.findViewById(R.id.recall_saleaclist_header);
        recall_search_date = ((TextView) hasViews.findViewById(R.id.recall_search_date));
        recall_menubtn_label = ((TextView) hasViews.findViewById(R.id.recall_menubtn_label));
        recall_receiptlist_header = hasViews.findViewById(R.id.recall_receiptlist_header);
        recall_void_btn = ((Button) hasViews.findViewById(R.id.recall_void_btn));
        recall_search_btn = ((Button) hasViews.findViewById(R.id.recall_search_btn));
        recall_listheader_salesprice = ((TextView) hasViews.findViewById(R.id.recall_listheader_salesprice));
        recall_listheader_tablename = ((TextView) hasViews.findViewById(R.id.recall_listheader_tablename));
        {
            // A listener is attached only when the view exists. The label's click goes to
            // onClickExitBtn.
            View view = hasViews.findViewById(R.id.recall_menubtn_label);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        onClickExitBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.lastReceiptBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        onClickLastReceiptBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.recall_search_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        onClickSearchBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.recall_refund_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        onClickRefuntBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.reprintBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        onClickReprintBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.recall_void_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        onClickVoidBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.recall_calendar_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        onClickCalendarBtn();
                    }

                }
                );
            }
        }
        // init runs last, after every view field and listener is in place.
        init();
    }

    @Override
    public void refreshSaleHList() {
        // The parent's work is queued rather than run inline, so this returns at once even on the
        // main thread and the refresh happens on a later loop pass.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                RecallBaseFragment_.super.refreshSaleHList();
            }

        }
        );
    }

    @Override
    public void refresh(final boolean isRefresh) {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                // isRefresh is final so the Runnable can capture it.
                RecallBaseFragment_.super.refresh(isRefresh);
            }

        }
        );
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * Each build makes a new fragment, but every fragment from the same builder gets the same
         * Bundle object.
         */
        public RecallBaseFragment build() {
            RecallBaseFragment_ fragment_ = new RecallBaseFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
