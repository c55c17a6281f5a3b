/*
 * Popup menu that lists the given labels as tappable rows and reports a tap by index and label.
 * The constructor builds a white vertical LinearLayout of TextViews. getInstance keeps at most one
 * popup alive by dismissing the previous one before building a new one. The detach listener clears
 * the shared reference when the current popup's content leaves the window, and show anchors the
 * popup beside a view.
 */
package com.obvitro.upsalon.salon;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obvitro.upsalon.R;

public class CustomPopupWindow extends PopupWindow {
	/**
	 * Loop counter kept as a field. After construction it equals the number of labels.
	 */
	int index;
	/**
	 * Holds the one popup handed out by getInstance until its content leaves the window.
	 */
	private static volatile CustomPopupWindow singleton = null;
	OnPopUpClickListener listener;

	public CustomPopupWindow(Context ctx, OnPopUpClickListener listener, String... menuName) {
		super(ctx);
		this.listener = listener;
		// With null or no labels, no content view is set.
		if (menuName != null && menuName.length > 0) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// One params object shared by every row: full width, 100 px tall, weight 1.5.
			LinearLayout.LayoutParams viewParmas = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 100, 1.5f);
			final LinearLayout layout = new LinearLayout(ctx);
			layout.setBackgroundColor(Color.WHITE);
			layout.setLayoutParams(layoutParams);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setPadding(10, 10, 10, 10);
			layout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
				@Override
				public void onViewAttachedToWindow(View v) {
				}

				@Override
				public void onViewDetachedFromWindow(View v) {
					synchronized (CustomPopupWindow.class) {
						if (singleton == CustomPopupWindow.this) {
							singleton = null;
						}
					}
				}
			});
			for (index = 0; index < menuName.length; index++) {
				final TextView menu = new TextView(ctx);
				viewParmas.setMargins(1, 1, 1, 1);
				menu.setLayoutParams(viewParmas);
				menu.setText(menuName[index]);
				// The tag carries the row's index, which is read back on click because the index
				// field has moved on by then.
				menu.setTag(index);
				menu.setGravity(Gravity.CENTER);
				menu.setPadding(40, 0, 40, 0);
				menu.setBackgroundResource(R.drawable.selector_salon_summary_appointment_popup_list);
				menu.setTextColor(ctx.getResources().getColorStateList(R.drawable.selector_salon_summary_appointment_popup_list_text));
				menu.setTextSize(22f);
				menu.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Without a listener a tap does nothing and the popup stays open.
						if (listener != null) {
							listener.OnClicked((Integer) menu.getTag(), menu.getText().toString());
							dismiss();
						}
					}
				});
				layout.addView(menu);
			}
			this.setContentView(layout);
			// Height follows the content, so every 100 px entry shows.
			this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
			this.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
			this.setOutsideTouchable(true);
			this.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.selector_salon_summary_employee_list));
		}
	}

	public void show(View v) {
		int contentHeight = v.getHeight();
		// A 200x80 anchor gives offsets 200 and -40, so the popup starts at the anchor's right
		// edge with its top at the anchor's vertical middle.
		this.showAsDropDown(v, v.getMeasuredWidth(), -(contentHeight / 2));
	}

	public static CustomPopupWindow getInstance(Context ctx, OnPopUpClickListener e,
			String... menuName) {
		synchronized (CustomPopupWindow.class) {
			if (singleton == null) {
				singleton = new CustomPopupWindow(ctx, e, menuName);
			} else {
				singleton.dismiss();
				singleton = new CustomPopupWindow(ctx, e, menuName);
			}
		}
		return singleton;
	}

	interface OnPopUpClickListener {
		void OnClicked(int idx, String text);
	}

}
