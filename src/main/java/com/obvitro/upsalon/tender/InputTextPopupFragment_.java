/*
 * Extends the text-entry popup fragment and fills in its three arguments, dependency, view fields
 * and button handlers. onCreate registers the fragment with its own notifier, copies defaultText,
 * titleCode and inputType from the arguments, and injects DefaultApp_, all before the superclass
 * onCreate. onCreateView falls back to the input_text_dlg_fragment layout. onViewCreated fires the
 * notifier so onViewChanged binds etText and tvTitle, routes the three buttons and calls init().
 * FragmentBuilder_ writes the arguments under the same keys that injectFragmentArguments_ reads.
 */
package com.obvitro.upsalon.tender;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InputTextPopupFragment_
    extends InputTextPopupFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys are shared by the builder setters and the injection step, so both sides must use
     * the same constants.
     */
    public static final String DEFAULT_TEXT_ARG = "defaultText";
    public static final String TITLE_CODE_ARG = "titleCode";
    public static final String INPUT_TYPE_ARG = "inputType";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap sends the registration in init_ to this fragment's notifier. The previous one
        // is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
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
        // The superclass view wins if it returns one. The input_text_dlg_fragment layout is a
        // fallback inflated without attaching it to container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.input_text_dlg_fragment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are injected before super.onCreate runs, so the superclass sees defaultText,
        // titleCode and inputType already set.
        injectFragmentArguments_();
        mDefaultApp = DefaultApp_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Firing the notifier after super.onViewCreated means onViewChanged finds etText and
        // tvTitle in the finished view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static InputTextPopupFragment_.FragmentBuilder_ builder() {
        return new InputTextPopupFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        etText = ((EditText) hasViews.findViewById(R.id.etText));
        tvTitle = ((TextView) hasViews.findViewById(R.id.tvTitle));
        {
            // btnBack calls onClickBtnExit, while btnCancel further down calls a separate
            // onClickBtnCancel.
            View view = hasViews.findViewById(R.id.btnBack);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        InputTextPopupFragment_.this.onClickBtnExit();
                    }

                }
                );
            }
        }
        {
            // btnConfirm calls onClickBtnOK. No listener is attached if the id is missing from the
            // layout.
            View view = hasViews.findViewById(R.id.btnConfirm);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        InputTextPopupFragment_.this.onClickBtnOK();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.btnCancel);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        InputTextPopupFragment_.this.onClickBtnCancel();
                    }

                }
                );
            }
        }
        // init() runs after both fields and all three listeners are in place.
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // Each key is checked on its own, so any argument not given keeps the superclass value.
        // For example, builder().defaultText("abc").titleCode(3).build() sets defaultText and
        // titleCode but leaves inputType untouched.
        if (args_!= null) {
            if (args_.containsKey(DEFAULT_TEXT_ARG)) {
                defaultText = args_.getString(DEFAULT_TEXT_ARG);
            }
            if (args_.containsKey(TITLE_CODE_ARG)) {
                // titleCode and inputType are read with getInt, matching the putInt calls in the
                // builder setters.
                titleCode = args_.getInt(TITLE_CODE_ARG);
            }
            if (args_.containsKey(INPUT_TYPE_ARG)) {
                inputType = args_.getInt(INPUT_TYPE_ARG);
            }
        }
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public InputTextPopupFragment build() {
            InputTextPopupFragment_ fragment_ = new InputTextPopupFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

        /**
         * Setters return the builder for chaining. Calling the same setter twice overwrites the
         * earlier value under that key.
         */
        public InputTextPopupFragment_.FragmentBuilder_ defaultText(String defaultText) {
            args_.putString(InputTextPopupFragment_.DEFAULT_TEXT_ARG, defaultText);
            return this;
        }

        public InputTextPopupFragment_.FragmentBuilder_ titleCode(int titleCode) {
            args_.putInt(InputTextPopupFragment_.TITLE_CODE_ARG, titleCode);
            return this;
        }

        public InputTextPopupFragment_.FragmentBuilder_ inputType(int inputType) {
            args_.putInt(InputTextPopupFragment_.INPUT_TYPE_ARG, inputType);
            return this;
        }

    }

}
