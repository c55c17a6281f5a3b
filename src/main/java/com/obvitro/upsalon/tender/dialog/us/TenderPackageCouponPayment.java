/*
 * Runs the dialog in which a cashier pays for a package item on an open bill with a prepaid
 * package coupon. The coupon number comes from typed keys, the on-screen numpad or a Bluetooth
 * card reader. A search request goes to the server, and setCardInfo matches the first package
 * returned against the bill's untendered package items that show supplied. Numpad OK sends a
 * one-use sale request, and on success saleCallback passes the displayed received amount through
 * doPayment to the callback set by the controller, then closes the dialog. One shared instance
 * comes from getInstance and is released in onDismiss.
 */
package com.obvitro.upsalon.tender.dialog.us;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.OrderItem;
import com.obvitro.upsalon.models.api.E_PackageSearchType;
import com.obvitro.upsalon.models.api.E_ResponseCode;
import com.obvitro.upsalon.models.api.PackageIssueResponse;
import com.obvitro.upsalon.models.api.PackageSaleInfo;
import com.obvitro.upsalon.models.api.PackageSaleRequest;
import com.obvitro.upsalon.models.api.PackageSearchRequest;
import com.obvitro.upsalon.models.api.PackageSearchResponse;
import com.obvitro.upsalon.models.api.PackageSimple;
import com.obvitro.upsalon.serviceprint.BluetoothHandler;
import com.obvitro.upsalon.sync.NetManager;
import com.obvitro.upsalon.tender.dialog.TenderBasePayment;
import com.obvitro.upsalon.util.CToast;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.LangItem;
import com.obvitro.upsalon.util.MessageDlgFragment;
import com.obvitro.upsalon.util.MessageDlgFragment_;
import com.obvitro.upsalon.util.NumPadLayout;
import com.obvitro.upsalon.util.NumberConvertUtil;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.tender_package_coupon_payment)
public class TenderPackageCouponPayment extends TenderBasePayment
{
	/**
	 * One dialog instance is shared by every caller until it is dismissed; getInstance overwrites
	 * the balance and check id on each call, but other fields keep their values until initWidget
	 * or a new search resets them.
	 */
	private static volatile TenderPackageCouponPayment singleton;
	@App
	DefaultApp mDefaultApp;
	private boolean isSwip;

	@Bean
	NetManager mNetMgr;

	@Bean
	CommonUtil mCommonUtil;
	/**
	 * Set by show and looped over by setCardInfo, so it must be supplied through that overload
	 * before any search result arrives.
	 */
	private List<OrderItem> nonTenderedPackageItems;

	/**
	 * Sent as the check number in the sale request; getInstance overwrites it on every call.
	 */
	@FragmentArg
	String orderCheckId;

	@ViewById
	Button btnTenderPackageCouponSearch;
	@ViewById
	NumPadLayout numPadLayout;

	@ViewById
	TextView tvTenderPackageCouponTitle, tvTenderBalanceTxt, tvTenderBalance, tvTenderReceived, tvTenderReceivedTxt,
			tvTenderPackageCouponItemName, tvTenderPackageCouponItemNameTxt, tvTenderPackageCouponRemainingCountTxt,
			tvTenderPackageCouponRemainingCount;

	@ViewById
	View tenderPackageCouponReceivedUnderline;

	@ViewById
	View tenderPackageCouponNumberUnderline;

	@ViewById
	TextView tvPackageCouponNumber;

	@ViewById
	TextView tvPackageCouponNumberTxt;

	/**
	 * mBalance is shown by initWidget; mReceived is not read in this class.
	 */
	@FragmentArg
	Double mBalance, mReceived;

	private static final String TAG = "TenderPackageCouponPayment";
	/**
	 * Holds keystrokes from a hardware keyboard or scanner until ENTER, mirrored into the coupon
	 * number field.
	 */
	private String inputString = "";

	/**
	 * Package found by the latest search and matched to an item on this bill; null blocks the
	 * numpad OK action.
	 */
	private PackageSimple packageInfo;
	private BluetoothHandler msrhandler;


	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The no-title feature has to be requested before the window gets content, so it is set
		// here, before the layout is attached.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().setCanceledOnTouchOutside(false);
		// Returning null lets the AndroidAnnotations subclass inflate the layout named in
		// @EFragment.
		return null;
	}

	public void initLang() {
		mDefaultApp.initViewLang(
				new LangItem(this.tvTenderPackageCouponTitle, 6545),
			    new LangItem(this.tvTenderBalanceTxt, 5275),
				new LangItem(this.tvTenderReceivedTxt, 5274),
				new LangItem(this.tvTenderPackageCouponItemNameTxt, 1608)
		);
	}

	/**
	 * Runs once views are bound: labels first, then the state reset, then the input sources are
	 * wired.
	 */
	@AfterViews public void init()
	{
		initLang();
		initWidget();

		// Collect characters typed by a hardware keyboard or scanner; ENTER resets the buffer
		this.tvPackageCouponNumber.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
            	// Only key-up is handled, so each key press is added once.
            	if (event.getAction() == android.view.KeyEvent.ACTION_UP) {
            		
            		// ENTER empties the buffer but keeps the text shown, so a scan of "123" plus
            		// ENTER still shows "123", and a following "4" replaces it with "4".
            		if(keyCode == KeyEvent.KEYCODE_ENTER) {
	            		inputString = "";
					} else {		
						char key = (char) event.getUnicodeChar();
						// getUnicodeChar gives 0 for non-printing keys such as shift, which are
						// skipped.
						if (key != 0) {
							inputString += String.valueOf(key);
							tvPackageCouponNumber.setText(inputString);
						}
	            	}        
            	}
                // Returning false lets the view go on with its own key handling.
                return false;
            }
        });
		
		numPadLayout.setTargetView(tvPackageCouponNumber);
		numPadLayout.setMsgText(mDefaultApp.lang.get(1623));
		numPadLayout.setCurrencyMode(false);
		numPadLayout.setInputMaxLength(20);
		numPadLayout.setOKText(mDefaultApp.lang.get(5110));
		// Guards run in order: no matched package shows one message, a remaining count below 1
		// shows another, and only then is the sale requested; the amount paid later is read from
		// the received field, not from this result.
		numPadLayout.setOkCallback(new ICallback<Double>()
		{
			@Override public void call(Double result) throws Exception
			{
				if(packageInfo == null){
					CToast.show(getActivity(), mDefaultApp.lang.get(6659), Toast.LENGTH_SHORT);
				}else if(packageInfo.getBalanceCount() < 1){
					CToast.show(getActivity(), mDefaultApp.lang.get(6660), Toast.LENGTH_SHORT);
				}else{
					reqPackageCouponSale(result);
				}
			}
		});

		// A card read fills the coupon number and runs the same search as the button; null is
		// passed because the click handler never reads its view.
		msrhandler = new BluetoothHandler(getActivity(), new ICallback<Bundle>() {
			@Override
			public void call(Bundle result) throws Exception {
				String num = BluetoothHandler.getCardNo(result);
				tvPackageCouponNumber.setText(num);
				onClickBtnPackageCouponSearch(null);
			}
		});
		// Registered here and unregistered in onDismiss, so the reader only feeds this dialog
		// while it is open.
		mDefaultApp.setBlueToothMSRStart(msrhandler);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		mDefaultApp.setBlueToothMSREnd();
		synchronized (TenderPackageCouponPayment.class) {
			// The identity check keeps a dismiss from clearing a different instance stored in the
			// shared field.
			if (singleton == this) {
				singleton = null;
			}
		}
	}

	/**
	 * The list is kept by reference, so items the caller adds later are also seen by setCardInfo.
	 */
	public void show(FragmentManager manager, String tag, List<OrderItem> nonTenderedPackageItems){
		super.show(manager, tag);
		this.nonTenderedPackageItems = nonTenderedPackageItems;
	}

	private void initWidget()
	{
		// Clears any package and typed input left from an earlier session.
		packageInfo = null;
		inputString = "";
		tvTenderBalance.setText(mDefaultApp.cultureMng.currencyFormatWithoutSymbol(mBalance));
		tvTenderReceived.setText("");
	}

	/**
	 * Runs on the UI thread; null, negative and NaN amounts are dropped, since !(NaN >= 0) is
	 * true.
	 */
	@UiThread public void doPayment(Double payAmt) {
		if (payAmt == null || !(payAmt >= 0)) {
			return;
		}

		// Cleared first so keys from an earlier payment never reach the callback; packageInfo is
		// non-null here because the OK guard required it.
		_callbackParams.clear();
		_callbackParams.put("payAmt", payAmt);
		_callbackParams.put("ItemCode", packageInfo.getItemCode());
		_callbackParams.put("PackageNo", packageInfo.getPackageNo());
		_callbackParams.put("PackageInfo", packageInfo);
		doCallback();
	}

	@Click(R.id.btnTenderPackageCouponSearch)
	public void onClickBtnPackageCouponSearch(View v)
	{
		// Searches by package number using whatever text the field holds; the reply reaches
		// setCardInfo through callback.
		PackageSearchRequest req = new PackageSearchRequest();
		req.setPackageType(E_PackageSearchType.PackageNo);
		req.setPosID(DefaultActivity.POS_CODE);
		req.setStoreCode(DefaultActivity.storeCode);
		req.setSearchValue(tvPackageCouponNumber.getText().toString());

		mNetMgr.reqPackageSearch(getActivity(), req, callback);
	}

	ICallback<PackageSearchResponse> callback = new ICallback<PackageSearchResponse>()
	{
		@Override public void call(PackageSearchResponse result) throws Exception
		{
			setCardInfo(result);
		}
	};

	/**
	 * Books one use of the package against this check, tagged with the employee, store and POS
	 * codes.
	 */
	public void reqPackageCouponSale(Double received) {
		PackageSaleRequest reqPackageSale = new PackageSaleRequest();
		PackageSaleInfo saleinfo = new PackageSaleInfo();
		saleinfo.setPackageNo(this.packageInfo.getPackageNo());
		saleinfo.setUseCount(1);
		saleinfo.setEmployeeCode(DefaultActivity.EMP_CODE);
		saleinfo.setCheckNo(this.orderCheckId);
		reqPackageSale.setPackage(saleinfo);
		reqPackageSale.setStoreCode(DefaultActivity.storeCode);
		reqPackageSale.setPosID(DefaultActivity.POS_CODE);
		mNetMgr.reqPackageSale(getActivity(), reqPackageSale, saleCallback);
	}

	ICallback<PackageIssueResponse> saleCallback = new ICallback<PackageIssueResponse>()
	{
		@Override public void call(final PackageIssueResponse result) throws Exception {

			// Only a code equal to Success counts; the amount is parsed from the received field
			// that setCardInfo filled with the matched item's total.
			if (result != null && E_ResponseCode.Success.getCode() == result.getResponseCode()) {
				Double payAmt = mCommonUtil.currencyStringToDouble(tvTenderReceived.getText().toString(), true);
				doPayment(payAmt);
				dismiss();
			} else {
				// On failure the server message is shown and this dialog stays open so the cashier
				// can retry.
				final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
				msgDialog.setMsgTxt(result.getMessage());
				msgDialog.setCallbackOk(new ICallback<Void>() {
					@Override
					public void call(Void result) throws Exception {
						msgDialog.dismiss();
					}
				});
				msgDialog.show(getFragmentManager(), "MSG_DIALOG");
			}

			return;
		}
	};

	/**
	 * Handles four outcomes in turn: no response, an error code, an empty package list, and a
	 * package that is or is not usable on this bill.
	 */
	@UiThread public void setCardInfo(PackageSearchResponse res)
	{
		final MessageDlgFragment msgDialog;

		if (res == null) {
			msgDialog = MessageDlgFragment_.builder().build();
			msgDialog.setMsgTxt(mDefaultApp.lang.get(6585));
			msgDialog.setCallbackOk(new ICallback<Void>()
			{
				@Override
				public void call(Void result) throws Exception
				{
					msgDialog.dismiss();
				}
			});
			msgDialog.show(getFragmentManager(), "MSG_DIALOG");
			return;
		}

		if (res.getResponseCode() != E_ResponseCode.Success.getCode()) {
			msgDialog = MessageDlgFragment_.builder().build();
			msgDialog.setMsgTxt(res.getMessage());
			msgDialog.setCallbackOk(new ICallback<Void>()
			{
				@Override public void call(Void result) throws Exception
				{
					msgDialog.dismiss();
				}
			});
			msgDialog.show(getFragmentManager(), "MSG_DIALOG");
			return;
		}

		// An empty result clears every input and display field plus the typed buffer.
		if (res.getPackageList() == null || res.getPackageList().size() == 0) {
			tvPackageCouponNumber.setText("");
			tvTenderPackageCouponItemName.setText("");
			tvTenderPackageCouponRemainingCount.setText("");
			tvTenderReceived.setText("");
			inputString = "";
			return;
		}

		// Only the first package returned is considered.
		this.packageInfo = res.getPackageList().get(0);

		// CHECK THAT AVAILABLE TO USE AT CURRENT OUT BILL
		boolean isExist = false;
		// The first untendered item with the same item code wins; its price plus three taxes
		// becomes the received amount, e.g. price 50 with taxes 4, 0, 0 shows 54.
		for(OrderItem item : nonTenderedPackageItems){
			if(item.getItemCode().equals(this.packageInfo.getItemCode())){
				isExist = true;
				double amount = item.getSprice()+ item.getTax0() + item.getTax1() + item.getTax2();
				tvTenderReceived.setText(mDefaultApp.cultureMng.currencyFormatWithoutSymbol(amount));
				break;
			}
		}

		//THERE IS NO APPROPRIATE ITEM TO BE USED AT THIS BILL
		if(!isExist){
			msgDialog = MessageDlgFragment_.builder().build();
			msgDialog.setMsgTxt(mDefaultApp.lang.get(6586));
			msgDialog.setCallbackOk(new ICallback<Void>()
			{
				@Override public void call(Void result) throws Exception
				{
					msgDialog.dismiss();
				}
			});
			msgDialog.show(getFragmentManager(), "MSG_DIALOG");

			// Clearing packageInfo makes a later numpad OK show the no-package message instead of
			// selling.
			this.packageInfo = null;
			tvTenderPackageCouponItemName.setText("");
			tvTenderPackageCouponRemainingCount.setText("");
			tvTenderReceived.setText("");
			return;
		}

		int balanceCount = packageInfo.getBalanceCount();
		// Replaces the typed text with the package number returned by the server.
		tvPackageCouponNumber.setText(packageInfo.getPackageNo());

		tvTenderPackageCouponItemName.setText(packageInfo.getItemName());
		tvTenderPackageCouponRemainingCount.setText(NumberConvertUtil.convertIntToString(balanceCount));

		E_ResponseCode responseCode = E_ResponseCode.getFromInteger(res.getResponseCode());
		Log.d(TAG, responseCode + "[" + responseCode.getCode() + "]" + " : " + responseCode.name());
		Log.d(TAG, res.toString());
	}

	@Click(R.id.btnPaymentExit)
	public void onClickExitBtn(View v) {
		dismiss();
	}

	/**
	 * Double-checked locking on the volatile field builds the generated subclass only once;
	 * balance and check id are overwritten on every call, even for an existing instance.
	 */
	public static TenderPackageCouponPayment getInstance(Context context, Double _balance, String orderCheckId) {
		if (singleton == null) {
			synchronized (TenderPackageCouponPayment.class) {
				if (singleton == null) {
                    Log.d(TAG, "create new instance");
					singleton = TenderPackageCouponPayment_.builder().build();
					singleton.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
					singleton.initPaymentFragment(context);
				}
			}
		}
		singleton.mBalance = _balance;
		singleton.orderCheckId = orderCheckId;
		return singleton;
	}
}
