/*
 * Backs the cash-entry board fragment. Every numeric pad key, quick-amount key and cash-unit key
 * shares one click handler, cashboardBtnOnClick, which receives the pressed view. The starting
 * balance arrives as a String fragment argument under BALANCE_VALUE_ARG, set through the builder
 * and copied into balanceValue during onCreate, before the base onCreate runs. The lifecycle fixes
 * the order: onCreate (fields and argument), then onCreateView (layout), then onViewCreated, which
 * binds views, attaches listeners and ends with init().
 */
package com.obvitro.upsalon.cash;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CashboardFragment_
    extends CashboardFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Key shared by the builder setter and injectFragmentArguments_, so changing it renames the
     * argument on both ends at once.
     */
    public static final String BALANCE_VALUE_ARG = "balanceValue";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes this instance's notifier current while init_ registers the listener; the
        // old one is put back right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null until onCreateView has set contentView_, so a lookup made before the view
        // exists yields null rather than an exception.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view built by the base class is used as is; only a null result falls back to inflating
        // cashboard_fragment, with attachToRoot false because the framework attaches the view to
        // container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.cashboard_fragment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs before super.onCreate, so the base onCreate already sees balanceValue taken from
        // the arguments.
        injectFragmentArguments_();
        defaultApp = DefaultApp_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // super goes first so contentView_ holds the inflated layout when onViewChanged searches
        // it.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Use builder().balanceValue(...).build() to create the fragment with its balance argument
     * attached.
     */
    public static CashboardFragment_.FragmentBuilder_ builder() {
        return new CashboardFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout leaves its field null; the listener blocks below check
        // for null, but these field assignments do not.
        cashboard_skey_balance_value_btn = ((Button) hasViews.findViewById(R.id.cashboard_skey_balance_value_btn));
        cashboard_skey_20_btn = ((Button) hasViews.findViewById(R.id.cashboard_skey_20_btn));
        cashboard_skey_50_btn = ((Button) hasViews.findViewById(R.id.cashboard_skey_50_btn));
        cashboard_skey_100_btn = ((Button) hasViews.findViewById(R.id.cashboard_skey_100_btn));
        cashboard_cashunit_1_btn = ((Button) hasViews.findViewById(R.id.cashboard_cashunit_1_btn));
        cashboard_cashunit_5_btn = ((Button) hasViews.findViewById(R.id.cashboard_cashunit_5_btn));
        cashboard_cashunit_10_btn = ((Button) hasViews.findViewById(R.id.cashboard_cashunit_10_btn));
        cashboard_cashunit_20_btn = ((Button) hasViews.findViewById(R.id.cashboard_cashunit_20_btn));
        cashboard_cashunit_50_btn = ((Button) hasViews.findViewById(R.id.cashboard_cashunit_50_btn));
        cashboard_cashunit_100_btn = ((Button) hasViews.findViewById(R.id.cashboard_cashunit_100_btn));
        cashboard_cashunit_001_btn = ((Button) hasViews.findViewById(R.id.cashboard_cashunit_001_btn));
        cashboard_cashunit_005_btn = ((Button) hasViews.findViewById(R.id.cashboard_cashunit_005_btn));
        cashboard_cashunit_025_btn = ((Button) hasViews.findViewById(R.id.cashboard_cashunit_025_btn));
        cashboard_numpad_7_btn = ((Button) hasViews.findViewById(R.id.cashboard_numpad_7_btn));
        cashboard_numpad_8_btn = ((Button) hasViews.findViewById(R.id.cashboard_numpad_8_btn));
        cashboard_numpad_9_btn = ((Button) hasViews.findViewById(R.id.cashboard_numpad_9_btn));
        cashboard_numpad_cls_btn = ((Button) hasViews.findViewById(R.id.cashboard_numpad_cls_btn));
        cashboard_numpad_4_btn = ((Button) hasViews.findViewById(R.id.cashboard_numpad_4_btn));
        cashboard_numpad_5_btn = ((Button) hasViews.findViewById(R.id.cashboard_numpad_5_btn));
        cashboard_numpad_6_btn = ((Button) hasViews.findViewById(R.id.cashboard_numpad_6_btn));
        cashboard_numpad_ok_btn = ((Button) hasViews.findViewById(R.id.cashboard_numpad_ok_btn));
        cashboard_numpad_1_btn = ((Button) hasViews.findViewById(R.id.cashboard_numpad_1_btn));
        cashboard_numpad_2_btn = ((Button) hasViews.findViewById(R.id.cashboard_numpad_2_btn));
        cashboard_numpad_3_btn = ((Button) hasViews.findViewById(R.id.cashboard_numpad_3_btn));
        cashboard_numpad_0_btn = ((Button) hasViews.findViewById(R.id.cashboard_numpad_0_btn));
        cashboard_numpad_00_btn = ((Button) hasViews.findViewById(R.id.cashboard_numpad_00_btn));
        // These are the only two TextViews bound; all the other fields above are Buttons, so each
        // cast has to match the view type the layout gives that id.
        cashboard_balance = ((TextView) hasViews.findViewById(R.id.cashboard_balance));
        cashboard_received = ((TextView) hasViews.findViewById(R.id.cashboard_received));
        {
            // Listeners are attached by looking each id up again, and a missing view is skipped.
            // Each block passes the clicked view to cashboardBtnOnClick, so that view is how the
            // handler tells which key was pressed.
            View view = hasViews.findViewById(R.id.cashboard_numpad_1_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CashboardFragment_.this.cashboardBtnOnClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.cashboard_numpad_2_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CashboardFragment_.this.cashboardBtnOnClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.cashboard_numpad_3_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CashboardFragment_.this.cashboardBtnOnClick(view);
                    }

                }
                );
            }
        }
        {
            // Each digit key from 0 to 9, plus 00, is wired the same way; the digit it stands for
            // is not passed, only the view.
            View view = hasViews.findViewById(R.id.cashboard_numpad_4_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CashboardFragment_.this.cashboardBtnOnClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.cashboard_numpad_5_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CashboardFragment_.this.cashboardBtnOnClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.cashboard_numpad_6_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CashboardFragment_.this.cashboardBtnOnClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.cashboard_numpad_7_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CashboardFragment_.this.cashboardBtnOnClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.cashboard_numpad_8_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CashboardFragment_.this.cashboardBtnOnClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.cashboard_numpad_9_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CashboardFragment_.this.cashboardBtnOnClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.cashboard_numpad_0_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CashboardFragment_.this.cashboardBtnOnClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.cashboard_numpad_00_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CashboardFragment_.this.cashboardBtnOnClick(view);
                    }

                }
                );
            }
        }
        {
            // The clear and OK keys go to the same handler as the digits, so clearing and
            // confirming are decided inside cashboardBtnOnClick from the view, not by separate
            // methods.
            View view = hasViews.findViewById(R.id.cashboard_numpad_cls_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CashboardFragment_.this.cashboardBtnOnClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.cashboard_numpad_ok_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CashboardFragment_.this.cashboardBtnOnClick(view);
                    }

                }
                );
            }
        }
        {
            // The balance-value key and the 20, 50 and 100 quick keys also share that one handler.
            View view = hasViews.findViewById(R.id.cashboard_skey_balance_value_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CashboardFragment_.this.cashboardBtnOnClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.cashboard_skey_20_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CashboardFragment_.this.cashboardBtnOnClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.cashboard_skey_50_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CashboardFragment_.this.cashboardBtnOnClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.cashboard_skey_100_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CashboardFragment_.this.cashboardBtnOnClick(view);
                    }

                }
                );
            }
        }
        {
            // Cash-unit keys 001, 005, 010 and 025 come next; wiring is by id alone, so a key gets
            // its listener whether or not a field holds it.
            View view = hasViews.findViewById(R.id.cashboard_cashunit_001_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CashboardFragment_.this.cashboardBtnOnClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.cashboard_cashunit_005_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CashboardFragment_.this.cashboardBtnOnClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.cashboard_cashunit_010_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CashboardFragment_.this.cashboardBtnOnClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.cashboard_cashunit_025_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CashboardFragment_.this.cashboardBtnOnClick(view);
                    }

                }
                );
            }
        }
        {
            // The whole-unit keys from 1 to 100 finish the list; the order of attachment has no
            // effect since each listener stands alone.
            View view = hasViews.findViewById(R.id.cashboard_cashunit_1_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CashboardFragment_.this.cashboardBtnOnClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.cashboard_cashunit_5_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CashboardFragment_.this.cashboardBtnOnClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.cashboard_cashunit_10_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CashboardFragment_.this.cashboardBtnOnClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.cashboard_cashunit_20_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CashboardFragment_.this.cashboardBtnOnClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.cashboard_cashunit_50_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CashboardFragment_.this.cashboardBtnOnClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.cashboard_cashunit_100_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CashboardFragment_.this.cashboardBtnOnClick(view);
                    }

                }
                );
            }
        }
        // init() runs last, after all 28 field lookups and all 27 listener blocks, so it can rely
        // on every bound field.
        init();
    }

    private void injectFragmentArguments_() {
        // Arguments are absent when the fragment is made without a builder; then balanceValue
        // keeps whatever value it already had.
        Bundle args_ = getArguments();
        if (args_!= null) {
            // containsKey checks only that the key is present, so a key stored with a null value
            // still sets balanceValue to null. For example,
            // builder().balanceValue("12.50").build() gives balanceValue "12.50" once onCreate
            // runs.
            if (args_.containsKey(BALANCE_VALUE_ARG)) {
                balanceValue = args_.getString(BALANCE_VALUE_ARG);
            }
        }
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * Always returns the subclass, typed as the base class, with the arguments Bundle
         * attached.
         */
        public CashboardFragment build() {
            CashboardFragment_ fragment_ = new CashboardFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

        /**
         * Stores the value under BALANCE_VALUE_ARG and returns the builder for chaining; calling
         * it twice keeps only the last value, since putString replaces the key.
         */
        public CashboardFragment_.FragmentBuilder_ balanceValue(String balanceValue) {
            args_.putString(CashboardFragment_.BALANCE_VALUE_ARG, balanceValue);
            return this;
        }

    }

}
