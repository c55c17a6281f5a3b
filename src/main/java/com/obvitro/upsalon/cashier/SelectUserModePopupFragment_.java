/*
 * Adds the view wiring for the user mode popup to SelectUserModePopupFragment. onCreate puts this
 * fragment's OnViewChangedNotifier in place long enough to register itself and set _defaultApp,
 * then restores the previous notifier. onCreateView uses the parent's view or inflates
 * select_usermode and keeps it in contentView_ for findViewById. When onViewCreated fires the
 * notifier, onViewChanged stores the staff banker, cashier-in and exit buttons. It routes their
 * clicks to onClickBtnStaffBanker, onClickBtnCashierIn and onExitBtnClick, and then calls init().
 */
package com.obvitro.upsalon.cashier;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectUserModePopupFragment_
    extends SelectUserModePopupFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration inside init_ goes to whichever notifier is current, which is why this
        // fragment's own notifier is installed first.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups depend on contentView_, so they return null until onCreateView has run.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // A non-null view from the parent takes priority over this layout.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.select_usermode, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        _defaultApp = DefaultApp_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying here, after the view is created, ensures onViewChanged finds the buttons
        // rather than nulls.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SelectUserModePopupFragment_.FragmentBuilder_ builder() {
        return new SelectUserModePopupFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All three buttons are stored as fields, and each is also looked up again below to attach
        // its listener.
        btnStaffBanker = ((Button) hasViews.findViewById(R.id.btnStaffBanker));
        btnCashierIn = ((Button) hasViews.findViewById(R.id.btnCashierIn));
        btnExit = ((Button) hasViews.findViewById(R.id.btnExit));
        {
            View view = hasViews.findViewById(R.id.btnExit);
            // A layout without btnExit leaves the exit action unwired and does not throw.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SelectUserModePopupFragment_.this.onExitBtnClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.btnCashierIn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SelectUserModePopupFragment_.this.onClickBtnCashierIn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.btnStaffBanker);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SelectUserModePopupFragment_.this.onClickBtnStaffBanker();
                    }

                }
                );
            }
        }
        // init() runs once the three button fields and their click handlers are set.
        init();
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public SelectUserModePopupFragment build() {
            // builder() is the only way to reach this constructor, so every instance obtained
            // through it has a non-null argument Bundle.
            SelectUserModePopupFragment_ fragment_ = new SelectUserModePopupFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
