/*
 * Voids every payment record of one sale, one at a time, inside a dialog fragment. On start it
 * binds to the external UCharge service through a Messenger, registers a receiver for the
 * credit-void broadcast, loads the sale's non-canceled payments into a list and starts the void
 * walk. The shared index saleACOffset drives the walk. Some payments are marked voided locally and
 * the walk moves straight on. Others send an asynchronous request (a service message, or a gift,
 * point or package refund), and the walk resumes only from that request's callback. setSaleH must
 * be called before the views are initialised, because init reads the sale header.
 */
package com.obvitro.upsalon.tender.dialog.us;

import android.app.ProgressDialog;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import com.DORSAZA.ucharge.addin.AuthResponse;
import com.DORSAZA.ucharge.addin.Service;
import com.DORSAZA.ucharge.addin.UCBroadcastReceiver;
import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.Emp;
import com.obvitro.upsalon.dao.EmpPolicy;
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
import com.obvitro.upsalon.sync.NetManager;
import com.obvitro.upsalon.tender.dialog.TenderBasePayment;
import com.obvitro.upsalon.util.CToast;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.LangItem;
import com.obvitro.upsalon.util.MessageDlgFragment;
import com.obvitro.upsalon.util.MessageDlgFragment_;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.tender_void_payment)
public class TenderPaymentCancel extends TenderBasePayment {

    final static String TAG = "TenderPaymentCancel";
    @App
    DefaultApp _defaultApp;
    @Bean
    CommonUtil _commonUtil;
    @Bean
    NetManager mNetMgr;
    @ViewById
    View tender_void_title;
    @ViewById
    ListView saleac_listview;

    Context _context;
    TenderPaymentCancelListAdapter cancelListAdapter;
    private List<SaleAC> saleACList;
    private SaleH saleH;

    /**
     * Index of the payment being voided now. It only advances once that payment is settled, so
     * every asynchronous callback can read saleACList.get(saleACOffset) as the payment its request
     * was made for.
     */
    private int saleACOffset = 0;

    private ProgressDialog progressDialog;

    /**
     * Registered in init and unregistered in onDismiss, so it only receives broadcasts while the
     * dialog is alive.
     */
    private UCBrReceiver ucBR;

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        // Binding completes asynchronously, so _bound may still be false here. Unbinding is
        // guarded by it rather than done unconditionally.
        if (_bound) {
            _context.unbindService(_connection);
            _bound = false;
        }
        _context.unregisterReceiver(ucBR);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The title feature has to be requested before any content is attached to the dialog's
        // window. Returning null lets the generated AndroidAnnotations subclass inflate the layout
        // named in @EFragment.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        return null;
    }

    @AfterViews
    public void init() {
        _context = getActivity();
        initPaymentFragment(_context);
        try {
            ucBR = new UCBrReceiver();
            Intent i = new Intent();
            // An explicit package and class name select the UCharge service. BIND_AUTO_CREATE
            // starts it if needed, and _service stays null until onServiceConnected runs.
            i.setClassName("com.DORSAZA.ucharge",
                    "com.DORSAZA.ucharge.service.UCService");
            _context.bindService(i, _connection, Context.BIND_AUTO_CREATE);

            IntentFilter filter = new IntentFilter();
            // The filter lists only the credit-void action, which is answered by
            // onCreditVoidReceived below.
            filter.addAction("com.DORSAZA.ucharge.service.crdvoid");
            _context.registerReceiver(ucBR, filter);

            initLang();

            // The list is loaded only when not already supplied, using the date and sale number of
            // the header set through setSaleH.
            if (saleACList == null) {
                saleACList = _defaultApp.saleBL.getSaleACListWithoutCanceled(saleH.getHdate(), saleH.getSalenum());
            }

            cancelListAdapter = new TenderPaymentCancelListAdapter(getActivity(), saleACList);
            saleac_listview.setAdapter(cancelListAdapter);

            // The walk is not run inline: the annotated method is posted to the UI thread 500 ms
            // later.
            doVoidAllSaleAC();

        } catch (Exception e) {
            // Any setup failure is only printed, and the dialog stays open.
            e.printStackTrace();
        }
    }

    private void initLang() {
        _defaultApp.initViewLang(new LangItem(tender_void_title, 5373));
    }

    /**
     * Handles exactly one payment per call. Because self-calls go through the generated override,
     * each recursive call is posted again with a 500 ms delay instead of deepening the stack. For
     * example, three locally voided payments run offsets 0, 1 and 2, then offset 3 reaches the
     * completion branch on the fourth call.
     */
    @UiThread(delay = 500)
    public void doVoidAllSaleAC() {
        // True once the offset equals the list size. An empty list reaches this at once, since 0 >
        // -1.
        if (saleACOffset > saleACList.size() - 1) {

            final MessageDlgFragment msgDlg = MessageDlgFragment_.builder().build();
            msgDlg.setMsgTxt(_defaultApp.lang.get(5363));
            msgDlg.setCallbackOk(new ICallback<Void>() {
                @Override
                public void call(Void result) throws Exception {
                    // Runs the inherited completion callback before closing this fragment, then
                    // closes the confirmation dialog itself.
                    doCallback();
                    dismiss();

                    msgDlg.dismiss();
                }
            });
            msgDlg.show(getFragmentManager(), "VOID_SUCCESSFUL_CONFIRM_DLG");

        } else {
            SaleAC saleAC = saleACList.get(saleACOffset);
            String paymentSection = saleAC.getPaymentSection();
            String appType = saleAC.getAppType();

            // Sections PY100, PY101, PY102 and PY104 with app type "3" are only flagged voided,
            // with no external call. Any combination matched by no branch falls through unflagged,
            // but the offset still advances past it.
            if (paymentSection.equals("PY100") && appType.equals("3")) {
                saleAC.setIsVoided(true);
            } else if (paymentSection.equals("PY101") && appType.equals("1")) {
                // Rebuilds an authorization from stored card data so the service can void it; the
                // reference number comes from detail field data3.
                AuthResponse res = new AuthResponse();
                res.setAccountData(saleAC.getIdstr());
                res.setExpDate(saleAC.getExpdate());
                res.setCardType(saleAC.getCardCompanyName());
                res.setRefNum(saleAC.getSaleACDetailInfo().getData3());

                // A tip paid in the same section is voided together with the payment, for example
                // 40.00 plus 6.00 gives an authorized amount of 46.0.
                if (saleAC.getSaleTip() != null && saleAC.getSaleTip().getPaymentSection().equals("PY101")) {
                    float authorizedAmount = (float) (saleAC.getPayamt().floatValue() + saleAC.getSaleTip().getPayamt());
                    res.setAuthorizedAmount(authorizedAmount);
                } else {
                    res.setAuthorizedAmount(saleAC.getPayamt().floatValue());
                }

                boolean hasAccount = false;
                try {

                    // The account id saved with the payment (data5) is compared with the POS-level
                    // account in str4. If they match, the POS credentials are used; otherwise the
                    // employees are searched.
                    String ucid = saleAC.getSaleACDetailInfo().getData5();
                    Posunit posu = _defaultApp.basBL.getUChargeAccountByPosCode(DefaultActivity.POS_CODE);
                    if (!ucid.equals(posu.getStr4())) {
                        // Use the UCharge account of the employee the payment was made with
                        List<Emp> listEmp = _defaultApp.employeeBL.getEmpListAll();
                        // The first employee whose policy holds the same UCharge id supplies the
                        // credentials, and the loop stops there.
                        for (Emp emp : listEmp) {
                            EmpPolicy policy = emp.getEmpPolicy();

                            if (policy != null && ucid.equals(policy.getUchargeId())) {
                                res.setUCId(policy.getUchargeId());
                                res.setUCPassword(policy.getUchargePwd());
                                hasAccount = true;
                                break;
                            }
                        }
                    } else {
                        res.setUCId(posu.getStr4());
                        res.setUCPassword(posu.getStr5());
                        hasAccount = true;
                    }

                } catch (Exception e) {
                    // A failed lookup leaves hasAccount false, so it ends in the error branch
                    // below.
                    e.printStackTrace();
                }

                // Without credentials the whole walk stops and the dialog closes, leaving any
                // later payments unvoided.
                if (!hasAccount) {
                    String errorMsg = _defaultApp.lang.get(5364);
                    CToast.show(_context, errorMsg, Toast.LENGTH_SHORT);
                    dismiss();
                    return;
                }

                // Returns without advancing; onCreditVoidReceived advances the offset when the
                // service answers.
                reqCreditVoid(res);
                return;

            } else if (paymentSection.equals("PY101") && appType.equals("3")) {
                saleAC.setIsVoided(true);
            } else if (paymentSection.equals("PY102") && appType.equals("3")) {
                saleAC.setIsVoided(true);
            } else if (paymentSection.equals("PY103")) {
                GiftCardSaleRequest reqGiftCardSale = new GiftCardSaleRequest();
                GiftCardSaleInfo saleinfo = new GiftCardSaleInfo();
                saleinfo.setCardNo(saleAC.getIdstr());
                saleinfo.setAmount(saleAC.getPayamt());
                saleinfo.setEmployeeCode(DefaultActivity.EMP_CODE);
                // Ties the refund to the sale through the header's check link.
                saleinfo.setCheckNo(saleH.getCheckLink());

                reqGiftCardSale.setGiftCard(saleinfo);
                reqGiftCardSale.setGiftCardType(DefaultActivity.giftCardType);
                reqGiftCardSale.setStoreCode(DefaultActivity.storeCode);
                reqGiftCardSale.setPosID(DefaultActivity.POS_CODE);

                // On success refundCallback advances the walk; on failure it does not.
                mNetMgr.reqGiftCardRefund(getActivity(), reqGiftCardSale, refundCallback);
                return;
            } else if (paymentSection.equals("PY104") && appType.equals("3")) {
                saleAC.setIsVoided(true);
            } else if (paymentSection.equals("PY105")) {
                PointCardSaleRequest reqPointCardSale = new PointCardSaleRequest();
                PointCardSaleInfo saleinfo = new PointCardSaleInfo();
                saleinfo.setCardNo(saleAC.getIdstr());
                saleinfo.setAmount(saleAC.getPayamt());
                saleinfo.setEmployeeCode(DefaultActivity.EMP_CODE);
                saleinfo.setCheckNo(saleH.getCheckLink());

                reqPointCardSale.setPointCard(saleinfo);
                reqPointCardSale.setPointCardType(DefaultActivity.pointCardType);
                reqPointCardSale.setStoreCode(DefaultActivity.storeCode);
                reqPointCardSale.setPosID(DefaultActivity.POS_CODE);

                // Same pattern as the gift card branch, with pointRefundCallback continuing the
                // walk.
                mNetMgr.reqPointCardRefund(getActivity(), reqPointCardSale, pointRefundCallback);
                return;
            } else if (paymentSection.equals("PY113") && appType.equals("1")) {

                PackageSaleRequest reqPackageSale = new PackageSaleRequest();
                PackageSaleInfo saleinfo = new PackageSaleInfo();
                saleinfo.setPackageNo(saleAC.getIdstr());
                // The refund returns a single use of the package.
                saleinfo.setUseCount(1);
                saleinfo.setEmployeeCode(DefaultActivity.EMP_CODE);

                reqPackageSale.setPackage(saleinfo);
                reqPackageSale.setStoreCode(DefaultActivity.storeCode);
                reqPackageSale.setPosID(DefaultActivity.POS_CODE);

                mNetMgr.reqPackageRefund(getActivity(), reqPackageSale, refundPackCallback);
                return;
            }

            // Reached only by locally settled or unmatched payments. The list is refreshed and the
            // next call is posted.
            saleACOffset++;
            cancelListAdapter.notifyDataSetInvalidated();
            doVoidAllSaleAC();
        }
    }

    /**
     * Runs the same walk from the current offset, posted with a 1000 ms delay.
     */
    @UiThread(delay = 1000)
    public void runVoidAll() {
        doVoidAllSaleAC();
    }

    /**
     * Null until the service connects and again after it disconnects; reqCreditVoid sends through
     * it.
     */
    Messenger _service = null;
    boolean _bound;

    private ServiceConnection _connection = new ServiceConnection() {
        public void onServiceDisconnected(ComponentName name) {
            _service = null;
            _bound = false;
        }

        public void onServiceConnected(ComponentName name, IBinder service) {
            _service = new Messenger(service);
            _bound = true;
        }
    };

    /**
     * Sends a credit void request to the bound UCharge service.
     */
    @Background
    public void reqCreditVoid(AuthResponse res) {
        // Runs on a background thread. The spinner shown here is hidden either by the credit-void
        // receiver or by the catch block below.
        _defaultApp.progressSpinner(_defaultActivity, true);

        try {
            Message msg = Message.obtain();
            // arg1 selects the void operation, and the authorization travels as a parcel under the
            // key "response".
            msg.arg1 = Service.SERVICE_CREDIT_VOID;

            Bundle b = msg.getData();
            b.putParcelable("response", res);

            // If the service has not connected yet, _service is null and this throws, which is
            // handled as a failed void.
            _service.send(msg);
        } catch (Exception e) {
            String msg = _defaultApp.lang.get(5364);
            CToast.show(_context, msg, Toast.LENGTH_SHORT);
            _defaultApp.progressSpinner(_defaultActivity, false);
            dismiss();
        }
    }

    /**
     * Shared success path for the network refunds. It is posted to the UI thread so the list and
     * adapter are changed there; it flags the current payment, advances the offset and posts the
     * next step.
     */
    @UiThread
    public void doVoidNextPaymentOnUI() {
        SaleAC saleAC = saleACList.get(saleACOffset);
        saleAC.setIsVoided(true);
        cancelListAdapter.notifyDataSetInvalidated();

        saleACOffset++;

        doVoidAllSaleAC();
    }

    ICallback<GiftCardIssueResponse> refundCallback = new ICallback<GiftCardIssueResponse>() {
        @Override
        public void call(GiftCardIssueResponse result) throws Exception {
            // Success is decided by comparing the integer response code with the Success code.
            if (E_ResponseCode.Success.getCode().intValue() == result.getResponseCode()) {
                SaleAC saleAC = saleACList.get(saleACOffset);
                if (saleAC.getSaleACDetailInfo() != null) {
                    // The card's remaining amount and point balances are stored as strings in the
                    // payment's non-database detail.
                    saleAC.getSaleACDetailNonDB().setData0(result.getGiftCard().getAmountBalance().toString());
                    saleAC.getSaleACDetailNonDB().setData1(result.getGiftCard().getPointBalance().toString());
                }
                doVoidNextPaymentOnUI();
            } else {

                // On failure only the message is shown. The offset stays put and nothing here
                // retries, so the walk halts with the dialog open.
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
        }
    };

    ICallback<PointCardIssueResponse> pointRefundCallback = new ICallback<PointCardIssueResponse>() {
        @Override
        public void call(PointCardIssueResponse result) throws Exception {
            if (E_ResponseCode.Success.getCode().intValue() == result.getResponseCode()) {
                SaleAC saleAC = saleACList.get(saleACOffset);
                if (saleAC.getSaleACDetailInfo() != null) {
                    // Point cards report a flex-gift balance in place of an amount balance.
                    saleAC.getSaleACDetailNonDB().setData0(result.getPointCard().getFlexgiftBalance().toString());
                    saleAC.getSaleACDetailNonDB().setData1(result.getPointCard().getPointBalance().toString());
                }
                doVoidNextPaymentOnUI();
            } else {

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
        }
    };

    /**
     * Each callback except the credit-void one only logs or does nothing.
     */
    public class UCBrReceiver extends UCBroadcastReceiver {
        @Override
        public void onUCSettingReceived() {

        }

        @Override
        public void onCreditAdjustmentReceived() {
            Log.d(TAG, "onCreditAdjustmentReceived()");
        }

        @Override
        public void onCreditSettlementReceived() {
            Log.d(TAG, "onCreditSettlementReceived()");
        }

        @Override
        public void onCreditVoidReceived() {
            // The spinner is cleared first, whatever the outcome of the void.
            _defaultApp.progressSpinner(_defaultActivity, false);
            AuthResponse resp = getAuthResponse();
            // The service reports the outcome through the custom data entry "isSuccessful", read
            // as a Boolean.
            boolean isSuccessful = (Boolean) resp.getCustomData().get("isSuccessful");
            if (isSuccessful) {
                try {
                    SaleAC saleAC = saleACList.get(saleACOffset);
                    saleAC.setIsVoided(true);
                    cancelListAdapter.notifyDataSetInvalidated();

                    saleACOffset++;

                    doVoidAllSaleAC();


                } catch (Exception e) {
                    // Any failure while advancing is reported like a failed void, and the dialog
                    // closes.
                    e.printStackTrace();

                    String errorMsg = _defaultApp.lang.get(5364);
                    CToast.show(_context, errorMsg, Toast.LENGTH_SHORT);
                    dismiss();
                }
            } else {
                String errorMsg = _defaultApp.lang.get(5364);
                CToast.show(_context, errorMsg, Toast.LENGTH_SHORT);
                dismiss();
            }

        }

        @Override
        public void onCustomerSearchReceived() {
            Log.d(TAG, "onCustomerSearchReceived()");
        }

        @Override
        public void onCustomerUpdateReceived() {
            Log.d(TAG, "onCustomerUpdateReceived()");
        }

        @Override
        public void onFlexGiftTransactionReceived() {
            Log.d(TAG, "onFlexGiftTransactionReceived()");
        }
    }

    ICallback<PackageIssueResponse> refundPackCallback = new ICallback<PackageIssueResponse>() {
        @Override
        public void call(PackageIssueResponse result) throws Exception {
            // A null response is treated as a failure and shown with the generic error text in
            // place of a server message.
            if (result != null && E_ResponseCode.Success.getCode().intValue() == result.getResponseCode()) {
                doVoidNextPaymentOnUI();
            } else {
                final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
                msgDialog.setMsgTxt(result != null ? result.getMessage() : _defaultApp.lang.get(5364));
                msgDialog.setCallbackOk(new ICallback<Void>() {
                    @Override
                    public void call(Void result) throws Exception {
                        msgDialog.dismiss();
                    }
                });
                msgDialog.show(getFragmentManager(), "MSG_DIALOG");

            }
        }
    };

    public SaleH getSaleH() {
        return saleH;
    }

    /**
     * Must be called before the fragment's views are initialised, since init reads this header.
     */
    public void setSaleH(SaleH saleH) {
        this.saleH = saleH;
    }
}
