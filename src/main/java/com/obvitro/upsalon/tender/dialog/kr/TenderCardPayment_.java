/*
 * Binds the card payment dialog's views to the fields of TenderCardPayment and routes its events
 * to that class's handlers through the AndroidAnnotations notifier. onCreate installs this
 * fragment's own notifier, registers on it and sets _defaultApp. onCreateView keeps the root view
 * and falls back to the card payment layout. onViewCreated fires the notifier, so onViewChanged
 * can cast and store twelve TextViews, hook the close button and fourteen keypad buttons, watch
 * the card-number text and then call init(). builder() creates instances with an empty arguments
 * Bundle.
 */
package com.obvitro.upsalon.tender.dialog.kr;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TenderCardPayment_
    extends TenderCardPayment
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the root returned by onCreateView; findViewById below searches only inside it and
     * answers null until it is set.
     */
    private View contentView_;
    /**
     * Owned by this instance; it reaches only listeners registered while it was the current
     * notifier, which onCreate arranges.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps this fragment's notifier in as the static current one and keeps the old one; init_
        // registers against whatever notifier is current, so the swap has to come first.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // super.onCreate runs with _defaultApp already set and with this notifier still current.
        super.onCreate(savedInstanceState);
        // Puts back the previous notifier so that later registrations by other components don't
        // attach to this dialog's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups made before onCreateView return null instead of throwing, and onViewChanged
        // checks each listener target for null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The card payment layout is inflated, unattached, only when the superclass supplies no
        // view; the fragment manager places the returned view in the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.tender_card_payment_kor, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Only the app object is set here; unlike the cash dialog, no utility object is injected.
        _defaultApp = DefaultApp_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires the notifier once the superclass has seen the view, which in turn runs
        // onViewChanged with this fragment as the source of view lookups.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static TenderCardPayment_.FragmentBuilder_ builder() {
        return new TenderCardPayment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id the layout lacks leaves its field null, and a view that is not a TextView throws a
        // ClassCastException at the cast.
        tender_card_kor_title = ((TextView) hasViews.findViewById(R.id.tender_card_kor_title));
        tender_card_kor_balance_label = ((TextView) hasViews.findViewById(R.id.tender_card_kor_balance_label));
        tender_card_kor_balance = ((TextView) hasViews.findViewById(R.id.tender_card_kor_balance));
        tender_card_kor_received_label = ((TextView) hasViews.findViewById(R.id.tender_card_kor_received_label));
        tender_card_kor_received = ((TextView) hasViews.findViewById(R.id.tender_card_kor_received));
        tender_card_kor_cardno_label = ((TextView) hasViews.findViewById(R.id.tender_card_kor_cardno_label));
        // This same TextView also gets a TextWatcher further down, so the field and the watched
        // view are one object.
        tender_card_kor_cardno = ((TextView) hasViews.findViewById(R.id.tender_card_kor_cardno));
        tender_card_kor_result_label = ((TextView) hasViews.findViewById(R.id.tender_card_kor_result_label));
        tender_card_kor_resultmsg = ((TextView) hasViews.findViewById(R.id.tender_card_kor_resultmsg));
        tender_card_kor_numpad_msg = ((TextView) hasViews.findViewById(R.id.tender_card_kor_numpad_msg));
        tender_card_kor_month = ((TextView) hasViews.findViewById(R.id.tender_card_kor_month));
        tender_card_kor_month_label = ((TextView) hasViews.findViewById(R.id.tender_card_kor_month_label));
        {
            // The header close button is not stored in a field; it only gets a listener, and its
            // handler receives the clicked view.
            View view = hasViews.findViewById(R.id.tender_card_kor_close_btn);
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
            // All fourteen keypad keys, from 7 through close, share onClickNumpad; the view passed
            // in is the only thing that differs between their calls, so the handler has to tell
            // the keys apart by it.
            View view = hasViews.findViewById(R.id.tender_card_kor_numpad_btn_7);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCardPayment_.this.onClickNumpad(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tender_card_kor_numpad_btn_8);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCardPayment_.this.onClickNumpad(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tender_card_kor_numpad_btn_9);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCardPayment_.this.onClickNumpad(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tender_card_kor_numpad_btn_4);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCardPayment_.this.onClickNumpad(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tender_card_kor_numpad_btn_5);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCardPayment_.this.onClickNumpad(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tender_card_kor_numpad_btn_6);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCardPayment_.this.onClickNumpad(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tender_card_kor_numpad_btn_1);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCardPayment_.this.onClickNumpad(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tender_card_kor_numpad_btn_2);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCardPayment_.this.onClickNumpad(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tender_card_kor_numpad_btn_3);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCardPayment_.this.onClickNumpad(view);
                    }

                }
                );
            }
        }
        {
            // clear goes to the same handler as the digits, not to a separate method.
            View view = hasViews.findViewById(R.id.tender_card_kor_numpad_btn_clear);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCardPayment_.this.onClickNumpad(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tender_card_kor_numpad_btn_0);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCardPayment_.this.onClickNumpad(view);
                    }

                }
                );
            }
        }
        {
            // 00 is a single key, and like every other key it yields one onClickNumpad call per
            // press.
            View view = hasViews.findViewById(R.id.tender_card_kor_numpad_btn_00);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCardPayment_.this.onClickNumpad(view);
                    }

                }
                );
            }
        }
        {
            // The keypad's ok key also goes through onClickNumpad, so confirming input is decided
            // inside that handler.
            View view = hasViews.findViewById(R.id.tender_card_kor_numpad_btn_ok);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCardPayment_.this.onClickNumpad(view);
                    }

                }
                );
            }
        }
        {
            // The keypad close key goes to onClickNumpad, while the header close button above
            // calls onClickExitBtn; the two presses reach different methods.
            View view = hasViews.findViewById(R.id.tender_card_kor_numpad_btn_close);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCardPayment_.this.onClickNumpad(view);
                    }

                }
                );
            }
        }
        {
            // Only afterTextChanged forwards. It runs after every change to the text, including
            // setText from code, so onTextChangeCardNo is called for programmatic updates as well
            // as for keypad input.
            final TextView view = ((TextView) hasViews.findViewById(R.id.tender_card_kor_cardno));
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
                        // If onTextChangeCardNo edits this same TextView, the watcher fires again,
                        // so such an edit must stop changing the text at some point or it will
                        // keep recursing.
                        TenderCardPayment_.this.onTextChangeCardNo();
                    }

                }
                );
            }
        }
        // init() comes last, after the watcher is already active, so any text init() puts into the
        // card-number view also reaches onTextChangeCardNo.
        init();
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        /**
         * Private constructor: callers get a builder only through builder(), each with its own
         * empty Bundle.
         */
        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public TenderCardPayment build() {
            // Creates the subclass so the wiring above is used; the fragment is handed back as
            // TenderCardPayment with the builder's Bundle, which is empty because nothing here
            // adds to it.
            TenderCardPayment_ fragment_ = new TenderCardPayment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
