/*
 * A dialog fragment that takes a point-card payment, or a refund when its tag is anything other
 * than MODE_PAYMENT, for part of an order balance. A card number can come from hardware key
 * events, the num pad, a Bluetooth stripe reader, or the customerCardNum argument on resume. Each
 * of these runs the search in onClickBtnSearch, and setCardInfo stores the result in cardInfo and
 * fills the customer fields. The num pad OK button checks the received amount and cardInfo, then
 * sends a sale or refund request. On success, doPayment hands OrderAC records to the base-class
 * callback. One instance is shared through getInstance and released in onDismiss.
 */
package com.obvitro.upsalon.tender.dialog.us;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.CloudCustomerTemp;
import com.obvitro.upsalon.dao.OrderAC;
import com.obvitro.upsalon.dao.OrderACDetail;
import com.obvitro.upsalon.models.api.CustomerInfo;
import com.obvitro.upsalon.models.api.E_PointCardStatus;
import com.obvitro.upsalon.models.api.E_ResponseCode;
import com.obvitro.upsalon.models.api.PointCardIssueResponse;
import com.obvitro.upsalon.models.api.PointCardSaleInfo;
import com.obvitro.upsalon.models.api.PointCardSaleRequest;
import com.obvitro.upsalon.models.api.PointCardSearchRequest;
import com.obvitro.upsalon.models.api.PointCardSearchResponse;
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

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringUtils;

@EFragment(R.layout.tender_point_payment)
public class TenderPointPayment extends TenderBasePayment {

    private static final String TAG = "TenderPointPayment";
    /**
     * Set to the fragment tag in init() and compared with MODE_PAYMENT to choose between sale and
     * refund. Because it is static, the last shown instance's tag applies.
     */
    public static String MODE_F_POINTCARD = MODE_PAYMENT;

    /**
     * Upper limit for the received amount and its default value. getInstance assigns it directly
     * before each show.
     */
    @FragmentArg
    Double _balance;
    @FragmentArg
    String orderCheckId;

    @FragmentArg
    String customerCardNum;

    /**
     * Parsed from the received field when OK is pressed and sent as the sale or refund amount.
     */
    @FragmentArg
    Double _received;

    @App
    DefaultApp _defaultApp;

    @Bean
    NetManager mNetMgr;

    @Bean
    CommonUtil _commonUtil;

    @ViewById
    TextView tender_point_title;

    @ViewById
    TextView tender_point_balance_label;// 잔액

    @ViewById
    TextView tender_point_received_label;// 받을금액

    @ViewById
    TextView tender_point_cardno_label;// 카드번호

    @ViewById
    TextView tender_point_membername_label;// 회원명

    @ViewById
    TextView tender_point_contactphone_label;// 전화번호

    @ViewById
    TextView tender_point_remainingpoint_label;// 잔여 포인트

    @ViewById
    TextView tender_point_balance;// 잔액

    @ViewById
    TextView tender_point_received;// 받을금액

    @ViewById
    TextView tender_point_cardno;// 카드번호

    @ViewById
    TextView tender_point_membername;// 회원명

    @ViewById
    TextView tender_point_contactphone;// 전화번호

    @ViewById
    TextView tender_point_remainingpoint; // 잔여포인트

    @ViewById
    NumPadLayout numPadLayout;

    @ViewById
    View tender_point_received_underline;

    @ViewById
    View tender_point_cardno_underline;

    /**
     * The field the num pad is editing. It starts on the card number field, and onClickReceived
     * switches it.
     */
    TextView mLastSelectedTextView;
    /**
     * The instance reused by getInstance. It is volatile so the unlocked first check sees a fully
     * published reference.
     */
    static volatile private TenderPointPayment singleton = null;

    /**
     * The last search result whose card was active. Null means no usable card, and the OK button
     * then refuses to submit.
     */
    private PointCardSearchResponse cardInfo;

    /**
     * True only when the number came from the stripe reader. It goes into the sale request and
     * becomes "S" or "M" in OrderAC.
     */
    private boolean isSwip = false;
    /**
     * Set by the argument path in onResume and cleared by the reader path. While true, a search
     * forces isSwip off.
     */
    private boolean isNumPadInput = false;

    // for KeyEvent
    private String inputString = "";

    private Typeface typeFace;

    /**
     * Reader handler registered in init() and released through setBlueToothMSREnd in onDismiss.
     */
    private BluetoothHandler msrhandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // 타이틀바 없애기
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Taps outside the dialog do not close it, so it ends only through the exit button or a
        // successful payment.
        getDialog().setCanceledOnTouchOutside(false);

        typeFace = Typeface.createFromAsset(getActivity().getAssets(),
                "DS-DIGIT.TTF");

        return null;
    }

    @AfterViews
    public void init() {
        _isModifiedReceivedValue = false;
        // The tag passed to show() picks the mode. It must be set before any OK press, because the
        // OK callback reads MODE_F_POINTCARD.
        MODE_F_POINTCARD = getTag();
        initLang();
        initWidget();
        // Builds the card number from key events only while that field is selected, and returns
        // true so every key is consumed. For example, keys 1, 2, 3 show "123". Enter then clears
        // the buffer without searching, so the next key starts a new number that overwrites the
        // field.
        tender_point_cardno.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (mLastSelectedTextView == tender_point_cardno) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        if (keyCode != KeyEvent.KEYCODE_ENTER) {
                            inputString = inputString
                                    + (char) (event.getUnicodeChar());
                            tender_point_cardno.setText(inputString);
                        } else {
                            inputString = "";
                        }
                    }
                }
                return true;
            }
        });

        // Matches initWidget: the card field starts selected, so the pad starts in non-currency
        // mode with the card-length limit.
        numPadLayout.setTargetView(tender_point_cardno);
        numPadLayout.setMsgText(_defaultApp.lang.get(1623));
        numPadLayout.setOKText(_defaultApp.lang.get(5110));
        numPadLayout.setCurrencyMode(false);
        numPadLayout.setInputMaxLength(NumPadLayout.INPUT_MAX_LENGTH_CARD_NUM);
        // For the received field, the typed value is capped at the balance. With a balance of
        // 30.00, typing 45 shows 30.00 and typing 20 shows 20.00. For the card field, the text is
        // set back unchanged.
        numPadLayout.setInputCallback(new ICallback<Double>() {

            @Override
            public void call(Double result) throws Exception {
                if (mLastSelectedTextView == tender_point_received) {
                    if (_balance.compareTo(result) < 0) {
                        tender_point_received
                                .setText(_defaultApp.cultureMng
                                        .currencyFormatWithoutSymbol(_balance));
                    } else {
                        tender_point_received
                                .setText(_defaultApp.cultureMng
                                        .currencyFormatWithoutSymbol(result));
                    }
                } else {
                    String value = mLastSelectedTextView.getText().toString();
                    mLastSelectedTextView.setText(value);
                }
            }
        });

        // Checks run in order: the amount must be positive, then a card must be found, and only
        // then is a request sent.
        numPadLayout.setOkCallback(new ICallback<Double>() {

            @Override
            public void call(Double result) throws Exception {
                // Only ',' grouping is stripped before parsing. An empty field counts as zero.
                String receivedText = tender_point_received.getText()
                        .toString().replace(",", "");
                // For example, "1,250.00" becomes 1250.0.
                _received = StringUtils.isEmpty(receivedText) ? 0.0 : Double
                        .parseDouble(receivedText);
                if (_received <= 0) {
                    CToast.show(getActivity(),
                            _defaultApp.lang.get(1621), Toast.LENGTH_SHORT);
                } else {
                    if (cardInfo == null
                            || cardInfo.getPointCard() == null) {
                        CToast.show(getActivity(),
                                _defaultApp.lang.get(6661), Toast.LENGTH_SHORT);
                    } else {
                        // The sale request is used only when the tag equals MODE_PAYMENT. Any
                        // other tag sends a refund.
                        if (MODE_F_POINTCARD.equals(MODE_PAYMENT)) {
                            reqPointCardSale();
                        } else {
                            reqPointCardRefund();
                        }
                    }

                }
            }
        });

        // A swipe fills the card field and searches at once. isNumPadInput is cleared first so
        // that onClickBtnSearch keeps isSwip true.
        msrhandler = new BluetoothHandler(getActivity(),
                new ICallback<Bundle>() {

                    @Override
                    public void call(Bundle result) throws Exception {
                        tender_point_cardno.setText(BluetoothHandler
                                .getCardNo(result));
                        isNumPadInput = false;
                        isSwip = true;
                        onClickBtnSearch();
                    }

                });
        // Reader input goes to this handler until onDismiss calls setBlueToothMSREnd.
        _defaultApp.setBlueToothMSRStart(msrhandler);

    }

    /**
     * When a card number was passed in, it is searched on every resume and treated as manual
     * entry.
     */
    @Override
    public void onResume() {
        if (!StringUtils.isEmpty(customerCardNum)) {
            tender_point_cardno.setText(customerCardNum);
            isNumPadInput = true;
            isSwip = false;
            onClickBtnSearch();
        }
        super.onResume();
    }

    /**
     * The received amount defaults to the full balance, and any previous card is forgotten.
     */
    private void initWidget() {
        cardInfo = null;
        tender_point_balance.setText(_defaultApp.cultureMng
                .currencyFormatWithoutSymbol(_balance));
        tender_point_received.setText(_defaultApp.cultureMng
                .currencyFormatWithoutSymbol(_balance));
        tender_point_cardno.requestFocus();
        setLabelUnderLineColor(tender_point_received_underline, false);
        setLabelUnderLineColor(tender_point_cardno_underline, true);
        mLastSelectedTextView = tender_point_cardno;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        _defaultApp.setBlueToothMSREnd();
        // The shared reference is cleared only if it still points to this instance, so a newer
        // instance is not dropped.
        synchronized (TenderPointPayment.class) {
            if (singleton == this) {
                singleton = null;
            }
        }
    }

    ICallback<PointCardSearchResponse> callback = new ICallback<PointCardSearchResponse>() {

        @Override
        public void call(PointCardSearchResponse result) throws Exception {
            setCardInfo(result);
        }
    };

    /**
     * Reads the amount from the displayed received field rather than from _received. A null or
     * negative value returns without calling back, while zero is allowed through.
     */
    @UiThread
    public void doPayment(PointCardIssueResponse response) {
        Double payAmt = _commonUtil.currencyStringToDouble(
                tender_point_received.getText().toString(), true);
        if (payAmt == null || payAmt < 0.0) {
            return;
        }

        OrderAC paramAC = new OrderAC();
        paramAC.setAppType("3");
        paramAC.setPayamt(payAmt);
        paramAC.setPaymentSection("PY105");// 포인트카드
        // The approval code comes from the sale or refund response. The card number comes from the
        // earlier search result.
        paramAC.setAppNum(response.getPointCard().getApproveCode());
        paramAC.setIdtype(OrderAC.IDTYPE_CARD);
        paramAC.setCardswip(isSwip ? "S" : "M");
        paramAC.setIdstr(cardInfo.getPointCard().getCardNo());

        OrderACDetail paramACDetail = new OrderACDetail();
        // data0 holds the gift balance and data1 the point balance, both as returned after the
        // transaction.
        paramACDetail.setData0(response.getPointCard().getFlexgiftBalance()
                .toString());
        paramACDetail.setData1(response.getPointCard().getPointBalance()
                .toString());

        CloudCustomerTemp selectedCustomer = null;
        // A customer is attached only in payment mode. If the conversion throws, the payment still
        // goes through without a customer.
        if (MODE_F_POINTCARD.equals(MODE_PAYMENT)) {
            try {
                selectedCustomer = _defaultApp.orderBL
                        .customerInfoToOrderCustomer(cardInfo.getPointCard()
                                .getCustomer());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Cleared first so that keys left from an earlier use of the shared instance are not
        // passed on.
        _callbackParams.clear();
        _callbackParams.put("paramAC", paramAC);
        _callbackParams.put("paramACDetail", paramACDetail);
        if (selectedCustomer != null) {
            _callbackParams.put("paramCloudCustomerTemp", selectedCustomer);
        }
        doCallback();
    }

    /**
     * Shared by sale and refund. On success, it records the payment and closes the dialog.
     * Otherwise it shows the server message and leaves the dialog open so the user can retry.
     */
    ICallback<PointCardIssueResponse> saleCallback = new ICallback<PointCardIssueResponse>() {

        @Override
        public void call(final PointCardIssueResponse result) throws Exception {
            if (E_ResponseCode.Success.getCode().intValue() == result
                    .getResponseCode()) {
                doPayment(result);
                dismiss();
            } else {
                final MessageDlgFragment msgDialog = MessageDlgFragment_
                        .builder().build();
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
     * Clears the previous card and customer fields before the request, so a failed search leaves
     * no stale card that OK could use.
     */
    @Click(R.id.tender_point_btn_search)
    public void onClickBtnSearch() {
        cardInfo = null;
        tender_point_membername.setText("");
        tender_point_contactphone.setText("");
        tender_point_remainingpoint.setText("");

        // isNumPadInput stays true once set, so after an argument-driven search, only a later
        // swipe (which clears it) can keep isSwip true.
        if (isNumPadInput == true) {
            isSwip = false;
        }
        PointCardSearchRequest req = new PointCardSearchRequest();
        req.setPointCardType(DefaultActivity.pointCardType);
        req.setPosID(DefaultActivity.POS_CODE);
        req.setStoreCode(DefaultActivity.storeCode);
        req.setCardNo(tender_point_cardno.getText().toString());
        req.setEmployeeCode(DefaultActivity.EMP_CODE);
        req.setIncludeCustomerInfo(true);

        // The request is asynchronous, and its result arrives through callback.
        mNetMgr.reqPointCardSearch(getActivity(), req, callback);
    }

    /**
     * Requires cardInfo to hold a card, which the OK callback checks. The check number links the
     * charge to the order.
     */
    public void reqPointCardSale() {
        PointCardSaleRequest reqPointCardSale = new PointCardSaleRequest();
        PointCardSaleInfo saleinfo = new PointCardSaleInfo();
        saleinfo.setCardNo(cardInfo.getPointCard().getCardNo());
        saleinfo.setAmount(_received);
        saleinfo.setEmployeeCode(DefaultActivity.EMP_CODE);
        saleinfo.setIsSwip(isSwip);
        saleinfo.setCheckNo(orderCheckId);

        reqPointCardSale.setPointCard(saleinfo);
        reqPointCardSale.setPointCardType(DefaultActivity.pointCardType);
        reqPointCardSale.setStoreCode(DefaultActivity.storeCode);
        reqPointCardSale.setPosID(DefaultActivity.POS_CODE);

        mNetMgr.reqPointCardSale(getActivity(), reqPointCardSale, saleCallback);
    }

    /**
     * Builds the same request as reqPointCardSale and calls only a different endpoint. The answer
     * also goes through saleCallback.
     */
    public void reqPointCardRefund() {
        PointCardSaleRequest reqPointCardSale = new PointCardSaleRequest();
        PointCardSaleInfo saleinfo = new PointCardSaleInfo();
        saleinfo.setCardNo(cardInfo.getPointCard().getCardNo());
        saleinfo.setAmount(_received);
        saleinfo.setEmployeeCode(DefaultActivity.EMP_CODE);
        saleinfo.setIsSwip(isSwip);
        saleinfo.setCheckNo(orderCheckId);

        reqPointCardSale.setPointCard(saleinfo);
        reqPointCardSale.setPointCardType(DefaultActivity.pointCardType);
        reqPointCardSale.setStoreCode(DefaultActivity.storeCode);
        reqPointCardSale.setPosID(DefaultActivity.POS_CODE);

        mNetMgr.reqPointCardRefund(getActivity(), reqPointCardSale, saleCallback);
    }

    /**
     * Handles four outcomes: no response, an error code, success without a card, and success with
     * a card, which is then checked for active status.
     */
    @UiThread
    public void setCardInfo(PointCardSearchResponse res) {

        // With no response at all, a fixed language message is shown instead of a server message.
        if (res == null) {
            final MessageDlgFragment msgDialog = MessageDlgFragment_.builder()
                    .build();
            msgDialog.setMsgTxt(_defaultApp.lang.get(6585));
            msgDialog.setOkBtnTxt(_defaultApp.lang.get(5110));
            msgDialog.setCallbackOk(new ICallback<Void>() {
                @Override
                public void call(Void result) throws Exception {
                    msgDialog.dismiss();
                }
            });
            msgDialog.show(getFragmentManager(), "MSG_DIALOG");
            isSwip = false;
        } else if (res.getResponseCode() != E_ResponseCode.Success.getCode()
                .intValue()) {
            final MessageDlgFragment msgDialog = MessageDlgFragment_.builder()
                    .build();
            String msg = res.getMessage();

            msgDialog.setMsgTxt(msg);
            msgDialog.setOkBtnTxt(_defaultApp.lang.get(5110));
            msgDialog.setCallbackOk(new ICallback<Void>() {
                @Override
                public void call(Void result) throws Exception {
                    msgDialog.dismiss();
                }
            });
            msgDialog.show(getFragmentManager(), "MSG_DIALOG");
            isSwip = false;
        } else if (res.getPointCard() == null) {
            tender_point_cardno.setText("");
            tender_point_membername.setText("");
            tender_point_contactphone.setText("");
            tender_point_remainingpoint.setText("");
            cardInfo = null;
            isSwip = false;
            inputString = "";
        } else {
            // cardInfo is stored before the status check and is cleared again when the card is
            // not active.
            cardInfo = res;

            int pointCardStatus = res.getPointCard().getStatus();
            // Only an active card fills the form. Any other status falls through to the clearing
            // branch below.
            if (pointCardStatus == E_PointCardStatus.Actived.getCode()
                    .intValue()) {
                // The field is replaced with the server's card number, which can differ from what
                // was typed.
                tender_point_cardno.setText(res.getPointCard().getCardNo());

                if (res.getPointCard().getCustomer() != null) {
                    CustomerInfo customerInfo = res.getPointCard()
                            .getCustomer();
                    String phone = customerInfo.getPhone();
                    if (phone == null) {
                        phone = "";
                    }
                    tender_point_contactphone.setText(phone);
                    String customerName = customerInfo.getCustomerName();
                    // When the full name is empty, it is built from first and last names. For
                    // example, first "Ana" and last null gives "Ana " and then "Ana" after trim.
                    // Both empty gives "".
                    if (StringUtils.isEmpty(customerInfo.getCustomerName())) {
                        customerName = StringUtils.isEmpty(customerInfo
                                .getFirstName()) ? "" : customerInfo
                                .getFirstName();
                        customerName = customerName + " ";
                        customerName = customerName
                                + (StringUtils.isEmpty(customerInfo
                                        .getLastName()) ? "" : customerInfo
                                        .getLastName());
                        customerName = customerName.trim();
                    }
                    tender_point_membername.setText(customerName);
                } else {
                    tender_point_membername.setText("");
                    tender_point_contactphone.setText("");
                }

                tender_point_remainingpoint
                        .setText(_defaultApp.cultureMng
                                .currencyFormatWithoutSymbol(res.getPointCard()
                                        .getPointBalance()));
                // Logs the response code and the full response for debugging. It does not change
                // state.
                E_ResponseCode responseCode = E_ResponseCode.getFromInteger(res
                        .getResponseCode());
                Log.d(TAG, responseCode + "[" + responseCode.getCode() + "] : "
                        + responseCode.name());
                Log.d(TAG, res.toString());
            } else {
                tender_point_cardno.setText("");
                tender_point_membername.setText("");
                tender_point_contactphone.setText("");
                tender_point_remainingpoint.setText("");
                // Clearing cardInfo here makes a later OK press show the no-card message.
                cardInfo = null;
                isSwip = false;
                inputString = "";
            }
        }

    }

    /**
     * Moves the underline highlight to the tapped field and retargets the num pad. The received
     * field gets currency mode and the amount length, and the card field gets plain mode and the
     * card length.
     */
    @Click({ R.id.tender_point_received,
            R.id.tender_point_cardno })
    public void onClickReceived(View v) {
        // The old underline is reset only when the selection actually moves to another field.
        if (mLastSelectedTextView != null
                && mLastSelectedTextView != (TextView) v) {
            if (mLastSelectedTextView == tender_point_received) {
                setLabelUnderLineColor(tender_point_received_underline, false);
            } else if (mLastSelectedTextView == tender_point_cardno) {
                setLabelUnderLineColor(tender_point_cardno_underline, false);
            }
        }
        mLastSelectedTextView = (TextView) v;

        if (mLastSelectedTextView == tender_point_received) {
            setLabelUnderLineColor(tender_point_received_underline, true);
        } else if (mLastSelectedTextView == tender_point_cardno) {
            setLabelUnderLineColor(tender_point_cardno_underline, true);
        }

        numPadLayout.setTargetView(mLastSelectedTextView);
        if (mLastSelectedTextView == tender_point_received) {
            numPadLayout.setCurrencyMode(true);
            numPadLayout.setInputMaxLength(NumPadLayout.INPUT_MAX_LENGTH_AMOUNT);
        } else {
            numPadLayout.setCurrencyMode(false);
            numPadLayout.setInputMaxLength(NumPadLayout.INPUT_MAX_LENGTH_CARD_NUM);
        }
    }

    @Click({ R.id.tender_point_exit_btn })
    public void onClickExitBtn(View v) {
        dismiss();
    }

    /**
     * Chooses the selected or normal underline drawable.
     */
    private void setLabelUnderLineColor(View view, boolean isChecked) {

        if (isChecked) {
            Drawable background = getResources().getDrawable(
                    R.drawable.popup_textview_underline_selected);
            view.setBackgroundDrawable(background);
        } else {
            Drawable background = getResources().getDrawable(
                    R.drawable.popup_textview_underline_normal);
            view.setBackgroundDrawable(background);
        }
    }

    /**
     * Binds each label to a language entry id so its text follows the app language.
     */
    private void initLang() {
        _defaultApp.initViewLang(
                new LangItem(tender_point_title, 5308),
                new LangItem(tender_point_balance_label, 1609),
                new LangItem(tender_point_received_label, 5274),
                new LangItem(tender_point_cardno_label, 1270),
                new LangItem(tender_point_membername_label, 1608),
                new LangItem(tender_point_contactphone_label, 1267),
                new LangItem(tender_point_remainingpoint_label,
                        5332));
    }

    /**
     * Double-checked locking creates the instance once through the generated builder. Every call
     * then overwrites balance, check id and card number on that same instance, even if it is
     * already showing.
     */
    public static TenderPointPayment getInstance(Context context,
            Double balance, String orderCheckId, String customerCardNum) {

        if (singleton == null) {
            synchronized (TenderPointPayment.class) {
                if (singleton == null) {
                    Log.d(TAG, "create new instance");
                    singleton = TenderPointPayment_.builder().build();
                    singleton.setStyle(android.app.DialogFragment.STYLE_NO_TITLE,
                            0);
                    // The base payment setup runs only when the instance is first created, not on
                    // reuse.
                    singleton.initPaymentFragment(context);
                }
            }
        }

        singleton._balance = balance;
        singleton.orderCheckId = orderCheckId;
        singleton.customerCardNum = customerCardNum;
        return singleton;
    }
}
