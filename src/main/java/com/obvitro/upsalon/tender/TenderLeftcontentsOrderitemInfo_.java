/*
 * Generated subclass that wires TenderLeftcontentsOrderitemInfo. The constructors inject
 * preferences, the application object and the CommonUtil bean while this view's notifier is
 * current; build then calls onFinishInflate, which inflates the layout once and fires
 * onViewChanged. That callback looks up every annotated view, attaches the two click listeners and
 * finally calls init, so init always sees its views.
 */
package com.obvitro.upsalon.tender;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.MyPrefs_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.CommonUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TenderLeftcontentsOrderitemInfo_ extends TenderLeftcontentsOrderitemInfo implements HasViews,
		OnViewChangedListener {

	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public TenderLeftcontentsOrderitemInfo_(Context context) {
		super(context);
		init_();
	}

	public TenderLeftcontentsOrderitemInfo_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	/**
	 * Forces inflation at once, because a view created in code does not get onFinishInflate from
	 * the framework; getInstance relies on this to return a ready panel.
	 */
	public static TenderLeftcontentsOrderitemInfo build(Context context) {
		TenderLeftcontentsOrderitemInfo_ instance = new TenderLeftcontentsOrderitemInfo_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		// The flag makes repeated calls inflate and notify only once, so init is not run twice
		// from here.
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.tender_leftcontents_orderitem_info, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// Makes this view's notifier current so the registration below attaches to it, and
		// restores the earlier notifier afterwards.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		myPrefs = new MyPrefs_(getContext());
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		_defaultApp = DefaultApp_.getInstance();
		_commonUtil = CommonUtil_.getInstance_(getContext());
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public static TenderLeftcontentsOrderitemInfo build(Context context, AttributeSet attrs) {
		TenderLeftcontentsOrderitemInfo_ instance = new TenderLeftcontentsOrderitemInfo_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		tender_ItemnameTitle = hasViews.findViewById(R.id.tender_ItemnameTitle);
		tender_totalDue_label_btn = ((Button) hasViews.findViewById(R.id.tender_totalDue_label_btn));
		tender_TitleFrm = hasViews.findViewById(R.id.tender_TitleFrm);
		tender_ListView = ((ListView) hasViews.findViewById(R.id.tender_ListView));
		tender_PriceTitle = hasViews.findViewById(R.id.tender_PriceTitle);
		tender_orderitem_info_customer_point = ((TextView) hasViews.findViewById(R.id.tender_orderitem_info_customer_point));
		tender_QtyTitle = hasViews.findViewById(R.id.tender_QtyTitle);
		tender_UnitPriceTitle = hasViews.findViewById(R.id.tender_UnitPriceTitle);
		tender_totalDue_btn = ((Button) hasViews.findViewById(R.id.tender_totalDue_btn));
		tender_totalDueFrm = hasViews.findViewById(R.id.tender_totalDueFrm);
		tender_orderitem_info_customer_name = ((TextView) hasViews.findViewById(R.id.tender_orderitem_info_customer_name));
		{
			View view = hasViews.findViewById(R.id.tender_totalDue_label_btn);
			// Listeners are set only when the layout contains the view; both buttons route to the
			// same toggle handler.
			if (view != null) {
				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						TenderLeftcontentsOrderitemInfo_.this.onClickChangeView();
					}
				});
			}
		}
		{
			View view = hasViews.findViewById(R.id.tender_totalDue_btn);
			if (view != null) {
				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						TenderLeftcontentsOrderitemInfo_.this.onClickChangeView();
					}
				});
			}
		}
		// Runs last so init finds every field above already assigned.
		init();
	}

}
