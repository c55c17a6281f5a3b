/*
 * A subclass that creates SetitemMemberView in code. Its constructors inject the app object and
 * register the view on its own notifier. Its first onFinishInflate inflates the member layout and
 * binds the toggle button and type label by id. Binding does not call init; the adapter calls
 * init(member) afterwards, and init needs the toggle button already bound.
 */
package com.obvitro.upsalon.order;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SetitemMemberView_ extends SetitemMemberView implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating the layout and rebinding the fields if onFinishInflate runs again
     * after build.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SetitemMemberView_(Context context) {
        super(context);
        init_();
    }
    ;

    public SetitemMemberView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }
    ;

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.setitem_member_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Calling onFinishInflate directly is what inflates and binds a view made in code; without it
     * the fields stay null and init would throw.
     */
    public static SetitemMemberView build(Context context) {
        SetitemMemberView_ instance = new SetitemMemberView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * The notifier swap is limited to the constructor: this notifier is current only while
     * registering, then the previous one is restored.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SetitemMemberView build(Context context, AttributeSet attrs) {
        SetitemMemberView_ instance = new SetitemMemberView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        setitemMemberTglBtn = (ToggleButton) hasViews.findViewById(R.id.setitemMemberTglBtn);
        itemType = (TextView) hasViews.findViewById(R.id.itemType);
    }

}
