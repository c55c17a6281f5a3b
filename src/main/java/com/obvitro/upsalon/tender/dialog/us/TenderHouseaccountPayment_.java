/*
 * Wraps the house-account payment fragment with its lifecycle wiring. During onCreate it reads the
 * fragment arguments into the base class fields and fetches the app and utility singletons, all
 * before the base onCreate runs. onCreateView uses the base class's view or inflates the
 * house-account layout. onViewCreated then triggers onViewChanged, which looks up every widget,
 * attaches the click handlers and finally calls init(), so init always sees bound views.
 * FragmentBuilder_ is the way to create an instance with its arguments bundle filled.
 */
package com.obvitro.upsalon.tender.dialog.us;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.CommonUtil_;
import com.obvitro.upsalon.util.NumPadLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TenderHouseaccountPayment_
        extends TenderHouseaccountPayment
        implements HasViews, OnViewChangedListener {

    /**
     * Argument keys shared by FragmentBuilder_, which writes them, and injectFragmentArguments_,
     * which reads them back, so both sides must use these same constants.
     */
    public static final String REMAINING_BALANCE_ARG = "_remainingBalance";
    public static final String CARD_NO_ARG = "_cardNo";
    public static final String CONTACT_PHONE_ARG = "_contactPhone";
    public static final String BALANCE_ARG = "_balance";
    public static final String MEMBER_NAME_ARG = "_memberName";
    public static final String CUSTOMER_CODE_ARG = "_customerCode";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's own notifier while init_ runs, so the listener registration
        // inside it lands here, and then restores the previous one so other components keep
        // theirs.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups go through the inflated content view, so any call made before onCreateView has
        // run returns null instead of searching elsewhere.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The base class gets the first chance to build the view; the layout is inflated only when
        // it returns null, with attachToRoot false because the fragment's container attaches it
        // later.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.tender_houseaccount_payment, container, false);
        }
        return contentView_;
    }

    /**
     * Arguments are injected before the base onCreate, so base code that runs in onCreate already
     * sees the field values taken from the bundle.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        _defaultApp = DefaultApp_.getInstance();
        _commonUtil = CommonUtil_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on this fragment now that contentView_ exists, so every findViewById
        // there can resolve against the inflated layout.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null, because findViewById returns null
        // and the cast passes null through unchanged.
        tender_houseaccount_title = (TextView) hasViews.findViewById(R.id.tender_houseaccount_title);
        tender_houseaccount_received_underline = hasViews.findViewById(R.id.tender_houseaccount_received_underline);
        tender_houseaccount_received_label = (TextView) hasViews.findViewById(R.id.tender_houseaccount_received_label);
        tender_houseaccount_cardno_label = (TextView) hasViews.findViewById(R.id.tender_houseaccount_cardno_label);
        tender_houseaccount_membername_label = (TextView) hasViews.findViewById(R.id.tender_houseaccount_membername_label);
        tender_houseaccount_remainingpoint_label = (TextView) hasViews.findViewById(R.id.tender_houseaccount_remainingpoint_label);
        tender_houseaccount_balance_label = (TextView) hasViews.findViewById(R.id.tender_houseaccount_balance_label);
        tender_houseaccount_balance = (TextView) hasViews.findViewById(R.id.tender_houseaccount_balance);
        tender_houseaccount_contactphone = (TextView) hasViews.findViewById(R.id.tender_houseaccount_contactphone);
        tender_houseaccount_contactphone_label = (TextView) hasViews.findViewById(R.id.tender_houseaccount_contactphone_label);
        numPadLayout = (NumPadLayout) hasViews.findViewById(R.id.numPadLayout);
        tender_houseaccount_cardno = (ToggleButton) hasViews.findViewById(R.id.tender_houseaccount_cardno);
        tender_houseaccount_cardno_underline = hasViews.findViewById(R.id.tender_houseaccount_cardno_underline);
        tender_houseaccount_received = (ToggleButton) hasViews.findViewById(R.id.tender_houseaccount_received);
        tender_houseaccount_remainingpoint = (TextView) hasViews.findViewById(R.id.tender_houseaccount_remainingpoint);
        tender_houseaccount_membername = (TextView) hasViews.findViewById(R.id.tender_houseaccount_membername);
        // Each handler is attached only when its view exists; an absent view simply gets no click
        // behaviour.
        View view = hasViews.findViewById(R.id.tender_houseaccount_exit);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TenderHouseaccountPayment_.this.onClickExitBtn(view);
                }
            });
        }
        // The received, card number, member name, contact phone and remaining point views all
        // route their clicks to the same onClickReceived handler, which gets the clicked view to
        // tell them apart.
        view = hasViews.findViewById(R.id.tender_houseaccount_received);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TenderHouseaccountPayment_.this.onClickReceived(view);
                }
            });
        }
        view = hasViews.findViewById(R.id.tender_houseaccount_cardno);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TenderHouseaccountPayment_.this.onClickReceived(view);
                }
            });
        }
        view = hasViews.findViewById(R.id.tender_houseaccount_membername);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TenderHouseaccountPayment_.this.onClickReceived(view);
                }
            });
        }
        view = hasViews.findViewById(R.id.tender_houseaccount_contactphone);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TenderHouseaccountPayment_.this.onClickReceived(view);
                }
            });
        }
        view = hasViews.findViewById(R.id.tender_houseaccount_remainingpoint);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TenderHouseaccountPayment_.this.onClickReceived(view);
                }
            });
        }
        // Called last, after every widget field above has been assigned, so init may use any of
        // them.
        init();
    }

    /**
     * Only keys present in the bundle overwrite a field; a missing key leaves that field at its
     * existing value, and a missing bundle changes nothing at all.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(REMAINING_BALANCE_ARG)) {
                // Doubles travel as Serializable values and are cast back to Double on the way in,
                // so a null stored under the key gives a null field.
                _remainingBalance = (Double) args_.getSerializable(REMAINING_BALANCE_ARG);
            }
            if (args_.containsKey(CARD_NO_ARG)) {
                _cardNo = args_.getString(CARD_NO_ARG);
            }
            if (args_.containsKey(CONTACT_PHONE_ARG)) {
                _contactPhone = args_.getString(CONTACT_PHONE_ARG);
            }
            if (args_.containsKey(BALANCE_ARG)) {
                _balance = (Double) args_.getSerializable(BALANCE_ARG);
            }
            if (args_.containsKey(MEMBER_NAME_ARG)) {
                _memberName = args_.getString(MEMBER_NAME_ARG);
            }
            if (args_.containsKey(CUSTOMER_CODE_ARG)) {
                _customerCode = args_.getString(CUSTOMER_CODE_ARG);
            }
        }
    }

    /**
     * Collects the argument values in one Bundle and hands it to a new fragment in build; the
     * setters return the builder so calls can be chained.
     */
    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public TenderHouseaccountPayment build() {
            TenderHouseaccountPayment_ fragment_ = new TenderHouseaccountPayment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

        /**
         * Passing null still stores the key, so containsKey is true on injection and
         * _remainingBalance becomes null rather than keeping its default.
         */
        public FragmentBuilder_ _remainingBalance(Double _remainingBalance) {
            args_.putSerializable(TenderHouseaccountPayment_.REMAINING_BALANCE_ARG, _remainingBalance);
            return this;
        }

        public FragmentBuilder_ _cardNo(String _cardNo) {
            args_.putString(TenderHouseaccountPayment_.CARD_NO_ARG, _cardNo);
            return this;
        }

        public FragmentBuilder_ _contactPhone(String _contactPhone) {
            args_.putString(TenderHouseaccountPayment_.CONTACT_PHONE_ARG, _contactPhone);
            return this;
        }

        public FragmentBuilder_ _balance(Double _balance) {
            args_.putSerializable(TenderHouseaccountPayment_.BALANCE_ARG, _balance);
            return this;
        }

        public FragmentBuilder_ _memberName(String _memberName) {
            args_.putString(TenderHouseaccountPayment_.MEMBER_NAME_ARG, _memberName);
            return this;
        }

        public FragmentBuilder_ _customerCode(String _customerCode) {
            args_.putString(TenderHouseaccountPayment_.CUSTOMER_CODE_ARG, _customerCode);
            return this;
        }

    }

}
