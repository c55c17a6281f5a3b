/*
 * Controls the Korean card sale. It opens the shared card payment dialog for an order and handles
 * the VAN result messages on vanCallbackHandler. An approved payment is recorded as a new order
 * account row, then the order is finalized or a partial payment is reported. getInstance keeps one
 * controller and re-runs initController with each fragment passed, which reloads the credit card
 * list and passes vanCallbackHandler to initVan. showPaymentView stores the order header keys and
 * balance that insertNewOrderAC and doPayment later use.
 */
package com.obvitro.upsalon.tender.dialog.kr;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.obvitro.upsalon.dao.BasD;
import com.obvitro.upsalon.dao.OrderAC;
import com.obvitro.upsalon.serviceprint.PrintService;
import com.obvitro.upsalon.tender.dialog.TenderPaymentBaseController;
import com.obvitro.upsalon.util.DeviceController;
import com.obvitro.upsalon.util.OrderCheck;
import com.obvitro.upsalon.util.SaleCheck;

import java.util.List;

public class TenderCardPaymentController extends TenderPaymentBaseController {

	private static volatile TenderCardPaymentController singleton = null;
	private static final String TAG ="TenderCardPaymentController_kor";
	private List<BasD> _basdList;
	private DeviceController _deviceCtrl;
	private TenderCardPayment _cardPaymentView;

	//결제할 카드번호
	private String _cardNo;
	
	public TenderCardPaymentController(){
	}
	
	protected void initController(Fragment fragment) {
		super.initController(fragment);
		// Errors from loading the card list or from VAN setup are only printed; any later step in
		// the block is skipped.
		try {
			_basdList = _defaultApp.getBasBL().getCreditCardList();
			_deviceCtrl = DeviceController.getInstance();
			_deviceCtrl.initVan(_defaultActivity, vanCallbackHandler);
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	public void showPaymentView(OrderCheck orderCheck){
		try {
			// The order's date, number and POS code identify the order the new payment row
			// attaches to, and the balance is the target doPayment compares against.
			_orderHdate  = orderCheck.getOrderH().getHdate();
			_orderHno = orderCheck.getOrderH().getHno();
			_orderPosCode = orderCheck.getOrderH().getPosCode();
			_balance = orderCheck.getBalance();
			// The dialog gets the same OrderCheck after the keys are stored, so the dialog and the
			// controller work from the same balance.
			_cardPaymentView = TenderCardPayment.getInstance(_defaultActivity);
			_cardPaymentView.setOrderCheck(orderCheck);
			_cardPaymentView.show(_defaultActivity.getFragmentManager(), "CARD_PAYMENT_TAG");
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public void showPaymentView(SaleCheck saleCheck) {
		
	}
	
	public Handler vanCallbackHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle b = msg.getData();
			// RESULT chooses success or failure; MSG is used only on failure, where it is shown in
			// the dialog.
			boolean isResult = b.getBoolean("RESULT");
			String message = b.getString("MSG");
			
			if(isResult) {
				// The card number is copied from the dialog before dismissing it, because
				// insertNewOrderAC stores it as the payment's idstr.
				_cardNo = _cardPaymentView.tender_card_kor_cardno.getText().toString();
				_cardPaymentView.dismiss();
				doPayment();
				//프린트 테스트 해봄.
				PrintService ps = _deviceCtrl.getPrintService();
				// The receipt bytes include the sign image and the VAN response and print messages
				// held by the device controller, and are sent to printExecute after the payment is
				// recorded.
				byte[] retByte = ps.MakeReceiptMsg(
						"companyName","companyNo","address","companyCeo","tel","toDay","tableNo",true
	        			,true,true
	        			,null
	        			,1
	        			,2
	        			,3,4,5,6
	        			,"cardNo","expireDate","cardName","vanRctNo"
	        			, 7
	        			, 8
	        			, "tno"
	        			,null,_deviceCtrl._signImageByte
	        			, "employName"		//문자열로 받는다
	        			, "receiptNo"
	        			, "helloStr1"
	        			, false
	        			, _deviceCtrl._resVan.vanResMsg
	        			, _deviceCtrl._resVan.vanPrintMsg
	        			, false, false
	        			, "memCode"
	        			, "memName"
	        			, 9, 10
	        			);
				ps.printExecute(_defaultApp, "10", retByte);

			}
			else {
				_cardPaymentView.tender_card_kor_resultmsg.setText(message);
				// Clearing the card number fires the dialog's text-change handler, which ends at
				// its empty-field toast, and leaves the dialog waiting for another card.
				_cardPaymentView.tender_card_kor_cardno.setText("");
			}
		}
	};

	public void doPayment() {
		try {
			OrderAC orderAC = insertNewOrderAC();
			// Example: a balance of 50000.0 and an approved 50000.0 compare equal and finalize; an
			// approved 30000.0 calls partialCallback when one is set. If insertNewOrderAC returned
			// null after a failure, this line throws into the catch, so neither path runs.
			if(orderAC.getPayamt().compareTo(_balance)==0) {
				//잔액이 0일경우 결제완료 처리한다.
				doFinalize();
			}
			else {
				//결제 메시지 클릭후 부분 결제되었으므로 callback을 호출한다.
				if(partialCallback!=null) {
					partialCallback.call(null);
				}
			}
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public OrderAC insertNewOrderAC() {
		OrderAC orderAC = null;
		try {

			String appDate = _deviceCtrl._resVan.appDate;
			Double payAmt = _deviceCtrl._resVan.appAmt;
			String expdate = _deviceCtrl._resVan.yyyymm;
			String appNum = _deviceCtrl._resVan.appNo;
			String idstr = _cardNo;//카드 번호
			// inmm arrives from the VAN response as text; a non-numeric value throws here and
			// falls into the catch, which toasts the error and returns null.
			Integer inmm = Integer.valueOf(_deviceCtrl._resVan.inmm);//할부개월
			String companyName = _deviceCtrl._resVan.cardName;//카드사명
			String companyCode = _deviceCtrl._resVan.ctCode;//카드사코드
			
			orderAC = _orderACBL.getNewOrderAC(_orderHdate, _orderHno, _orderPosCode);
			// App type "1" with section PY101 is the same pair the factory maps to this card sale
			// controller.
			orderAC.setAppType("1");
			orderAC.setPayamt(payAmt);
			orderAC.setPaymentSection("PY101");
			orderAC.setExpdate(expdate);
			orderAC.setCardCompanyName(companyName);
			orderAC.setCardCompanySection(companyCode);
			orderAC.setAppNum(appNum);
			orderAC.setIdtype(OrderAC.IDTYPE_CARD);
			orderAC.setIdstr(idstr);
			orderAC.setInmm(inmm);
			orderAC.setAppDate(appDate);

			_orderACBL.insertOrderAC(orderAC);
			_orderBL.getOrderH(_orderHdate, _orderHno, _orderPosCode).resetOrderACs(); // finalize copies the order's cached payments

		}
		catch(Exception ex) {
			ex.printStackTrace();
			Toast.makeText(_defaultActivity, ex.toString(), Toast.LENGTH_LONG).show();
			orderAC = null;
		}

		return orderAC;
	}
	
	public static TenderCardPaymentController getInstance(Fragment fragment) {
		
		// Unlike the dialog, this singleton is never cleared. Every call after the first
		// re-initialises the existing instance with the new fragment, so VAN registration and base
		// state follow the latest caller.
		if (singleton == null){
		     synchronized (TenderCardPaymentController.class) {
		      if (singleton == null){
		        Log.d(TAG, "create new instance");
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
