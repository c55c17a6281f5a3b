/*
 * Subclass of ModifierEntityBaseView that fills itself from setitem_member_view, binds its toggle
 * button and sends taps on it to onClickSetitemMemberTglBtn. It has one Context constructor and
 * one build method. Construction registers the view with its own notifier; the first
 * onFinishInflate inflates the layout and fires that notifier, which runs onViewChanged.
 */
package com.obvitro.upsalon.order;

import android.content.Context;
import android.view.View;
import android.widget.ToggleButton;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ModifierEntityBaseView_
    extends ModifierEntityBaseView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards inflation so the toggle is bound and given a listener only once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ModifierEntityBaseView_(Context context) {
        super(context);
        init_();
    }

    public static ModifierEntityBaseView build(Context context) {
        ModifierEntityBaseView_ instance = new ModifierEntityBaseView_(context);
        // Needed for views made in code; without it setitemMemberTglBtn stays null and the toggle
        // has no listener.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.setitem_member_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The own notifier is current only around the registration, then the previous one is
        // restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The field is assigned before the listener is attached, so the handler can read it.
        setitemMemberTglBtn = ((ToggleButton) hasViews.findViewById(R.id.setitemMemberTglBtn));
        {
            View view = hasViews.findViewById(R.id.setitemMemberTglBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // A ToggleButton flips its checked state before click listeners fire, so
                        // the handler sees the new state.
                        ModifierEntityBaseView_.this.onClickSetitemMemberTglBtn();
                    }

                }
                );
            }
        }
    }

}
