/*
 * Binds the pay-in/out dialog to PayDlgFragment. The layout holds a memo field, a numeric keypad,
 * title and amount text views, eight AccountGrpView group slots, eighteen AccountView item slots,
 * and buttons that page through groups and items. Two string arguments, the pay mode and the
 * employee code, travel in the fragment's arguments Bundle. The builder's payMode and empCode
 * setters store them, and injectFragmentArguments_ copies them into fields during onCreate.
 * onViewCreated fires the fragment's notifier, and onViewChanged binds the pay_inout_fragment
 * layout, routes every keypad key to one handler and the paging and exit buttons to their own,
 * then calls init().
 */
package com.obvitro.upsalon.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.CommonUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PayDlgFragment_
    extends PayDlgFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * The builder setters write these keys and injectFragmentArguments_ reads them. Because both
     * use the same constants, the writer and the reader always agree on the key.
     */
    public static final String PAY_MODE_ARG = "payMode";
    public static final String EMP_CODE_ARG = "empCode";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap puts this fragment's notifier in effect, so the registration done inside init_
        // attaches to it rather than to another fragment's or activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores whatever notifier was current before, once the superclass's onCreate has
        // finished.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Until onCreateView has stored a view, every lookup returns null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflation happens only when the superclass returned no view. The view is not attached to
        // the container here, since the fragment manager does that.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.pay_inout_fragment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are copied first, so payMode and empCode already hold the caller's values when
        // super.onCreate runs, and well before view binding or init().
        injectFragmentArguments_();
        defaultApp = DefaultApp_.getInstance();
        // The CommonUtil_ instance is obtained for the host activity, which is attached by the
        // time onCreate runs.
        commonutil = CommonUtil_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the superclass's onViewCreated, with this fragment as the HasViews that
        // onViewChanged searches.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PayDlgFragment_.FragmentBuilder_ builder() {
        return new PayDlgFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The memo, keypad, delete and label views are kept as fields. The keypad and delete
        // buttons also receive the shared click handler below.
        etPayInOutMemo = ((EditText) hasViews.findViewById(R.id.etPayInOutMemo));
        paydlg_numpad_1_btn = ((Button) hasViews.findViewById(R.id.paydlg_numpad_1_btn));
        paydlg_numpad_2_btn = ((Button) hasViews.findViewById(R.id.paydlg_numpad_2_btn));
        paydlg_numpad_3_btn = ((Button) hasViews.findViewById(R.id.paydlg_numpad_3_btn));
        paydlg_numpad_4_btn = ((Button) hasViews.findViewById(R.id.paydlg_numpad_4_btn));
        paydlg_numpad_5_btn = ((Button) hasViews.findViewById(R.id.paydlg_numpad_5_btn));
        paydlg_numpad_6_btn = ((Button) hasViews.findViewById(R.id.paydlg_numpad_6_btn));
        paydlg_numpad_7_btn = ((Button) hasViews.findViewById(R.id.paydlg_numpad_7_btn));
        paydlg_numpad_8_btn = ((Button) hasViews.findViewById(R.id.paydlg_numpad_8_btn));
        paydlg_numpad_9_btn = ((Button) hasViews.findViewById(R.id.paydlg_numpad_9_btn));
        paydlg_numpad_0_btn = ((Button) hasViews.findViewById(R.id.paydlg_numpad_0_btn));
        paydlg_numpad_00_btn = ((Button) hasViews.findViewById(R.id.paydlg_numpad_00_btn));
        paydlg_numpad_clear_btn = ((Button) hasViews.findViewById(R.id.paydlg_numpad_clear_btn));
        paydlg_numpad_ok_btn = ((Button) hasViews.findViewById(R.id.paydlg_numpad_ok_btn));
        paydlg_numpad_close_btn = ((Button) hasViews.findViewById(R.id.paydlg_numpad_close_btn));
        paydlgDelBtn = ((Button) hasViews.findViewById(R.id.paydlgDelBtn));
        payDlgTitle = ((TextView) hasViews.findViewById(R.id.payDlgTitle));
        paydlgNumpadTextView = ((TextView) hasViews.findViewById(R.id.paydlgNumpadTextView));
        tvMemo = ((TextView) hasViews.findViewById(R.id.tvMemo));
        pagDlgSelectedItemName = ((TextView) hasViews.findViewById(R.id.pagDlgSelectedItemName));
        payitemGrpLayout = ((LinearLayout) hasViews.findViewById(R.id.payitemGrpLayout));
        // The eight group slots and eighteen item slots are cast to AccountGrpView and
        // AccountView, so the layout's elements with these ids must be of those classes. This
        // class attaches no click listeners to any of them.
        payitemGrp_01 = ((AccountGrpView) hasViews.findViewById(R.id.payitemGrp_01));
        payitemGrp_02 = ((AccountGrpView) hasViews.findViewById(R.id.payitemGrp_02));
        payitemGrp_03 = ((AccountGrpView) hasViews.findViewById(R.id.payitemGrp_03));
        payitemGrp_04 = ((AccountGrpView) hasViews.findViewById(R.id.payitemGrp_04));
        payitemGrp_05 = ((AccountGrpView) hasViews.findViewById(R.id.payitemGrp_05));
        payitemGrp_06 = ((AccountGrpView) hasViews.findViewById(R.id.payitemGrp_06));
        payitemGrp_07 = ((AccountGrpView) hasViews.findViewById(R.id.payitemGrp_07));
        payitemGrp_08 = ((AccountGrpView) hasViews.findViewById(R.id.payitemGrp_08));
        // The four paging buttons are stored here and also wired below: the Grp pair pages through
        // groups, and the other pair pages through items.
        payitemGrpMvLeft = ((Button) hasViews.findViewById(R.id.payitemGrpMvLeft));
        payitemGrpMvRight = ((Button) hasViews.findViewById(R.id.payitemGrpMvRight));
        payitemMvLeft = ((Button) hasViews.findViewById(R.id.payitemMvLeft));
        payitemMvRight = ((Button) hasViews.findViewById(R.id.payitemMvRight));
        payitem_01 = ((AccountView) hasViews.findViewById(R.id.payitem_01));
        payitem_02 = ((AccountView) hasViews.findViewById(R.id.payitem_02));
        payitem_03 = ((AccountView) hasViews.findViewById(R.id.payitem_03));
        payitem_04 = ((AccountView) hasViews.findViewById(R.id.payitem_04));
        payitem_05 = ((AccountView) hasViews.findViewById(R.id.payitem_05));
        payitem_06 = ((AccountView) hasViews.findViewById(R.id.payitem_06));
        payitem_07 = ((AccountView) hasViews.findViewById(R.id.payitem_07));
        payitem_08 = ((AccountView) hasViews.findViewById(R.id.payitem_08));
        payitem_09 = ((AccountView) hasViews.findViewById(R.id.payitem_09));
        payitem_10 = ((AccountView) hasViews.findViewById(R.id.payitem_10));
        payitem_11 = ((AccountView) hasViews.findViewById(R.id.payitem_11));
        payitem_12 = ((AccountView) hasViews.findViewById(R.id.payitem_12));
        payitem_13 = ((AccountView) hasViews.findViewById(R.id.payitem_13));
        payitem_14 = ((AccountView) hasViews.findViewById(R.id.payitem_14));
        payitem_15 = ((AccountView) hasViews.findViewById(R.id.payitem_15));
        payitem_16 = ((AccountView) hasViews.findViewById(R.id.payitem_16));
        payitem_17 = ((AccountView) hasViews.findViewById(R.id.payitem_17));
        payitem_18 = ((AccountView) hasViews.findViewById(R.id.payitem_18));
        {
            View view = hasViews.findViewById(R.id.paydlg_numpad_1_btn);
            if (view!= null) {
                // Each keypad key calls cashboardBtnOnClick with its own view: digits 1 to 9, 0
                // and 00, then delete, clear, ok and close, fifteen views in all. That one method
                // is therefore given the pressed view and must work out what each key does from
                // it.
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PayDlgFragment_.this.cashboardBtnOnClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.paydlg_numpad_2_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PayDlgFragment_.this.cashboardBtnOnClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.paydlg_numpad_3_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PayDlgFragment_.this.cashboardBtnOnClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.paydlg_numpad_4_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PayDlgFragment_.this.cashboardBtnOnClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.paydlg_numpad_5_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PayDlgFragment_.this.cashboardBtnOnClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.paydlg_numpad_6_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PayDlgFragment_.this.cashboardBtnOnClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.paydlg_numpad_7_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PayDlgFragment_.this.cashboardBtnOnClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.paydlg_numpad_8_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PayDlgFragment_.this.cashboardBtnOnClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.paydlg_numpad_9_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PayDlgFragment_.this.cashboardBtnOnClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.paydlg_numpad_0_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PayDlgFragment_.this.cashboardBtnOnClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.paydlg_numpad_00_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PayDlgFragment_.this.cashboardBtnOnClick(view);
                    }

                }
                );
            }
        }
        {
            // Delete, clear, ok and close share the keypad handler rather than having methods of
            // their own, so they differ from the digits only by the view passed in.
            View view = hasViews.findViewById(R.id.paydlgDelBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PayDlgFragment_.this.cashboardBtnOnClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.paydlg_numpad_clear_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PayDlgFragment_.this.cashboardBtnOnClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.paydlg_numpad_ok_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PayDlgFragment_.this.cashboardBtnOnClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.paydlg_numpad_close_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PayDlgFragment_.this.cashboardBtnOnClick(view);
                    }

                }
                );
            }
        }
        {
            // The view with id payitemGrp_09_btn is not stored in a field; its clicks go to
            // onClickExitBtn.
            View view = hasViews.findViewById(R.id.payitemGrp_09_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PayDlgFragment_.this.onClickExitBtn();
                    }

                }
                );
            }
        }
        {
            // Group paging calls onClickItemGrpMvLeft and onClickItemGrpMvRight, separately from
            // the item paging pair below.
            View view = hasViews.findViewById(R.id.payitemGrpMvLeft);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PayDlgFragment_.this.onClickItemGrpMvLeft();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.payitemGrpMvRight);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PayDlgFragment_.this.onClickItemGrpMvRight();
                    }

                }
                );
            }
        }
        {
            // Item paging calls onClickItemMvLeft and onClickItemMvRight; a missing button just
            // leaves that direction unwired.
            View view = hasViews.findViewById(R.id.payitemMvLeft);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PayDlgFragment_.this.onClickItemMvLeft();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.payitemMvRight);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PayDlgFragment_.this.onClickItemMvRight();
                    }

                }
                );
            }
        }
        // init() runs after all 51 fields and 20 handlers are set, so it can fill the group and
        // item slots and the keypad display.
        init();
    }

    /**
     * Copies each argument into its field only when its key is present. With no arguments at all,
     * or a missing key, the field keeps whatever value it already had. For example,
     * builder().empCode("E1").build() sets empCode to "E1" and leaves payMode unchanged.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(PAY_MODE_ARG)) {
                // A key stored with a null value still passes containsKey: builder().payMode(null)
                // makes payMode null here rather than leaving it unchanged.
                payMode = args_.getString(PAY_MODE_ARG);
            }
            if (args_.containsKey(EMP_CODE_ARG)) {
                empCode = args_.getString(EMP_CODE_ARG);
            }
        }
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            // One Bundle per builder collects every setter's value until build is called.
            args_ = new Bundle();
        }

        public PayDlgFragment build() {
            // The fragment receives the builder's Bundle as its arguments, which
            // injectFragmentArguments_ reads during onCreate.
            PayDlgFragment_ fragment_ = new PayDlgFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

        public PayDlgFragment_.FragmentBuilder_ payMode(String payMode) {
            // putString replaces any earlier value, so calling payMode twice keeps only the last
            // one. Returning this lets calls chain, as in builder().payMode(a).empCode(b).build().
            args_.putString(PayDlgFragment_.PAY_MODE_ARG, payMode);
            return this;
        }

        public PayDlgFragment_.FragmentBuilder_ empCode(String empCode) {
            // Stores the employee code under EMP_CODE_ARG; like payMode, the last call wins and
            // the builder is returned for chaining.
            args_.putString(PayDlgFragment_.EMP_CODE_ARG, empCode);
            return this;
        }

    }

}
