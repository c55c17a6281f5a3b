/*
 * Runs the cashier sign-out report dialog, along with the optional credit settlement, printing and
 * cashier-out steps that follow it. When its views are ready, init binds to the external "ucharge"
 * service, registers a broadcast receiver, builds the report data and fills the header labels and
 * sub-views. Pressing OK can first send a settlement request through the bound Messenger; the
 * result comes back to the receiver, not to the sender. After that, one or two print questions set
 * the print flags, and doCashierOutProcess runs the business step, closes the dialog and calls the
 * caller's callback before printCashierOut prints. Callers get the instance from getInstance, then
 * call setCashierOutParam and setCallback before the views are built.
 */
package com.obvitro.upsalon.cashier;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.DORSAZA.ucharge.addin.AuthRequest;
import com.DORSAZA.ucharge.addin.AuthResponse;
import com.DORSAZA.ucharge.addin.Service;
import com.DORSAZA.ucharge.addin.UCBroadcastReceiver;
import com.obvitro.upsalon.CommonDialogFragment;
import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.BasBL;
import com.obvitro.upsalon.business.us.CashierBL;
import com.obvitro.upsalon.business.us.ReportBL;
import com.obvitro.upsalon.dao.BasD;
import com.obvitro.upsalon.dao.CashierBank;
import com.obvitro.upsalon.dao.EmpPolicy;
import com.obvitro.upsalon.dao.Posunit;
import com.obvitro.upsalon.models.report.CashierOutReport;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.DeviceController;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.LangItem;
import com.obvitro.upsalon.util.MessageDlgFragment;
import com.obvitro.upsalon.util.MessageDlgFragment_;

import java.text.DateFormat;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.cashier_out_report_fragment)
public class CashierOutReportPopupFragment
		extends CommonDialogFragment {
	private static final String TAG = "CashierOutReportPopupFragment";

	@App
	DefaultApp _defaultApp;
	@Bean
	CommonUtil mCommonUtil;
	/**
	 * Not injected; init fills it from DeviceController.getInstance and printCashierOut uses it to
	 * reach the print service.
	 */
	DeviceController mDeviceCtrl;

	private CashierBL _cashierBL;
	private ReportBL _reportBL;
	private BasBL _basBL;

	/**
	 * Static, so it outlives a single dialog; init rebuilds it and printCashierOut prints it when
	 * isPrint is set.
	 */
	public static CashierOutReport cashieroutReportData;
	private DefaultActivity _defaultActivity;

	/**
	 * Shared instance handed out by getInstance and cleared in onDismiss; volatile so the unlocked
	 * null check in getInstance sees a fully published instance.
	 */
	private static volatile CashierOutReportPopupFragment singleton = null;
	/**
	 * Set by initFragment through getInstance; init passes it to the sub-view builders, so
	 * getInstance must run before the views are built.
	 */
	private Context _context;

	@ViewById
	ScrollView cashierout_scrollview;
	@ViewById
	LinearLayout cashierout_scrollsubview;

	@ViewById
	TextView cashierOutReportTitle;
	@ViewById
	TextView cashierName, cashierNameValue;
	@ViewById
	TextView posIDnTray, posIDnTrayValue;
	@ViewById
	TextView signInTime, signInTimeValue;
	@ViewById
	TextView signOutTime, signOutTimeValue;

	@ViewById
	Button cashierout_ok_btn;

	/**
	 * Built once in init and appended to the scroll container, in the order a, b, cd, e, f.
	 */
	private CashierOutReportPopupSubView_a _subView_a;
	private CashierOutReportPopupSubView_b _subView_b;
	private CashierOutReportPopupSubView_cd _subView_cd;
	private CashierOutReportPopupSubView_e _subView_e;
	private CashierOutReportPopupSubView_f _subView_f;
	private CashierOutReportPopupSubView_gh _subView_gh;

	/**
	 * These values come from setCashierOutParam and go unchanged to CashierBL.CashieroutProcess;
	 * init also reads unitList to build the report.
	 */
	private String cashdrawSection;
	private List<String> unitList;
	private String inputType;
	private Double totalUnitamt;
	private String rema;
	private String accountCode;
	private String posCode;
	private DoCallback cashierOutCallback;
	/**
	 * isSettlement decides whether OK first offers a settlement; isSettlementProcess becomes true
	 * only when the receiver gets an authorization result; isEndOfDay adds the EOD print question
	 * and is passed to the process.
	 */
	private boolean isSettlement;
	private boolean isSettlementProcess;
	private boolean isEndOfDay;
	/**
	 * Starts as the response given to setCashierOutParam and is replaced by a successful
	 * settlement response; it is printed only when isSettlementProcess is true.
	 */
	private AuthResponse mResponse;
	
	/**
	 * These record the answers to the print questions, and printCashierOut reads them.
	 */
	private boolean isPrint;
	private boolean isPrintEod;
	/**
	 * Null until the service connects; a send before that throws inside onOkBtn's try block and
	 * leads to the error dialog.
	 */
	private Messenger _service = null;
	private boolean _bound;
	private UCBrReceiver ucBR;
	
	/**
	 * Called after the cashier-out process has run and the dialog has been dismissed.
	 */
	public static interface DoCallback{
		public void callback();
	}
	public void setCallback(DoCallback callback){
		this.cashierOutCallback = callback;
	}
	/**
	 * The callback must be set beforehand, or this throws a NullPointerException inside a dialog
	 * callback.
	 */
	private void doCallback(){
		this.cashierOutCallback.callback();
	}
	
	private ServiceConnection _connection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			_service = null;
			_bound = false;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			_service = new Messenger(service);
			_bound = true;
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Removes the title bar and stops a touch outside the dialog from closing it.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().setCanceledOnTouchOutside(false);
		return null;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Uses the same lock as getInstance, and clears the shared field only if it still points
		// to this instance, so a newer instance is not dropped.
		synchronized (CashierOutReportPopupFragment.class) {
			if (singleton == this) {
				singleton = null;
			}
		}
	}
	
	@Click(R.id.cashierout_cancel_btn)
	public void onExitBtn(){
		// Any exception is only printed, so dismiss still runs; for example, unregisterReceiver
		// throws if the receiver was never registered because init's try block failed earlier.
		// doCashierOutProcess also calls this.
		try {
			if (_bound) {
				getActivity().unbindService(_connection);
				_bound = false;
			}
			getActivity().unregisterReceiver(ucBR);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		dismiss();
	}
	
	@Click(R.id.cashierout_ok_btn)
	public void onOkBtn(){
		// Reset on each OK press, so only a success reported in this round turns on settlement
		// receipt printing.
		isSettlementProcess = false;
		if(isSettlement){
			String msg = _defaultApp.lang.get(5329);
			if(isEndOfDay){
				msg = _defaultApp.lang.get(5328);
			}
			
			final MessageDlgFragment settlementDlg = new MessageDlgFragment_();
			String title = _defaultApp.lang.get(6463);
			settlementDlg.setTitleName(title);
			settlementDlg.setMsgTxt(msg);
			settlementDlg.setOkBtnTxt(_defaultApp.lang.get(5108));
			settlementDlg.setCancelBtnTxt(_defaultApp.lang.get(5109));
			settlementDlg.setCancelBtnVisibility(View.VISIBLE);
			// Declining the settlement goes straight to the print question, with
			// isSettlementProcess still false.
			settlementDlg.setCallbackCancel(new ICallback<Void>() {
				@Override
				public void call(Void result) throws Exception {
					settlementDlg.dismiss();
					showPrintPopUp();
				}
			});
			settlementDlg.setCallbackOk(new ICallback<Void>() {
				@Override
				public void call(Void result) throws Exception {
					settlementDlg.dismiss();
					// The spinner stays up until onCreditSettlementReceived hides it, or until the
					// catch below hides it if sending fails.
					_defaultApp.progressSpinner(getActivity(),true);
						try {
							Message msg = Message.obtain();
							msg.arg1 = Service.SERVICE_CREDIT_SETTLEMENT;
							
							// get uc id, pw 
							CashierBank cashierBank = _defaultApp.cashierBL.getCashierIn(DefaultActivity.POS_CODE, DefaultActivity.EMP_CODE);
							// Credentials depend on the cashier type: any type other than cashier
							// uses the employee policy's ucharge id and password, and the cashier
							// type uses str4 and str5 of the POS unit. If there is no cashier-in
							// record, the request is sent without credentials.
							AuthRequest req= new AuthRequest();
							if(cashierBank != null && ! cashierBank.getCashierType().equals(CashierBL.CASHIER_TYPE_CASHIER)){
								// Staff, Non cashier - 이용자의 개인uc 사용.
								EmpPolicy empPolicy = _defaultApp.cashierBL.getCashierIn(DefaultActivity.POS_CODE, DefaultActivity.EMP_CODE).getEmp().getEmpPolicy();
								req.setUCId(empPolicy.getUchargeId());
								req.setUCPassword(empPolicy.getUchargePwd());
								
							}else if(cashierBank != null && cashierBank.getCashierType().equals(CashierBL.CASHIER_TYPE_CASHIER)){
								// Cashier 인경우 포스에 지정된 uc 사용.
								Posunit posunit = _defaultApp.basBL.getUChargeAccountByPosCode(DefaultActivity.POS_CODE);
								req.setUCId(posunit.getStr4());
								req.setUCPassword(posunit.getStr5());
							}
							// The request travels in the message Bundle under "req"; the outcome
							// comes back as a broadcast to ucBR.
							msg.getData().putParcelable("req", req);
							
							// ucharge connect start
							_service.send(msg);		
					} catch (Exception e) {
						e.printStackTrace();
						_defaultApp.progressSpinner(getActivity(),false);
						settleMentErrorDialog();
					}
				}
			});
			settlementDlg.show(getFragmentManager(), "SETTLEMENT_DLG");
		}else{
			showPrintPopUp();
			
		}
	}
	/**
	 * Asks whether to print the report. OK sets isPrint to true and Cancel sets it to false; in
	 * end-of-day mode both go on to showEodPopup, and otherwise both run the process and then
	 * print. Only the OK path works out the staff flag; Cancel passes false.
	 */
	private void showPrintPopUp(){
		try {
			
			final MessageDlgFragment msgDlg = MessageDlgFragment_.builder().build();
			msgDlg.setTitleName(_defaultApp.lang.get(5465));
			msgDlg.setContnetsView(makeContentsView());
			msgDlg.setCancelBtnVisibility(View.VISIBLE);
			msgDlg.setOkBtnTxt(_defaultApp.lang.get(5108));
			msgDlg.setCancelBtnTxt(_defaultApp.lang.get(5109));
			
			// The callbacks are attached after show, and the dialog reads them only when a button
			// is pressed.
			msgDlg.show(getFragmentManager(), "MSG_DLG_TAG");
			msgDlg.setCallbackOk(new ICallback<Void>() {
				@Override
				public void call(Void result) throws Exception {
					msgDlg.dismiss();
					isPrint = true;
					if(isEndOfDay){
						showEodPopup();
					}else{
						CashierBL _cashierBL = CashierBL.getInstance();
						CashierBank cashierBank = _cashierBL.getCashierIn(DefaultActivity.POS_CODE, DefaultActivity.EMP_CODE);
						boolean isStaffBankFlag = false;
						// A cashier type other than cashier sets the staff flag, which
						// createBindData uses to shape the normal report.
						if(! cashierBank.getCashierType().equals(CashierBL.CASHIER_TYPE_CASHIER)){
							isStaffBankFlag = true;
						}
						doCashierOutProcess();
						printCashierOut(isStaffBankFlag);
					}
				}
			});
			msgDlg.setCallbackCancel(new ICallback<Void>() {
				@Override
				public void call(Void result) throws Exception {
					msgDlg.dismiss();
					isPrint = false;
					if(isEndOfDay){
						showEodPopup();
					}else{
						doCashierOutProcess();
						printCashierOut(false);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Second question, for end-of-day only: it sets isPrintEod, and both answers finish with the
	 * process and printing. isPrint keeps the value from the first question, so zero, one or two
	 * reports may print.
	 */
	private void showEodPopup(){

		final MessageDlgFragment msgDlg = MessageDlgFragment_.builder().build();
		msgDlg.setTitleName(_defaultApp.lang.get(5465));
		TextView textview = makeContentsView();
		textview.setText(_defaultApp.lang.get(6621));
		msgDlg.setContnetsView(textview);
		msgDlg.setCancelBtnVisibility(View.VISIBLE);
		msgDlg.setOkBtnTxt(_defaultApp.lang.get(5108));
		msgDlg.setCancelBtnTxt(_defaultApp.lang.get(5109));
		
		msgDlg.show(getFragmentManager(), "MSG_DLG_TAG");
		msgDlg.setCallbackOk(new ICallback<Void>() {
			@Override
			public void call(Void result) throws Exception {
				msgDlg.dismiss();
				isPrintEod = true;
				doCashierOutProcess();
				printCashierOut(false);
			}
		});
		msgDlg.setCallbackCancel(new ICallback<Void>() {
			@Override
			public void call(Void result) throws Exception {
				msgDlg.dismiss();
				isPrintEod = false;
				doCashierOutProcess();
				printCashierOut(false);
			}
		});
	
	}

	/**
	 * Builds a centered black text view at size 32 with a default text; showEodPopup replaces the
	 * text afterwards.
	 */
	private TextView makeContentsView(){
		TextView textView = new TextView(_defaultApp.getApplicationContext());
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		textView.setLayoutParams(params);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(getResources().getColor(R.color.black));
		textView.setTextSize(32);
		textView.setText(_defaultApp.lang.get(5746));
		return textView;
	}
	/**
	 * The business step runs before anything is printed; onExitBtn then unbinds, unregisters and
	 * dismisses, and the caller's callback follows. An exception from CashieroutProcess stops this
	 * sequence and is passed up to the dialog callback.
	 */
	private void doCashierOutProcess() throws Exception {
		_cashierBL.CashieroutProcess(cashdrawSection,
				unitList, inputType, totalUnitamt, rema,
				accountCode, posCode,isSettlementProcess,isEndOfDay);

		onExitBtn();
		doCallback();
	}
	
	/**
	 * Prints up to three jobs in this order. First, the normal "CashierOut" report built in init.
	 * Second, a freshly built end-of-day report. Third, the settlement receipt. For example, if
	 * isPrint is true, isPrintEod is false and no settlement ran, exactly one job is printed.
	 */
	private void printCashierOut(boolean isStaffBankFlag) throws Exception {
		Map<String, Object> bindData;
		// NORMAL CASHIER OUT REPORT
		if(isPrint){
			bindData = mCommonUtil.createBindData(cashieroutReportData, false, isStaffBankFlag);
			mDeviceCtrl.getXmlPrintService().executePrint("CashierOut", bindData);
		}
		// EOD CASHIER OUT REPORT
		if(isPrintEod){
			bindData = mCommonUtil.createBindData(_reportBL.createCashierOutReportData(unitList, true,false),true,false);
			mDeviceCtrl.getXmlPrintService().executePrint("CashierOut", bindData);
		}

		// The settlement receipt needs all four conditions: settlement succeeded in this round, a
		// response is held, the CF/116 base record exists, and its data10 equals "1".
		BasD bas = _basBL.getBasDByBasCode("CF", "116");
		//uc 영수증 프린트 여부.
		if(isSettlementProcess && mResponse != null && bas != null && bas.getData10() != null&& bas.getData10().equals("1")){
			bindData = mCommonUtil.createBindData(mResponse);
			mDeviceCtrl.getXmlPrintService().executePrint("SettlementInfo", bindData);
		}
	}

	
	/**
	 * The business singletons are fetched first because initLang reads _cashierBL. The report data
	 * is built from unitList, so setCashierOutParam must have run already. Sub-views are added
	 * only while the container is empty, so a second pass does not duplicate them.
	 * setCancelable(false) leaves the cancel and OK paths as the only ways to close the dialog.
	 */
	@AfterViews
	public void init() {
		Log.d(TAG, "init() ::: ");
		_cashierBL = CashierBL.getInstance();
		_reportBL = ReportBL.getInstance();
		_basBL = BasBL.getInstance();
		mDeviceCtrl = DeviceController.getInstance();
		
		initLang();
		
		try {
			String UC_PKG = "com.DORSAZA.ucharge";
			String UC_CLS = "com.DORSAZA.ucharge.service.UCService";
			String UC_ACT = "com.DORSAZA.ucharge.service.crdsettle";

			// UC Registration BroadCast Receiver.
			ucBR = new UCBrReceiver();

			Intent i = new Intent();
			i.setClassName(UC_PKG, UC_CLS);

			getActivity().bindService(i, _connection, Context.BIND_AUTO_CREATE);

			IntentFilter filter = new IntentFilter();

			filter.addAction(UC_ACT);

			getActivity().registerReceiver(ucBR, filter);
		} catch (Exception e) {
			e.printStackTrace();
			
		}
		
		try {
			// If this throws, the static field keeps whatever value it had before, which may be
			// null or left over from an earlier dialog; the header is filled only when it is not
			// null.
			cashieroutReportData = _reportBL.createCashierOutReportData(unitList, false,false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (cashieroutReportData != null){
			cashierNameValue.setText(cashieroutReportData.getCashierName());
			posIDnTrayValue.setText(cashieroutReportData.getPosIDnTray());
			signInTimeValue.setText(_defaultApp.cultureMng.datetimeToLocaleFormatString(cashieroutReportData.getSignInTime(),DateFormat.MEDIUM,DateFormat.MEDIUM));
			signOutTimeValue.setText(_defaultApp.cultureMng.datetimeToLocaleFormatString(cashieroutReportData.getSignOutTime(),DateFormat.MEDIUM,DateFormat.MEDIUM));
		}
		
		if (cashierout_scrollsubview.getChildCount() == 0) {

			_subView_a = CashierOutReportPopupSubView_a_.build(_context);
			_subView_b = CashierOutReportPopupSubView_b_.build(_context);
			_subView_cd = CashierOutReportPopupSubView_cd_.build(_context);
			_subView_e = CashierOutReportPopupSubView_e_.build(_context);
			_subView_f = CashierOutReportPopupSubView_f_.build(_context);

			cashierout_scrollsubview.addView(_subView_a);
			cashierout_scrollsubview.addView(_subView_b);
			cashierout_scrollsubview.addView(_subView_cd);
			cashierout_scrollsubview.addView(_subView_e);
			cashierout_scrollsubview.addView(_subView_f);

		}
		
		setCancelable(false);

	}
	/**
	 * The cast throws ClassCastException unless the context is a DefaultActivity.
	 */
	private void initFragment(Context context) {
		_context = context;
		_defaultActivity = (DefaultActivity) context;
	}

	/**
	 * Expects a cashier-in record for the current POS and employee and uses it without a null
	 * check; only the title text depends on the cashier type.
	 */
	private void initLang(){ 
		CashierBank cashierBank = _cashierBL.getCashierIn(DefaultActivity.POS_CODE, DefaultActivity.EMP_CODE);
		if(!cashierBank.getCashierType().equals(CashierBL.CASHIER_TYPE_CASHIER)){	// Staff
			_defaultApp.initViewLang(
					new LangItem(cashierOutReportTitle, 6677)
					,new LangItem(cashierName,5375)
					,new LangItem(signInTime,5400)
					,new LangItem(signOutTime,5401)
					,new LangItem(cashierout_ok_btn,5110)
					);	
		}else{
			_defaultApp.initViewLang(
					new LangItem(cashierOutReportTitle, 5393)
					,new LangItem(cashierName,5375)
					,new LangItem(signInTime,5400)
					,new LangItem(signOutTime,5401)
					,new LangItem(cashierout_ok_btn,5110)
					);
		}
		// The POS/tray label joins two language entries with " / ".
		posIDnTray.setText(_defaultApp.lang.get(Integer.valueOf(1620)).concat(" / ").concat(_defaultApp.lang.get(Integer.valueOf(5391))));
		
	}
	/**
	 * Stores everything the cashier-out process and the printing need; response becomes the
	 * initial mResponse.
	 */
	public void setCashierOutParam(String cashdrawSection, List<String> unitList, String inputType, Double totalUnitamt, String rema,
			String accountCode, String posCode,boolean isSettlement,boolean isEndOfDay, AuthResponse response) {
		this.cashdrawSection = cashdrawSection;
		this.unitList = unitList;
		this.inputType = inputType;
		this.totalUnitamt =totalUnitamt;
		this.rema = rema;
		this.accountCode = accountCode;
		this.posCode= posCode;
		this.isSettlement = isSettlement;
		this.isEndOfDay = isEndOfDay; 
		this.mResponse = response;
	}
	
	/**
	 * Shown when the settlement fails or could not be sent. OK continues to the print question
	 * without a settlement receipt, and Cancel only closes this message, so the report dialog
	 * stays open and OK can be pressed again.
	 */
	private void settleMentErrorDialog(){
		final MessageDlgFragment msgDlg = MessageDlgFragment_.builder().build();
		msgDlg.setMsgTxt(_defaultApp.lang.get(5512));
		msgDlg.setCancelBtnVisibility(View.VISIBLE);
		msgDlg.setOkBtnTxt(_defaultApp.lang.get(5110));
		msgDlg.setCancelBtnTxt(_defaultApp.lang.get(1100));

		msgDlg.setCallbackOk(new ICallback<Void>() {
			@Override
			public void call(Void result) throws Exception {
				msgDlg.dismiss();
				showPrintPopUp();
			}
		});
		msgDlg.setCallbackCancel(new ICallback<Void>() {
			@Override
			public void call(Void result) throws Exception {
				msgDlg.dismiss();
			}
		});
		msgDlg.show(getFragmentManager(), "MSG_DLG_TAG");
	}
	/**
	 * Of these callbacks, only onCreditSettlementReceived changes state; the others at most log.
	 */
	public class UCBrReceiver extends UCBroadcastReceiver {

		@Override
		public void onUCSettingReceived() {
			// UCBroadcastReceiver 연결 정보 등록을 받은경우.
		}

		@Override
		public void onCreditAdjustmentReceived() {
			// UCBroadcastReceiver AdjustmentTool 을 실행한 경우.
			Log.d(TAG, "onCreditAdjustmentReceived()");
		}

		/**
		 * Hides the spinner first. An authorization result marks the settlement as done, keeps the
		 * response for printing and opens the print question. A missing result or any exception
		 * opens the error dialog instead.
		 */
		@Override
		public void onCreditSettlementReceived() {
			// UCBroadcastReceiver SettlementTool 을 실행한 경우.
			_defaultApp.progressSpinner(getActivity(),false);

			AuthResponse response = getAuthResponse();
			try {
				if (response.hasAuthroizationResult()) {
					isSettlementProcess =true;
					mResponse = response;
					showPrintPopUp();
				} else {
					settleMentErrorDialog();
				}
			} catch (Exception e) {
				e.printStackTrace();

				settleMentErrorDialog();
			}
		}

		@Override
		public void onCreditVoidReceived() {
			// UCBroadcastReceiver VoidTool 을 실행한 경우.
		}

		@Override
		public void onCustomerSearchReceived() {
			// UCBroadcastReceiver CsWindow 를 실행한 경우.
			Log.d(TAG, "onCustomerSearchReceived()");
		}

		@Override
		public void onCustomerUpdateReceived() {
			// UCBroadcastReceiver CsWindow 를 회원 정보 업데이트를 진행한
			// 경우.
			Log.d(TAG, "onCustomerUpdateReceived()");
		}

		@Override
		public void onFlexGiftTransactionReceived() {
			// UCBroadcastReceiver Flexgift ReaderTool 을 실행한 경우.
			Log.d(TAG, "onFlexGiftTransactionReceived()");
		}

	}

	/**
	 * Uses double-checked locking to create the instance and set its style once. It then calls
	 * initFragment on every call, so the latest context is used, and keeps returning the same
	 * instance until onDismiss clears it.
	 */
	public static CashierOutReportPopupFragment getInstance(Context context) {
		if (singleton == null) {
			synchronized (CashierOutReportPopupFragment.class) {
				if (singleton == null) {
					Log.d(TAG, "create new instance");
					singleton = CashierOutReportPopupFragment_.builder().build();
					singleton.setStyle(STYLE_NO_TITLE, 0);
				}
			}
		}
		singleton.initFragment(context);
		return singleton;
	}

}
