/*
 * Fragment subclass that wires up the cash-out screen. onCreate registers it for view-change
 * notification, onCreateView supplies the layout, and onViewCreated triggers onViewChanged. That
 * method looks up every view field, attaches the four click handlers and then calls init(). The
 * order matters because the fields and handlers exist only after the view is inflated, and init()
 * relies on them being bound. Instances come from builder(), which attaches an argument Bundle.
 */
package com.obvitro.upsalon.cashier;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.CommonUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CashierOutBaseFragment_
    extends CashierOutBaseFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in before init_ so that registerOnViewChangedListener attaches
        // this fragment to its own notifier rather than to whatever notifier was current. The
        // previous one is restored afterwards, so components created later register with theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // init_ runs before super.onCreate, so _defaultApp and _commonUtil are already set while
        // the superclass's onCreate executes.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView has stored a root view, lookups return null instead of throwing.
        // onViewChanged passes this object as hasViews, so all its lookups come through here.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A root view returned by the superclass wins. Only when it returns null is the cash-out
        // layout inflated, with attachToRoot false because the fragment manager adds the view to
        // the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.cashier_out_fragment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        _defaultApp = DefaultApp_.getInstance();
        // getActivity() is non-null here because onCreate runs after the fragment is attached, so
        // the helper is built with the hosting activity.
        _commonUtil = CommonUtil_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // super.onViewCreated runs first, then the notifier calls onViewChanged on this fragment.
        // Field binding therefore happens once the root view is reachable through findViewById.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Each builder owns a new empty Bundle that build() hands to the fragment as its arguments.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the layout lacks that id. The casts assume the declared
        // widget types, and a view of another class makes the cast throw ClassCastException.
        cashierout_houseaccount_total_value = ((TextView) hasViews.findViewById(R.id.cashierout_houseaccount_total_value));
        cashierout_houseaccount_total = ((TextView) hasViews.findViewById(R.id.cashierout_houseaccount_total));
        cashierout_checklist = ((ListView) hasViews.findViewById(R.id.cashierout_checklist));
        cashierout_checklist_title = ((TextView) hasViews.findViewById(R.id.cashierout_checklist_title));
        cashierout_cash_total_value = ((TextView) hasViews.findViewById(R.id.cashierout_cash_total_value));
        cashierout_userinput_label = ((TextView) hasViews.findViewById(R.id.cashierout_userinput_label));
        cashierout_cardlist = ((ListView) hasViews.findViewById(R.id.cashierout_cardlist));
        cashierout_userinput_underline = hasViews.findViewById(R.id.cashierout_userinput_underline);
        cashierout_card_total = ((TextView) hasViews.findViewById(R.id.cashierout_card_total));
        cashierout_cashlist_title = ((TextView) hasViews.findViewById(R.id.cashierout_cashlist_title));
        cashierout_ok_btn = ((Button) hasViews.findViewById(R.id.cashierout_ok_btn));
        cashierout_check_total = ((TextView) hasViews.findViewById(R.id.cashierout_check_total));
        cashierout_check_total_value = ((TextView) hasViews.findViewById(R.id.cashierout_check_total_value));
        cashierout_cardlist_title = ((TextView) hasViews.findViewById(R.id.cashierout_cardlist_title));
        cashierout_settlement_btn = ((ToggleButton) hasViews.findViewById(R.id.cashierout_settlement_btn));
        cashierout_card_total_value = ((TextView) hasViews.findViewById(R.id.cashierout_card_total_value));
        cashierout_houseaccountlist_title = ((TextView) hasViews.findViewById(R.id.cashierout_houseaccountlist_title));
        cashierout_cash_total = ((TextView) hasViews.findViewById(R.id.cashierout_cash_total));
        cashierout_title_frm = hasViews.findViewById(R.id.cashierout_title_frm);
        cashierout_cash_qty = ((TextView) hasViews.findViewById(R.id.cashierout_cash_qty));
        cashierout_userinput = ((ToggleButton) hasViews.findViewById(R.id.cashierout_userinput));
        cashierout_houseaccountlist = ((ListView) hasViews.findViewById(R.id.cashierout_houseaccountlist));
        cashierout_action_label = hasViews.findViewById(R.id.cashierout_action_label);
        cashierout_numpad_clear_btn = ((Button) hasViews.findViewById(R.id.cashierout_numpad_clear_btn));
        cashierout_endofday_btn = ((ToggleButton) hasViews.findViewById(R.id.cashierout_endofday_btn));
        open_cash_drawer_title = ((TextView) hasViews.findViewById(R.id.open_cash_drawer_title));
        {
            View view = hasViews.findViewById(R.id.cashierout_ok_btn);
            // A missing view is skipped, so that button simply gets no handler.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CashierOutBaseFragment_.this.onClickOk();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.cashierout_settlement_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CashierOutBaseFragment_.this.onClickSettlement();
                    }

                }
                );
            }
        }
        {
            // The exit area has no field of its own; it is looked up only to attach onClickExit.
            View view = hasViews.findViewById(R.id.cashierout_exit_ll_2);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CashierOutBaseFragment_.this.onClickExit();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.cashierout_endofday_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CashierOutBaseFragment_.this.onClickEndOfDay();
                    }

                }
                );
            }
        }
        // Called last so that every view field and click handler above is in place when init()
        // runs. It repeats on each onViewCreated.
        init();
    }

    /**
     * Its constructor is private, so a builder is obtained only through builder().
     */
    public static class FragmentBuilder_ {

        private Bundle args_ = new Bundle();

        private FragmentBuilder_() {
        }

        public CashierOutBaseFragment build() {
            CashierOutBaseFragment_ fragment_ = new CashierOutBaseFragment_();
            // Arguments are set before the fragment is returned and added to a fragment manager,
            // the point after which Android rejects setArguments.
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
