/*
 * Shows a slide-in form for adding a customer to the wait list with only a name and a phone
 * number. The OK click passes them to defaultApp.tableBL.makeWait. A non-null Reservation clears
 * the form, unchecks the table fragment's waitBtn and calls its handler, then prints a ticket
 * built from that Reservation. show and hide switch visibility with the same in and out animations
 * as the reservation form and swap a touch listener that consumes touches only while visible.
 * Cancel makes the same uncheck-and-notify hand-off without saving.
 */
package com.obvitro.upsalon.table;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.Reservation;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.DeviceController;
import com.obvitro.upsalon.util.LangItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.table_wait_item)
public class TableWaitView extends LinearLayout {

	private static final String TAG = TableWaitView.class.getSimpleName();

	/**
	 * Keeps its own reference to the item list and restyles the platform's text1 row on every
	 * bind, right-aligning only the closed view. Being an inner class, each adapter holds the
	 * enclosing view.
	 */
	public class SpinnerAdapter extends ArrayAdapter<String> {
		List<String> items = new ArrayList<String>();
		Context context;

		public SpinnerAdapter(Context context, int textViewResourceId,
				List<String> objects) {
			super(context, textViewResourceId, objects);
			this.items = objects;
			this.context = context;
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {

			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(
						android.R.layout.simple_spinner_dropdown_item, parent,
						false);

			}
			TextView tv = (TextView) convertView
					.findViewById(android.R.id.text1);

			tv.setText(items.get(position));
			tv.setTextColor(Color.parseColor("#2c2862"));
			tv.setTextSize(15);
			tv.setHeight(48);
			return convertView;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(
						android.R.layout.simple_spinner_item, parent, false);

			}
			TextView tv = (TextView) convertView
					.findViewById(android.R.id.text1);

			tv.setText(items.get(position));
			tv.setTextColor(Color.parseColor("#2c2862"));
			tv.setTextSize(15);
			tv.setHeight(48);
			tv.setGravity(Gravity.RIGHT | Gravity.CENTER);
			return convertView;

		}

	}

	@App
	DefaultApp defaultApp;

	@Bean
	CommonUtil commonUtil;

	@ViewById
	public View waitLine1;

	@ViewById
	public View waitLine2;

	@ViewById
	public Button okWaitBtn;

	@ViewById
	public TextView waitTxt;

	@ViewById(R.id.cNameTxt)
	TextView cNameTxt;

	@ViewById
	EditText cName;

	@ViewById(R.id.cPhoneTxt)
	TextView cPhoneTxt;

	@ViewById
	EditText cPhone;

	@ViewById
	public Button cancelWaitBtn;

	Animation inAnimation;

	Animation outAnimation;

	public TableWaitView(Context context) {
		super(context);
		initAnimations();
	}

	public TableWaitView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAnimations();
	}

	/**
	 * Uses the reservation form's in and out animations. Both constructors load them, so show and
	 * hide can run at any time.
	 */
	private void initAnimations() {
		inAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.ani_table_reservation_in);

		outAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.ani_table_reservation_out);
	}

	public void hide() {
		// Skips the out animation when already hidden.
		if (isVisible()) {
			hide(true);
		}
	}

	public void hide(boolean animate) {
		if (animate) {
			startAnimation(outAnimation);
		}
		setVisibility(View.GONE);
		// While hidden, the listener returns false and leaves touches unconsumed.
		setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
	}

	/**
	 * Only sets the labels; this form holds no date or count state.
	 */
	void init() {
		initLang();
	}

	public boolean isVisible() {
		return getVisibility() == View.VISIBLE;
	}

	@Click(R.id.cancelWaitBtn)
	public void onClickCancelBtn() {
		((DefaultActivity) getContext()).getTableBaseFragment().waitBtn
				.setChecked(false);
		((DefaultActivity) getContext()).getTableBaseFragment().onClickWaitBtn();
	}

	@Click(R.id.okWaitBtn)
	public void onClickOkBtn() {
		try {
			// A null result leaves the form and the toggle as they are.
			Reservation reservationBean = defaultApp.tableBL.makeWait("1", cName.getText()
					.toString(), cPhone.getText().toString());

			if (reservationBean != null) {
				reset();
				((DefaultActivity) getContext()).getTableBaseFragment().waitBtn
						.setChecked(false);
				((DefaultActivity) getContext()).getTableBaseFragment().onClickWaitBtn();
				
				// The print data comes from the returned Reservation, not from the fields, so
				// clearing the form first doesn't change the ticket. A print failure reaches the
				// catch after the form is already cleared and the fragment notified.
				Map<String, Object> cData = commonUtil.createBindData(reservationBean);
				DeviceController.getInstance().getXmlPrintService().executePrint("Wait", cData);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void show() {
		if (!isVisible()) {
			show(true);
		}
	}

	public void show(boolean animate) {
		if (animate) {
			startAnimation(inAnimation);
		}
		setVisibility(View.VISIBLE);
		// Consumes touches while visible so they don't reach views behind the form.
		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}

	private void initLang() {
		defaultApp.initViewLang(new LangItem(waitTxt, 1637),
				new LangItem(cNameTxt, 1649),
				new LangItem(cPhoneTxt, 1287));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Children receive touches only while visible; when hidden the view intercepts every
		// event. Each call writes a debug log line.
		if (getVisibility() == VISIBLE) {
			Log.d(TAG, "VISIBLE");
			return false;
		} else {
			Log.d(TAG, "GONE");
			return true;
		}
	}

	/**
	 * Clears only the two text fields, which are the form's only input state.
	 */
	public void reset() {
		cName.setText("");
		cPhone.setText("");
	}

}
