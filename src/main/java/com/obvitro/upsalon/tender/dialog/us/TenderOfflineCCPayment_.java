/*
 * Extends TenderOfflineCCPayment to supply its dependencies, its balance argument and its views.
 * During onCreate the fragment registers itself with its own view notifier, copies the balance
 * from the arguments bundle and fetches the app and utility singletons, all before the base
 * onCreate runs. Once the base class has created the view, onViewCreated fires the notifier. That
 * binds every widget field, attaches the click handlers and finally calls init(). FragmentBuilder_
 * packs the balance into the arguments that this path later reads back.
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

public final class TenderOfflineCCPayment_
    extends TenderOfflineCCPayment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key shared by FragmentBuilder_._balance, which writes it, and
     * injectFragmentArguments_, which reads it; changing it on only one side loses the balance.
     */
    public static final String BALANCE_ARG = "_balance";
    /**
     * Root view kept from onCreateView; findViewById searches only inside it.
     */
    private View contentView_;
    /**
     * Notifier owned by this instance; the listeners registered while it is the current notifier
     * are the ones told when onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one so the registration in init_ lands on it;
        // the previous notifier is put back afterwards so other components being created keep
        // theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so _balance, _defaultApp and _commonUtil are already set
        // when the base onCreate executes; getActivity() is available here because a fragment's
        // onCreate follows its attachment.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups made before onCreateView has stored a view return null rather than throwing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the base class wins; only when it returns null is the
        // tender_offlinecc_payment layout inflated, with attachToRoot false because the fragment
        // manager adds the returned view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.tender_offlinecc_payment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        _defaultApp = DefaultApp_.getInstance();
        _commonUtil = CommonUtil_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the base onViewCreated, when the content view is already stored, so
        // findViewById in onViewChanged resolves against the inflated layout.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Typical use: builder()._balance(42.5).build() returns a fragment whose arguments hold 42.5
     * under BALANCE_ARG, which onCreate later copies into _balance.
     */
    public static TenderOfflineCCPayment_.FragmentBuilder_ builder() {
        return new TenderOfflineCCPayment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are bound from the stored content view; an id missing from the layout leaves its
        // field null.
        numPadLayout = ((NumPadLayout) hasViews.findViewById(R.id.numPadLayout));
        tender_offlicecc_title = ((TextView) hasViews.findViewById(R.id.tender_offlicecc_title));
        tender_offlinecc_received_label = ((TextView) hasViews.findViewById(R.id.tender_offlinecc_received_label));
        tender_offlinecc_balance_label = ((TextView) hasViews.findViewById(R.id.tender_offlinecc_balance_label));
        tender_offlinecc_balance = ((TextView) hasViews.findViewById(R.id.tender_offlinecc_balance));
        tender_offlinecc_received = ((TextView) hasViews.findViewById(R.id.tender_offlinecc_received));
        tender_offlinecc_received_underline = hasViews.findViewById(R.id.tender_offlinecc_received_underline);
        tender_offlinecc_card_1_btn = ((ToggleButton) hasViews.findViewById(R.id.tender_offlinecc_card_1_btn));
        tender_offlinecc_card_2_btn = ((ToggleButton) hasViews.findViewById(R.id.tender_offlinecc_card_2_btn));
        tender_offlinecc_card_3_btn = ((ToggleButton) hasViews.findViewById(R.id.tender_offlinecc_card_3_btn));
        tender_offlinecc_card_4_btn = ((ToggleButton) hasViews.findViewById(R.id.tender_offlinecc_card_4_btn));
        tender_offlinecc_card_5_btn = ((ToggleButton) hasViews.findViewById(R.id.tender_offlinecc_card_5_btn));
        tender_offlinecc_card_6_btn = ((ToggleButton) hasViews.findViewById(R.id.tender_offlinecc_card_6_btn));
        tender_offlinecc_card_7_btn = ((ToggleButton) hasViews.findViewById(R.id.tender_offlinecc_card_7_btn));
        tender_offlinecc_card_8_btn = ((ToggleButton) hasViews.findViewById(R.id.tender_offlinecc_card_8_btn));
        {
            // Each listener block looks up its view and attaches a handler only when the view
            // exists, so a layout without a given id simply gets no handler.
            View view = hasViews.findViewById(R.id.tender_offlinecc_exitBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderOfflineCCPayment_.this.onClickExitBtn(view);
                    }

                }
                );
            }
        }
        {
            // All eight card toggle buttons route to the same onClickAccept, which receives the
            // clicked view and must tell the cards apart by it.
            View view = hasViews.findViewById(R.id.tender_offlinecc_card_1_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderOfflineCCPayment_.this.onClickAccept(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tender_offlinecc_card_2_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderOfflineCCPayment_.this.onClickAccept(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tender_offlinecc_card_3_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderOfflineCCPayment_.this.onClickAccept(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tender_offlinecc_card_4_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderOfflineCCPayment_.this.onClickAccept(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tender_offlinecc_card_5_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderOfflineCCPayment_.this.onClickAccept(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tender_offlinecc_card_6_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderOfflineCCPayment_.this.onClickAccept(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tender_offlinecc_card_7_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderOfflineCCPayment_.this.onClickAccept(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tender_offlinecc_card_8_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderOfflineCCPayment_.this.onClickAccept(view);
                    }

                }
                );
            }
        }
        // Called last, after every field and click handler is in place, so init can use the bound
        // widgets.
        init();
    }

    /**
     * A missing bundle or key leaves _balance unchanged, so it keeps whatever value the base class
     * gives it.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(BALANCE_ARG)) {
                // The cast to Double matches how FragmentBuilder_._balance stores the value
                // through putSerializable.
                _balance = ((Double) args_.getSerializable(BALANCE_ARG));
            }
        }
    }

    /**
     * Collects arguments in a fresh Bundle; each setter returns the builder for chaining, and
     * values set before build() are the ones the fragment reads back in onCreate.
     */
    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public TenderOfflineCCPayment build() {
            // Creates the subclass, not the base class, so the injection and view binding above
            // take effect even though the declared return type is TenderOfflineCCPayment.
            TenderOfflineCCPayment_ fragment_ = new TenderOfflineCCPayment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

        public TenderOfflineCCPayment_.FragmentBuilder_ _balance(Double _balance) {
            args_.putSerializable(TenderOfflineCCPayment_.BALANCE_ARG, _balance);
            return this;
        }

    }

}
