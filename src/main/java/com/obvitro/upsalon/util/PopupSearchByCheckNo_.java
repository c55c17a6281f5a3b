/*
 * Sets up the check-number search popup. A title int passed through the builder's argument bundle
 * is copied into the title field during onCreate, before the base class's onCreate runs. After the
 * view is inflated, onViewChanged looks up the number pad, number field and title view, wires the
 * close button to onClickExit and runs init().
 */
package com.obvitro.upsalon.util;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that reads the title argument, injects the app, inflates search_check_no, binds the
 * keypad, number and title views and the close button, then calls init().
 */
public final class PopupSearchByCheckNo_
    extends PopupSearchByCheckNo
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key shared by the builder's title() and injectFragmentArguments_, so both stay in
     * step through this constant.
     */
    public static final String TITLE_ARG = "title";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
            contentView_ = inflater.inflate(R.layout.search_check_no, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are copied before super.onCreate, so the base class's onCreate already sees
        // the title passed to the builder.
        injectFragmentArguments_();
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
        // The cast needs the view with this id to be a NumPadLayout or one of its subclasses.
        numPadLayout = ((NumPadLayout) hasViews.findViewById(R.id.numPadLayout));
        searchCheckNO_checkNO = ((TextView) hasViews.findViewById(R.id.searchCheckNO_checkNO));
        popup_searchCheckNO_title = ((TextView) hasViews.findViewById(R.id.popup_searchCheckNO_title));
        // The close button is the only view given a click handler in this method.
        View view = hasViews.findViewById(R.id.layoutSearchByCheckNO_button_close);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PopupSearchByCheckNo_.this.onClickExit(view);
                }

            }
            );
        }
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // A fragment made without the builder may have no arguments. In that case, or when the key
        // is missing, title keeps whatever the base class gave it. Example:
        // builder().title(7).build() stores 7 under title, and onCreate copies 7 into the field.
        if (args_!= null) {
            if (args_.containsKey(TITLE_ARG)) {
                title = args_.getInt(TITLE_ARG);
            }
        }
    }

    public static class FragmentBuilder_ {

        private Bundle args_ = new Bundle();

        private FragmentBuilder_() {
        }

        public PopupSearchByCheckNo build() {
            PopupSearchByCheckNo_ fragment_ = new PopupSearchByCheckNo_();
            fragment_.setArguments(args_);
            return fragment_;
        }

        /**
         * Optional; returning the builder lets title and build be chained.
         */
        public FragmentBuilder_ title(int title) {
            args_.putInt(TITLE_ARG, title);
            return this;
        }

    }

}
