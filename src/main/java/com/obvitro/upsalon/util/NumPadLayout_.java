/*
 * Turns a layout into a working number pad. The constructors inject the app object and CommonUtil
 * and register this view with its own notifier. onFinishInflate then inflates the key layout into
 * the view and fires that notifier, so onViewChanged binds the message area and fourteen keys and
 * runs init(). Every key, digit or command, reports to the single onClickNumPad with the clicked
 * view, so the base class tells keys apart by that view.
 */
package com.obvitro.upsalon.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The class that layouts name in XML (or build() in code): numpad_default is inflated into the
 * view, its keys are bound to onClickNumPad and init() runs.
 */
public final class NumPadLayout_
    extends NumPadLayout
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public NumPadLayout_(Context context) {
        // init_ runs only after the super constructor returns, so during the base constructor
        // defaultApp and commonUtil are still null.
        super(context);
        init_();
    }

    public NumPadLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static NumPadLayout build(Context context) {
        NumPadLayout_ instance = new NumPadLayout_(context);
        // Create the pad through build rather than a bare constructor: a bare constructor leaves
        // it without keys and with unbound fields until something calls onFinishInflate.
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Code-created instances get this call from build(), and XML-inflated ones from the framework.
     * The flag ensures the layout is inflated and the views are bound only once.
     */
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // With this view as root, the key layout's views become its children. The notifier's
            // findViewById calls go through this view, so they find them.
            inflate(getContext(), R.layout.numpad_default, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The swap lasts only inside init_: registerOnViewChangedListener attaches this view to
        // its own notifier, and the previous notifier is restored before the constructor returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        commonUtil = CommonUtil_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static NumPadLayout build(Context context, AttributeSet attrs) {
        NumPadLayout_ instance = new NumPadLayout_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        msgLayout = ((LinearLayout) hasViews.findViewById(R.id.msgLayout));
        msgTxt = ((TextView) hasViews.findViewById(R.id.msgTxt));
        numpad_0_btn = ((Button) hasViews.findViewById(R.id.numpad_0_btn));
        numpad_1_btn = ((Button) hasViews.findViewById(R.id.numpad_1_btn));
        numpad_2_btn = ((Button) hasViews.findViewById(R.id.numpad_2_btn));
        numpad_3_btn = ((Button) hasViews.findViewById(R.id.numpad_3_btn));
        numpad_4_btn = ((Button) hasViews.findViewById(R.id.numpad_4_btn));
        numpad_5_btn = ((Button) hasViews.findViewById(R.id.numpad_5_btn));
        numpad_6_btn = ((Button) hasViews.findViewById(R.id.numpad_6_btn));
        numpad_7_btn = ((Button) hasViews.findViewById(R.id.numpad_7_btn));
        numpad_8_btn = ((Button) hasViews.findViewById(R.id.numpad_8_btn));
        numpad_9_btn = ((Button) hasViews.findViewById(R.id.numpad_9_btn));
        numpad_00_btn = ((Button) hasViews.findViewById(R.id.numpad_00_btn));
        numpad_clear_btn = ((Button) hasViews.findViewById(R.id.numpad_clear_btn));
        numpad_bs_btn = ((Button) hasViews.findViewById(R.id.numpad_bs_btn));
        numpad_ok_btn = ((Button) hasViews.findViewById(R.id.numpad_ok_btn));
        // Fourteen ids: the ten digits plus 00, clear, OK and backspace. The order only sets the
        // order in which listeners are attached, since each gets the same handler.
        int[] clickIds = new int[] {R.id.numpad_0_btn, R.id.numpad_1_btn, R.id.numpad_2_btn, R.id.numpad_3_btn, R.id.numpad_4_btn, R.id.numpad_5_btn
            , R.id.numpad_6_btn, R.id.numpad_7_btn, R.id.numpad_8_btn, R.id.numpad_9_btn, R.id.numpad_00_btn
            , R.id.numpad_clear_btn, R.id.numpad_ok_btn, R.id.numpad_bs_btn};
        for (int clickId : clickIds) {
            View view = hasViews.findViewById(clickId);
            // A key missing from the layout is skipped rather than failing, and its button field
            // above stays null.
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        NumPadLayout_.this.onClickNumPad(view);
                    }

                }
                );
            }
        }
        // Runs once per instance, because onViewChanged is reached only through the guarded
        // onFinishInflate.
        init();
    }

}
