/*
 * Runs card refunds against an existing sale by handing the request to an external
 * card-authorization app and recording its answer. showPaymentView stores the sale header keys and
 * balance, then picks the POS id or the staff banker id for the request. makeUChargeCreditRequest
 * launches the authorization activity under request code 77 and forwards Bluetooth card swipes to
 * that app. onActivityResult passes the returned response to doPayment, which records a negative
 * payment line, prints the receipts and either finalizes the refund or reports a partial one.
 * State set in showPaymentView (_saleCheck, _oldSaleH, _balance, authRequest) is read by the later
 * steps, so it must run before a result comes back.
 */
package com.obvitro.upsalon.tender.dialog.us;

import android.app.Fragment;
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
import com.obvitro.upsalon.dao.SaleAC;
import com.obvitro.upsalon.dao.SaleACDetail;
import com.obvitro.upsalon.dao.SaleSign;
import com.obvitro.upsalon.serviceprint.BluetoothHandler;
import com.obvitro.upsalon.tender.TenderBaseFragmentWithSaleData;
import com.obvitro.upsalon.tender.dialog.TenderPaymentBaseController;
import com.obvitro.upsalon.util.CToast;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.MessageDlgFragment;
import com.obvitro.upsalon.util.MessageDlgFragment_;
import com.obvitro.upsalon.util.MonetaryCalculator;
import com.obvitro.upsalon.util.OrderCheck;
import com.obvitro.upsalon.util.SaleCheck;
import com.obvitro.upsalon.util.SelectUChargeIDPopupFragment;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

public class TenderCardPaymentRefundController extends TenderPaymentBaseController {

	private static final String TAG = "TenderCardPaymentRefundController";
	private static volatile TenderCardPaymentRefundController singleton;
	private List<BasD> _basdList;
	
	private SaleCheck _saleCheck;
	private SelectUChargeIDPopupFragment _selectUChargeIDDlg;
 	
	/**
	 * Kept after launch so that the duplicate-retry path in onActivityResult can resend the same
	 * request with duplicates allowed. It is reset to null each time showPaymentView starts.
	 */
	private AuthRequest authRequest = null;    
	private TenderCardPayment _cardPaymentView;
	
	@Override
	protected void initController(Fragment fragment) {
		super.initController(fragment);
		try {
			// initController runs on every getInstance call, so the list is reloaded each time. A
			// failure only prints the trace and leaves the previous list in place.
			_basdList = _defaultApp.getBasBL().getCreditCardList();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Order checks get no refund view; this overload does nothing.
	 */
	@Override
	public void showPaymentView(OrderCheck orderCheck) {
	}
	
	@Override
	public void showPaymentView(SaleCheck saleCheck) {
		try {		
			// insertNewSaleAC, doPayment and doNextFinalize read these fields later, so they must
			// be set before any authorization result arrives.
			_saleCheck = saleCheck;
			_oldSaleH = saleCheck.getSaleH();
			_saleHdate = _oldSaleH.getHdate();
			_saleSalenum = _oldSaleH.getSalenum();
			_salePosCode = _oldSaleH.getPosCode();
			_balance = saleCheck.getBalance();
			
			authRequest = null;

			final Bundle settleParam = new Bundle();
			settleParam.putDouble("order_balance", _saleCheck.getBalance());
			settleParam.putString("serverCode", _saleCheck.getSaleH().getServingEmp());
			settleParam.putString("checknum", _oldSaleH.getCheckLink());
			
			// The staff bank path needs the global flag, a cashier signed in on this POS, the
			// employee's staff bank flag and a cashier type other than plain cashier. A null flag
			// counts as false.
			if(_defaultApp.basBL.getUseStaffBankFlag()){
			final CashierBank cashierBank = _defaultApp.cashierBL.getCashierIn(DefaultActivity.POS_CODE, DefaultActivity.EMP_CODE);
			if(cashierBank != null) {
				
				Boolean staffbankFlag = (cashierBank.getEmp().getStaffBankFlag()==null)?false:cashierBank.getEmp().getStaffBankFlag();
				if(staffbankFlag && !cashierBank.getCashierType().equals(CashierBL.CASHIER_TYPE_CASHIER)) {
					boolean cardChargeFlag, staffBankUchargeIdOnly;
					EmpPolicy empPolicy = cashierBank.getEmp().getEmpPolicy();
					cardChargeFlag = (empPolicy.getCardChargeFlag() == null)?false:empPolicy.getCardChargeFlag();
					staffBankUchargeIdOnly = true;

					if(cardChargeFlag) {
						// With staffBankUchargeIdOnly set to true just above, this branch sends
						// the request under the staff banker id (isPosId false).
						if(staffBankUchargeIdOnly) {
							makeUChargeCreditRequest(settleParam, Enums.TransactionType.Refund, false);
						} else {
							SelectUChargeIDPopupFragment.DoCallback callback = new SelectUChargeIDPopupFragment.DoCallback() {								
								@Override
								public void callback(int item) {
									// The staff banker choice sends the request with isPosId false, the POS choice with
									// isPosId true. Any other item leaves the dialog open.
									if(item == SelectUChargeIDPopupFragment.UCHARGE_ID_STAFF_BANKER) {
										makeUChargeCreditRequest(settleParam, Enums.TransactionType.Refund, false);
										_selectUChargeIDDlg.dismiss();
									} else if(item == SelectUChargeIDPopupFragment.UCHARGE_ID_POS) {
										makeUChargeCreditRequest(settleParam, Enums.TransactionType.Refund, true);
										_selectUChargeIDDlg.dismiss();
									}
								}
							};
							_selectUChargeIDDlg = SelectUChargeIDPopupFragment.getInstance(_defaultActivity);
							_selectUChargeIDDlg.setCallback(callback);
							_selectUChargeIDDlg.show(_defaultActivity.getFragmentManager(), "SELECT_USERMODE");
						}
						// Returning here skips the POS-id request below.
						return;
					}
				}
			}			
			}
			// Every case that does not return above sends the request under the POS id, including
			// no signed-in cashier or the card charge flag being off.
			makeUChargeCreditRequest(settleParam, Enums.TransactionType.Refund, true);
		} catch (Exception e) {
			// Any exception is only printed, and no request is started.
			e.printStackTrace();
		}
	}

	public void makeUChargeCreditRequest(Bundle settleParam, Enums.TransactionType transactionType, boolean isPosId) {
		// The common utility builds the request from settleParam. A null result starts nothing and
		// shows a localized toast instead.
		authRequest = _commonUtil.makeUChargeCreditRequest(settleParam, Enums.TransactionType.Refund, isPosId);
		if(authRequest != null) {				
			Intent i = new Intent();
			i.setClassName("com.DORSAZA.ucharge", "com.DORSAZA.ucharge.payment.CreditCardAuthActivity");
			i.putExtra("request", authRequest);
			// Request code 77 is the only code onActivityResult handles.
			_defaultActivity.startActivityFromFragment(_currentFragment, i, 77);

			// While the authorization activity is open, swipes from the Bluetooth reader are
			// relayed. Each non-null track is trimmed and broadcast to that app's package so it
			// can read the card.
			BluetoothHandler handler = new BluetoothHandler(_defaultActivity, new ICallback<Bundle>(){
		 		@Override
		 		public void call(Bundle result) throws Exception {
		 			Intent cardIntent = new Intent();
		 			String track1 = BluetoothHandler.getTrack1(result);
		 			String track2 = BluetoothHandler.getTrack2(result);
		 			String track3 = BluetoothHandler.getTrack3(result);

		 			if(track1 != null) cardIntent.putExtra("track1", track1.trim());
		 			if(track2 != null) cardIntent.putExtra("track2", track2.trim());
		 			if(track3 != null) cardIntent.putExtra("track3", track3.trim());

		 			cardIntent.setAction("com.DORSAZA.ucharge.msrservice.woosimswipe");
		 			cardIntent.setPackage("com.DORSAZA.ucharge");
		 			_defaultActivity.sendBroadcast(cardIntent);
		 		}
		 	});
		 	
		 	_defaultApp.setBlueToothMSRStart(handler);
		} else {
			CToast.show(_defaultActivity, _defaultApp.lang.get(6658), Toast.LENGTH_SHORT);
		}		
	}
	
	public SaleAC insertNewSaleAC(AuthResponse resp) throws Exception {
		SaleAC newSaleAC = null;
		// A null response records nothing and returns null.
		if(resp != null) {
			// The amount is parsed from its string form. For example, an authorized amount that
			// prints as "25.0" gives 25.0.
			Double payAmt = Double.parseDouble(String.valueOf(resp.getAuthorizedAmount()));
			String expdate = resp.getExpDate();
			String idstr = resp.getAccountData();
			String appNum = resp.getApprovalCode();
			Integer inmm = 0;
			String companyName = resp.getCardType();
			String companyCode = "";
			
			newSaleAC = _saleBL.getNewSaleAC(_saleHdate, _saleSalenum, _salePosCode);
			// The sequence number is one past the count of new lines; with two already present it
			// is 3. The detail and signature records reuse this number.
			newSaleAC.setSno(_saleCheck.getNewSaleACs().size()+1);
			newSaleAC.setAppType("1");
			// The amount is stored negated, so an authorized 25.00 is saved as -25.00.
			newSaleAC.setPayamt(new MonetaryCalculator(payAmt).multiply(-1.).getValue());
			newSaleAC.setPaymentSection("PY101");
			newSaleAC.setExpdate(expdate);
			newSaleAC.setCardCompanyName(companyName);
			newSaleAC.setCardCompanySection(companyCode);
			newSaleAC.setAppNum(appNum);
			// "S" is stored when the card was swiped, "M" otherwise.
			newSaleAC.setCardswip(resp.isSwiped()?"S":"M");
			newSaleAC.setIdtype(OrderAC.IDTYPE_CARD);
			newSaleAC.setIdstr(idstr);
			newSaleAC.setInmm(inmm);
			
			SaleACDetail saleACDetail = _saleBL.getNewSaleACDetail(_saleHdate, _saleSalenum, _salePosCode, newSaleAC.getSno());
			// Data0 to Data3 hold the item number, batch number, approval date-time and reference
			// number; Data4 is fixed at "0".
			saleACDetail.setData0(resp.getItemNumber());
			saleACDetail.setData1(resp.getBatchNumber());
			saleACDetail.setData2(resp.getApprovedTransDateTime());
			saleACDetail.setData3(resp.getRefNum());
			saleACDetail.setData4("0");
			newSaleAC.setSaleACDetailInfo(saleACDetail);
			
			Bitmap signImage = resp.getSignData();
			if(signImage != null) {
				SaleSign saleSign = _saleBL.getNewSaleSign(_saleHdate, _saleSalenum, _salePosCode, newSaleAC.getSno());
				ByteArrayOutputStream bos = new ByteArrayOutputStream(); 
				// The signature bitmap is PNG-encoded and stored as bytes; PNG is lossless, so the
				// quality argument has no effect.
				signImage.compress(Bitmap.CompressFormat.PNG, 100, bos);
				byte[] bArray = bos.toByteArray();
				saleSign.setSignImage(bArray);
				newSaleAC.setSaleSignInfo(saleSign);
			}
			
			// The new line is registered through the static helper on the fragment base.
			TenderBaseFragmentWithSaleData.addNewRefunsSaleAC(newSaleAC);
			
		}	
		return newSaleAC;
	}
	
	public void doPayment(AuthResponse resp) {
		try {
			// The amount is parsed again here to compare it with the stored balance.
			Double payAmt = Double.parseDouble(String.valueOf(resp.getAuthorizedAmount()));
			insertNewSaleAC(resp);
			
			Map<String, Object> bindDataMap = _commonUtil.createBindDataForRefund(_saleCheck);			
			
			Bitmap signImage = resp.getSignData();
			// The refund is final only when the authorized amount exactly equals the remaining
			// balance. For example, 25.00 against a balance of 40.00 is partial.
			bindDataMap.put("finalize", payAmt.compareTo(_balance) == 0);
			bindDataMap.put("@signimage", signImage);
			// With no captured signature, the receipt shows a manual signature area.
			if(signImage == null)
				bindDataMap.put("@showmanualsign", "show");			
			
			try {
				final CashierBank cashierBank = _defaultApp.cashierBL.getCashierIn(DefaultActivity.POS_CODE, DefaultActivity.EMP_CODE);
				if(cashierBank != null && !cashierBank.getCashierType().equals(CashierBL.CASHIER_TYPE_CASHIER)) {
		  			bindDataMap.put("receiptEmpCode", DefaultActivity.EMP_CODE);
		  			bindDataMap.put("saleHStaffBankFlag", true);
				} else {
					// With no staff bank cashier, the receipt goes under the first cashier signed in
					// on this POS. An empty list throws here and is caught below, which skips printing
					// but not finalization.
					bindDataMap.put("receiptEmpCode", _defaultApp.cashierBL.getCashierInList(DefaultActivity.POS_CODE).get(0).getEmpCode());
					bindDataMap.put("saleHStaffBankFlag", false);
				}
				// Both receipt layouts print before the drawer opens. A failure anywhere in this
				// block is logged and skipped without stopping the steps below.
				_deviceCtrl.getXmlPrintService().executePrint("refund", bindDataMap);	
				_deviceCtrl.getXmlPrintService().executePrint("refund_merchant", bindDataMap);
				openCashDrawer();
			} catch (Exception e) {
				Log.e(TAG, "Refund receipt printing failed", e);
			}

			// A full refund goes to beforeFinalizeCallback if one is set, otherwise straight to
			// doRefund. A partial refund only notifies partialCallback, if present.
			if(payAmt.compareTo(_balance) == 0) {
				if(beforeFinalizeCallback != null) {
					beforeFinalizeCallback.call(null);
				} else {
					doRefund(_oldSaleH, _saleCheck.getNewSaleACs());
				}
			} else {
				if(partialCallback != null) {
					partialCallback.call(null);
				}
			}
			
		} catch (Exception e) {
			// A failure after insertNewSaleAC leaves the line already added.
			e.printStackTrace();
		}
	}
	
	@Override
	public void doNextFinalize() {
		// doRefund runs here only when beforeFinalizeCallback is set, which is the case where
		// doPayment handed finalization to that callback.
		if(beforeFinalizeCallback != null) {
			try {
				doRefund(_oldSaleH, _saleCheck.getNewSaleACs());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {	
		// Results for any other request code are ignored.
		if(requestCode == 77) {
			switch(resultCode) {
			case 777: {
				// A 777 result posts the response through doPayment.
				AuthResponse resp = data.getParcelableExtra("response");				
				doPayment(resp);
				break;
			}
			case 778: {
				final AuthResponse resp = (AuthResponse) data.getParcelableExtra("response");
				// Action code 094 may be a duplicate transaction; ask before resending it
				if(resp.getActionCode().equals("094")) {
					try {
						// The item and batch numbers are checked against stored transactions. If
						// they are not a duplicate, the refund proceeds normally. If the check
						// throws, the confirmation dialog is shown instead.
						boolean isDuplUChargeTran = _orderACBL.isDuplicatedUChargeTransaction(resp.getItemNumber(), resp.getBatchNumber());
						if(!isDuplUChargeTran) {
							doPayment(resp);	
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// The confirmation dialog uses localized texts. Cancel only closes it.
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
							final Bundle settleParam = new Bundle();
							settleParam.putDouble("order_balance", _saleCheck.getBalance());
							settleParam.putString("serverCode", _saleCheck.getSaleH().getServingEmp());							

							// The retry reuses the stored request with duplicates allowed and
							// fresh refund payment data for the same authorized amount, with no
							// pre-approval code. Because it uses code 77 again, the result returns
							// to this method.
							authRequest.setAllowDupeTran(true);
							CCPaymentData newCCPaymentData = new CCPaymentData();
							newCCPaymentData.setTransactionType(Enums.TransactionType.Refund);
							newCCPaymentData.setTenderAmount(resp.getAuthorizedAmount());            
							newCCPaymentData.setPreApprovalCode(null);
							authRequest.setPaymentData(newCCPaymentData);
							Intent i = new Intent();
							i.setClassName("com.DORSAZA.ucharge", "com.DORSAZA.ucharge.payment.CreditCardAuthActivity");
							i.putExtra("request", authRequest);
							_defaultActivity.startActivityFromFragment(_currentFragment, i, 77);
							
							// Swipes are forwarded the same way as in makeUChargeCreditRequest.
							BluetoothHandler handler = new BluetoothHandler(_defaultActivity, new ICallback<Bundle>(){
						 		@Override
						 		public void call(Bundle result) throws Exception {
						 			Intent cardIntent = new Intent();
						 			String track1 = BluetoothHandler.getTrack1(result);
						 			String track2 = BluetoothHandler.getTrack2(result);
						 			String track3 = BluetoothHandler.getTrack3(result);

						 			if(track1 != null) cardIntent.putExtra("track1", track1.trim());
						 			if(track2 != null) cardIntent.putExtra("track2", track2.trim());
						 			if(track3 != null) cardIntent.putExtra("track3", track3.trim());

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
        			msgDlg.show(_defaultActivity.getFragmentManager(), "MSG_DLG_TAG");	
        			break;
				}
									
				// For any other action code the response message is shown as a toast, and nothing
				// is recorded.
				CToast.show(_defaultActivity, resp.getResponseMessage(), Toast.LENGTH_SHORT);
				break;
			}
			default:
				break;
			}
		}
	}
	
	/**
	 * Double-checked locking on the volatile field. Every call re-binds the instance to the
	 * fragment, as the payment controllers do.
	 */
	public static TenderCardPaymentRefundController getInstance(Fragment fragment) {
		if (singleton == null) {
			synchronized(TenderCardPaymentRefundController.class) {
				if (singleton == null) {
					Log.d(TAG,"create new instance");
					singleton = new TenderCardPaymentRefundController();
					singleton.initController(fragment);
				}
			}
		} else {
			singleton.initController(fragment);
		}
		// 처음 호출시에는 Instance 초기화 작업을 합니다.
		return singleton;
	}
}
