/*
 * Wraps CustomerSearchDlgFragment with injection, layout and binding steps, and pushes two
 * callbacks onto the main thread. onCreate registers the fragment on its own notifier, and init_
 * fetches DefaultApp, NetManager and CommonUtil before the parent's onCreate. onCreateView falls
 * back to customer_search_fragment. onViewCreated fires the notifier, so onViewChanged binds the
 * list, search field, buttons and customer detail labels, wires register, select, exit and search
 * clicks and calls init(). reqCustomerInfoCallback and reloadCustomerList may be called from any
 * thread, because each only queues the parent's version on a main-looper Handler.
 */
package com.obvitro.upsalon.order.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.models.api.CustomerInfo;
import com.obvitro.upsalon.sync.NetManager_;
import com.obvitro.upsalon.util.CommonUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CustomerSearchDlgFragment_
    extends CustomerSearchDlgFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Tasks posted here run on the UI thread one at a time in posting order. A customer-info
     * callback queued before a reload therefore runs first.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.customer_search_fragment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        // NetManager and CommonUtil both receive the activity read during onCreate.
        netMgr = NetManager_.getInstance_(getActivity());
        commonUtil = CommonUtil_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the matching field null. An id that names a view of another type
        // makes its cast throw.
        listviewCustomer = ((ListView) hasViews.findViewById(R.id.listviewCustomer));
        searchEt = ((EditText) hasViews.findViewById(R.id.searchEt));
        downBtn = ((Button) hasViews.findViewById(R.id.downBtn));
        upBtn = ((Button) hasViews.findViewById(R.id.upBtn));
        // registerBtn and selectBtn are kept as fields and are also looked up again below to
        // attach their listeners.
        registerBtn = ((Button) hasViews.findViewById(R.id.registerBtn));
        selectBtn = ((Button) hasViews.findViewById(R.id.selectBtn));
        customerSearchTitleTv = ((TextView) hasViews.findViewById(R.id.customerSearchTitleTv));
        customerSearchLabel = ((TextView) hasViews.findViewById(R.id.customerSearchLabel));
        cardNumberTv = ((TextView) hasViews.findViewById(R.id.cardNumberTv));
        memberNameTv = ((TextView) hasViews.findViewById(R.id.memberNameTv));
        phoneNumberTv = ((TextView) hasViews.findViewById(R.id.phoneNumberTv));
        mobileTv = ((TextView) hasViews.findViewById(R.id.mobileTv));
        {
            View view = hasViews.findViewById(R.id.registerBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CustomerSearchDlgFragment_.this.onClickRegisterBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.selectBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CustomerSearchDlgFragment_.this.onClickSelectBtn();
                    }

                }
                );
            }
        }
        {
            // The exit and search buttons are not stored as fields; they are looked up only for
            // their listeners.
            View view = hasViews.findViewById(R.id.exitBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CustomerSearchDlgFragment_.this.onExitBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.searchBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CustomerSearchDlgFragment_.this.onClickSearchBtn();
                    }

                }
                );
            }
        }
        // Runs after every field and listener above is set.
        init();
    }

    @Override
    public void reqCustomerInfoCallback(final CustomerInfo customerInfo) {
        // Returns before the parent handles the result. customerInfo is captured as final and
        // passed on unchanged, null included.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                // super bypasses this override, so the posted task runs the parent's logic instead
                // of posting again.
                CustomerSearchDlgFragment_.super.reqCustomerInfoCallback(customerInfo);
            }

        }
        );
    }

    @Override
    public void reloadCustomerList() {
        // Each call queues its own reload, so several calls in a row give several reloads, not
        // one.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                CustomerSearchDlgFragment_.super.reloadCustomerList();
            }

        }
        );
    }

    public static class FragmentBuilder_ {

        private Bundle args_ = new Bundle();

        private FragmentBuilder_() {
        }

        /**
         * Each call makes a new fragment carrying the builder's argument Bundle.
         */
        public CustomerSearchDlgFragment build() {
            CustomerSearchDlgFragment_ fragment_ = new CustomerSearchDlgFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
