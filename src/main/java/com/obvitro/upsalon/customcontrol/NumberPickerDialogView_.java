/*
 * Adds the layout inflation and view binding to NumberPickerDialogView. The constructors register
 * the view on its own OnViewChangedNotifier. The first onFinishInflate call inflates
 * number_picker_view into the view and fires the notifier, so onViewChanged assigns numberPicker.
 * The build factories construct the view in code and call onFinishInflate themselves, because no
 * XML inflation does it for them.
 */
package com.obvitro.upsalon.customcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.NumberPicker;

import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NumberPickerDialogView_
    extends NumberPickerDialogView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against adding the layout twice if onFinishInflate is called more than once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public NumberPickerDialogView_(Context context) {
        super(context);
        init_();
    }

    public NumberPickerDialogView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static NumberPickerDialogView build(Context context) {
        NumberPickerDialogView_ instance = new NumberPickerDialogView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static NumberPickerDialogView build(Context context, AttributeSet attrs) {
        NumberPickerDialogView_ instance = new NumberPickerDialogView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.number_picker_view, this);
            // numberPicker is assigned here, before super.onFinishInflate runs.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        numberPicker = ((NumberPicker) hasViews.findViewById(R.id.numberPicker));
    }

}
