/*
 * Cancels individual payments of an order and voids whole sales, each by the path its payment type
 * needs. doPaymentCancel picks one path from the payment section and app type. One path starts the
 * external uCharge void activity and finishes in onActivityResult. Gift, point and package cards
 * send a refund request whose callback finishes the cancel, and every other payment is cancelled
 * locally at once. doVoid confirms with the user, shows the payment cancel view, reverses earned
 * points through doPointRedeem, then doVoidLast voids the sale and prints receipts. oldOrderAC
 * carries the payment being cancelled from the request to its asynchronous result, and
 * finalizeCallback is called after each successful finish.
 */
package com.obvitro.upsalon.tender.dialog.us;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Messenger;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.DORSAZA.ucharge.addin.AuthResponse;
import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.business.us.OrderACBL;
import com.obvitro.upsalon.business.us.SaleBL;
import com.obvitro.upsalon.dao.CashierBank;
import com.obvitro.upsalon.dao.Emp;
import com.obvitro.upsalon.dao.EmpPolicy;
import com.obvitro.upsalon.dao.OrderAC;
import com.obvitro.upsalon.dao.Posunit;
import com.obvitro.upsalon.dao.SaleAC;
import com.obvitro.upsalon.dao.SaleH;
import com.obvitro.upsalon.models.api.E_ResponseCode;
import com.obvitro.upsalon.models.api.GiftCardIssueResponse;
import com.obvitro.upsalon.models.api.GiftCardSaleInfo;
import com.obvitro.upsalon.models.api.GiftCardSaleRequest;
import com.obvitro.upsalon.models.api.PackageIssueResponse;
import com.obvitro.upsalon.models.api.PackageSaleInfo;
import com.obvitro.upsalon.models.api.PackageSaleRequest;
import com.obvitro.upsalon.models.api.PointCardIssueResponse;
import com.obvitro.upsalon.models.api.PointCardSaleInfo;
import com.obvitro.upsalon.models.api.PointCardSaleRequest;
import com.obvitro.upsalon.tender.TenderBaseFragmentWithSaleData;
import com.obvitro.upsalon.tender.dialog.TenderBasePayment;
import com.obvitro.upsalon.tender.dialog.TenderPaymentBaseController;
import com.obvitro.upsalon.util.CToast;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.MessageDlgFragment;
import com.obvitro.upsalon.util.MessageDlgFragment_;
import com.obvitro.upsalon.util.OrderCheck;
import com.obvitro.upsalon.util.SaleCheck;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.apache.commons.lang3.StringUtils;

@EBean
public class TenderPaymentCancelController extends TenderPaymentBaseController{

    private static final String TAG = "TenderCashPaymentCancelController";
    
    /**
     * Built anew on each confirmed void in doVoid and bound to that sale before it is shown.
     */
    private TenderPaymentCancel _paymentCancelView;
    private OrderACBL _orderACBL;
    private SaleBL _saleBL;

    /**
     * The order payment currently being cancelled, read later by the refund callbacks and by
     * onActivityResult. Each doPaymentCancel call overwrites it, so a second cancel started before
     * the first result arrives replaces it.
     */
    private OrderAC oldOrderAC;
	
    /**
     * Single shared instance handed out by getInstance.
     */
    private static volatile TenderPaymentCancelController singleton = null;
    boolean _bound;
    Context _context;
    

    
	Messenger _service = null;

    
    
    @Override
    protected void initController(Fragment fragment){
        super.initController(fragment);

        _orderACBL = _defaultApp.orderACBL;
        _saleBL = _defaultApp.saleBL;
    }

    @Override
    public void showPaymentView(OrderCheck orderCheck) {
    }

    @Override
    public void showPaymentView(SaleCheck saleCheck) {
    }

    /**
     * Finishes a gift card refund. A success code marks oldOrderAC cancelled and then calls
     * finalizeCallback. Any other code shows the server message in a dialog whose OK only
     * dismisses it, and the payment stays uncancelled.
     */
    ICallback<GiftCardIssueResponse> giftRefundCallback = new ICallback<GiftCardIssueResponse>() {
		public void call(GiftCardIssueResponse result) throws Exception {
            if(E_ResponseCode.Success.getCode() == result.getResponseCode()){
                _orderACBL.doPaymentCancel(oldOrderAC);

                if(finalizeCallback != null)
                    finalizeCallback.call(null);

            }else{
                final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
                msgDialog.setMsgTxt(result.getMessage());
                msgDialog.setCallbackOk(new ICallback<Void>() {
                    public void call(Void result) throws Exception {
                        msgDialog.dismiss();
                    }
                });
                msgDialog.show(_currentFragment.getFragmentManager(), "MSG_DIALOG");
            }
		}
	};

    /**
     * Finishes a point card refund the same way as the gift card callback, and on success also
     * stores the card's new point balance in the order payment before cancelling it.
     */
    ICallback<PointCardIssueResponse> pointRefundCallback = new ICallback<PointCardIssueResponse>() {
        public void call(PointCardIssueResponse result) throws Exception {
            if(E_ResponseCode.Success.getCode() == result.getResponseCode()){

                // The balance update is best effort: if reading the balance throws, the error is
                // logged and the cancel still goes ahead.
                try {
                    oldOrderAC.getOrderACDetailInfo().setData1(String.valueOf(result.getPointCard().getPointBalance()));
                }catch(Exception e){
                    e.printStackTrace();
                }

                _orderACBL.doPaymentCancel(oldOrderAC);

                if(finalizeCallback != null)
                    finalizeCallback.call(null);

            }else{
                final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
                msgDialog.setMsgTxt(result.getMessage());
                msgDialog.setCallbackOk(new ICallback<Void>() {
                    public void call(Void result) throws Exception {
                        msgDialog.dismiss();
                    }
                });
                msgDialog.show(_currentFragment.getFragmentManager(), "MSG_DIALOG");
            }
        }
    };


    @Override
    public void doPaymentCancel(OrderAC oldOrderAC) {

		try {
            if(oldOrderAC != null) {

                this.oldOrderAC = oldOrderAC;

                // Section PY101 with app type "1" is voided through the external uCharge app
                // rather than a server request.
                if( oldOrderAC.getPaymentSection().equals("PY101") && oldOrderAC.getAppType().equals("1") ){
                    //check if ucharge has been installed
                    if(!_commonUtil.isUchargeInstalled()){

                        // Without the app there is nothing to hand the void to, so the method
                        // stops after the toast and oldOrderAC stays set but uncancelled.
                        CToast.show(_defaultActivity, _defaultApp.lang.get(6657), Toast.LENGTH_SHORT);
                        return;
                    }

                    // The void request is built from the stored payment fields. If any getter
                    // throws, for example when the detail info is missing, the method returns
                    // without starting the void.
                    AuthResponse mCreditResponse;
                    try {
                        mCreditResponse = new AuthResponse();
                        mCreditResponse.setAccountData(oldOrderAC.getIdstr());
                        mCreditResponse.setExpDate(oldOrderAC.getExpdate());
                        mCreditResponse.setCardType(oldOrderAC.getCardCompanyName());
                        mCreditResponse.setRefNum(oldOrderAC.getOrderACDetailInfo().getData3());
                        mCreditResponse.setAuthorizedAmount(oldOrderAC.getPayamt().floatValue());
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    // Picks the uCharge login from the id stored with the payment (detail data5).
                    // If it matches the POS account's str4, the POS str4/str5 pair is used.
                    // Otherwise the first employee whose policy has the same uCharge id supplies
                    // it. With no match the id and password are left unset. Errors here are only
                    // logged, and the intent is still sent.
                    try {
                        String ucid = oldOrderAC.getOrderACDetailInfo().getData5();
                        Posunit posunit = _defaultApp.basBL.getUChargeAccountByPosCode(DefaultActivity.POS_CODE);
                        if(!ucid.equals(posunit.getStr4())){
                        	List<Emp> empLists = _defaultApp.employeeBL.getEmpListAll();
                        	for(Emp emp:empLists){
                        		EmpPolicy empPolicy = emp.getEmpPolicy();
                        		if(empPolicy != null && ucid.equals(empPolicy.getUchargeId())){
                        			mCreditResponse.setUCId(empPolicy.getUchargeId());
                                    mCreditResponse.setUCPassword(empPolicy.getUchargePwd());
                        			break;
                        		}
                        	}
                        }
                        else{
	                        mCreditResponse.setUCId(posunit.getStr4());
	                        mCreditResponse.setUCPassword(posunit.getStr5());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Explicit intent into the uCharge package. Request code 88 is what
                    // onActivityResult matches, and the order payment is only cancelled there.
                    Intent intent = new Intent();
                    intent.setClassName("com.DORSAZA.ucharge", "com.DORSAZA.ucharge.payment.VoidActivity");
                    intent.putExtra("response", mCreditResponse);
                    _defaultActivity.startActivityFromFragment(_currentFragment, intent, 88);
                }

                else if( oldOrderAC.getPaymentSection().equals("PY103") && oldOrderAC.getAppType().equals("1") ){

                    // Gift card refund request for the full paid amount. The check number is the
                    // order's getHdate() + getHno(), and the result arrives in giftRefundCallback.
                    GiftCardSaleRequest reqGiftCardSale = new GiftCardSaleRequest();
                    GiftCardSaleInfo saleinfo = new GiftCardSaleInfo();
                    saleinfo.setCardNo(oldOrderAC.getIdstr());
                    saleinfo.setAmount(oldOrderAC.getPayamt());
                    saleinfo.setEmployeeCode(DefaultActivity.EMP_CODE);
                    saleinfo.setCheckNo(oldOrderAC.getHdate() + oldOrderAC.getHno());
                    reqGiftCardSale.setGiftCard(saleinfo);

                    reqGiftCardSale.setGiftCardType(DefaultActivity.giftCardType);
                    reqGiftCardSale.setStoreCode(DefaultActivity.storeCode);
                    reqGiftCardSale.setPosID(DefaultActivity.POS_CODE);

                    mNetMgr.reqGiftCardRefund(_currentFragment.getActivity(), reqGiftCardSale, giftRefundCallback);
                }
                else if( oldOrderAC.getPaymentSection().equals("PY105") ){

                    // Unlike the other card sections, PY105 is refunded whatever its app type.
                    PointCardSaleRequest reqPointCardSale = new PointCardSaleRequest();
                    PointCardSaleInfo saleinfo = new PointCardSaleInfo();
                    saleinfo.setCardNo(oldOrderAC.getIdstr());
                    saleinfo.setAmount(oldOrderAC.getPayamt());
                    saleinfo.setEmployeeCode(DefaultActivity.EMP_CODE);
                    saleinfo.setCheckNo(oldOrderAC.getHdate() + oldOrderAC.getHno());
                    reqPointCardSale.setPointCard(saleinfo);

                    reqPointCardSale.setPointCardType(DefaultActivity.pointCardType);
                    reqPointCardSale.setStoreCode(DefaultActivity.storeCode);
                    reqPointCardSale.setPosID(DefaultActivity.POS_CODE);

                    mNetMgr.reqPointCardRefund(_currentFragment.getActivity(), reqPointCardSale, pointRefundCallback);
                }
                else if( oldOrderAC.getPaymentSection().equals("PY113") && oldOrderAC.getAppType().equals("1") ){

                    // Package refunds return one use of the package rather than an amount, and no
                    // check number is sent.
                    PackageSaleRequest reqPackageSale = new PackageSaleRequest();
                    PackageSaleInfo saleinfo = new PackageSaleInfo();

                    saleinfo.setPackageNo(oldOrderAC.getIdstr());
                    saleinfo.setUseCount(1);
                    saleinfo.setEmployeeCode(DefaultActivity.EMP_CODE);
                    reqPackageSale.setPackage(saleinfo);

                    reqPackageSale.setStoreCode(DefaultActivity.storeCode);
                    reqPackageSale.setPosID(DefaultActivity.POS_CODE);

                    mNetMgr.reqPackageRefund(_currentFragment.getActivity(), reqPackageSale, new ICallback<PackageIssueResponse>() {
                        public void call(PackageIssueResponse result) throws Exception {
                            // On success, both the payment and the order's package items are
                            // cancelled before finalizeCallback runs.
                            if( result != null && E_ResponseCode.Success.getCode() == result.getResponseCode()){
                                _orderACBL.doPaymentCancel(oldOrderAC);
                                _orderBL.cancelOrderItemPackageByOrderAC(oldOrderAC);

                                if(finalizeCallback != null)
                                    finalizeCallback.call(null);

                            }else{
                                final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
                                msgDialog.setMsgTxt(result.getMessage());
                                msgDialog.setCallbackOk(new ICallback<Void>() {
                                    public void call(Void result) throws Exception {
                                        msgDialog.dismiss();
                                    }
                                });
                                msgDialog.show(_currentFragment.getFragmentManager(), "MSG_DIALOG");
                            }
                        }
                    });

                }else{
                    // Any other section, or a listed section with a different app type, needs no
                    // outside call and is cancelled locally at once.
                    _orderACBL.doPaymentCancel(oldOrderAC);

                    if(finalizeCallback != null)
                        finalizeCallback.call(null);
                }
            }
		}

        catch (Exception e) {
			// Exceptions are only logged, and finalizeCallback is not called for this attempt.
			e.printStackTrace();
		}
	}


    @Override
    public void doVoid(final SaleH saleH){

        //void 할 payment 정보를 선택하기 위해 UI 페이지를 표시한다
        try {

            final MessageDlgFragment confirmDlg = MessageDlgFragment_.builder().build();
            confirmDlg.setMsgTxt(_defaultApp.lang.get(5448));
            confirmDlg.setCancelBtnVisibility(View.VISIBLE);

            confirmDlg.setCallbackOk(new ICallback<Void>() {
                public void call(Void result) throws Exception {
                    _paymentCancelView = TenderPaymentCancel_.builder().build();
                    _paymentCancelView.setSaleH(saleH);

                    _paymentCancelView.setCallback(new TenderBasePayment.TenderCallback() {
                        @Override
                        public void callback(HashMap<String, Object> paramList) {
                            try {
                                doPointRedeem(saleH);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    _paymentCancelView.show(_defaultActivity.getFragmentManager(), "VOID_PAYMENT_TAG");
                    // The confirm dialog is dismissed only after the payment view has been shown.
                    confirmDlg.dismiss();
                }
            });

            confirmDlg.show(_defaultActivity.getFragmentManager(), "VOID_CONFIRM_DLG");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Voids the sale and prints its receipts in a fixed order. First _saleBL.doVoid returns the
     * new void header, whose payments and check build the customer receipt. Then the cash drawer
     * opens and the customer copy prints, followed by one merchant copy per qualifying payment.
     * finalizeCallback runs last. An exception at any step stops the remaining steps and skips
     * finalizeCallback.
     */
    private void doVoidLast(final SaleH saleH){

        try {

            SaleH newSaleH = _saleBL.doVoid(saleH);

            List<SaleAC> saleAcList = _saleBL.getSaleACList(newSaleH.getHdate(), newSaleH.getSalenum());

            //print void for customer
            SaleCheck saleCheck = _saleBL.getSaleCheckBySaleH(newSaleH);

            Map<String, Object> bindDataMap = _commonUtil.createBindDataForVoid(saleCheck, saleAcList);
            // The "finalize" flag goes only into the customer receipt map; the merchant copies get
            // fresh maps without it.
            bindDataMap.put("finalize", true);

            //open cash drawer
            _deviceCtrl.getXmlPrintService().openCashDrawer();

            //add cashier information
            if(saleH.getStaffBankFlag()){
                // On staff-bank sales the receipt shows the sale's order employee. Otherwise it
                // shows the first cashier listed for this POS, so that list must not be empty.
                bindDataMap.put("receiptEmpCode", saleH.getOrderEmp());
                bindDataMap.put("saleHStaffBankFlag", true);
            }
            else{
                bindDataMap.put("receiptEmpCode", ((CashierBank) _defaultApp.cashierBL.getCashierInList(DefaultActivity.POS_CODE).get(0)).getEmpCode());
                bindDataMap.put("saleHStaffBankFlag", false);
            }

            _deviceCtrl.getXmlPrintService().executePrint("finaltender_void", bindDataMap);

            //print void for signing copy
            for(SaleAC saleAc : saleAcList){
                // One merchant copy each for PY101 with app type "1", and for every PY103 or PY105
                // payment. For example, payments PY101/"1", PY102 and PY105 give two copies.
                if( ("PY101".equals(saleAc.getPaymentSection()) && "1".equals(saleAc.getAppType()) )
                	|| "PY103".equals(saleAc.getPaymentSection())
                	|| "PY105".equals(saleAc.getPaymentSection())){
                	
                	// A one-element list so the merchant copy covers only this payment.
                	List<SaleAC> tempAcList = new ArrayList<SaleAC>();
                	tempAcList.add(saleAc);
                	
                	bindDataMap = _commonUtil.createBindDataForVoid(saleCheck, tempAcList);

                    //add sign image info
                    byte[] sign = null;
                    if(saleAc != null && saleAc.getSaleSignInfo() != null)
                        sign = saleAc.getSaleSignInfo().getSignImage();

                    if(sign != null){
                        try {
                            // If the bytes do not decode to an image, the bitmap is null and the
                            // manual signature line is requested. If there are no signature bytes,
                            // neither key is added.
                            Bitmap signImage = BitmapFactory.decodeByteArray(sign, 0, sign.length);
                            bindDataMap.put("@signimage", signImage);

                            if(signImage == null)
                                bindDataMap.put("@showmanualsign", "show");
                        }
                        catch(Exception e) {
                            e.printStackTrace();
                        }
                    }

                    //add cashier information
                    if(saleH.getStaffBankFlag()){
                        bindDataMap.put("receiptEmpCode", saleH.getOrderEmp());
                        bindDataMap.put("saleHStaffBankFlag", true);
                    }
                    else{
                        bindDataMap.put("receiptEmpCode", ((CashierBank) _defaultApp.cashierBL.getCashierInList(DefaultActivity.POS_CODE).get(0)).getEmpCode());
                        bindDataMap.put("saleHStaffBankFlag", false);
                    }

                    _deviceCtrl.getXmlPrintService().executePrint("finaltender_void_merchant", bindDataMap);
                }
            }

            if(finalizeCallback != null)
                finalizeCallback.call(null);

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a reversing row for a refunded payment. It gets a new SaleAC under the same date,
     * sale number and POS, copies the old row, and negates the amount (25.0 becomes -25.0).
     * cancelSno links back to the old row, and the result is queued through addNewRefunsSaleAC.
     * customerCode is only checked for null. If either argument is null, nothing is added.
     */
    public void doRefundPaymentCancel(SaleAC oldSaleAC, String customerCode) {

		try {
            if(oldSaleAC != null && customerCode != null) {

                SaleAC newSaleAC = _saleBL.getNewSaleAC(oldSaleAC.getHdate(), oldSaleAC.getSalenum(), oldSaleAC.getPosCode());
                _saleBL.copySaleACEntityForVoid(oldSaleAC, newSaleAC);

                newSaleAC.setPayamt(oldSaleAC.getPayamt() * -1);
                newSaleAC.setCancelSno(oldSaleAC.getSno());

                newSaleAC.setCancelEmp(DefaultActivity.EMP_CODE);

                TenderBaseFragmentWithSaleData.addNewRefunsSaleAC(newSaleAC);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Takes back the points the sale earned before voiding it. The added points are summed over
	 * all payments, so 10 and 5 give a redeem of 15. The redeem runs only when the total is
	 * positive and the sale has a customer card number; otherwise the void runs straight away.
	 */
	private void doPointRedeem(final SaleH saleH) {
		//포인트 리딤을 할경우 리딤과 동시에 결제 내역을 void 시켜야 함..
		try {

			double addedPoint = 0;
			//포인트가 0 보다 큰 경우만 reddem 한다 
			if(saleH.getSaleACs() != null){

				for(SaleAC saleAC: saleH.getSaleACs()){
					if(saleAC.getSaleAddpointInfo() != null){
						addedPoint += saleAC.getSaleAddpointInfo().getAddpoint(); 
					}
				}
			}

			// StringUtils.isEmpty is true for both null and "", so either skips the redeem.
			if(addedPoint > 0 && !StringUtils.isEmpty(saleH.getCustomerCardnum())){
				reqPointCardRedeem(saleH, addedPoint, saleH.getCustomerCardnum(), new ICallback<Void>() {
					public void call(Void result) throws Exception {
						doVoidLast(saleH);
					}
				});
			}
			else{
				doVoidLast(saleH);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


    @Override
    @Background
    public void reqPointCardRedeem(SaleH saleH, double amount, String cardNo, final ICallback<Void> issueCallback) {
        PointCardSaleRequest req = new PointCardSaleRequest();
        req.setPointCardType(DefaultActivity.pointCardType);
        req.setPosID(DefaultActivity.POS_CODE);
        req.setStoreCode(DefaultActivity.storeCode);

        PointCardSaleInfo pointCard = new PointCardSaleInfo();
        pointCard.setCardNo(cardNo);
        pointCard.setAmount(amount);

        DefaultActivity activity = (DefaultActivity)getActivity();

        pointCard.setEmployeeCode(DefaultActivity.EMP_CODE);
        pointCard.setCheckNo(saleH.getCheckLink());
        req.setPointCard(pointCard);

        ICallback<PointCardIssueResponse> callback = new ICallback<PointCardIssueResponse>() {
            public void call(PointCardIssueResponse res) throws Exception {
                if(issueCallback != null)
                    issueCallback.call(null);
            }
        };
        mNetMgr.reqPointCardRedeem(_defaultActivity, req, callback);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        
        //88: request code of the uCharge void activity
        if(requestCode ==  88){

            try {
				switch(resultCode){
				    case 887:
				    	//finalize
				    	_orderACBL.doPaymentCancel(oldOrderAC);

				    	if(finalizeCallback != null)
		                    finalizeCallback.call(null);
				        break;
				    case 888:
				        
				        AuthResponse resp = data.getParcelableExtra("response");
				        CToast.show(_defaultActivity, "FAIL : " + resp.getResponseMessage(), Toast.LENGTH_SHORT);
				        break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
        
    }

    /**
     * Double-checked lazy creation on the volatile field. Every call re-binds the instance to the
     * fragment, as the payment controllers do.
     */
    public static TenderPaymentCancelController getInstance(Fragment fragment){

        if(singleton == null) {
            synchronized(TenderPaymentCancelController.class){
                if(singleton == null) {
                    Log.d(TAG, "create new instance");
                    singleton = new TenderPaymentCancelController();
                    // Only the first caller inside the lock creates and binds the instance; later
                    // callers re-bind it in the else branch.
                    singleton.initController(fragment);
                }
            }
        } else {
            singleton.initController(fragment);
        }

        return singleton;
    }
}
