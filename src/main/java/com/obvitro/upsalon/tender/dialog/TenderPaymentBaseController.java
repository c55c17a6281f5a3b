/*
 * Abstract base for tender payment screens that finishes an order or a refund and handles loyalty
 * points along the way. After payment, doFinalize skips points if the order holds a gift card or
 * package coupon item; otherwise calcPoint computes and stores points per cash or card payment,
 * the points go to the linked customer's card or to a card number the cashier types in, and
 * doFinalizeLast optionally e-mails a receipt before finalizeCallBackCall finalizes the order and
 * fires finalizeCallback. The refund path (doRefund, doPointRedeem, doRefundLast) takes back the
 * points the old sale earned before SaleBL performs the refund. initController must run first, and
 * the order key fields must be set before doFinalize.
 */
package com.obvitro.upsalon.tender.dialog;

import android.app.AlertDialog;
import android.app.Fragment;
import android.os.AsyncTask;
import android.text.InputType;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.MyPrefs_;
import com.obvitro.upsalon.business.us.BasBL;
import com.obvitro.upsalon.business.us.CashierBL;
import com.obvitro.upsalon.business.us.CustomerBL;
import com.obvitro.upsalon.business.us.ItemBL;
import com.obvitro.upsalon.business.us.OrderACBL;
import com.obvitro.upsalon.business.us.OrderBL;
import com.obvitro.upsalon.business.us.OrderFinalizerBL;
import com.obvitro.upsalon.business.us.SaleBL;
import com.obvitro.upsalon.dao.BasD;
import com.obvitro.upsalon.dao.CloudCustomerTemp;
import com.obvitro.upsalon.dao.OrderAC;
import com.obvitro.upsalon.dao.OrderAddpoint;
import com.obvitro.upsalon.dao.OrderH;
import com.obvitro.upsalon.dao.OrderHDao;
import com.obvitro.upsalon.dao.OrderItem;
import com.obvitro.upsalon.dao.SaleAC;
import com.obvitro.upsalon.dao.SaleAddpoint;
import com.obvitro.upsalon.dao.SaleH;
import com.obvitro.upsalon.models.api.E_ResponseCode;
import com.obvitro.upsalon.models.api.PointCardIssueResponse;
import com.obvitro.upsalon.models.api.PointCardSaleInfo;
import com.obvitro.upsalon.models.api.PointCardSaleRequest;
import com.obvitro.upsalon.sync.NetManager;
import com.obvitro.upsalon.sync.NetManager_;
import com.obvitro.upsalon.tender.InputCardNoForAddPointPopupFragment;
import com.obvitro.upsalon.tender.InputTextPopupFragment;
import com.obvitro.upsalon.tender.InputTextPopupFragment_;
import com.obvitro.upsalon.tender.Mail;
import com.obvitro.upsalon.tender.TenderSendEmail;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.CommonUtil_;
import com.obvitro.upsalon.util.CultureManager;
import com.obvitro.upsalon.util.DeviceController;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.MessageDlgFragment;
import com.obvitro.upsalon.util.MessageDlgFragment_;
import com.obvitro.upsalon.util.MonetaryCalculator;
import com.obvitro.upsalon.util.OrderCheck;
import com.obvitro.upsalon.util.SaleCheck;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.apache.commons.lang.StringUtils;

@EBean
public abstract class TenderPaymentBaseController extends Fragment {
    private final String TAG = "TenderPaymentBaseController";

    /**
     * These collaborators stay null until initController fills them from the fragment's activity
     * and the app singletons.
     */
    protected DefaultActivity _defaultActivity;
    protected Fragment _currentFragment;
    protected DefaultApp _defaultApp;
    protected OrderHDao orderHDao;
    protected OrderBL _orderBL;
    protected OrderACBL _orderACBL;
    protected CashierBL _cashierBL;
    protected SaleBL _saleBL;
    protected CustomerBL _customerBL;
    protected BasBL _basBL;
    protected DeviceController _deviceCtrl;
    protected CommonUtil _commonUtil;
    protected NetManager mNetMgr;
    private MyPrefs_ myPrefs;

    protected String _saleHdate;
    protected String _saleSalenum;
    protected String _salePosCode;

    /**
     * Composite key of the order. doFinalize, calcPoint, reqPointCardAdd, finalizeCallBackCall and
     * the mail task all read it, so it must be set before finalizing.
     */
    protected String _orderHdate;
    protected String _orderHno;
    protected String _orderPosCode;

    /**
     * Sale that doRefundLast hands to SaleBL.doRefund, so it must be set before doRefund is
     * called.
     */
    protected SaleH _oldSaleH;

    /**
     * finalizeCallback fires after an order is finalized or a refund completes; the other two
     * callbacks are only stored and exposed here.
     */
    protected ICallback<Void> beforeFinalizeCallback;
    protected ICallback<Void> finalizeCallback;
    protected ICallback<Void> partialCallback;

    protected Double _balance;

    protected String _popupMode = null;

    /**
     * 5 * 1000 = 5000, a wait that fits the milliseconds showChangeView hands to Timer.schedule.
     */
    protected final Integer _waitTime = 5 * 1000;

    /**
     * Total points the old sale earned, summed by doPointRedeem and read again inside its redeem
     * callback; doFinalize uses a local of the same name instead.
     */
    private double addedPoint = 0;
    /**
     * Prefilled address for the receipt prompt; doFinalize sets it from the linked cloud customer.
     */
    private String customerEmail = "";

    /**
     * Casts the fragment's activity to DefaultActivity, so the fragment must be attached to one or
     * the cast throws ClassCastException.
     */
    protected void initController(Fragment f) {
        _currentFragment = f;
        _defaultActivity = (DefaultActivity) f.getActivity();
        _defaultApp = DefaultApp_.getInstance();
        orderHDao = _defaultApp.getDaoSession().getOrderHDao();
        _orderBL = OrderBL.getInstance();
        _orderACBL = OrderACBL.getInstance();
        _cashierBL = CashierBL.getInstance();
        _saleBL = SaleBL.getInstance();
        _customerBL = CustomerBL.getInstance();
        _basBL = BasBL.getInstance();
        _deviceCtrl = DeviceController.getInstance();
        _commonUtil = CommonUtil_.getInstance_(_defaultActivity);
        mNetMgr = NetManager_.getInstance_(_defaultActivity);
        myPrefs = new MyPrefs_(_defaultActivity);

        // Clears per-transaction state so a reused controller does not carry points or an e-mail
        // address over from the previous sale.
        addedPoint = 0;
        customerEmail = "";
    }

    //********************************************************************************** Interface
    public abstract void showPaymentView(OrderCheck orderCheck);

    public abstract void showPaymentView(SaleCheck saleCheck);

    /**
     * Empty hook that subclasses override for their payment type.
     */
    public void doPaymentCancel(OrderAC orderAC) {
    }

    /**
     * Empty hook for subclasses.
     */
    public void doVoid(SaleH saleH) {
    }

    /**
     * Refund entry point. Exceptions are printed and swallowed, so the caller gets no failure
     * signal.
     */
    protected void doRefund(SaleH saleH, List<SaleAC> newSaleACList) {
        try {
            doPointRedeem(saleH, newSaleACList);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs SaleBL's refund and then fires finalizeCallback. If the refund throws, the callback
     * does not run.
     */
    private void doRefundLast(SaleH saleH, List<SaleAC> newSaleACList) {
        try {
            _saleBL.doRefund(_oldSaleH, newSaleACList);
            if (finalizeCallback != null) {
                finalizeCallback.call(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doPointRedeem(SaleH saleH, List<SaleAC> newSaleACList) {
        try {
            // Reset before summing, because the field may still hold a value from an earlier
            // refund.
            addedPoint = 0;
            // Adds up the addpoint of each payment line that has one. For example, lines with 12.5
            // and 7.5 points give 20.
            if (saleH.getSaleACs() != null)
                for (SaleAC acs : saleH.getSaleACs()) {
                    if (acs.getSaleAddpointInfo() != null)
                        addedPoint += acs.getSaleAddpointInfo().getAddpoint();
                }

            // Points are redeemed only when the sale earned some and carries a card number;
            // otherwise the refund goes ahead directly.
            if (addedPoint > 0 && !StringUtils.isEmpty(saleH.getCustomerCardnum())) {
                // The redeem call runs in the background, so the refund continues only once
                // NetManager invokes this callback.
                reqPointCardRedeem(saleH, addedPoint, saleH.getCustomerCardnum(), new ICallback<Void>() {
                    @Override
                    public void call(Void o) throws Exception {

                        // Records the reversed total as a positive addpoint on the first new
                        // payment line, keyed by that line's hdate, salenum, posCode and sno.
                        if (newSaleACList != null && newSaleACList.size() > 0) {
                            SaleAC sac = newSaleACList.get(0);
                            SaleAddpoint addPoint = new SaleAddpoint();
                            addPoint.setHdate(sac.getHdate());
                            addPoint.setSalenum(sac.getSalenum());
                            addPoint.setPosCode(sac.getPosCode());
                            addPoint.setSno(sac.getSno());
                            addPoint.setAddpoint(addedPoint);
                            addPoint.createId();
                            sac.setSaleAddpointInfo(addPoint);
                        }

                        // Runs whatever the redeem response said, because reqPointCardRedeem does
                        // not examine the response.
                        doRefundLast(saleH, newSaleACList);
                    }
                });
            }
            else {
                doRefundLast(saleH, newSaleACList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a point card request from the static store, POS and employee codes. The sale's check
     * link is the check number and the amount is the points to take back.
     */
    @Background
    public void reqPointCardRedeem(SaleH _saleh, double amount, String cardNo, final ICallback<Void> issueCallback) {
        PointCardSaleRequest req = new PointCardSaleRequest();
        req.setPointCardType(DefaultActivity.pointCardType);
        req.setPosID(DefaultActivity.POS_CODE);
        req.setStoreCode(DefaultActivity.storeCode);
        PointCardSaleInfo sale = new PointCardSaleInfo();
        sale.setCardNo(cardNo);
        sale.setAmount(amount);
        DefaultActivity act = (DefaultActivity) getActivity();
        sale.setEmployeeCode(DefaultActivity.EMP_CODE);
        sale.setCheckNo(_saleh.getCheckLink());
        req.setPointCard(sale);

        // Forwards to the caller's callback without looking at the response.
        ICallback<PointCardIssueResponse> callback = new ICallback<PointCardIssueResponse>() {
            @Override
            public void call(PointCardIssueResponse res) throws Exception {
                if (issueCallback != null) {
                    issueCallback.call(null);
                }
            }
        };
        mNetMgr.reqPointCardRedeem(_defaultActivity, req, callback);
    }

    /**
     * Empty hook for subclasses.
     */
    protected void getPaymentAppSetting() {
    }


    protected void doFinalize() {
        try {
            OrderH orderH = _orderBL.getOrderH(_orderHdate, _orderHno, _orderPosCode);
            // Looks up the cloud customer linked to the order id with its underscores removed (an
            // id "X_1_P" becomes "X1P"); the "0" argument is passed as is.
            CloudCustomerTemp customerTemp = _customerBL.getCloudCustomerTempByLinkCode(orderH.get_id().replace("_", ""), "0");

            List<OrderItem> orderItems = orderH.getOrderItems();
            // A single gift card or package coupon item disables points for the whole order.
            boolean isAddedPoint = true;
            if (orderItems != null) {
                for (OrderItem orderItem : orderItems) {
                    if (orderItem.getItemCode().equals(ItemBL.GIFT_CARD_ITEM_CODE) || orderItem.getItemCode().equals(ItemBL.PACKAGE_COUPON_ITEM_CODE)) {
                        isAddedPoint = false;
                        break;
                    }
                }
            }
            if (!isAddedPoint) {
                doFinalizeLast();
            } else {
                // calcPoint also inserts an OrderAddpoint row for each earning payment, so calling
                // it has side effects even if no card number follows.
                final double addedPoint = calcPoint();
                // With a linked customer card, points go straight to that card without a prompt,
                // and the customer's e-mail is kept for the receipt prompt.
                if (customerTemp != null && !StringUtils.isEmpty(customerTemp.getCardNo())) {
                    if (!StringUtils.isEmpty(customerTemp.getEmail())) {
                        customerEmail = customerTemp.getEmail();
                    }
                    if (addedPoint > 0) {
                        // A null callback makes doPointAdd finalize after the server replies,
                        // whatever the result.
                        doPointAdd(customerTemp.getCardNo(), addedPoint, null);
                    } else {
                        doFinalizeLast();
                    }
                } else {
                    // No linked card, so the cashier is asked for a card number; with zero points
                    // there is nothing to award and the order finalizes at once.
                    if (addedPoint > 0) {
                        final InputCardNoForAddPointPopupFragment cardNoDlg = InputCardNoForAddPointPopupFragment.getInstance(_defaultActivity, addedPoint);
                        cardNoDlg.setCallBack(new ICallback<String>() {
                            @Override
                            public void call(String cardNo) throws Exception {
                                // The typed number is saved on the order before points are added.
                                // The dialog closes only on success, so the cashier can correct
                                // the number and retry.
                                if (!StringUtils.isEmpty(cardNo)) {
                                    OrderH orderH = _orderBL.getOrderH(_orderHdate, _orderHno, _orderPosCode);
                                    orderH.setCustomerCardnum(cardNo);
                                    orderHDao.insertOrReplace(orderH);

                                    doPointAdd(cardNo, addedPoint, new ICallback<Boolean>() {
                                        @Override
                                        public void call(Boolean aBoolean) throws Exception {
                                            if (aBoolean.equals(Boolean.TRUE)) {
                                                cardNoDlg.dismiss();
                                            }
                                        }
                                    });
                                }
                                else {
                                    // An empty entry means no card: the card number is cleared,
                                    // the dialog closes and the order finalizes without points,
                                    // though calcPoint's OrderAddpoint rows remain.
                                    OrderH orderH = _orderBL.getOrderH(_orderHdate, _orderHno, _orderPosCode);
                                    orderH.setCustomerCardnum(null);
                                    orderHDao.insertOrReplace(orderH);
                                    cardNoDlg.dismiss();
                                    doFinalizeLast();
                                }
                            }
                        }, new ICallback<Void>() {
                            // The second callback given to setCallBack also clears the card number
                            // and finalizes, but does not dismiss the dialog itself.
                            @Override
                            public void call(Void aVoid) throws Exception {
                                OrderH orderH = _orderBL.getOrderH(_orderHdate, _orderHno, _orderPosCode);
                                orderH.setCustomerCardnum(null);
                                orderHDao.insertOrReplace(orderH);
                                doFinalizeLast();
                            }
                        });
                        cardNoDlg.show(_defaultActivity.getFragmentManager(), "");
                    } else {
                        doFinalizeLast();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When issueCallback is given (the prompt path), finalizing waits for a true result. Without
     * it (the linked-card path), the order finalizes after any reply.
     */
    private void doPointAdd(String cardNo, double addedPoint, final ICallback<Boolean> issueCallback) {
        try {
            if (addedPoint > 0) {
                reqPointCardAdd(addedPoint, cardNo, new ICallback<Boolean>() {
                    @Override
                    public void call(Boolean result) throws Exception {
                        if (issueCallback != null) {
                            if (result.equals(Boolean.TRUE)) {
                                doFinalizeLast();
                                issueCallback.call(result);
                            }
                        } else {
                            doFinalizeLast();
                        }
                    }
                });
            } else {
                // With zero points the order finalizes at once, and the caller's callback, if any,
                // is told true.
                if (issueCallback != null) {
                    doFinalizeLast();
                    issueCallback.call(true);
                }
                else {
                    doFinalizeLast();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example with tamt 100, amt 110, discountTamt 10, option "1", cash ratio 5, card ratio 2,
     * cash 40, card 60: base 100, cash share 0.4 gives 100*0.05*0.4 = 2.0, card share 0.6 gives
     * 100*0.02*0.6 = 1.2, total 3.2, ignoring any rounding inside MonetaryCalculator.
     */
    public double calcPoint() {
        try {
            String savingOption = _basBL.getPointSavingOption();
            Double payAmt = 0.0;
            List<OrderAC> orderACList = _orderBL.getOrderACList(_orderHdate, _orderHno);
            // The settings are percentages, so a setting of 5 becomes 0.05.
            double cashPointRatio = _basBL.getPointSavingRatioByCash() / 100.0;
            double cardPointRatio = _basBL.getPointSavingRatioByCard() / 100.0;
            MonetaryCalculator pointCal = new MonetaryCalculator();
            MonetaryCalculator totalPoint = new MonetaryCalculator();

            totalPoint.setValue(0.0);

            OrderH orderH = _orderBL.getOrderH(_orderHdate, _orderHno, _orderPosCode);
            Double totalPayAmt = orderH.getTamt();

            // Option "1" bases points on amt less the order discount, and "0" on tamt. Any other
            // value leaves payAmt at 0, so every row gets 0 points. A null option throws here, and
            // calcPoint returns 0.
            if (savingOption.equalsIgnoreCase("1")) {
                if (orderH.getDiscountTamt() == null) {
                    payAmt = orderH.getAmt();
                } else {
                    payAmt = orderH.getAmt() - orderH.getDiscountTamt();
                }

            } else if (savingOption.equalsIgnoreCase("0")) {
                payAmt = orderH.getTamt();
            }

            for (OrderAC orderAC : orderACList) {

                Double savingRatio = 0.0;
                Double balanceRatio = 0.0;
                Double balance = 0.0;
                Double paymentPoint = 0.0;

                // Only PY100 and PY101 payment lines earn points; every other payment section is
                // skipped before a row is written.
                if (orderAC.getPaymentSection().equalsIgnoreCase("PY100")) {// Cash
                    savingRatio = cashPointRatio;
                } else if (orderAC.getPaymentSection().equalsIgnoreCase("PY101")) {// Card
                    savingRatio = cardPointRatio;
                } else {
                    // Other payment types earn no points
                    continue;
                }

                balance = orderAC.getPayamt();
                // The payment's share of the order total is what splits the base points across
                // payment lines.
                balanceRatio = pointCal.setValue(balance).divide(totalPayAmt).getValue();
                paymentPoint = pointCal.setValue(payAmt).multiply(savingRatio).getValue();
                Double tmpSavingPoint = pointCal.setValue(paymentPoint).multiply(balanceRatio).getValue();

                // Make entity OrderAddpoint
                OrderAddpoint orderAddpoint = _orderACBL.getNewOrderAddpoint(orderAC.getHdate(), orderAC.getHno(),
                        orderAC.getPosCode(), orderAC.getSno());
                // The row is keyed by the payment line's hdate, hno, posCode and sno.
                orderAddpoint.setAddpoint(tmpSavingPoint);
                _orderACBL.insertOrderAddpoint(orderAddpoint);

                totalPoint.add(tmpSavingPoint);
            }

            // Any exception above falls through to 0.0, which doFinalize treats as no points to
            // award.
            return totalPoint.getValue();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0.0;
    }

    @Background
    public void reqPointCardAdd(double amount, String cardNo, final ICallback<Boolean> issueCallback) {

        PointCardSaleRequest req = new PointCardSaleRequest();
        req.setPointCardType(DefaultActivity.pointCardType);
        req.setPosID(DefaultActivity.POS_CODE);
        req.setStoreCode(DefaultActivity.storeCode);
        PointCardSaleInfo sale = new PointCardSaleInfo();
        sale.setCardNo(cardNo);
        sale.setAmount(amount);
        DefaultActivity act = (DefaultActivity) getActivity();
        sale.setEmployeeCode(DefaultActivity.EMP_CODE);
        // The check number is the order date and number joined with no separator.
        sale.setCheckNo(_orderHdate + _orderHno);
        req.setPointCard(sale);

        ICallback<PointCardIssueResponse> callback = new ICallback<PointCardIssueResponse>() {
            @Override
            public void call(PointCardIssueResponse res) throws Exception {
                // Success gives true. The customer-info failure code shows the server message in a
                // dialog and gives false. Any other code, or a null response, is reported as true,
                // so only that failure code stops finalizing in the prompt path.
                Boolean result = false;
                if (res != null &&
                        E_ResponseCode.Success.getCode().intValue() == res.getResponseCode()) {
                    result = true;
                } else if (res != null &&
                        E_ResponseCode.FaliedGetCustomerInfoFromFlexServer.getCode().intValue() == res.getResponseCode()) {
                    String errorMsg = res.getMessage();
                    MessageDlgFragment errorDlg = MessageDlgFragment_.builder().build();
                    errorDlg.setTitleName(_defaultApp.lang.get(5020));
                    errorDlg.setMsgTxt(errorMsg);
                    // OK only closes the error dialog; the cashier then acts again in the card
                    // number dialog that is still open.
                    errorDlg.setCallbackOk(new ICallback<Void>() {
                        @Override
                        public void call(Void aVoid) throws Exception {
                            errorDlg.dismiss();
                        }
                    });
                    errorDlg.show(_defaultActivity.getFragmentManager(), "ERROR_DLG");
                } else {
                    result = true;
                }

                if (issueCallback != null) {
                    issueCallback.call(result);
                }
            }
        };
        mNetMgr.reqPointCardAdd(_defaultActivity, req, callback);
    }

    /**
     * When receipt e-mail is enabled, the cashier is asked for an address prefilled with
     * customerEmail; otherwise the order finalizes directly.
     */
    @Background
    public void doFinalizeLast() {
        // Send E-mail Receipt
        if (myPrefs.isEnableSendingReceiptEMail().get()) {
            final InputTextPopupFragment inputText = InputTextPopupFragment_.builder()
                    .titleCode(6005)
                    .defaultText(customerEmail)
                    .inputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                    .build();
            inputText.setContext(_defaultActivity);
            inputText.setCallBack(new ICallback<String>() {
                @Override
                public void call(String s) throws Exception {
                    // The single address goes to the mail task, which finalizes in its finally
                    // block, so finalizing happens once whether the mail succeeds or not.
                    new SendMailAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{s});
                }
            }, new ICallback<Void>() {
                // The second callback finalizes without sending mail.
                @Override
                public void call(Void aVoid) throws Exception {
                    finalizeCallBackCall();
                }
            });
            inputText.show(_defaultActivity.getFragmentManager(), "INPUT_TEXT_DLG");
        } else {
            finalizeCallBackCall();
        }
    }

    /**
     * Runs on the main thread. It finalizes the order through OrderFinalizerBL with both flags
     * false, fires finalizeCallback, then writes "Thank you" to the customer display; if
     * finalizing throws, the callback is skipped.
     */
    @UiThread
    public void finalizeCallBackCall() {
        try {
            OrderFinalizerBL finalizerBL = OrderFinalizerBL.getInstance();
            finalizerBL.OrderFinalize(_orderHdate, _orderHno, _orderPosCode, false, false);
            if (finalizeCallback != null){
                finalizeCallback.call(null);
            }
            DeviceController.getInstance().getCDPService().printCDPDelayWelcomeWrite(4000, "Thank you", "", true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Empty hook for subclasses.
     */
    public void doNextFinalize() {
    }

    protected void showChangeView(Double change, Integer waitTime) {
        CultureManager cultureManager = CultureManager.getInstance();
        AlertDialog.Builder builder = new AlertDialog.Builder(_defaultActivity);

        builder.setTitle(_defaultApp.lang.get(5272));
        // The change is negated for display, so a change of -5.0 shows as 5 without a currency
        // symbol.
        builder.setMessage(cultureManager.currencyFormatWithoutSymbol(change * -1d));
        builder.setCancelable(true);
        builder.setPositiveButton(_defaultApp.lang.get(5110), null);

        AlertDialog dialog = builder.show();

        // The message view is looked up after builder.show(), because AlertDialog creates its
        // content views only when shown.
        TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
        messageText.setTextSize(50);
        messageText.setGravity(Gravity.CENTER);

        dialog.show();

        // Fixed 500 by 300 pixel window, centered by the gravity set below.
        dialog.getWindow().setLayout(500, 300); //Controlling width and height.

        WindowManager.LayoutParams WMLP = dialog.getWindow().getAttributes();
        WMLP.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(WMLP);

        // A one-shot Timer closes the dialog after waitTime milliseconds; cancelling it ends the
        // timer's thread.
        final Timer t = new Timer();
        t.schedule(new TimerTask() {
            public void run() {

                dialog.dismiss(); // when the task active then close the dialog
                t.cancel(); // also stop the timer thread
            }
        }, waitTime);

    }

    /**
     * A failure to open the drawer is printed and swallowed.
     */
    protected void openCashDrawer() {
        try {
            _deviceCtrl.getXmlPrintService().openCashDrawer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //*********************************************************** Getter, Setter

    public void setCurrentFragment(Fragment currentFragment) {
        this._currentFragment = currentFragment;
    }

    public ICallback<Void> getBeforeFinalizeCallback() {
        return beforeFinalizeCallback;
    }

    public void setBeforeFinalizeCallback(ICallback<Void> beforeFinalizeCallback) {
        this.beforeFinalizeCallback = beforeFinalizeCallback;
    }

    public ICallback<Void> getFinalizeCallback() {
        return finalizeCallback;
    }

    public void setFinalizeCallback(ICallback<Void> finalizeCallback) {
        this.finalizeCallback = finalizeCallback;
    }

    public ICallback<Void> getPartialCallback() {
        return partialCallback;
    }

    public void setPartialCallback(ICallback<Void> partialCallback) {
        this.partialCallback = partialCallback;
    }

    /**
     * Sends the e-mail receipt on the thread pool and finalizes the order when done.
     */
    private class SendMailAsyncTask extends AsyncTask<String, Void, Void> {
        String TAG = "SendMailAsyncTask";

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(String... params) {
            _defaultApp.progressSpinner(_defaultActivity, true);
            try {
                // Load email settings
                BasD emailAppSettings = _basBL.getBasDByBasCode("CF", "131");
                BasD storeInfoEmail = _basBL.getBasDByBasCode("CF", "100");

                String hostAddress = emailAppSettings.getData1();
                String hostPort = emailAppSettings.getData2();
                String accountId = emailAppSettings.getData3();
                String accountPassword = emailAppSettings.getData4();
                String ssl = emailAppSettings.getData5();
                String storeEmail = storeInfoEmail.getData9();
                String storeName = storeInfoEmail.getData1();

                boolean useSSL = false;

                // For a smtp.gmail host, SSL is used only on port 465, so port 587 gets no SSL
                // even when the flag is "1". Other hosts use SSL only when the flag is "1".
                if (hostAddress != null && hostAddress.contains("smtp.gmail")) {
                    if ("465".equals(hostPort))
                        useSSL = true;
                } else {
                    if (ssl != null && "1".equals(ssl))
                        useSSL = true;
                }

                // Send email
                Mail m = new Mail(hostAddress, hostPort, accountId, accountPassword, useSSL);

                m.setTo(params);
                m.setFrom(storeEmail);
                m.setSubject("[" + storeName + "] E-mail Receipt.");
                m.setBody("You Received E-Mail Receipt.");


                // The order is fetched by the id made of date, number and POS code joined with
                // underscores.
                OrderCheck orderCheck = _orderBL.getOrderByOrderHId(_orderHdate + "_" + _orderHno + "_" + _orderPosCode);
                TenderSendEmail sendEmail = new TenderSendEmail(orderCheck, storeInfoEmail, _defaultApp, _commonUtil);
                // The receipt HTML is written to a fixed file in the app's data directory and
                // attached from that same path, so each send overwrites the previous file.
                sendEmail.String_File_Save(sendEmail.makeReceiptForm(), "/data/data/com.obvitro.upsalon/email_receipt.html");
                m.addAttachment("/data/data/com.obvitro.upsalon/email_receipt.html");
                m.send();


            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Finalizing runs whether the mail succeeds or throws, so a mail failure never
                // holds up the sale.
                finalizeCallBackCall();
            }
            _defaultApp.progressSpinner(_defaultActivity, false);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
        }
    }
}
