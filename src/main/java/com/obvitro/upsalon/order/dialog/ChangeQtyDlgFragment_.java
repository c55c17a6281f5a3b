/*
 * Adds to ChangeQtyDlgFragment the lifecycle steps that inject DefaultApp and CommonUtil, provide
 * the change_qty_dlg_fragment layout and bind views. onCreate registers the fragment on its own
 * notifier and runs init_ before the parent's onCreate. onCreateView stores the content view that
 * findViewById searches. onViewCreated fires the notifier, so onViewChanged binds the quantity
 * texts, title icon and NumPadLayout, wires the exit button and calls init(). No click listeners
 * are attached to the number pad here; only the exit button gets one.
 */
package com.obvitro.upsalon.order.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.CommonUtil_;
import com.obvitro.upsalon.util.NumPadLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChangeQtyDlgFragment_
    extends ChangeQtyDlgFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null until onCreateView has stored a view, so earlier lookups find nothing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout resource is inflated only when the parent's onCreateView returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.change_qty_dlg_fragment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        commonUtil = CommonUtil_.getInstance_(getActivity());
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
        newQtyTextView = ((TextView) hasViews.findViewById(R.id.newQtyTextView));
        titleTextView = ((TextView) hasViews.findViewById(R.id.titleTextView));
        qtyTextView = ((TextView) hasViews.findViewById(R.id.qtyTextView));
        titleIconImg = ((ImageView) hasViews.findViewById(R.id.titleIconImg));
        // The pad is cast to NumPadLayout, so a view of any other type under this id would throw
        // ClassCastException here.
        numPadLayout = ((NumPadLayout) hasViews.findViewById(R.id.numPadLayout));
        {
            View view = hasViews.findViewById(R.id.changeQtyExitBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ChangeQtyDlgFragment_.this.onClickChangeQtyExitBtn();
                    }

                }
                );
            }
        }
        // Called last, once all five fields and the exit listener are set.
        init();
    }

    public static class FragmentBuilder_ {

        private Bundle args_ = new Bundle();

        private FragmentBuilder_() {
        }

        /**
         * Each call produces a fresh fragment carrying the builder's argument Bundle, which
         * nothing here fills.
         */
        public ChangeQtyDlgFragment build() {
            ChangeQtyDlgFragment_ fragment_ = new ChangeQtyDlgFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
