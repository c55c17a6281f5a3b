/*
 * Shows a dialog with a wheel picker over a list of strings, shared through getInstance(). Callers
 * set the list and the callbacks first. When the views are bound, init() wraps the list in an
 * adapter, shows nine rows and selects the first. Done reports the selected text and its index,
 * Cancel reports null, and both dismiss before calling back.
 */
package com.obvitro.upsalon.salon.wheelview;

import android.app.DialogFragment;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.obvitro.upsalon.CommonDialogFragment;
import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.ICallback;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.salon_wheelview_fragment)
public class WheelViewDlgFragment extends CommonDialogFragment {
	private static final String TAG = "WheelViewDlgFragment Dlg";
	@ViewById
	WheelView wheelView;
	@ViewById
	Button cancelBtn;
	@ViewById
	Button doneBtn;

	@ViewById
	TextView tvSwipCard;

	@App
	DefaultApp defaultApp;

	/**
	 * Assigned only in getInstance(), so once it is built, the same fragment, with its list and
	 * callbacks, is returned for every later showing.
	 */
	private static volatile WheelViewDlgFragment singleton = null;
	private ICallback<String> callback;
	/**
	 * Receives the selected row index on Done; it is not called on Cancel.
	 */
	private ICallback<Integer> selectedIndexCallback;

	private String[] listData;
	WheelViewAdapter<String> wheelViewAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().setCanceledOnTouchOutside(false);
		return null;
	}

	@Override
	public void onResume() {
		super.onResume();

		DisplayMetrics metrics = new DisplayMetrics();
		DefaultActivity activity = (DefaultActivity) getActivity();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		getDialog().getWindow().setGravity(Gravity.CENTER);

	}

	@AfterViews
	public void init() {
		// listData must be set before the views are bound, since the adapter takes the array
		// reference held at this point.
		wheelViewAdapter = new WheelViewAdapter<String>(listData);
		wheelView.setVisibleItems(9);

		wheelView.setAdapter(wheelViewAdapter);
		// Each binding of the views starts the wheel at the first item.
		wheelView.setCurrentItem(0);
	}

	@Click(R.id.cancelBtn)
	public void OnClickCancelBtn() {
		dismiss();
		try {
			if (callback != null) callback.call(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Click(R.id.doneBtn)
	public void OnClickDoneBtn() {
		dismiss();
		try {
			// Example: with the list {"9:00", "9:30", "10:00"} and the wheel stopped on the third
			// row, callback receives "10:00" and selectedIndexCallback receives 2; if the first
			// callback throws, the second is skipped.
			if (callback != null) callback.call(wheelViewAdapter.getItem(wheelView.getCurrentItem()));
			if (selectedIndexCallback != null) selectedIndexCallback.call(wheelView.getCurrentItem());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static WheelViewDlgFragment getInstance() {
		if (singleton == null) {
			synchronized (WheelViewDlgFragment.class) {
				if (singleton == null) {
					Log.d(TAG, "create new instance");
					singleton = WheelViewDlgFragment_.builder().build();
					singleton.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
				}
			}
		}
		return singleton;
	}

	public void setListData(String[] listData) {
		this.listData = listData;
	}

	public ICallback<String> getCallback() {
		return callback;
	}

	public void setCallback(ICallback<String> callback) {
		this.callback = callback;
	}

	public void setSelectedIndexCallback(ICallback<Integer> selectedIndexCallback) {
		this.selectedIndexCallback = selectedIndexCallback;
	}
}
