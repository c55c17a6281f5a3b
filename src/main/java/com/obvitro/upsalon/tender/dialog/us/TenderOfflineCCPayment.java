/*
 * Offline card payment dialog: shows the order balance, lets the operator enter the received
 * amount on a number pad, and lets them pick one of eight card-company toggle buttons. On OK it
 * hands the amount, the card id and the card name to the registered callback. init runs once after
 * the views are bound and sets up the button array and the number pad callbacks. onResume
 * reapplies the language texts and refills the widgets each time the dialog is shown, so the card
 * list has to be set beforehand. getInstance keeps one shared instance of the dialog.
 */
package com.obvitro.upsalon.tender.dialog.us;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.BasD;
import com.obvitro.upsalon.tender.dialog.TenderBasePayment;
import com.obvitro.upsalon.util.CToast;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.LangItem;
import com.obvitro.upsalon.util.NumPadLayout;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

/**
 * 오프라인 카드 결제
 */
@EFragment(R.layout.tender_offlinecc_payment)
public class TenderOfflineCCPayment extends TenderBasePayment {

    private static final String TAG = "TenderOfflineCCPayment";

    @ViewById
    NumPadLayout numPadLayout;

    @ViewById
    TextView tender_offlicecc_title;

    @ViewById
    TextView tender_offlinecc_received_label;

    @ViewById
    TextView tender_offlinecc_balance_label;

    @ViewById
    TextView tender_offlinecc_balance;

    @ViewById
    TextView tender_offlinecc_received;

    @ViewById
    View tender_offlinecc_received_underline;

    @ViewById
    ToggleButton tender_offlinecc_card_1_btn;

    @ViewById
    ToggleButton tender_offlinecc_card_2_btn;

    @ViewById
    ToggleButton tender_offlinecc_card_3_btn;

    @ViewById
    ToggleButton tender_offlinecc_card_4_btn;

    @ViewById
    ToggleButton tender_offlinecc_card_5_btn;

    @ViewById
    ToggleButton tender_offlinecc_card_6_btn;

    @ViewById
    ToggleButton tender_offlinecc_card_7_btn;

    @ViewById
    ToggleButton tender_offlinecc_card_8_btn;

    /**
     * Button order matters: index i shows the i-th entry of _cardList in initWidget.
     */
    private ToggleButton[] _cardBtns;

    @FragmentArg
    Double _balance;

    /**
     * Set through setCardList before the dialog is shown; when it is null, initWidget leaves the
     * card buttons exactly as they were.
     */
    private List<BasD> _cardList;

    @Bean
    CommonUtil _commonUtil;

    @App
    DefaultApp _defaultApp;

    private Typeface typeFace;

    /**
     * Shared dialog instance; volatile so the double-checked creation in getInstance publishes a
     * fully built object to other threads.
     */
    private static volatile TenderOfflineCCPayment singleton = null;

    public TenderOfflineCCPayment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Only the dialog window is configured here; requestFeature has to be called before the
        // window content is set, which is why this happens in onCreateView and not later.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);

        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the texts, the balance, the received default and the card
        // buttons are refreshed each time the shared dialog is shown again.
        initLang();
        initWidget();
    }

    @AfterViews
    public void init() {
        _isModifiedReceivedValue = false;
        _cardBtns = new ToggleButton[]{
                tender_offlinecc_card_1_btn,
                tender_offlinecc_card_2_btn,
                tender_offlinecc_card_3_btn,
                tender_offlinecc_card_4_btn,
                tender_offlinecc_card_5_btn,
                tender_offlinecc_card_6_btn,
                tender_offlinecc_card_7_btn,
                tender_offlinecc_card_8_btn,
        };

        initLang();
        numPadLayout.setTargetView(tender_offlinecc_received);
        numPadLayout.setMsgText(_defaultApp.lang.get(1621));
        numPadLayout.setOKText(_defaultApp.lang.get(5110));
        numPadLayout.setCurrencyMode(true);
        // Caps the entered amount at the balance: with a balance of 50 and an entry of 60,
        // compareTo is negative, so the field is reset to 50 formatted without a currency symbol.
        numPadLayout.setInputCallback(new ICallback<Double>() {
            @Override
            public void call(Double result) throws Exception {
                if (_balance.compareTo(result) < 0) {
                    tender_offlinecc_received.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(_balance));
                }
            }
        });
        // OK requires a selected card button; the amount is parsed back from the received text,
        // the card name comes from the button's text and the card id from the tag that initWidget
        // set.
        numPadLayout.setOkCallback(new ICallback<Double>() {
            @Override
            public void call(Double result) throws Exception {
                if (_lastSelectedToggleButton != null) {
                    Double payAmt = _commonUtil.currencyStringToDouble(tender_offlinecc_received.getText().toString(), true);
                    String cardCompanyName = _lastSelectedToggleButton.getText().toString();
                    String cardCompanySection = _lastSelectedToggleButton.getTag().toString();
                    doPayment(payAmt, cardCompanySection, cardCompanyName);
                    // The dialog closes after doPayment returns, whether or not doPayment accepted
                    // the values.
                    dismiss();
                } else {
                    String msg = _defaultApp.lang.get(1629);
                    CToast.show(getActivity(), msg, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Click(R.id.tender_offlinecc_exitBtn)
    public void onClickExitBtn(View view) {
        dismiss();
    }

    @Click({
            R.id.tender_offlinecc_card_1_btn,
            R.id.tender_offlinecc_card_2_btn,
            R.id.tender_offlinecc_card_3_btn,
            R.id.tender_offlinecc_card_4_btn,
            R.id.tender_offlinecc_card_5_btn,
            R.id.tender_offlinecc_card_6_btn,
            R.id.tender_offlinecc_card_7_btn,
            R.id.tender_offlinecc_card_8_btn
    })
    public void onClickAccept(View view) {
        // Keeps a single card selected. A ToggleButton flips its own state before this listener
        // runs, so forcing it checked means that clicking the current card again leaves it
        // selected.
        if (_lastSelectedToggleButton != null && _lastSelectedToggleButton != (ToggleButton) view) {
            _lastSelectedToggleButton.setChecked(false);
        }
        _lastSelectedToggleButton = (ToggleButton) view;
        _lastSelectedToggleButton.setChecked(true);
    }

    private void doPayment(Double payAmt, String cardCompanySection, String cardCompanyName) {
        // Forwards the payment only when the amount is non-null and not 0.0 and both card strings
        // are non-empty; otherwise nothing reaches the callback.
        if (payAmt != null &&
                cardCompanySection != null &&
                cardCompanyName != null &&
                !payAmt.equals(0.0) &&
                cardCompanySection.length() > 0 &&
                cardCompanyName.length() > 0) {
            // The key names payAmt, cardCompanySection and cardCompanyName are the ones the
            // controller's callback reads back.
            _callbackParams.clear();
            _callbackParams.put("payAmt", payAmt);
            _callbackParams.put("cardCompanySection", cardCompanySection);
            _callbackParams.put("cardCompanyName", cardCompanyName);
            doCallback();
        }
    }

    private void initWidget() {
        // Clears any selection left over from the previous time the shared dialog was shown.
        _lastSelectedToggleButton = null;


        tender_offlinecc_balance.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(_balance));
        // The received amount starts at the full balance, so pressing OK without typing pays the
        // whole balance.
        tender_offlinecc_received.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(_balance));

        if(_cardList != null) {
            // All eight buttons are blanked and disabled first, so any buttons beyond the current
            // list stay unusable; with 3 cards, buttons 1 to 3 are filled and 4 to 8 stay empty,
            // and with 10 cards the last 2 are not shown.
            for (int btnIndex = 0; btnIndex < _cardBtns.length; btnIndex++) {
                ToggleButton cardBtn = _cardBtns[btnIndex];
                cardBtn.setText("");
                cardBtn.setTextOff("");
                cardBtn.setTextOn("");
                cardBtn.setChecked(false);
                cardBtn.setEnabled(false);
            }

            String cardName;
            String cardSection;
            ToggleButton cardBtn;

            // only as many cards as there are buttons can be shown
            for (int index = 0; index < _cardList.size() && index < _cardBtns.length; index++) {
                BasD baseData = _cardList.get(index);

                cardName = baseData.getName();
                cardSection = baseData.get_id();

                cardBtn = _cardBtns[index];
                cardBtn.setText(cardName);
                cardBtn.setTextOff(cardName);
                cardBtn.setTextOn(cardName);
                cardBtn.setTag(cardSection);
                cardBtn.setChecked(false);
                cardBtn.setEnabled(true);
            }
        }
    }

    public void setCardList(List<BasD> cardList) {
        _cardList = cardList;
    }

    private void initLang() {
        _defaultApp.initViewLang(
                new LangItem(tender_offlicecc_title, 1642),
                new LangItem(tender_offlinecc_balance_label, 1609),
                new LangItem(tender_offlinecc_received_label, 5274)
        );
    }

    /**
     * Creates the instance once under double-checked locking, giving it a balance argument, the
     * no-title style and payment setup with the context. Later calls skip that setup and only
     * replace the existing instance's arguments with a bundle holding the new balance.
     */
    public static TenderOfflineCCPayment getInstance(Context context, Double balance) {
        if (singleton == null) {
            synchronized (TenderOfflineCCPayment.class) {
                ///동기화 처리
                if (TenderOfflineCCPayment.singleton == null) {
                    Log.d(TAG, "create new instance");
                    TenderOfflineCCPayment.singleton = TenderOfflineCCPayment_.builder()._balance(balance).build();
                    singleton.setStyle(STYLE_NO_TITLE, 0);
                    singleton.initPaymentFragment(context);

                }
            }
        } else {
            Bundle args = new Bundle();
            args.putDouble("_balance", balance);
            singleton.setArguments(args);
        }
        return TenderOfflineCCPayment.singleton;
    }
}
