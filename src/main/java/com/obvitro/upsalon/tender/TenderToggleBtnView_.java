/*
 * Wraps TenderToggleBtnView with the wiring its annotations ask for: the app object, layout
 * inflation, the button field and its click handler. Construction calls init_, which registers
 * this instance on its own change notifier and sets _defaultApp. The layout is inflated only in
 * onFinishInflate, either from a build factory or when the framework finishes inflation. Inflating
 * then notifies onViewChanged, which binds the ToggleButton and forwards its clicks to
 * onClickPayType.
 */
package com.obvitro.upsalon.tender;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ToggleButton;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TenderToggleBtnView_ extends TenderToggleBtnView
        implements HasViews, OnViewChangedListener
{

    /**
     * Keeps a second onFinishInflate call (build followed by the framework) from inflating the
     * layout twice.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TenderToggleBtnView_(Context context) {
        super(context);
        init_();
    }

    public TenderToggleBtnView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static TenderToggleBtnView build(Context context) {
        TenderToggleBtnView_ instance = new TenderToggleBtnView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.tender_payment_togglebtn_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier the current one just long enough to register this view
        // with it, then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        _defaultApp = DefaultApp_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static TenderToggleBtnView build(Context context, AttributeSet attrs) {
        TenderToggleBtnView_ instance = new TenderToggleBtnView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If the layout lacks the id, the field is null and no click listener is set.
        tender_payment_togglebtn = ((ToggleButton) hasViews.findViewById(R.id.tender_payment_togglebtn));
        View view_tender_payment_togglebtn = hasViews.findViewById(R.id.tender_payment_togglebtn);
        if (view_tender_payment_togglebtn!= null) {
            view_tender_payment_togglebtn.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Every click on the bound button goes to the superclass tap handler.
                    TenderToggleBtnView_.this.onClickPayType(view);
                }

            }
            );
        }
    }

}
