/*
 * Extends the card-number entry popup fragment and fills in its dependency, view fields and
 * back-button handler. onCreate registers the fragment with its own notifier and injects
 * DefaultApp_ into mDefaultApp before the superclass onCreate runs. onCreateView falls back to the
 * input_cardno_for_addcustomer_dlg_fragment layout. onViewCreated then fires the notifier so
 * onViewChanged binds the number pad and the text views, wires btnBack and calls init(). The
 * builder takes no arguments.
 */
package com.obvitro.upsalon.tender;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.NumPadLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InputCardNoForAddPointPopupFragment_
    extends InputCardNoForAddPointPopupFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration in init_ goes to the notifier swapped in here. The previous notifier is
        // put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // mDefaultApp is set before super.onCreate, so the superclass can use it from its first
        // lifecycle call.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null until onCreateView has stored a view.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only when the superclass returns no view of its own.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.input_cardno_for_addcustomer_dlg_fragment, container, false);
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
        // Firing the notifier after super.onViewCreated ensures the lookups in onViewChanged see
        // the inflated views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static InputCardNoForAddPointPopupFragment_.FragmentBuilder_ builder() {
        return new InputCardNoForAddPointPopupFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is null if the layout has no view with that id. The TextView and
        // NumPadLayout casts throw ClassCastException if the id belongs to another view type.
        numPadLayout = ((NumPadLayout) hasViews.findViewById(R.id.numPadLayout));
        tvAddedPoint = ((TextView) hasViews.findViewById(R.id.tvAddedPoint));
        tvAddedPointTxt = ((TextView) hasViews.findViewById(R.id.tvAddedPointTxt));
        tvCardNo = ((TextView) hasViews.findViewById(R.id.tvCardNo));
        tvCardNoTxt = ((TextView) hasViews.findViewById(R.id.tvCardNoTxt));
        tvTitle = ((TextView) hasViews.findViewById(R.id.tvTitle));
        {
            // The view with id btnBack is routed to onClickBtnExit. If the layout lacks btnBack,
            // no listener is attached.
            View view = hasViews.findViewById(R.id.btnBack);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        InputCardNoForAddPointPopupFragment_.this.onClickBtnExit();
                    }

                }
                );
            }
        }
        // init() is called only after every field above has been assigned.
        init();
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public InputCardNoForAddPointPopupFragment build() {
            InputCardNoForAddPointPopupFragment_ fragment_ = new InputCardNoForAddPointPopupFragment_();
            // The Bundle holds no keys but is set so getArguments() returns a Bundle rather than
            // null.
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
