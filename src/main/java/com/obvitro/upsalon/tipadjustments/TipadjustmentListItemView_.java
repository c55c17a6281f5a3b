/*
 * Subclass that inflates the item layout and fills the annotated fields of
 * TipadjustmentListItemView. Each constructor runs init_, which registers this view with its own
 * notifier and sets _defaultApp. onFinishInflate then inflates the layout once and fires the
 * notifier, which calls onViewChanged to look up each child by id. The build methods call
 * onFinishInflate themselves, so a view made in code is ready for bind when build returns.
 */
package com.obvitro.upsalon.tipadjustments;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TipadjustmentListItemView_ extends TipadjustmentListItemView implements HasViews, OnViewChangedListener {

	/**
	 * Stops the layout from being inflated twice when onFinishInflate runs more than once.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public TipadjustmentListItemView_(Context context) {
		super(context);
		init_();
	}

	public TipadjustmentListItemView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public static TipadjustmentListItemView build(Context context) {
		TipadjustmentListItemView_ instance = new TipadjustmentListItemView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.tipadjustments_list_item_view, this);
			// Notifying after inflate lets onViewChanged find the new children; until this runs,
			// the view fields stay null.
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// Registration goes to whichever notifier is current, so this view's notifier is swapped
		// in and the previous one is restored afterwards.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		_defaultApp = DefaultApp_.getInstance();
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public static TipadjustmentListItemView build(Context context, AttributeSet attrs) {
		TipadjustmentListItemView_ instance = new TipadjustmentListItemView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		tipad_receipt_num = (TextView) hasViews.findViewById(R.id.tipad_receipt_num);
		tipad_date_time = (TextView) hasViews.findViewById(R.id.tipad_date_time);
		tipad_gratuity_emp = (TextView) hasViews.findViewById(R.id.tipad_gratuity_emp);
		tipad_base_amt = (TextView) hasViews.findViewById(R.id.tipad_base_amt);
		tipad_pre_gratuity = (TextView) hasViews.findViewById(R.id.tipad_pre_gratuity);
		tipad_bg_layout = (LinearLayout) hasViews.findViewById(R.id.tipad_bg_layout);
		tipad_payment_type = (TextView) hasViews.findViewById(R.id.tipad_payment_type);
		tipad_gratuity = (TextView) hasViews.findViewById(R.id.tipad_gratuity);
		tipad_trout = (TextView) hasViews.findViewById(R.id.tipad_trout);
		tipad_total = (TextView) hasViews.findViewById(R.id.tipad_total);
		tipad_no = (TextView) hasViews.findViewById(R.id.tipad_no);
	}

}
