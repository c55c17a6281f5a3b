/*
 * Wraps the US cash payment fragment so its views, click handlers, balance argument and singletons
 * are wired around the fragment lifecycle. onCreate makes this fragment's notifier current,
 * registers the fragment, copies the _balance argument and looks up _defaultApp and _commonUtil
 * before the base onCreate runs. onCreateView keeps the root view that findViewById searches.
 * onViewCreated fires the notifier; onViewChanged then binds twelve cash-unit buttons, three
 * smart-key buttons, titles, labels, amount texts and the num pad, routes their clicks to
 * onClickCashUnit, onClickNumpad and onClickExitBtn, and calls init() last. builder() carries the
 * balance in the argument bundle.
 */
package com.obvitro.upsalon.tender.dialog.us;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.CommonUtil_;
import com.obvitro.upsalon.util.NumPadLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TenderCashPayment_
    extends TenderCashPayment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key read by injectFragmentArguments_ and written by the builder's _balance setter;
     * changing it on one side alone would drop the balance.
     */
    public static final String BALANCE_ARG = "_balance";
    /**
     * Root view from onCreateView; null until then, which makes findViewById return null for early
     * calls.
     */
    private View contentView_;
    /**
     * Private notifier for this fragment only; init_ registers the fragment with it and
     * onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current is what lets the static registration in init_ reach it; the
        // earlier notifier is restored after the base onCreate so later registrations go where
        // they went before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // By this point _balance and both singletons are set, so the base onCreate may use them.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Until onCreateView has run there is nothing to search, so the lookups in onViewChanged
        // depend on the notifier firing after it.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the base class wins; otherwise the cash layout is inflated with
        // attachToRoot false, leaving attachment to the fragment manager.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.tender_cash_payment, container, false);
        }
        return contentView_;
    }

    /**
     * Called from onCreate between the two notifier swaps, which is the only window where
     * registration reaches this fragment's notifier; arguments are injected before the singletons,
     * but neither step depends on the other.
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
        // Fires after the base onViewCreated so that contentView_ is set and onViewChanged finds
        // the children.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static TenderCashPayment_.FragmentBuilder_ builder() {
        return new TenderCashPayment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The twelve cash-unit buttons are bound first; any id not in the layout leaves its field
        // null because the cast passes null through.
        tender_cash_cashunit_1_btn = ((Button) hasViews.findViewById(R.id.tender_cash_cashunit_1_btn));
        tender_cash_cashunit_2_btn = ((Button) hasViews.findViewById(R.id.tender_cash_cashunit_2_btn));
        tender_cash_cashunit_3_btn = ((Button) hasViews.findViewById(R.id.tender_cash_cashunit_3_btn));
        tender_cash_cashunit_4_btn = ((Button) hasViews.findViewById(R.id.tender_cash_cashunit_4_btn));
        tender_cash_cashunit_5_btn = ((Button) hasViews.findViewById(R.id.tender_cash_cashunit_5_btn));
        tender_cash_cashunit_6_btn = ((Button) hasViews.findViewById(R.id.tender_cash_cashunit_6_btn));
        tender_cash_cashunit_7_btn = ((Button) hasViews.findViewById(R.id.tender_cash_cashunit_7_btn));
        tender_cash_cashunit_8_btn = ((Button) hasViews.findViewById(R.id.tender_cash_cashunit_8_btn));
        tender_cash_cashunit_9_btn = ((Button) hasViews.findViewById(R.id.tender_cash_cashunit_9_btn));
        tender_cash_cashunit_10_btn = ((Button) hasViews.findViewById(R.id.tender_cash_cashunit_10_btn));
        tender_cash_cashunit_11_btn = ((Button) hasViews.findViewById(R.id.tender_cash_cashunit_11_btn));
        tender_cash_cashunit_12_btn = ((Button) hasViews.findViewById(R.id.tender_cash_cashunit_12_btn));
        // Three smart-key buttons; they are kept as fields and also given click handlers further
        // down.
        tender_cash_skey_1_btn = ((Button) hasViews.findViewById(R.id.tender_cash_skey_1_btn));
        tender_cash_skey_2_btn = ((Button) hasViews.findViewById(R.id.tender_cash_skey_2_btn));
        tender_cash_skey_3_btn = ((Button) hasViews.findViewById(R.id.tender_cash_skey_3_btn));
        tender_cash_smartkey_title = ((TextView) hasViews.findViewById(R.id.tender_cash_smartkey_title));
        tender_cash_cashunit_title = ((TextView) hasViews.findViewById(R.id.tender_cash_cashunit_title));
        // Kept as a plain View, with no cast, since only View methods are needed on it here.
        tender_cash_received_underline = hasViews.findViewById(R.id.tender_cash_received_underline);
        tender_cash_title = ((TextView) hasViews.findViewById(R.id.tender_cash_title));
        tender_cash_receivedTxt_label = ((TextView) hasViews.findViewById(R.id.tender_cash_receivedTxt_label));
        tender_cash_balanceTxt_label = ((TextView) hasViews.findViewById(R.id.tender_cash_balanceTxt_label));
        tender_cash_receivedTxt = ((TextView) hasViews.findViewById(R.id.tender_cash_receivedTxt));
        tender_cash_balanceTxt = ((TextView) hasViews.findViewById(R.id.tender_cash_balanceTxt));
        // The num pad is bound last among the fields, before any listener is attached.
        numPadLayout = ((NumPadLayout) hasViews.findViewById(R.id.numPadLayout));
        {
            // Exit is wired by id alone; no field holds this button.
            View view = hasViews.findViewById(R.id.tender_cash_exit_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCashPayment_.this.onClickExitBtn(view);
                    }

                }
                );
            }
        }
        {
            // The first of three smart-key buttons; each calls onClickNumpad with the clicked
            // view, so the shared handler receives which key was pressed.
            View view = hasViews.findViewById(R.id.tender_cash_skey_1_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCashPayment_.this.onClickNumpad(view);
                    }

                }
                );
            }
        }
        {
            // Same handler as the first smart key; the clicked view passed in is what differs.
            View view = hasViews.findViewById(R.id.tender_cash_skey_2_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCashPayment_.this.onClickNumpad(view);
                    }

                }
                );
            }
        }
        {
            // Third and last smart key, again routed to onClickNumpad.
            View view = hasViews.findViewById(R.id.tender_cash_skey_3_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCashPayment_.this.onClickNumpad(view);
                    }

                }
                );
            }
        }
        {
            // Start of the twelve cash-unit buttons, each sending its own view to onClickCashUnit;
            // the lookup repeats the one made for the field above and yields the same view.
            View view = hasViews.findViewById(R.id.tender_cash_cashunit_1_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCashPayment_.this.onClickCashUnit(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tender_cash_cashunit_2_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCashPayment_.this.onClickCashUnit(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tender_cash_cashunit_3_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCashPayment_.this.onClickCashUnit(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tender_cash_cashunit_4_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCashPayment_.this.onClickCashUnit(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tender_cash_cashunit_5_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCashPayment_.this.onClickCashUnit(view);
                    }

                }
                );
            }
        }
        {
            // Cash units six to eleven follow the same pattern, each guarded against a missing id.
            View view = hasViews.findViewById(R.id.tender_cash_cashunit_6_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCashPayment_.this.onClickCashUnit(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tender_cash_cashunit_7_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCashPayment_.this.onClickCashUnit(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tender_cash_cashunit_8_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCashPayment_.this.onClickCashUnit(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tender_cash_cashunit_9_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCashPayment_.this.onClickCashUnit(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tender_cash_cashunit_10_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCashPayment_.this.onClickCashUnit(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tender_cash_cashunit_11_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCashPayment_.this.onClickCashUnit(view);
                    }

                }
                );
            }
        }
        {
            // Twelfth and last cash-unit button; after it every listener is attached.
            View view = hasViews.findViewById(R.id.tender_cash_cashunit_12_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCashPayment_.this.onClickCashUnit(view);
                    }

                }
                );
            }
        }
        // Runs only after every field and handler above is set, so the base init can use any of
        // them.
        init();
    }

    /**
     * With no bundle or no key, _balance keeps the base class value; a present key holding null
     * sets it to null. Example: builder()._balance(40.0) leads to _balance being 40.0 before the
     * base onCreate.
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
     * Holds the arguments in a fresh Bundle; the private constructor leaves builder() as the only
     * way to get one.
     */
    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * Returns the base type, but the object is this subclass, so binding and injection still
         * happen.
         */
        public TenderCashPayment build() {
            TenderCashPayment_ fragment_ = new TenderCashPayment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

        /**
         * Chainable; a second call replaces the earlier balance under the same key.
         */
        public TenderCashPayment_.FragmentBuilder_ _balance(Double _balance) {
            args_.putSerializable(TenderCashPayment_.BALANCE_ARG, _balance);
            return this;
        }

    }

}
