/*
 * Extends ChangeCustomerNumberDlgFragment with lifecycle hooks that inject shared helpers, supply
 * a layout and bind views by id. onCreate installs this fragment's own notifier as the current one
 * while init_ registers the fragment and fetches DefaultApp and CommonUtil; it then restores the
 * previous notifier. onCreateView keeps the parent's view if one is returned and otherwise
 * inflates change_customer_number_dlg_fragment. onViewCreated fires the notifier, so onViewChanged
 * fills the display and keypad fields, routes every keypad key to onClickNumPad, wires the exit
 * button and ends with init(). Instances come from builder(), which attaches an argument Bundle.
 */
package com.obvitro.upsalon.order.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.CommonUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChangeCustomerNumberDlgFragment_
    extends ChangeCustomerNumberDlgFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier first makes the registration in init_ land on it,
        // not on whichever notifier was current. The swap is undone only after super.onCreate
        // returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so defaultApp and commonUtil are already set when the
        // parent's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups go through contentView_, so ids resolve only after onCreateView has stored it.
        // Until then every lookup yields null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the parent takes precedence; the default layout is inflated only
        // when the parent supplies none. Passing false leaves the inflated view unattached,
        // because the fragment manager adds it to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.change_customer_number_dlg_fragment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        // getActivity() is read during onCreate, while the fragment is attached, so the helper is
        // obtained for the hosting activity.
        commonUtil = CommonUtil_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after super.onViewCreated means the view hierarchy is complete, so every
        // lookup in onViewChanged searches the finished layout.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Casting a null result gives a null field rather than an exception, so any of these
        // fields is null if its id is absent from the layout.
        customerNumber = ((TextView) hasViews.findViewById(R.id.customerNumber));
        seat_numpad_9_btn = ((Button) hasViews.findViewById(R.id.seat_numpad_9_btn));
        seat_numpad_8_btn = ((Button) hasViews.findViewById(R.id.seat_numpad_8_btn));
        seat_numpad_7_btn = ((Button) hasViews.findViewById(R.id.seat_numpad_7_btn));
        seat_numpad_6_btn = ((Button) hasViews.findViewById(R.id.seat_numpad_6_btn));
        seat_numpad_5_btn = ((Button) hasViews.findViewById(R.id.seat_numpad_5_btn));
        seat_numpad_4_btn = ((Button) hasViews.findViewById(R.id.seat_numpad_4_btn));
        seat_numpad_3_btn = ((Button) hasViews.findViewById(R.id.seat_numpad_3_btn));
        seat_numpad_2_btn = ((Button) hasViews.findViewById(R.id.seat_numpad_2_btn));
        seat_numpad_1_btn = ((Button) hasViews.findViewById(R.id.seat_numpad_1_btn));
        seat_numpad_0_btn = ((Button) hasViews.findViewById(R.id.seat_numpad_0_btn));
        seat_numpad_clear_btn = ((Button) hasViews.findViewById(R.id.seat_numpad_clear_btn));
        seat_numpad_ok_btn = ((Button) hasViews.findViewById(R.id.seat_numpad_ok_btn));
        seat_numpad_close_btn = ((Button) hasViews.findViewById(R.id.seat_numpad_close_btn));
        {
            // Every keypad key, including clear, ok, close and del, goes to the same
            // onClickNumPad. That method receives the pressed view and must branch on its id. A
            // key missing from the layout gets no listener.
            View view = hasViews.findViewById(R.id.seat_numpad_9_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ChangeCustomerNumberDlgFragment_.this.onClickNumPad(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.seat_numpad_8_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ChangeCustomerNumberDlgFragment_.this.onClickNumPad(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.seat_numpad_7_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ChangeCustomerNumberDlgFragment_.this.onClickNumPad(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.seat_numpad_6_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ChangeCustomerNumberDlgFragment_.this.onClickNumPad(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.seat_numpad_5_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ChangeCustomerNumberDlgFragment_.this.onClickNumPad(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.seat_numpad_4_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ChangeCustomerNumberDlgFragment_.this.onClickNumPad(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.seat_numpad_3_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ChangeCustomerNumberDlgFragment_.this.onClickNumPad(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.seat_numpad_2_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ChangeCustomerNumberDlgFragment_.this.onClickNumPad(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.seat_numpad_1_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ChangeCustomerNumberDlgFragment_.this.onClickNumPad(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.seat_numpad_0_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ChangeCustomerNumberDlgFragment_.this.onClickNumPad(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.seat_numpad_clear_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ChangeCustomerNumberDlgFragment_.this.onClickNumPad(view);
                    }

                }
                );
            }
        }
        {
            // The ok key goes through onClickNumPad like the digits, so confirming is handled by
            // the same method rather than by a separate callback.
            View view = hasViews.findViewById(R.id.seat_numpad_ok_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ChangeCustomerNumberDlgFragment_.this.onClickNumPad(view);
                    }

                }
                );
            }
        }
        {
            // Close is treated as a keypad key here and is distinct from
            // changeCustomerNumberExitBtn, which is wired below.
            View view = hasViews.findViewById(R.id.seat_numpad_close_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ChangeCustomerNumberDlgFragment_.this.onClickNumPad(view);
                    }

                }
                );
            }
        }
        {
            // The del key has no field of its own; it is looked up only to attach the listener.
            View view = hasViews.findViewById(R.id.seat_numpad_del_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ChangeCustomerNumberDlgFragment_.this.onClickNumPad(view);
                    }

                }
                );
            }
        }
        {
            // The exit button calls onClickExitBtn without passing the clicked view.
            View view = hasViews.findViewById(R.id.changeCustomerNumberExitBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ChangeCustomerNumberDlgFragment_.this.onClickExitBtn();
                    }

                }
                );
            }
        }
        // init() runs only after all fields and listeners above are set, so it can rely on any of
        // them.
        init();
    }

    /**
     * The builder's constructor is private, so a builder is obtained only through builder(). It
     * has no setters, so the argument Bundle passed to the fragment is always empty.
     */
    public static class FragmentBuilder_ {

        private Bundle args_ = new Bundle();

        private FragmentBuilder_() {
        }

        public ChangeCustomerNumberDlgFragment build() {
            ChangeCustomerNumberDlgFragment_ fragment_ = new ChangeCustomerNumberDlgFragment_();
            // Arguments are set before the fragment is returned, and so before it can be added,
            // which setArguments requires.
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
