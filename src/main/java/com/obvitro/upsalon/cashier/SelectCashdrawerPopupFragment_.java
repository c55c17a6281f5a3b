/*
 * Adds the view wiring for the cash drawer selection popup to SelectCashdrawerPopupFragment.
 * onCreate registers the fragment on a private OnViewChangedNotifier and sets _defaultApp.
 * onCreateView returns the parent's view or an inflated select_cashdrawer layout. onViewCreated
 * fires the notifier, and onViewChanged binds the title and OK button, connects cashier_exitBtn to
 * onExitBtnClick and cashdrawer_ok to onOkBtnClick, then calls init(). builder() is the way to
 * obtain an instance with an argument Bundle set.
 */
package com.obvitro.upsalon.cashier;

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

public final class SelectCashdrawerPopupFragment_
    extends SelectCashdrawerPopupFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in for registration and then restored, so only this
        // fragment's notifier holds it as a listener.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // This returns null before the view is created, and also for ids not in the layout.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated only when the parent's onCreateView gave no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.select_cashdrawer, container, false);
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
        // This ordering guarantees the view exists before ids are resolved in onViewChanged.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SelectCashdrawerPopupFragment_.FragmentBuilder_ builder() {
        return new SelectCashdrawerPopupFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        select_cashdrawer_title = ((TextView) hasViews.findViewById(R.id.select_cashdrawer_title));
        // cashdrawer_ok is stored as a field and also gets a listener. cashier_exitBtn gets only a
        // listener.
        cashdrawer_ok = ((Button) hasViews.findViewById(R.id.cashdrawer_ok));
        {
            View view = hasViews.findViewById(R.id.cashier_exitBtn);
            // The null check lets the layout omit the exit button without failing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SelectCashdrawerPopupFragment_.this.onExitBtnClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.cashdrawer_ok);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SelectCashdrawerPopupFragment_.this.onOkBtnClick();
                    }

                }
                );
            }
        }
        // init() is called last, after the widgets and handlers have been bound.
        init();
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public SelectCashdrawerPopupFragment build() {
            // The fragment gets the empty Bundle from the builder as its arguments.
            SelectCashdrawerPopupFragment_ fragment_ = new SelectCashdrawerPopupFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
