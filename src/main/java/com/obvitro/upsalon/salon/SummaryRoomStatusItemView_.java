/*
 * Builds the room row. build constructs the view and calls onFinishInflate, which inflates
 * salon_summary_room_status_list_item into this layout once and then notifies listeners.
 * onViewChanged, registered in init_, looks up the four child views and stores them in the
 * inherited fields.
 */
package com.obvitro.upsalon.salon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SummaryRoomStatusItemView_
    extends SummaryRoomStatusItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating twice, since both build and the framework's XML inflation call
     * onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SummaryRoomStatusItemView_(Context context) {
        super(context);
        init_();
    }

    public SummaryRoomStatusItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static SummaryRoomStatusItemView build(Context context) {
        SummaryRoomStatusItemView_ instance = new SummaryRoomStatusItemView_(context);
        // Calling onFinishInflate here is what inflates the layout and binds the fields for views
        // created in code.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.salon_summary_room_status_list_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's own notifier just long enough to register itself, then restores the
        // previous one so registrations for other views are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SummaryRoomStatusItemView build(Context context, AttributeSet attrs) {
        SummaryRoomStatusItemView_ instance = new SummaryRoomStatusItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layoutRoomInfo = ((LinearLayout) hasViews.findViewById(R.id.layoutRoomInfo));
        tvRoomCount = ((TextView) hasViews.findViewById(R.id.tvRoomCount));
        tvRoomName = ((TextView) hasViews.findViewById(R.id.tvRoomName));
        tvRemainTime = ((TextView) hasViews.findViewById(R.id.tvRemainTime));
    }

}
