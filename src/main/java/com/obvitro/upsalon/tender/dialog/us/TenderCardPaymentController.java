/*
 * Runs card tenders for an order through an external card-authorization app. showPaymentView
 * checks the install and network, stores the order keys and balance, and calls
 * makeUChargeCreditRequest, which starts the app with request code 77 and forwards Bluetooth
 * reader swipes to it. onActivityResult takes the app's answer and sends approvals to doPayment,
 * which saves the tender, prints receipts and finalizes or reports a partial payment. The order
 * fields, authRequest and bindDataMap are set by earlier steps and read by later ones, so
 * showPaymentView must precede a result and doPayment must precede doNextFinalize.
 */
package com.obvitro.upsalon.tender.dialog.us;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.DORSAZA.ucharge.addin.AuthRequest;
import com.DORSAZA.ucharge.addin.AuthResponse;
import com.DORSAZA.ucharge.addin.CCPaymentData;
import com.DORSAZA.ucharge.addin.tender.Enums;
import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.business.us.CashierBL;
import com.obvitro.upsalon.dao.BasD;
import com.obvitro.upsalon.dao.CashierBank;
import com.obvitro.upsalon.dao.EmpPolicy;
import com.obvitro.upsalon.dao.OrderAC;
import com.obvitro.upsalon.dao.OrderACDetail;
import com.obvitro.upsalon.dao.OrderSign;
import com.obvitro.upsalon.serviceprint.BluetoothHandler;
import com.obvitro.upsalon.tender.dialog.TenderPaymentBaseController;
import com.obvitro.upsalon.util.CToast;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.DeviceController;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.MessageDlgFragment;
import com.obvitro.upsalon.util.MessageDlgFragment_;
import com.obvitro.upsalon.util.OrderCheck;
import com.obvitro.upsalon.util.SaleCheck;
import com.obvitro.upsalon.util.SelectUChargeIDPopupFragment;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

public class TenderCardPaymentController extends TenderPaymentBaseController {
	private static final String TAG = "TenderCardPaymentController";
	/**
	 * Volatile so the double-checked locking in getInstance never hands out a reference before the
	 * constructor and first initController have finished.
	 */
	private static volatile TenderCardPaymentController singleton;
	private TenderCardPayment _cardPaymentView;
	/**
	 * Receipt data built in doPayment and reused by doNextFinalize for the deferred copies.
	 */
	private Map<String, Object> bindDataMap;
	private SelectUChargeIDPopupFragment _selectUChargeIDDlg; 
	private OrderCheck orderCheck;

	/**
	 * Last request sent to the card app. doPayment copies its id into the detail record, and the
	 * duplicate retry resends it.
	 */
	private AuthRequest authRequest = null;

	@Override
	protected void initController(Fragment fragment) {
		super.initController(fragment);		
		try{
			// Card-company list. A failure is only logged, leaving the previous value in place, or
			// null on the first call.
			_basdList = _defaultApp.getBasBL().getCreditCardList();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Shown when showPaymentView finds no network. Its only button dismisses the dialog.
	 */
	public void showNetwrokErrorDialog(Context act) {
		AlertDialog.Builder alert = new AlertDialog.Builder(act);
		alert.setTitle(_defaultApp.lang.get(5020))
		.setMessage("Can not connect Internet !! \n Please Check The Connection")
		.setNeutralButton(_defaultApp.lang.get(5110), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();

	}
	private List<BasD> _basdList;

	@Override
	public void showPaymentView(OrderCheck orderCheck){
		// Stays false unless the staff-bank branch below reads a non-null card-charge flag from
		// the employee's policy.
		boolean cardChargeFlag = false;
		if(!_commonUtil.isUchargeInstalled()){
			CToast.show(_defaultActivity, _defaultApp.lang.get(6657), Toast.LENGTH_SHORT);
			return;
		}
		if(!CommonUtil.checkNetwork(_defaultActivity)){
			showNetwrokErrorDialog(_defaultActivity);
			return;
		}		
		try{
			this.orderCheck = orderCheck;
			_orderHdate = orderCheck.getOrderH().getHdate();
			_orderHno = orderCheck.getOrderH().getHno();
			_orderPosCode = orderCheck.getOrderH().getPosCode();
			_balance = orderCheck.getBalance();

			// Cleared so a request from an earlier tender cannot reach doPayment if no new request
			// is built.
			authRequest = null;
			final Bundle settleParam = new Bundle();
			settleParam.putDouble("order_balance", orderCheck.getBalance());
			settleParam.putString("saledate", orderCheck.getOrderH().getHdate());
			// Underscores are stripped from the order id, so "12_345_01" is sent as "1234501".
			settleParam.putString("checknum", orderCheck.getOrderH().get_id().replace("_", ""));
			settleParam.putString("serverCode", orderCheck.getOrderH().getServingEmp());
			settleParam.putString("tableCode", orderCheck.getOrderH().getTabCode());

			// The staff-bank path needs the feature turned on and an open bank for this POS and
			// employee. That employee must be a staff banker and the bank not of the plain cashier
			// type.
			if(_defaultApp.basBL.getUseStaffBankFlag()){
				CashierBank cashierBank = _defaultApp.cashierBL.getCashierIn(DefaultActivity.POS_CODE, DefaultActivity.EMP_CODE);
				if(cashierBank != null && Boolean.TRUE.equals(cashierBank.getEmp().getStaffBankFlag()) && !cashierBank.getCashierType().equals(CashierBL.CASHIER_TYPE_CASHIER)){
					EmpPolicy empPolicy = cashierBank.getEmp().getEmpPolicy();
					if(empPolicy.getCardChargeFlag() != null) cardChargeFlag = empPolicy.getCardChargeFlag();

					boolean staffBankUchargeIdOnly = true; // default is yes.
					
					if (cardChargeFlag) {
						if(staffBankUchargeIdOnly) {
							// false means the request is built with the staff id rather than the
							// POS id.
							makeUChargeCreditRequest(settleParam,Enums.TransactionType.SalesSwiped,false);
							return;
						} else {
							SelectUChargeIDPopupFragment.DoCallback callback = new SelectUChargeIDPopupFragment.DoCallback() {
	
								@Override
								public void callback(int uchargeId) {
									// The staff banker choice sends with the staff id, the POS choice with the POS id. Any other
									// value leaves the dialog open.
									if(uchargeId == SelectUChargeIDPopupFragment.UCHARGE_ID_STAFF_BANKER) {
										makeUChargeCreditRequest(settleParam,Enums.TransactionType.SalesSwiped,false);
										_selectUChargeIDDlg.dismiss();
									} else if(uchargeId == SelectUChargeIDPopupFragment.UCHARGE_ID_POS){
										makeUChargeCreditRequest(settleParam,Enums.TransactionType.SalesSwiped,true);
										_selectUChargeIDDlg.dismiss();
									}
								}
							};
	
							_selectUChargeIDDlg = SelectUChargeIDPopupFragment.getInstance(_defaultActivity);
							_selectUChargeIDDlg.setCallback(callback);
							_selectUChargeIDDlg.show(_defaultActivity.getFragmentManager(), "SELECT_USERMODE");
							
							return;
						}
					}
				}
			}
			// Reached when any staff-bank condition fails or card charging is off for the staff
			// banker, so the request uses the POS id.
			makeUChargeCreditRequest(settleParam,Enums.TransactionType.SalesSwiped,true);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * A null request from the shared builder means nothing is started and only toast 6658 is
	 * shown.
	 */
	public void makeUChargeCreditRequest(Bundle settleParam,Enums.TransactionType transactionType,boolean isPosId) {
		authRequest = _commonUtil.makeUChargeCreditRequest(settleParam,Enums.TransactionType.SalesSwiped,isPosId);
		if(authRequest != null){
			Intent i = new Intent();
			i.setClassName("com.DORSAZA.ucharge", "com.DORSAZA.ucharge.payment.CreditCardAuthActivity");
			i.putExtra("request", authRequest);
			// 77 is the request code onActivityResult matches, so a result from the card app comes
			// back there.
			_defaultActivity.startActivityFromFragment(_currentFragment, i, 77);

			// Each swipe read by the Bluetooth reader is passed to the card app as a broadcast.
			// Tracks are trimmed, and a null track is left out of the intent.
			BluetoothHandler handler = new BluetoothHandler(_defaultActivity, new ICallback<Bundle>(){
				@Override
				public void call(Bundle result) throws Exception {
					Intent cardIntent = new Intent();
					String track1 = BluetoothHandler.getTrack1(result);
					String track2 = BluetoothHandler.getTrack2(result);
					String track3 = BluetoothHandler.getTrack3(result);
					if (track1 != null) cardIntent.putExtra("track1", track1.trim());
					if (track2 != null) cardIntent.putExtra("track2", track2.trim());
					if (track3 != null) cardIntent.putExtra("track3", track3.trim());
					cardIntent.setAction("com.DORSAZA.ucharge.msrservice.woosimswipe");
					cardIntent.setPackage("com.DORSAZA.ucharge");
					_defaultActivity.sendBroadcast(cardIntent);
				}
			});
			_defaultApp.setBlueToothMSRStart(handler); 

		}else{
			CToast.show(_defaultActivity, _defaultApp.lang.get(6658), Toast.LENGTH_SHORT);
		}

	}

	@Override
	public void showPaymentView(SaleCheck saleCheck) {

	}

	public void doPayment(AuthResponse resp) {
		try{
			// Goes through String to get a Double whatever type the amount has, for example 25.5
			// becomes "25.5" and then 25.5.
			Double payAmt = Double.parseDouble(String.valueOf(resp.getAuthorizedAmount()));
			String expdate = resp.getExpDate();

			String idstr = resp.getAccountData();
			String appNum = resp.getApprovalCode();
			Integer inmm = 0;
			String companyName = resp.getCardType();
			String companyCode = "";

			// New tender row keyed by the order date, number and POS code saved in
			// showPaymentView. Its sno ties the detail and signature rows to it.
			OrderAC orderAC = _orderACBL.getNewOrderAC(_orderHdate,_orderHno,_orderPosCode);
			orderAC.setAppType("1");
			orderAC.setPayamt(payAmt);
			orderAC.setPaymentSection("PY101");
			orderAC.setExpdate(expdate);
			orderAC.setCardCompanyName(companyName);
			orderAC.setCardCompanySection(companyCode);
			orderAC.setAppNum(appNum);
			orderAC.setIdtype(OrderAC.IDTYPE_CARD);
			// "S" when the card app reports a swipe, "M" for every other entry.
			orderAC.setCardswip(resp.isSwiped() ? "S" : "M");
			orderAC.setIdstr(idstr);
			orderAC.setInmm(inmm);        

			OrderACDetail orderACDetail = _orderACBL.getNewOrderACDetail(_orderHdate,_orderHno,_orderPosCode,orderAC.getSno());

			orderACDetail.setData0(resp.getItemNumber());
			orderACDetail.setData1(resp.getBatchNumber());
			orderACDetail.setData2(resp.getApprovedTransDateTime());
			orderACDetail.setData3(resp.getRefNum());
			orderACDetail.setData4("0");
			// authRequest stays null when the result arrives without a request made in this
			// session, and data5 is then left unset.
			if(authRequest != null) orderACDetail.setData5(authRequest.getUCId());

			Bitmap signImage = resp.getSignData();

			if(signImage != null){
				// The signature is stored as PNG bytes and also attached to the tender, and the
				// three rows go in through one insert call.
				OrderSign orderSign = _orderACBL.getNewOrderSign(_orderHdate,_orderHno,_orderPosCode,orderAC.getSno());
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				signImage.compress(Bitmap.CompressFormat.PNG, 100, bos); 
				byte[] bArray = bos.toByteArray();
				orderSign.setSignImage(bArray);

				orderAC.setOrderSignInfo(orderSign);

				_orderACBL.insertOrderACWithOrderDetailAndOrderSign(orderAC, orderACDetail, orderSign);
			} else {
				_orderACBL.insertOrderACWithOrderDetail(orderAC, orderACDetail);
			}

			boolean printFinalTender = _basBL.getPrintEachTender();

			// Reloads the order by the id "date_no_pos" so the receipt data includes the tender
			// just saved.
			OrderCheck _orderCheck = _orderBL.getOrderByOrderHId(_orderHdate.concat("_").
					concat(_orderHno).concat("_").concat(_orderPosCode));
			bindDataMap = _commonUtil.createBindData(_orderCheck);
			// Double.compareTo is exact: paying 25.0 on a 25.0 balance gives true, 10.0 on 25.0
			// gives false and the order stays open.
			bindDataMap.put("finalize", payAmt.compareTo(_balance)==0);
			bindDataMap.put("@signimage", signImage);

			if(signImage != null){
				bindDataMap.put("@showimagesign", "show");
			}else{
				bindDataMap.put("@showmanualsign", "show");
			}

			// With beforeFinalizeCallback set, the merchant copy is skipped here. doNextFinalize
			// later prints both copies and finalizes.
			boolean deferMerchantCopy = false;
			// Full payment. With beforeFinalizeCallback set, printing and finalizing wait for
			// doNextFinalize. Otherwise the customer copy prints and the order is finalized now.
			if(payAmt.compareTo(_balance)==0){			
				if(beforeFinalizeCallback != null){        			
					beforeFinalizeCallback.call(null);
					deferMerchantCopy = true;
				}else{
					if(printFinalTender)
						_deviceCtrl.getXmlPrintService().executePrint("finaltender_customer", bindDataMap);
					else
						_deviceCtrl.getXmlPrintService().executePrint("eachtender_customer",bindDataMap);                

					doFinalize();
				}
			}else{				
				// On a partial payment the customer copy prints only when getPrintEachTender is
				// false, and partialCallback is told about the payment.
				if(!printFinalTender)
					_deviceCtrl.getXmlPrintService().executePrint("eachtender_customer",bindDataMap);
				if(partialCallback!=null)
					partialCallback.call(null);
			}

			//merchant 출력
			String data12 = _defaultApp.basBL.getPrintReceiptOption().getData12();
			// A null option counts as "0", so only "1" adds the tip line to the merchant copy.
			if(data12==null) data12 = "0";
			if(data12.equals("1")) bindDataMap.put("@showsaletip", "show");
			if(!deferMerchantCopy) _deviceCtrl.getXmlPrintService().executePrint("eachtender_merchant",bindDataMap);

			CashierBank cashierBank = _defaultApp.cashierBL.getCashierIn(DefaultActivity.POS_CODE, DefaultActivity.EMP_CODE);
			// Both branches record the logged-in employee on the order. The staff-bank flag is
			// true only when that employee's open bank marks them as a staff banker.
			if(cashierBank != null && Boolean.TRUE.equals(cashierBank.getEmp().getStaffBankFlag())){
				_orderCheck.getOrderH().setOrderEmp(DefaultActivity.EMP_CODE);
				_orderCheck.getOrderH().setStaffBankFlag(true);
				_orderBL.updateOrderH(_orderCheck.getOrderH());
			}else{
				_orderCheck.getOrderH().setOrderEmp(DefaultActivity.EMP_CODE);
				_orderCheck.getOrderH().setStaffBankFlag(false);
				_orderBL.updateOrderH(_orderCheck.getOrderH());				
			}
			// Sends the amount paid and the balance before this payment to the customer display.
			DeviceController.getInstance().getCDPService().printCDPTenderOtherPayments(payAmt,_balance);
		}catch(Exception e){
			e.printStackTrace();
			// Any failure only shows toast 5020. Rows already inserted before the failure stay
			// saved.
			CToast.show(_defaultActivity, _defaultApp.lang.get(5020), Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void doNextFinalize(){
		// Only acts when beforeFinalizeCallback is set, the case in which doPayment skipped
		// printing and finalizing.
		if(beforeFinalizeCallback != null){
			try{
				// Removes the tip flag doPayment may have set, so the customer copy has no tip
				// line. It is set again below for the merchant copy.
				bindDataMap.put("@showsaletip", null);
				if(_basBL.getPrintEachTender())
					_deviceCtrl.getXmlPrintService().executePrint("finaltender_customer", bindDataMap);
				else
					_deviceCtrl.getXmlPrintService().executePrint("eachtender_customer",bindDataMap);

				//merchant 출력
				String data12 = _defaultApp.basBL.getPrintReceiptOption().getData12();
				if(data12==null) data12 = "0";
				if(data12.equals("1")) bindDataMap.put("@showsaletip", "show");
				_deviceCtrl.getXmlPrintService().executePrint("eachtender_merchant",bindDataMap);

				doFinalize();  

			}catch(Exception e){
				e.printStackTrace();
				CToast.show(_defaultActivity, _defaultApp.lang.get(5020), Toast.LENGTH_SHORT);
			}
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Check which request we're responding to
		if (requestCode == 77) 
		{
			switch (resultCode) {
			// 777 is an approval, recorded by doPayment.
			case 777: {
				AuthResponse resp = (AuthResponse) data.getParcelableExtra("response");
				doPayment(resp);
				break;
			}
			// 778 is a refusal. Only action code "094" gets the duplicate handling, and any other
			// code just shows the app's response message.
			case 778: {
				final AuthResponse resp = (AuthResponse) data.getParcelableExtra("response");
				String respcode = resp.getActionCode();
				if(respcode.equals("094")) {//AP Duplication

					try {
						// If no saved tender has this item and batch number, the payment is
						// recorded as normal. A lookup error leads to the dialog instead.
						boolean isDuplicated = _orderACBL.isDuplicatedUChargeTransaction(resp.getItemNumber(), resp.getBatchNumber());
						if (!isDuplicated) {
							doPayment(resp);
							return;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Asks whether to resend. OK repeats the request, Cancel only closes the
					// dialog.
					final MessageDlgFragment msgDlg = MessageDlgFragment_.builder().build();
					msgDlg.setTitleName("AP DUPE");
					msgDlg.setMsgTxt(_defaultApp.lang.get(5549));
					msgDlg.setCancelBtnVisibility(View.VISIBLE);
					msgDlg.setOkBtnTxt(_defaultApp.lang.get(5110));
					msgDlg.setCancelBtnTxt(_defaultApp.lang.get(1100));
					msgDlg.setCallbackOk(new ICallback<Void>() {
						@Override
						public void call(Void result) throws Exception {
							msgDlg.dismiss();


							Bundle settleParam2 = new Bundle();
							settleParam2.putDouble("order_balance", orderCheck.getBalance());
							settleParam2.putString("saledate", orderCheck.getOrderH().getHdate());
							settleParam2.putString("checknum", orderCheck.getOrderH().getHno());
							settleParam2.putString("serverCode", orderCheck.getOrderH().getServingEmp());
							settleParam2.putString("tableCode", orderCheck.getOrderH().getTabCode());

							// The earlier request goes out again with duplicates allowed and new
							// payment data for the authorized amount. Its answer returns here
							// under request code 77.
							authRequest.setAllowDupeTran(true);
							CCPaymentData newCCPaymentData = new CCPaymentData();
							newCCPaymentData.setTransactionType(Enums.TransactionType.SalesSwiped);
							newCCPaymentData.setTenderAmount(resp.getAuthorizedAmount());
							newCCPaymentData.setPreApprovalCode(null);

							authRequest.setPaymentData(newCCPaymentData);

							Intent i = new Intent();
							i.setClassName("com.DORSAZA.ucharge", "com.DORSAZA.ucharge.payment.CreditCardAuthActivity");
							i.putExtra("request", authRequest);
							_defaultActivity.startActivityFromFragment(_currentFragment, i, 77);

							BluetoothHandler handler = new BluetoothHandler(_defaultActivity, new ICallback<Bundle>(){
								@Override
								public void call(Bundle result) throws Exception {
									Intent cardIntent = new Intent();
									String track1 = BluetoothHandler.getTrack1(result);
									String track2 = BluetoothHandler.getTrack2(result);
									String track3 = BluetoothHandler.getTrack3(result);
									if (track1 != null) cardIntent.putExtra("track1", track1.trim());
									if (track2 != null) cardIntent.putExtra("track2", track2.trim());
									if (track3 != null) cardIntent.putExtra("track3", track3.trim());
									cardIntent.setAction("com.DORSAZA.ucharge.msrservice.woosimswipe");
									cardIntent.setPackage("com.DORSAZA.ucharge");
									_defaultActivity.sendBroadcast(cardIntent);
								}
							});
							_defaultApp.setBlueToothMSRStart(handler); 
						}
					});
					msgDlg.setCallbackCancel(new ICallback<Void>() {
						@Override
						public void call(Void result) throws Exception {
							msgDlg.dismiss();
						}
					});
					msgDlg.show(_defaultActivity.getFragmentManager(),"MSG_DLG_TAG");

				} else {
					CToast.show(_defaultActivity, resp.getResponseMessage(), Toast.LENGTH_SHORT);
				}
			}
			default:
				break;
			}
		}
	}

	/**
	 * The first call creates and initializes the shared instance inside the lock. Later calls run
	 * initController again with the given fragment, so the current fragment and card list are
	 * refreshed.
	 */
	public static TenderCardPaymentController getInstance(Fragment fragment){
		if(singleton == null){
			synchronized (TenderCardPaymentController.class){
				if(singleton == null){
					Log.d(TAG,"create new instance");
					singleton = new TenderCardPaymentController();
					singleton.initController(fragment); 
				}
			}
		}else{
			singleton.initController(fragment);
		}
		return singleton;
	}
}
