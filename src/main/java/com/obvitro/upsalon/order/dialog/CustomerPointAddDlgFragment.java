/*
 * Reuses the quantity dialog layout to enter a point amount for one customer's card, then either
 * adds or redeems those points. The caller supplies customerInfo and callback before the user
 * confirms. On OK, init's pad callback checks that the amount is positive and reads the modeChange
 * toggle. It then calls reqPointCardAdd or reqPointCardRedeem, which build the same request and
 * send it through NetManager. On a success code the dialog closes and the caller receives the
 * amount, positive for an add and negative for a redeem. Other codes show the server's message
 * through showToast.
 */
package com.obvitro.upsalon.order.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.obvitro.upsalon.CommonDialogFragment;
import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.models.api.CustomerInfo;
import com.obvitro.upsalon.models.api.E_ResponseCode;
import com.obvitro.upsalon.models.api.PointCardIssueResponse;
import com.obvitro.upsalon.models.api.PointCardSaleInfo;
import com.obvitro.upsalon.models.api.PointCardSaleRequest;
import com.obvitro.upsalon.sync.NetManager;
import com.obvitro.upsalon.util.CToast;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.LangItem;
import com.obvitro.upsalon.util.NumPadLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.change_qty_dlg_fragment)
public class CustomerPointAddDlgFragment extends CommonDialogFragment {
	
	static final String TAG = "CustomerPointAddDlgFragment Dlg";
	@App
	DefaultApp defaultApp;
	@Bean
	CommonUtil commonUtil;
	@ViewById
	TextView newQtyTextView;
	@ViewById
	TextView titleTextView, qtyTextView;
	@ViewById
	NumPadLayout numPadLayout;
	@ViewById
	ToggleButton modeChange;
	
	@Bean
	NetManager mNetMgr;
	
	private ICallback<Double> callback;
	
	/**
	 * Turned into text by string concatenation in init, so the default 0.0 appears as "0.0".
	 */
	private Double orgQty = 0d;
	private Double maxQty = null;
	/**
	 * Both requests take the card number from here; it starts as a new CustomerInfo until
	 * setCustomerInfo replaces it.
	 */
	private CustomerInfo customerInfo = new CustomerInfo();
	/**
	 * Last amount confirmed on the pad, shared by the OK callback and the success callbacks that
	 * report it.
	 */
	double point = 0;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		return null;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		Log.d(TAG, "onDismiss() ::::::::: ");
		super.onDismiss(dialog);
	}
	
	@AfterViews
	public void init() {
		Log.d(TAG, "init() ::::::::: " + orgQty);
		
		newQtyTextView.setText(orgQty+"");
		
		numPadLayout.setTargetView(newQtyTextView);
		numPadLayout.setShowMsgLayout(false);
		numPadLayout.setTargetView(newQtyTextView);
		numPadLayout.setOKText(defaultApp.lang.get(5110));
		// Allows up to 13 characters in currency mode, unlike the three-digit whole-number setup
		// in ChangeQtyDlgFragment, which shares this layout.
		numPadLayout.setInputMaxLength(13);
		numPadLayout.setCurrencyMode(true);
		
		//확인 콜백 연결.
		numPadLayout.setOkCallback(new ICallback<Double>() {
			@Override
			public void call(Double res) throws Exception {
				point = res;
				// Zero or negative amounts only show a toast and send no request.
				if(res > 0) {
					// A checked toggle sends an add request; an unchecked one sends a redeem
					// request.
					if(modeChange.isChecked()) {
						reqPointCardAdd(point, customerInfo.getCardNo(), new ICallback<Void>() {
							@Override
							public void call(Void res) throws Exception {
								dismiss();
								// The dialog is dismissed first, then the positive amount goes to
								// the caller.
								callback.call(point);
							}
						});
					}else {
						reqPointCardRedeem(point, customerInfo.getCardNo(), new ICallback<Void>() {
							@Override
							public void call(Void res) throws Exception {
								dismiss();
								// The sign is flipped so the caller can tell a redeem from an add:
								// 500 entered here reaches callback as -500.0.
								point = -point;
								callback.call(point);
							}
						});
					}
				}else {
					CToast.show(getActivity(), defaultApp.lang.get(Integer.valueOf(5695)), Toast.LENGTH_SHORT);
				}
			}
		});
		
		initLang();
	}
	
	/**
	 * Method: reqPointCardAdd 포인트 적립.
	 * Desc: 
	 * void
	 * @param amount 사용할 구매금액 or 적립할 금액.
	 * @param cardNo	포인트 카드번호.
	 * @param issueCallback 실행할 함수.
	 */
	public void reqPointCardAdd(double amount, String cardNo, ICallback<Void> issueCallback) {
		final PointCardSaleRequest req = new PointCardSaleRequest();
		// Copied to a final local so the anonymous response callback can capture it.
		final ICallback<Void> _issueCallback = issueCallback;

		// Point card type, POS id, store code and employee code all come from DefaultActivity's
		// static fields; only the card number and amount come from this dialog.
		req.setPointCardType(DefaultActivity.pointCardType);
		req.setPosID(DefaultActivity.POS_CODE);
		req.setStoreCode(DefaultActivity.storeCode);

		PointCardSaleInfo pointCard = new PointCardSaleInfo();
		pointCard.setCardNo(cardNo);
		pointCard.setAmount(amount);
		DefaultActivity activity = (DefaultActivity)getActivity();
		pointCard.setEmployeeCode(DefaultActivity.EMP_CODE);
		req.setPointCard(pointCard);

		ICallback<PointCardIssueResponse> callback = new ICallback<PointCardIssueResponse>() {
			@Override
			public void call(PointCardIssueResponse res) throws Exception {
				// Success means the numeric response code equals E_ResponseCode.Success's code. In
				// that case issueCallback, if present, runs with null; any other code shows the
				// server's message.
				if(res.getResponseCode() == E_ResponseCode.Success.getCode().intValue()) {
					if(_issueCallback != null) {
						_issueCallback.call(null);
					}
				}
				else { // 실패.
					showToast(res);
				}
			}
		};
		// The dialog stays open after sending; it is dismissed only by the success path in the OK
		// callback.
		mNetMgr.reqPointCardAdd(getActivity(), req, callback);
	}
	/**
	 * Method: reqPointCardRedeem 포인트 사용.
	 * Desc:
	 * void
	 * @param amount 가격입력 or 적립마일리지.
	 * @param cardNo	포인트 카드번호.
	 * @param issueCallback 실행할 함수.
	 */
	public void reqPointCardRedeem(double amount, String cardNo, ICallback<Void> issueCallback) {
		// Built the same way as in reqPointCardAdd; only the NetManager method at the end differs,
		// so a change to the request shape belongs in both.
		final PointCardSaleRequest req = new PointCardSaleRequest();
		final ICallback<Void> _issueCallback = issueCallback;

		req.setPointCardType(DefaultActivity.pointCardType);
		req.setPosID(DefaultActivity.POS_CODE);
		req.setStoreCode(DefaultActivity.storeCode);

		PointCardSaleInfo pointCard = new PointCardSaleInfo();
		pointCard.setCardNo(cardNo);
		pointCard.setAmount(amount);
		DefaultActivity activity = (DefaultActivity)getActivity();
		pointCard.setEmployeeCode(DefaultActivity.EMP_CODE);
		req.setPointCard(pointCard);

		ICallback<PointCardIssueResponse> callback = new ICallback<PointCardIssueResponse>() {
			@Override
			public void call(PointCardIssueResponse res) throws Exception {
				if(res.getResponseCode() == E_ResponseCode.Success.getCode().intValue()) {
					if(_issueCallback != null) {
						_issueCallback.call(null);
					}
				}
				else { // 실패.
					showToast(res);
				}
			}
		};
		mNetMgr.reqPointCardRedeem(getActivity(), req, callback);
	}


	@UiThread
	public void showToast(PointCardIssueResponse res) {
		String msg = res.getMessage();
		CToast.show(getActivity(), msg, Toast.LENGTH_SHORT);
	}
	
	/**
	 * Method: initLang
	 * Desc: 버튼들 을 자국어로 변경.
	 * void
	 */
	public void initLang() {
		// Unlike ChangeQtyDlgFragment, the labels here are fixed rather than chosen by a dialog
		// type.
		defaultApp.initViewLang(
				new LangItem(titleTextView, 2102),
				new LangItem(qtyTextView, 1523) );
	}
	
	@Click(R.id.changeQtyExitBtn)
	public void onClickChangeQtyExitBtn() {
		dismiss();
	}

	public ICallback<Double> getCallback() {
		return callback;
	}

	public void setCallback(ICallback<Double> callback) {
		// Must be set before the user confirms; it is called only after a successful add or
		// redeem.
		this.callback = callback;
	}

	public void setCustomerInfo(CustomerInfo customerInfo) {
		this.customerInfo = customerInfo;
	}

}
