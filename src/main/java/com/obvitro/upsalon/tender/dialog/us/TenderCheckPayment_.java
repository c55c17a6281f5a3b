/*
 * Wraps the US check payment fragment so its balance argument, singletons, views and click
 * handlers are wired around the fragment lifecycle. onCreate makes this fragment's notifier
 * current, registers the fragment, copies _balance and looks up _defaultApp and _commonUtil before
 * the base onCreate. onCreateView keeps the root view; onViewCreated fires the notifier, and
 * onViewChanged binds the labels, three input toggles, their underlines and the num pad, routes
 * exit clicks to onClickExitBtn and clicks on the three toggles to onClickReceived, then calls
 * init(). builder() carries the balance in the argument bundle.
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

public final class TenderCheckPayment_
    extends TenderCheckPayment
    implements HasViews, OnViewChangedListener
{

    /**
     * Key shared by the builder setter and injectFragmentArguments_; a mismatch would leave
     * _balance at its default.
     */
    public static final String BALANCE_ARG = "_balance";
    /**
     * Root view from onCreateView; while it is null, findViewById returns null.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the registration inside init_ reaches it, and
        // restores the previous one after the base onCreate.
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
            // Inflated only when the base class returns no view, unattached so the fragment
            // manager can add it.
            contentView_ = inflater.inflate(R.layout.tender_check_payment, container, false);
        }
        return contentView_;
    }

    /**
     * Runs inside the notifier swap in onCreate; _commonUtil uses getActivity(), which is
     * available because the fragment is attached before onCreate.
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
        // After the base onViewCreated, so contentView_ is set when onViewChanged looks up
        // children.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static TenderCheckPayment_.FragmentBuilder_ builder() {
        return new TenderCheckPayment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id yields a null field rather than an exception, because the cast passes null
        // through.
        tender_check_title = ((TextView) hasViews.findViewById(R.id.tender_check_title));
        tender_check_balance_label = ((TextView) hasViews.findViewById(R.id.tender_check_balance_label));
        tender_check_balance = ((TextView) hasViews.findViewById(R.id.tender_check_balance));
        tender_check_received_label = ((TextView) hasViews.findViewById(R.id.tender_check_received_label));
        tender_check_bankroutingnumber_label = ((TextView) hasViews.findViewById(R.id.tender_check_bankroutingnumber_label));
        tender_check_accountnumber_label = ((TextView) hasViews.findViewById(R.id.tender_check_accountnumber_label));
        tender_check_received = ((ToggleButton) hasViews.findViewById(R.id.tender_check_received));
        tender_check_bankroutingnumber = ((ToggleButton) hasViews.findViewById(R.id.tender_check_bankroutingnumber));
        tender_check_accountnumber = ((ToggleButton) hasViews.findViewById(R.id.tender_check_accountnumber));
        numPadLayout = ((NumPadLayout) hasViews.findViewById(R.id.numPadLayout));
        // The underlines keep the plain View type; no cast is applied.
        tender_check_received_underline = hasViews.findViewById(R.id.tender_check_received_underline);
        tender_check_bankroutingnumber_underline = hasViews.findViewById(R.id.tender_check_bankroutingnumber_underline);
        tender_check_accountnumber_underline = hasViews.findViewById(R.id.tender_check_accountnumber_underline);
        {
            // Exit is wired by id alone; no field holds this button.
            View view = hasViews.findViewById(R.id.tender_exit_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCheckPayment_.this.onClickExitBtn(view);
                    }

                }
                );
            }
        }
        {
            // The received, routing-number and account-number toggles all call onClickReceived
            // with the clicked view, so the shared handler receives which field was tapped.
            View view = hasViews.findViewById(R.id.tender_check_received);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCheckPayment_.this.onClickReceived(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tender_check_bankroutingnumber);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCheckPayment_.this.onClickReceived(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tender_check_accountnumber);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCheckPayment_.this.onClickReceived(view);
                    }

                }
                );
            }
        }
        // Last step, so the base init sees all views and handlers already bound.
        init();
    }

    /**
     * Missing bundle or key leaves _balance at the base class value; a key holding null sets it to
     * null. Example: builder()._balance(25.0) gives _balance 25.0 before the base onCreate.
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
     * Collects arguments in a fresh Bundle; reached only through builder() because the constructor
     * is private.
     */
    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public TenderCheckPayment build() {
            TenderCheckPayment_ fragment_ = new TenderCheckPayment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

        /**
         * Chainable; calling it again overwrites the balance stored under the same key.
         */
        public TenderCheckPayment_.FragmentBuilder_ _balance(Double _balance) {
            args_.putSerializable(TenderCheckPayment_.BALANCE_ARG, _balance);
            return this;
        }

    }

}
