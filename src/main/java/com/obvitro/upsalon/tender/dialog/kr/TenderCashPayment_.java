/*
 * Binds the cash payment dialog's views to the fields of TenderCashPayment and routes its clicks
 * and text edits to that class's handlers through the AndroidAnnotations notifier. onCreate
 * installs this fragment's own notifier, registers on it and sets the app and utility objects.
 * onCreateView keeps the root view and inflates the cash payment layout when the superclass gives
 * none. onViewCreated then fires the notifier, and onViewChanged stores eleven TextViews, a
 * button, two spinners and two plain views, hooks the exit button, the search button and fourteen
 * keypad keys, watches the receipt id text and finally calls init().
 */
package com.obvitro.upsalon.tender.dialog.kr;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.CommonUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TenderCashPayment_
    extends TenderCashPayment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view kept from onCreateView; it is the only place findViewById searches, and it is null
     * before the view exists.
     */
    private View contentView_;
    /**
     * This instance's own notifier; onViewChanged below runs only because init_ registers this
     * fragment on it while it is current.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is replaced before init_ so that the registration in init_
        // targets this fragment's notifier; the old one is held for restoring.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection happens before super.onCreate, so _defaultApp and _commonUtil are ready if the
        // superclass's onCreate reads them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the previous notifier; leaving this one current would let another component's
        // later registration receive this dialog's view-change notice.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // With no root yet there is nothing to search, so the lookup answers null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to the cash payment layout only when the superclass returns null;
        // attachToRoot is false because the fragment manager attaches the view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.tender_cash_payment_kor, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        // Registration lands on this fragment's notifier because onCreate made it current first.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        _defaultApp = DefaultApp_.getInstance();
        // getActivity() is called from onCreate, after the fragment is attached, so the utility is
        // obtained for the host activity.
        _commonUtil = CommonUtil_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after super.onViewCreated means the widget fields are still unset while the
        // superclass's onViewCreated runs.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Each call returns a new builder with its own empty Bundle.
     */
    public static TenderCashPayment_.FragmentBuilder_ builder() {
        return new TenderCashPayment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups search contentView_; a missing id leaves its field null, and a view of the wrong
        // type fails its cast with a ClassCastException.
        tender_cash_kor_title = ((TextView) hasViews.findViewById(R.id.tender_cash_kor_title));
        tender_cash_kor_balanceTxt_label = ((TextView) hasViews.findViewById(R.id.tender_cash_kor_balanceTxt_label));
        tender_cash_kor_receivedTxt_label = ((TextView) hasViews.findViewById(R.id.tender_cash_kor_receivedTxt_label));
        tender_cash_kor_numpad_msg = ((TextView) hasViews.findViewById(R.id.tender_cash_kor_numpad_msg));
        tender_cash_kor_result_label = ((TextView) hasViews.findViewById(R.id.tender_cash_kor_result_label));
        tender_cash_kor_balanceTxt = ((TextView) hasViews.findViewById(R.id.tender_cash_kor_balanceTxt));
        tender_cash_kor_receivedTxt = ((TextView) hasViews.findViewById(R.id.tender_cash_kor_receivedTxt));
        tender_cash_kor_receipt_idstr = ((TextView) hasViews.findViewById(R.id.tender_cash_kor_receipt_idstr));
        tender_cash_kor_kor_resultmsg = ((TextView) hasViews.findViewById(R.id.tender_cash_kor_kor_resultmsg));
        tender_cash_kor_receipt_label = ((TextView) hasViews.findViewById(R.id.tender_cash_kor_receipt_label));
        tender_cash_kor_receipt_type_label = ((TextView) hasViews.findViewById(R.id.tender_cash_kor_receipt_type_label));
        // The search button is kept in a field and also given a click listener below.
        tender_cash_kor_check_search = ((Button) hasViews.findViewById(R.id.tender_cash_kor_check_search));
        // The two spinners are only looked up here; this class attaches no selection listener to
        // them.
        tender_cash_kor_kor_receipt_type_spinner = ((Spinner) hasViews.findViewById(R.id.tender_cash_kor_kor_receipt_type_spinner));
        tender_cash_kor_kor_customer_type_spinner = ((Spinner) hasViews.findViewById(R.id.tender_cash_kor_kor_customer_type_spinner));
        // The underline views are stored as plain View, so any widget type with these ids is
        // accepted.
        tender_cash_kor_receipt_underline = hasViews.findViewById(R.id.tender_cash_kor_receipt_underline);
        tender_cash_kor_received_underline = hasViews.findViewById(R.id.tender_cash_kor_received_underline);
        {
            // The exit button gets a listener only when the layout contains it; the clicked view
            // is passed to onClickExitBtn.
            View view = hasViews.findViewById(R.id.tender_cash_kor_btn_exit);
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
            View view = hasViews.findViewById(R.id.tender_cash_kor_check_search);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // Unlike the other handlers, onClickCheckSearch takes no argument, so the
                        // clicked view is dropped here.
                        TenderCashPayment_.this.onClickCheckSearch();
                    }

                }
                );
            }
        }
        {
            // Every keypad key from 7 through close calls onClickNumpad with the clicked view,
            // which is the only thing that tells the keys apart inside the handler.
            View view = hasViews.findViewById(R.id.tender_cash_kor_numpad_btn_7);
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
            View view = hasViews.findViewById(R.id.tender_cash_kor_numpad_btn_8);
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
            View view = hasViews.findViewById(R.id.tender_cash_kor_numpad_btn_9);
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
            View view = hasViews.findViewById(R.id.tender_cash_kor_numpad_btn_4);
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
            View view = hasViews.findViewById(R.id.tender_cash_kor_numpad_btn_5);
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
            View view = hasViews.findViewById(R.id.tender_cash_kor_numpad_btn_6);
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
            View view = hasViews.findViewById(R.id.tender_cash_kor_numpad_btn_1);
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
            View view = hasViews.findViewById(R.id.tender_cash_kor_numpad_btn_2);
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
            View view = hasViews.findViewById(R.id.tender_cash_kor_numpad_btn_3);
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
            // clear shares the handler with the digit keys rather than having its own method.
            View view = hasViews.findViewById(R.id.tender_cash_kor_numpad_btn_clear);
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
            View view = hasViews.findViewById(R.id.tender_cash_kor_numpad_btn_0);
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
            // 00 is one key and produces one onClickNumpad call per press, like the single digits.
            View view = hasViews.findViewById(R.id.tender_cash_kor_numpad_btn_00);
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
            // ok is handled by onClickNumpad too, so confirming the entered amount is decided
            // inside that handler.
            View view = hasViews.findViewById(R.id.tender_cash_kor_numpad_btn_ok);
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
            // The keypad close key goes to onClickNumpad, while the exit button above calls
            // onClickExitBtn, so the two presses reach different methods.
            View view = hasViews.findViewById(R.id.tender_cash_kor_numpad_btn_close);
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
            // Watches the receipt id text; only afterTextChanged does any work, and it fires after
            // every change, typed or set from code.
            final TextView view = ((TextView) hasViews.findViewById(R.id.tender_cash_kor_receipt_idstr));
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {


                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // If onTextChangeIdstr rewrites this same TextView, the watcher runs
                        // again, so such a rewrite must stop changing the text at some point or it
                        // will keep recursing.
                        TenderCashPayment_.this.onTextChangeIdstr();
                    }

                }
                );
            }
        }
        // Runs last, after all fields are bound and the watcher is active, so text that init()
        // puts into the receipt id view also reaches onTextChangeIdstr.
        init();
    }

    /**
     * Builder holding an empty Bundle; nothing in this class adds entries, so built fragments
     * receive empty, non-null arguments.
     */
    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public TenderCashPayment build() {
            TenderCashPayment_ fragment_ = new TenderCashPayment_();
            // Arguments are attached right after construction, before the fragment is added, and
            // the object is returned as TenderCashPayment while keeping the subclass's wiring.
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
