/*
 * Adds the view wiring for the cash drawer popup to OpenCashDrawerPopupFragment. Its own
 * OnViewChangedNotifier is the hook between lifecycle steps: onCreate registers the fragment on it
 * and sets mDefaultApp, and onViewCreated fires it once the view exists. onCreateView reuses the
 * parent's view or inflates cash_drawer_dlg_fragment. onViewChanged binds the OK and Clear
 * buttons, the title, memo grid, reason input and reason label. It routes the close, OK and clear
 * buttons to onClickBtnExit, onClickBtnOK and onClickBtnClear, then calls init().
 */
package com.obvitro.upsalon.cashier;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OpenCashDrawerPopupFragment_
    extends OpenCashDrawerPopupFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is replaced only around init_ and super.onCreate, so the
        // registration goes to this fragment's notifier and the earlier notifier is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // mDefaultApp is set before the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // A null contentView_ means onCreateView has not run yet, so no view can be found.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The fallback layout is inflated detached from the container; the fragment system
        // attaches the returned root.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.cash_drawer_dlg_fragment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mDefaultApp = DefaultApp_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewChanged depends on this call happening after onCreateView, because its lookups go
        // through contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static OpenCashDrawerPopupFragment_.FragmentBuilder_ builder() {
        return new OpenCashDrawerPopupFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // drawerBtnOK and drawerBtnClear are kept as fields and also get click listeners below.
        // drawerBtnClose only gets a listener and is never stored.
        drawerBtnOK = ((Button) hasViews.findViewById(R.id.drawerBtnOK));
        drawerBtnClear = ((Button) hasViews.findViewById(R.id.drawerBtnClear));
        tvCashdrawerTitle = ((TextView) hasViews.findViewById(R.id.tvCashdrawerTitle));
        gv_memoSection = ((GridView) hasViews.findViewById(R.id.gv_memoSection));
        etInputReason = ((EditText) hasViews.findViewById(R.id.etInputReason));
        tvOpenReason = ((TextView) hasViews.findViewById(R.id.tvOpenReason));
        {
            View view = hasViews.findViewById(R.id.drawerBtnClose);
            // A missing close button is skipped rather than causing a NullPointerException.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OpenCashDrawerPopupFragment_.this.onClickBtnExit();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.drawerBtnOK);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OpenCashDrawerPopupFragment_.this.onClickBtnOK();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.drawerBtnClear);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OpenCashDrawerPopupFragment_.this.onClickBtnClear();
                    }

                }
                );
            }
        }
        // init() runs only after the six fields and three listeners are in place, so the parent's
        // setup can use them.
        init();
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public OpenCashDrawerPopupFragment build() {
            // Arguments are attached before the fragment is handed out, and the Bundle is empty
            // since the builder has no setters.
            OpenCashDrawerPopupFragment_ fragment_ = new OpenCashDrawerPopupFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
