/*
 * Presents a reusable numeric-pad dialog for typing a check number of up to 13 digits, then either
 * passes the raw number back or searches orders or sales with it. setMode picks the search mode,
 * and setReceiptNumListener switches to none mode with a listener that receives only the typed
 * text. When the pad's OK fires, searchCheck queries OrderBL or SaleBL and hands any matches to
 * the DoCallback as a list; otherwise it shows a not-found alert. One instance is shared through
 * getInstance until it is dismissed, and dismissal sets its mode to -1.
 */
package com.obvitro.upsalon.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.obvitro.upsalon.CommonDialogFragment;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.OrderBL;
import com.obvitro.upsalon.business.us.SaleBL;
import com.obvitro.upsalon.dao.OrderH;
import com.obvitro.upsalon.dao.SaleH;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.search_check_no)
public class PopupSearchByCheckNo extends CommonDialogFragment {
	private static volatile PopupSearchByCheckNo singleton = null;
	private static final String TAG = "PopupSearchByCheckNo";

	/**
	 * Search modes for setMode. The mode field starts at FINDMODE_NONE, and onDismiss sets it to
	 * -1.
	 */
	public static int FINDMODE_NONE = 0;
	public static int FINDMODE_ORDER = 1;
	public static int FINDMODE_SALE = 2;

	@ViewById
	NumPadLayout numPadLayout;

	@ViewById
	TextView searchCheckNO_checkNO;

	@FragmentArg
	public int title;

	@ViewById
	TextView popup_searchCheckNO_title;

	private DoCallback searchByCheckNOCallback;
	private OnReceiptNumberListener onFindModeNoneOKClickListener;

	private int _findMode;
	private String checkNOString;

	@App
	DefaultApp _defaultApp;

	/**
	 * Receives search results: OrderH objects in order mode, or the check number followed by SaleH
	 * objects in sale mode. When searchCheck stops early, the list is empty.
	 */
	public static interface DoCallback {
		public void callback(List<Object> param);
	}

	public void setCallback(DoCallback callback) {
		this.searchByCheckNOCallback = callback;
	}

	/**
	 * This also forces none mode, so the OK button passes the typed text to this listener instead
	 * of searching.
	 */
	public void setReceiptNumListener(OnReceiptNumberListener callback) {
		this.onFindModeNoneOKClickListener = callback;
		_findMode = FINDMODE_NONE;
	}

	public static interface OnReceiptNumberListener {
		public void callback(String checkNo);
	}

	@AfterViews
	public void init() {
		initLang();
		searchCheckNO_checkNO.setText("");
		checkNOString = "";
		// A mode of -1 means this instance was dismissed and not given a new mode with setMode, so
		// it closes itself right away.
		if (_findMode < 0) {
			dismiss();
		}

		numPadLayout.setTargetView(searchCheckNO_checkNO);
		numPadLayout.setCurrencyMode(false);
		numPadLayout.setShowMsgLayout(false);
		numPadLayout.setInputMaxLength(13);
		numPadLayout.setOkCallback(new ICallback<Double>() {

			@Override
			public void call(Double result) {
				checkNOString = searchCheckNO_checkNO.getText().toString();
				// In none mode the typed text goes to the listener and the dialog stays open. In
				// every other case, including none mode without a listener, the search runs.
				if ((_findMode == FINDMODE_NONE) && (onFindModeNoneOKClickListener != null)) {
					onFindModeNoneOKClickListener.callback(checkNOString);
				} else {
					searchCheck();
				}
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().setCanceledOnTouchOutside(false);

		return null;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// -1 marks the instance as closed until setMode is called again.
		_findMode = -1;
		synchronized (PopupSearchByCheckNo.class) {
			if (singleton == this) {
				singleton = null;
			}
		}
	}

	@Click({ R.id.layoutSearchByCheckNO_button_close })
	public void onClickExit(View vi) {
		dismiss();
	}

	private void searchCheck() {
		try {
			List<Object> param = new ArrayList<Object>();
			// If the number or the result callback is missing, an empty list is sent when a
			// callback exists, and the dialog closes either way.
			if ((checkNOString == null) || (searchByCheckNOCallback == null)) {
				if (searchByCheckNOCallback != null) {
					searchByCheckNOCallback.callback(param);
				}
				dismiss();
				return;
			}

			List<OrderH> orderHList = null;
			List<SaleH> saleHList = null;

			// At most one of the two lists is filled, depending on the mode. In none mode both
			// stay null and the not-found alert is shown.
			if (_findMode == FINDMODE_ORDER) {
				OrderBL orderBL = OrderBL.getInstance();
				orderHList = orderBL.getOrderHListByLikeReceiptNum(checkNOString);
			} else if (_findMode == FINDMODE_SALE) {
				SaleBL saleBL = SaleBL.getInstance();
				saleHList = saleBL.getSaleHBycheckLink(checkNOString);
			}

			if (((orderHList != null) && (orderHList.size() > 0)) && ((saleHList == null))) {
				for (OrderH os : orderHList) {
					param.add(os);
				}
				searchByCheckNOCallback.callback(param);
				dismiss();
				return;

			} else if ((orderHList == null) && (saleHList != null) && (saleHList.size() > 0)) {
				// Sale results lead with the searched number itself. For example, searching 123
				// with one match yields ["123", sale].
				param.add(checkNOString);
				for (SaleH sh : saleHList) {
					param.add(sh);
				}
				searchByCheckNOCallback.callback(param);
				dismiss();

				return;
			}

			// This line is also reached when a query returns an empty list. The neutral button
			// clears the entry so a new number can be typed.
			AlertDialog.Builder alert = new AlertDialog.Builder(this.getActivity());
			alert.setTitle(_defaultApp.lang.get(5020)).setMessage("Check not found!")
					.setNeutralButton(_defaultApp.lang.get(1154), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							checkNOString = "";
							searchCheckNO_checkNO.setText(checkNOString);
						}
					}).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the mode that init and the OK handler read. A dismissed instance keeps -1 until this is
	 * called.
	 */
	public void setMode(int mode) {
		_findMode = mode;
	}

	private void initLang() {
		_defaultApp.initViewLang(new LangItem(popup_searchCheckNO_title, 1776));
	}

	/**
	 * The title is used only when the instance is first built. Later calls before a dismiss return
	 * the existing instance whatever title they pass.
	 */
	public static PopupSearchByCheckNo getInstance() {
		if (singleton == null) {
			synchronized (PopupSearchByCheckNo.class) {
				if (singleton == null) {
					Log.d(TAG, "create new instance");
					singleton = PopupSearchByCheckNo_.builder().title(-1).build();
					singleton.setStyle(CommonDialogFragment.STYLE_NO_TITLE, 0);
				}
			}
		}

		return singleton;
	}

	/**
	 * Builds the shared instance with the given title argument. If an instance is already live, it
	 * is returned unchanged.
	 */
	public static PopupSearchByCheckNo getInstance(int title) {
		if (singleton == null) {
			synchronized (PopupSearchByCheckNo.class) {
				if (singleton == null) {
					Log.d(TAG, "create new instance");
					singleton = PopupSearchByCheckNo_.builder().title(title).build();
					singleton.setStyle(CommonDialogFragment.STYLE_NO_TITLE, 0);
				}
			}
		}

		return singleton;
	}

}
