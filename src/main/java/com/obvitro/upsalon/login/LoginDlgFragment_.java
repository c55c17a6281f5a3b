/*
 * Wires a LoginDlgFragment to its layout in a fixed order. onCreate injects the shared app object
 * and registers this instance with its own view notifier. onCreateView inflates the layout, and
 * onViewCreated then fires that notifier so onViewChanged binds the close button and runs init().
 * findViewById searches only the inflated content view, so binding has to wait until after
 * inflation. builder() creates instances with an empty argument Bundle.
 */
package com.obvitro.upsalon.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that injects the app, inflates login_dlg_fragment, binds the close button and calls
 * init().
 */
public final class LoginDlgFragment_
    extends LoginDlgFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the current one while init_ runs, so the registration
        // inside init_ lands on onViewChangedNotifier_. The previous notifier is put back after
        // super.onCreate, so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Until onCreateView has stored a view, every lookup returns null, which is why
        // onViewChanged is fired only from onViewCreated.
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
            // Passing false leaves attaching to the fragment framework, which adds the returned
            // view itself.
            contentView_ = inflater.inflate(R.layout.login_dlg_fragment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after contentView_ is set, so the close button lookup in onViewChanged can succeed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view = hasViews.findViewById(R.id.close_btn);
        // A layout without close_btn just skips the click binding, and init() still runs.
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginDlgFragment_.this.onClickExitBtn();
                }

            }
            );
        }
        init();
    }

    public static class FragmentBuilder_ {

        private Bundle args_ = new Bundle();

        private FragmentBuilder_() {
        }

        public LoginDlgFragment build() {
            LoginDlgFragment_ fragment_ = new LoginDlgFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
