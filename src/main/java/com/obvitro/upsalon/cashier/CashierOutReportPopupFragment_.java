/*
 * Adds the view wiring for the cashier-out report popup to CashierOutReportPopupFragment. onCreate
 * registers the fragment on its own OnViewChangedNotifier and sets _defaultApp and mCommonUtil.
 * onCreateView keeps the parent's view, or inflates cashier_out_report_fragment if the parent
 * returns none. onViewCreated then fires the notifier, so onViewChanged finds the scroll area,
 * labels and OK button by id, wires the cancel and OK buttons to onExitBtn and onOkBtn, and
 * finally calls init(). Instances come from builder(), which attaches an empty argument Bundle.
 */
package com.obvitro.upsalon.cashier;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.CommonUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CashierOutReportPopupFragment_
    extends CashierOutReportPopupFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is switched to this fragment's own notifier only while init_
        // runs, so the registration inside init_ lands on onViewChangedNotifier_. Restoring the
        // previous notifier afterwards leaves whatever was current before this call in place.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so _defaultApp and mCommonUtil are already assigned
        // when the parent's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Until onCreateView has stored contentView_, every lookup returns null. A lookup for an
        // id the layout lacks also returns null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The parent may supply its own view. Only when it returns null is the layout inflated,
        // with attachToRoot false because the fragment system adds the returned view to the
        // container itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.cashier_out_report_fragment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        _defaultApp = DefaultApp_.getInstance();
        mCommonUtil = CommonUtil_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notifier fires after super.onViewCreated, so onViewChanged and its init() call run
        // only once contentView_ is set and ids can be resolved.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CashierOutReportPopupFragment_.FragmentBuilder_ builder() {
        return new CashierOutReportPopupFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        cashierout_scrollview = ((ScrollView) hasViews.findViewById(R.id.cashierout_scrollview));
        cashierout_scrollsubview = ((LinearLayout) hasViews.findViewById(R.id.cashierout_scrollsubview));
        cashierOutReportTitle = ((TextView) hasViews.findViewById(R.id.cashierOutReportTitle));
        cashierName = ((TextView) hasViews.findViewById(R.id.cashierName));
        cashierNameValue = ((TextView) hasViews.findViewById(R.id.cashierNameValue));
        posIDnTray = ((TextView) hasViews.findViewById(R.id.posIDnTray));
        posIDnTrayValue = ((TextView) hasViews.findViewById(R.id.posIDnTrayValue));
        signInTime = ((TextView) hasViews.findViewById(R.id.signInTime));
        signInTimeValue = ((TextView) hasViews.findViewById(R.id.signInTimeValue));
        signOutTime = ((TextView) hasViews.findViewById(R.id.signOutTime));
        signOutTimeValue = ((TextView) hasViews.findViewById(R.id.signOutTimeValue));
        cashierout_ok_btn = ((Button) hasViews.findViewById(R.id.cashierout_ok_btn));
        {
            View view = hasViews.findViewById(R.id.cashierout_cancel_btn);
            // If the layout has no cancel button, the action is simply left unwired instead of
            // throwing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CashierOutReportPopupFragment_.this.onExitBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.cashierout_ok_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CashierOutReportPopupFragment_.this.onOkBtn();
                    }

                }
                );
            }
        }
        // init() comes last, after every widget field and both click listeners have been assigned.
        init();
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public CashierOutReportPopupFragment build() {
            // build always creates the subclass, so the wiring above is present even though the
            // return type is the parent class. The Bundle stays empty because the builder has no
            // argument setters.
            CashierOutReportPopupFragment_ fragment_ = new CashierOutReportPopupFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
