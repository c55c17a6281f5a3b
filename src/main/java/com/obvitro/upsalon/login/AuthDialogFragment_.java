/*
 * Prepares the login authorization dialog through a fixed order of lifecycle steps. onCreate
 * injects the prefs, the app and the network manager before the base onCreate runs. onCreateView
 * inflates the layout when the base gives none. onViewCreated fires the notifier, so onViewChanged
 * binds the company ID and server IP fields and the confirm click before calling init().
 * findViewById reads only the held content view, so lookups return null before inflation.
 */
package com.obvitro.upsalon.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.MyPrefs_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.sync.NetManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that injects the app, prefs and NetManager, inflates login_auth_dlg_frag, binds the two
 * fields and the confirm button, then calls init(). Instances come from builder().
 */
public final class AuthDialogFragment_
    extends AuthDialogFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so init_ registers with it, and restores the previous
        // one after super.onCreate.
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
            contentView_ = inflater.inflate(R.layout.login_auth_dlg_frag, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // A new MyPrefs_ is built from the current activity each time the fragment is created,
        // while netMgr comes from NetManager_.getInstance_.
        myPrefs = new MyPrefs_(getActivity());
        defaultApp = DefaultApp_.getInstance();
        netMgr = NetManager_.getInstance_(getActivity());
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
        editCompanyID = ((EditText) hasViews.findViewById(R.id.editCompanyID));
        editServerIP = ((EditText) hasViews.findViewById(R.id.editServerIP));
        // Only the confirm button gets a listener, which forwards to onClickConfirmBtn; this step
        // is skipped if the layout has no such id.
        View view = hasViews.findViewById(R.id.dialog_confirm_btn);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AuthDialogFragment_.this.onClickConfirmBtn();
                }

            }
            );
        }
        // Called after both EditText fields are assigned, so init() can read them.
        init();
    }

    public static class FragmentBuilder_ {

        /**
         * build hands this Bundle to setArguments, and no builder method adds entries to it.
         */
        private Bundle args_ = new Bundle();

        private FragmentBuilder_() {
        }

        public AuthDialogFragment build() {
            AuthDialogFragment_ fragment_ = new AuthDialogFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
