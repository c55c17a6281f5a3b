/*
 * Adds view binding, argument injection and singleton lookup to the card payment fragment. In
 * onCreate, with this fragment's notifier made current, it registers itself, copies the _balance
 * argument into the base field and fetches the app and common-util singletons, all before the base
 * onCreate runs. onCreateView records the root view. onViewCreated fires the notifier, and
 * onViewChanged binds the num pad, labels, underlines and toggles, routes exit clicks to
 * onClickExitBtn and clicks on seven input toggles to onClickReceived, then calls init().
 * builder() passes the balance through the argument bundle, which Android keeps when it recreates
 * the fragment.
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

public final class TenderCardPayment_
    extends TenderCardPayment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key shared by the builder setter and injectFragmentArguments_; both sides must use
     * the same string for the balance to arrive.
     */
    public static final String BALANCE_ARG = "_balance";
    /**
     * Root view from onCreateView; it stays null before that, so findViewById returns null in the
     * meantime.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes registerOnViewChangedListener in init_ attach to this fragment's notifier
        // rather than another one; the previous notifier is restored once the base onCreate
        // returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The base onCreate runs after _balance, _defaultApp and _commonUtil are set, so it can
        // read all three.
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
        // The base class may supply its own view; only when it returns null is the card layout
        // inflated, unattached, for the fragment manager to add.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.tender_card_payment, container, false);
        }
        return contentView_;
    }

    /**
     * Registration must happen while this fragment's notifier is current, which holds because
     * onCreate calls this between the two swaps; getActivity() is available because the fragment
     * is attached before onCreate.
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
        // Called after the base onViewCreated so that contentView_ is set and the lookups in
        // onViewChanged find the children.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static TenderCardPayment_.FragmentBuilder_ builder() {
        return new TenderCardPayment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through findViewById above, so an id missing from the layout leaves its
        // field null instead of failing; title and underline fields keep the plain View type.
        numPadLayout = ((NumPadLayout) hasViews.findViewById(R.id.numPadLayout));
        tender_card_title = hasViews.findViewById(R.id.tender_card_title);
        tender_card_received_underline = hasViews.findViewById(R.id.tender_card_received_underline);
        tender_card_received_label = ((TextView) hasViews.findViewById(R.id.tender_card_received_label));
        tender_card_received = ((ToggleButton) hasViews.findViewById(R.id.tender_card_received));
        tender_card_cardno_underline = hasViews.findViewById(R.id.tender_card_cardno_underline);
        tender_card_cardno_label = ((TextView) hasViews.findViewById(R.id.tender_card_cardno_label));
        tender_card_cardno = ((ToggleButton) hasViews.findViewById(R.id.tender_card_cardno));
        tender_card_expiredate_label = ((TextView) hasViews.findViewById(R.id.tender_card_expiredate_label));
        tender_card_expiredate = ((ToggleButton) hasViews.findViewById(R.id.tender_card_expiredate));
        tender_card_cvc_label = ((TextView) hasViews.findViewById(R.id.tender_card_cvc_label));
        tender_card_cvc = ((ToggleButton) hasViews.findViewById(R.id.tender_card_cvc));
        tender_card_cardissuer_label = ((TextView) hasViews.findViewById(R.id.tender_card_cardissuer_label));
        tender_card_cardissuer = ((ToggleButton) hasViews.findViewById(R.id.tender_card_cardissuer));
        tender_card_member_label = ((TextView) hasViews.findViewById(R.id.tender_card_member_label));
        tender_card_member = ((ToggleButton) hasViews.findViewById(R.id.tender_card_member));
        tender_card_zip_label = ((TextView) hasViews.findViewById(R.id.tender_card_zip_label));
        tender_card_zip = ((ToggleButton) hasViews.findViewById(R.id.tender_card_zip));
        tender_card_street_label = ((TextView) hasViews.findViewById(R.id.tender_card_street_label));
        tender_card_street = ((ToggleButton) hasViews.findViewById(R.id.tender_card_street));
        tender_card_balance_label = ((TextView) hasViews.findViewById(R.id.tender_card_balance_label));
        tender_card_balance = ((TextView) hasViews.findViewById(R.id.tender_card_balance));
        {
            // The exit button is wired by id alone; no field holds it.
            View view = hasViews.findViewById(R.id.btn_exit);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCardPayment_.this.onClickExitBtn(view);
                    }

                }
                );
            }
        }
        {
            // This and the next six toggles all call onClickReceived with the clicked view, so the
            // one handler receives which input was pressed.
            View view = hasViews.findViewById(R.id.tender_card_received);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCardPayment_.this.onClickReceived(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tender_card_cardno);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCardPayment_.this.onClickReceived(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tender_card_expiredate);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCardPayment_.this.onClickReceived(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tender_card_cvc);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCardPayment_.this.onClickReceived(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tender_card_cardissuer);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCardPayment_.this.onClickReceived(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tender_card_zip);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCardPayment_.this.onClickReceived(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tender_card_street);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCardPayment_.this.onClickReceived(view);
                    }

                }
                );
            }
        }
        // Runs after every field and listener is set, so the base init can use any of the bound
        // views.
        init();
    }

    /**
     * With no argument bundle or no "_balance" key, _balance keeps whatever the base class set; a
     * key present with a null value sets it to null. Example: builder()._balance(12.5).build()
     * stores 12.5, and this step sets _balance to 12.5 before the base onCreate.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(BALANCE_ARG)) {
                _balance = ((Double) args_.getSerializable(BALANCE_ARG));
            }
        }
    }

    /**
     * Collects arguments in a fresh Bundle; the private constructor means it is reached only
     * through builder().
     */
    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public TenderCardPayment build() {
            // The bundle is attached before the fragment is added anywhere, as setArguments
            // requires, and the same bundle object is reused if build is called twice.
            TenderCardPayment_ fragment_ = new TenderCardPayment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

        /**
         * Chainable setter; calling it again replaces the stored balance under the same key.
         */
        public TenderCardPayment_.FragmentBuilder_ _balance(Double _balance) {
            args_.putSerializable(TenderCardPayment_.BALANCE_ARG, _balance);
            return this;
        }

    }

}
