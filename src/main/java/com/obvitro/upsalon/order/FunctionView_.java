/*
 * Subclass of FunctionView that inflates the function button layout into itself and fills the
 * funcBtn, btnIcon, funcToggleBtn and defaultApp fields. Both constructors register this view with
 * its own notifier. The child views are only bound in onFinishInflate, so those fields stay null
 * until then. build calls onFinishInflate at once.
 */
package com.obvitro.upsalon.order;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FunctionView_ extends FunctionView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes onFinishInflate inflate and bind only on its first call.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FunctionView_(Context context) {
        super(context);
        init_();
    }

    public FunctionView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

	/**
	 * Use this in code rather than the constructor: it inflates and binds the child views right
	 * away, so FunctionView.init(BtnLoc) can be called on the result.
	 */
	public static FunctionView build(Context context) {
        FunctionView_ instance = new FunctionView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The children are added under this view, then the notifier calls onViewChanged so the
            // fields can be looked up.
            inflate(getContext(), R.layout.function_button_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is current only while registering. The previous one is put back
        // afterwards, so any outer registration still in progress keeps its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

	public static FunctionView build(Context context, AttributeSet attrs) {
        FunctionView_ instance = new FunctionView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the layout has no view with that id.
        funcBtn = ((Button) hasViews.findViewById(R.id.funcBtn));
        btnIcon = ((ImageView) hasViews.findViewById(R.id.btnIcon));
        funcToggleBtn = ((ToggleButton) hasViews.findViewById(R.id.funcToggleBtn));
    }
}
