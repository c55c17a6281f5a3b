/*
 * Prepares a three-button popup fragment. onCreate injects the app object and registers this
 * instance with its own notifier, onCreateView inflates the layout, and onViewCreated fires the
 * notifier. onViewChanged then binds the exit, staff-bank and POS buttons, gives each its own
 * no-argument handler in the base class, and runs init().
 */
package com.obvitro.upsalon.util;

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

/**
 * Subclass that injects the app, inflates select_uchargeid, binds the three buttons and their
 * clicks, then calls init().
 */
public final class SelectUChargeIDPopupFragment_
    extends SelectUChargeIDPopupFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root returned by onCreateView and the only place findViewById searches. It is null until
     * that call, so earlier lookups return null.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is handed back after super.onCreate, so this fragment's notifier
        // is current only during its own setup.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class returns null, so the layout is inflated here.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.select_uchargeid, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Set before super.onCreate, so the base class's onCreate can already use _defaultApp.
        _defaultApp = DefaultApp_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        btnExit = ((Button) hasViews.findViewById(R.id.btnExit));
        btnStaffBank = ((Button) hasViews.findViewById(R.id.btnStaffBank));
        btnPos = ((Button) hasViews.findViewById(R.id.btnPos));
        // The fields above simply receive null when an id is missing, whereas each listener is set
        // only when its view exists.
        View view = hasViews.findViewById(R.id.btnExit);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The handlers take no view argument, so each button's action is fixed by
                    // which handler it is wired to.
                    SelectUChargeIDPopupFragment_.this.onExitBtnClick();
                }

            }
            );
        }
        view = hasViews.findViewById(R.id.btnStaffBank);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SelectUChargeIDPopupFragment_.this.onClickBtnStaffBankerId();
                }

            }
            );
        }
        view = hasViews.findViewById(R.id.btnPos);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SelectUChargeIDPopupFragment_.this.onClickBtnPosId();
                }

            }
            );
        }
        // Called only after the three fields and their listeners are set, so init() can configure
        // the buttons. They are null only if the layout lacks their ids.
        init();
    }

    public static class FragmentBuilder_ {

        private Bundle args_ = new Bundle();

        private FragmentBuilder_() {
        }

        public SelectUChargeIDPopupFragment build() {
            SelectUChargeIDPopupFragment_ fragment_ = new SelectUChargeIDPopupFragment_();
            // The bundle stays empty, since this builder has no argument setters.
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
