/*
 * Extends TenderPackageCouponPayment to inject its app, network and utility singletons, three
 * values from the arguments bundle and its views, and moves two calls onto the main thread.
 * onCreate registers the instance on its own notifier and injects everything before the base
 * onCreate runs. onViewCreated then fires the notifier, so onViewChanged binds the widgets, hooks
 * up the search and exit buttons and calls init(). doPayment and setCardInfo are re-posted to a
 * main-looper Handler, so callers on any thread reach the base methods on the UI thread.
 */
package com.obvitro.upsalon.tender.dialog.us;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.models.api.PackageSearchResponse;
import com.obvitro.upsalon.sync.NetManager_;
import com.obvitro.upsalon.util.CommonUtil_;
import com.obvitro.upsalon.util.NumPadLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TenderPackageCouponPayment_
    extends TenderPackageCouponPayment
    implements HasViews, OnViewChangedListener
{

    /**
     * Keys shared with FragmentBuilder_; the builder writes orderCheckId as a String and both
     * amounts as Serializable Doubles, matching the getters used in injectFragmentArguments_.
     */
    public static final String ORDER_CHECK_ID_ARG = "orderCheckId";
    public static final String M_BALANCE_ARG = "mBalance";
    public static final String M_RECEIVED_ARG = "mReceived";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper at construction, so every Runnable posted below runs on the UI
     * thread whatever thread posts it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so init_ registers on it, then restores the previous
        // one once the base onCreate is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection precedes super.onCreate, so orderCheckId, mBalance, mReceived, mDefaultApp,
        // mNetMgr and mCommonUtil are set when the base class runs.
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
        // Uses the base class's view if it returns one; otherwise it inflates
        // tender_package_coupon_payment without attaching it and leaves attachment to the fragment
        // manager.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.tender_package_coupon_payment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        mDefaultApp = DefaultApp_.getInstance();
        mNetMgr = NetManager_.getInstance_(getActivity());
        mCommonUtil = CommonUtil_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static TenderPackageCouponPayment_.FragmentBuilder_ builder() {
        return new TenderPackageCouponPayment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup searches the content view stored in onCreateView; an id missing from the
        // layout leaves its field null.
        btnTenderPackageCouponSearch = ((Button) hasViews.findViewById(R.id.btnTenderPackageCouponSearch));
        numPadLayout = ((NumPadLayout) hasViews.findViewById(R.id.numPadLayout));
        tvTenderPackageCouponTitle = ((TextView) hasViews.findViewById(R.id.tvTenderPackageCouponTitle));
        tvTenderBalanceTxt = ((TextView) hasViews.findViewById(R.id.tvTenderBalanceTxt));
        tvTenderBalance = ((TextView) hasViews.findViewById(R.id.tvTenderBalance));
        tvTenderReceived = ((TextView) hasViews.findViewById(R.id.tvTenderReceived));
        tvTenderReceivedTxt = ((TextView) hasViews.findViewById(R.id.tvTenderReceivedTxt));
        tvTenderPackageCouponItemName = ((TextView) hasViews.findViewById(R.id.tvTenderPackageCouponItemName));
        tvTenderPackageCouponItemNameTxt = ((TextView) hasViews.findViewById(R.id.tvTenderPackageCouponItemNameTxt));
        tvTenderPackageCouponRemainingCountTxt = ((TextView) hasViews.findViewById(R.id.tvTenderPackageCouponRemainingCountTxt));
        tvTenderPackageCouponRemainingCount = ((TextView) hasViews.findViewById(R.id.tvTenderPackageCouponRemainingCount));
        tenderPackageCouponReceivedUnderline = hasViews.findViewById(R.id.tenderPackageCouponReceivedUnderline);
        tenderPackageCouponNumberUnderline = hasViews.findViewById(R.id.tenderPackageCouponNumberUnderline);
        tvPackageCouponNumber = ((TextView) hasViews.findViewById(R.id.tvPackageCouponNumber));
        tvPackageCouponNumberTxt = ((TextView) hasViews.findViewById(R.id.tvPackageCouponNumberTxt));
        {
            // The search button is bound to a field above and also gets its click handler here;
            // the exit button is looked up only for its handler and has no field.
            View view = hasViews.findViewById(R.id.btnTenderPackageCouponSearch);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderPackageCouponPayment_.this.onClickBtnPackageCouponSearch(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.btnPaymentExit);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderPackageCouponPayment_.this.onClickExitBtn(view);
                    }

                }
                );
            }
        }
        // Runs after all fields and both handlers are set, so init sees bound widgets.
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // Each key is read only if present, and an absent key leaves the field at the base class's
        // value; for example, arguments holding only mBalance=30.0 set mBalance to 30.0 and leave
        // orderCheckId and mReceived untouched.
        if (args_!= null) {
            if (args_.containsKey(ORDER_CHECK_ID_ARG)) {
                orderCheckId = args_.getString(ORDER_CHECK_ID_ARG);
            }
            if (args_.containsKey(M_BALANCE_ARG)) {
                mBalance = ((Double) args_.getSerializable(M_BALANCE_ARG));
            }
            if (args_.containsKey(M_RECEIVED_ARG)) {
                mReceived = ((Double) args_.getSerializable(M_RECEIVED_ARG));
            }
        }
    }

    /**
     * Returns at once; the base doPayment runs later on the main thread with the captured amount,
     * so the caller cannot rely on it having finished.
     */
    @Override
    public void doPayment(final Double payAmt) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                TenderPackageCouponPayment_.super.doPayment(payAmt);
            }

        }
        );
    }

    /**
     * Same pattern for the package search result: res is captured and passed to the base
     * setCardInfo on the UI thread, which lets a caller on a worker thread deliver it.
     */
    @Override
    public void setCardInfo(final PackageSearchResponse res) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                TenderPackageCouponPayment_.super.setCardInfo(res);
            }

        }
        );
    }

    /**
     * Chained setters fill one Bundle, and build() attaches it to a new
     * TenderPackageCouponPayment_ so the injection path in onCreate can read the three values
     * back.
     */
    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public TenderPackageCouponPayment build() {
            TenderPackageCouponPayment_ fragment_ = new TenderPackageCouponPayment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

        public TenderPackageCouponPayment_.FragmentBuilder_ orderCheckId(String orderCheckId) {
            args_.putString(TenderPackageCouponPayment_.ORDER_CHECK_ID_ARG, orderCheckId);
            return this;
        }

        public TenderPackageCouponPayment_.FragmentBuilder_ mBalance(Double mBalance) {
            args_.putSerializable(TenderPackageCouponPayment_.M_BALANCE_ARG, mBalance);
            return this;
        }

        public TenderPackageCouponPayment_.FragmentBuilder_ mReceived(Double mReceived) {
            args_.putSerializable(TenderPackageCouponPayment_.M_RECEIVED_ARG, mReceived);
            return this;
        }

    }

}
