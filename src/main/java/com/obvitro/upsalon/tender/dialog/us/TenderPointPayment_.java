/*
 * Subclass of TenderPointPayment that provides its setup. onCreate reads the fragment arguments
 * and fetches the app, network manager and utility instances. Once the view exists, onViewChanged
 * looks up the widgets by id, attaches click handlers and calls init(). setCardInfo and doPayment
 * hand their work to the base class on the main thread. FragmentBuilder_ packs the four arguments
 * into a Bundle, which injectFragmentArguments_ reads back.
 */
package com.obvitro.upsalon.tender.dialog.us;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.models.api.PointCardIssueResponse;
import com.obvitro.upsalon.models.api.PointCardSearchResponse;
import com.obvitro.upsalon.sync.NetManager_;
import com.obvitro.upsalon.util.CommonUtil_;
import com.obvitro.upsalon.util.NumPadLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TenderPointPayment_
        extends TenderPointPayment
        implements HasViews, OnViewChangedListener {
    /**
     * Bundle keys shared by FragmentBuilder_, which writes them, and injectFragmentArguments_,
     * which reads them; renaming one changes both sides.
     */
    public static final String BALANCE_ARG = "_balance";
    public static final String CUSTOMER_CARD_NUM_ARG = "customerCardNum";
    public static final String ORDER_CHECK_ID_ARG = "orderCheckId";
    public static final String RECEIVED_ARG = "_received";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread calls
     * setCardInfo or doPayment.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in during setup so that the listener registration in init_ goes
        // to this fragment's own notifier; the previous notifier is restored afterwards. init_
        // runs before super.onCreate, so arguments and helpers are already set when the base class
        // starts.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null until onCreateView has produced a view, so widget lookups have to wait for
        // onViewChanged.
        return (contentView_ == null ? null : contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated only when the base class supplies no view of its own.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.tender_point_payment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        _defaultApp = DefaultApp_.getInstance();
        mNetMgr = NetManager_.getInstance_(getActivity());
        _commonUtil = CommonUtil_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on the listener registered in init_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup yields null if the id is missing from the layout; only the click bindings below
        // check for that.
        tender_point_received = (TextView) hasViews.findViewById(R.id.tender_point_received);
        tender_point_cardno_label = (TextView) hasViews.findViewById(R.id.tender_point_cardno_label);
        tender_point_received_label = (TextView) hasViews.findViewById(R.id.tender_point_received_label);
        tender_point_balance = (TextView) hasViews.findViewById(R.id.tender_point_balance);
        tender_point_balance_label = (TextView) hasViews.findViewById(R.id.tender_point_balance_label);
        tender_point_remainingpoint = (TextView) hasViews.findViewById(R.id.tender_point_remainingpoint);
        tender_point_title = (TextView) hasViews.findViewById(R.id.tender_point_title);
        tender_point_cardno_underline = hasViews.findViewById(R.id.tender_point_cardno_underline);
        tender_point_remainingpoint_label = (TextView) hasViews.findViewById(R.id.tender_point_remainingpoint_label);
        tender_point_cardno = (TextView) hasViews.findViewById(R.id.tender_point_cardno);
        tender_point_membername = (TextView) hasViews.findViewById(R.id.tender_point_membername);
        tender_point_contactphone_label = (TextView) hasViews.findViewById(R.id.tender_point_contactphone_label);
        numPadLayout = (NumPadLayout) hasViews.findViewById(R.id.numPadLayout);
        tender_point_received_underline = hasViews.findViewById(R.id.tender_point_received_underline);
        tender_point_contactphone = (TextView) hasViews.findViewById(R.id.tender_point_contactphone);
        tender_point_membername_label = (TextView) hasViews.findViewById(R.id.tender_point_membername_label);
        View view = hasViews.findViewById(R.id.tender_point_btn_search);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TenderPointPayment_.this.onClickBtnSearch();
                }
            });
        }
        // The received-amount field and the card-number field both go to onClickReceived, which
        // gets the tapped view as its argument.
        view = hasViews.findViewById(R.id.tender_point_received);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TenderPointPayment_.this.onClickReceived(view);
                }
            });
        }
        view = hasViews.findViewById(R.id.tender_point_cardno);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TenderPointPayment_.this.onClickReceived(view);
                }
            });
        }
        view = hasViews.findViewById(R.id.tender_point_exit_btn);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TenderPointPayment_.this.onClickExitBtn(view);
                }
            });
        }
        // init() runs after all the lookups above, so the widgets are assigned when it starts.
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // Only keys present in the Bundle overwrite fields, so a missing Bundle or key leaves the
        // current value. The two amounts are stored as Serializable and cast back to Double.
        if (args_ != null) {
            if (args_.containsKey(ORDER_CHECK_ID_ARG)) {
                orderCheckId = args_.getString(ORDER_CHECK_ID_ARG);
            }
            if (args_.containsKey(RECEIVED_ARG)) {
                _received = (Double) args_.getSerializable(RECEIVED_ARG);
            }
            if (args_.containsKey(BALANCE_ARG)) {
                _balance = (Double) args_.getSerializable(BALANCE_ARG);
            }
            if (args_.containsKey(CUSTOMER_CARD_NUM_ARG)) {
                customerCardNum = args_.getString(CUSTOMER_CARD_NUM_ARG);
            }
        }
    }

    @Override
    public void setCardInfo(final PointCardSearchResponse res) {
        // The base call is posted rather than run directly, so it happens later on the main thread
        // and this method returns at once.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                TenderPointPayment_.super.setCardInfo(res);
            }
        });
    }

    @Override
    public void doPayment(final PointCardIssueResponse response) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                TenderPointPayment_.super.doPayment(response);
            }
        });
    }

    /**
     * Reached only through builder(), because the constructor is private. For example,
     * builder()._balance(50.0).customerCardNum(cardNo).build() gives a fragment whose onCreate
     * sets _balance to 50.0 and customerCardNum to cardNo, while orderCheckId and _received keep
     * their defaults.
     */
    public static class FragmentBuilder_ {
        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * Each call creates a new TenderPointPayment_ and gives it this builder's Bundle as its
         * arguments.
         */
        public TenderPointPayment build() {
            TenderPointPayment_ fragment_ = new TenderPointPayment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

        public FragmentBuilder_ orderCheckId(String orderCheckId) {
            args_.putString(ORDER_CHECK_ID_ARG, orderCheckId);
            return this;
        }

        public FragmentBuilder_ _received(Double _received) {
            args_.putSerializable(RECEIVED_ARG, _received);
            return this;
        }

        public FragmentBuilder_ _balance(Double _balance) {
            args_.putSerializable(BALANCE_ARG, _balance);
            return this;
        }

        public FragmentBuilder_ customerCardNum(String customerCardNum) {
            args_.putString(CUSTOMER_CARD_NUM_ARG, customerCardNum);
            return this;
        }
    }
}
