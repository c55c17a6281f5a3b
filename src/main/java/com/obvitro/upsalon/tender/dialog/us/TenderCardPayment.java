/*
 * Runs a card-payment dialog where one shared numeric pad fills whichever toggle-button field is
 * selected: amount, card number, expiry, CVC, zip or street. Selecting a field retargets the pad
 * and sets its currency mode and maximum length. Leaving the card-number field derives an issuer
 * code from the number's prefix and length, then looks up a display name in a list supplied
 * beforehand through setCardIssuerList. The pad's OK button checks the entries, copies them into
 * the base class's _callbackParams, fires doCallback and closes the dialog. getInstance hands out
 * one shared instance, and onResume clears the fields each time it is shown.
 */
package com.obvitro.upsalon.tender.dialog.us;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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

@EFragment(R.layout.tender_card_payment)
public class TenderCardPayment extends TenderBasePayment {

    private static final String TAG = "TenderCardPayment";
    /**
     * Shared instance behind getInstance; volatile so the double-checked creation there publishes
     * a fully built fragment to other threads.
     */
    private static volatile TenderCardPayment singleton = null;

    @App
    DefaultApp _defaultApp;

    @ViewById
    NumPadLayout numPadLayout;

    @ViewById
    View tender_card_title;
    @ViewById
    View tender_card_received_underline;
    @ViewById
    TextView tender_card_received_label;
    @ViewById
    ToggleButton tender_card_received;
    @ViewById
    View tender_card_cardno_underline;
    @ViewById
    TextView tender_card_cardno_label;
    @ViewById
    ToggleButton tender_card_cardno;
    @ViewById
    TextView tender_card_expiredate_label;
    @ViewById
    ToggleButton tender_card_expiredate;
    @ViewById
    TextView tender_card_cvc_label;
    @ViewById
    ToggleButton tender_card_cvc;
    @ViewById
    TextView tender_card_cardissuer_label;
    @ViewById
    ToggleButton tender_card_cardissuer;
    @ViewById
    TextView tender_card_member_label;
    @ViewById
    ToggleButton tender_card_member;
    @ViewById
    TextView tender_card_zip_label;
    @ViewById
    ToggleButton tender_card_zip;
    @ViewById
    TextView tender_card_street_label;
    @ViewById
    ToggleButton tender_card_street;
    @ViewById
    TextView tender_card_balance_label;
    @ViewById
    TextView tender_card_balance;

    @Bean
    CommonUtil _commonUtil;
    /**
     * Amount still owed, injected from the fragment arguments under the key "_balance"; the
     * received amount is capped at this value.
     */
    @FragmentArg
    Double _balance;

    /**
     * Issuer records searched by id in getIssuerNameByCode; it must be set through
     * setCardIssuerList before the card-number field loses selection, since that lookup iterates
     * it directly.
     */
    private List<BasD> _cardIssuerList = null;
    /**
     * Issuer code derived from the card number, or null when no prefix rule matched; the OK
     * callback refuses to pay while it is null or empty.
     */
    private String _issuer = null;
    private String _appNum = null;
    private Typeface _typeFace;

    /**
     * Runs on every showing, so a reused instance is reset to the current balance and blank card
     * fields instead of keeping the last payment's entries.
     */
    @Override
    public void onResume() {
        super.onResume();

        initLang();
        initWidget();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        return null;
    }

    /**
     * Wires the pad once after views are injected; it initially targets the card-number field,
     * matching the selection that initWidget sets up.
     */
    @AfterViews
    public void init() {
        initLang();
        numPadLayout.setTargetView(tender_card_cardno);
        numPadLayout.setMsgText(_defaultApp.lang.get(1621));
        numPadLayout.setCurrencyMode(false);

        numPadLayout.setInputCallback(new ICallback<Double>() {
            @Override
            public void call(Double result) throws Exception {
                // For the amount field the typed value is capped at the balance, e.g. balance
                // 50.00 and input 80 shows 50.00, while input 30 shows 30.00.
                if (_lastSelectedToggleButton == tender_card_received) {
                    if (_balance.compareTo(result) < 0) {
                        // Text, textOn and textOff are all set because a ToggleButton replaces its
                        // text with textOn or textOff whenever its checked state changes.
                        tender_card_received.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(_balance));
                        tender_card_received.setTextOff(_defaultApp.cultureMng.currencyFormatWithoutSymbol(_balance));
                        tender_card_received.setTextOn(_defaultApp.cultureMng.currencyFormatWithoutSymbol(_balance));
                    } else {
                        tender_card_received.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(result));
                        tender_card_received.setTextOff(_defaultApp.cultureMng.currencyFormatWithoutSymbol(result));
                        tender_card_received.setTextOn(_defaultApp.cultureMng.currencyFormatWithoutSymbol(result));
                    }
                } else {
                    // For other fields the pad has already written the text; copying it into
                    // textOn and textOff keeps it from being replaced when the field is later
                    // unchecked.
                    String value = _lastSelectedToggleButton.getText().toString();
                    _lastSelectedToggleButton.setTextOff(value);
                    _lastSelectedToggleButton.setTextOn(value);
                    _lastSelectedToggleButton.setText(value);
                }
            }
        });

        // Reads the values from the fields rather than from the pad's result, so any field can be
        // the current target when OK is pressed.
        numPadLayout.setOkCallback(new ICallback<Double>() {
            @Override
            public void call(Double result) throws Exception {
                // The shown amount is turned back into a number; an amount of zero fails the check
                // below.
                Double payAmt = _commonUtil.currencyStringToDouble(tender_card_received.getText().toString(), true);
                String expdate = tender_card_expiredate.getText().toString();
                String cardNumber = tender_card_cardno.getText().toString();
                _appNum = "1234567890";
                // Payment goes ahead only with a nonzero amount, non-empty card number and expiry,
                // and a known issuer; otherwise a localized message is shown and the dialog stays
                // open.
                if (payAmt != null && expdate != null && _appNum != null && cardNumber != null &&
                        payAmt.doubleValue() != 0d && _appNum.length() > 0 && cardNumber.length() > 0 && expdate.length() > 0 && _issuer != null && _issuer.length() > 0) {
                    doPayment(payAmt, expdate, cardNumber, _appNum);
                    // Dismissed right after doPayment has handed the values to the callback.
                    dismiss();
                } else {
                    String toastMsg = _defaultApp.lang.get(2317);
                    CToast.show(getActivity(), toastMsg, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Click(R.id.btn_exit)
    public void onClickExitBtn(View v) {
        dismiss();
    }

    /**
     * Moves the selection between fields; the issuer field is in the list too, and setNumpadLayout
     * has no branch for it, so the pad keeps its previous mode and length there.
     */
    @Click({R.id.tender_card_received, R.id.tender_card_cardno, R.id.tender_card_expiredate,
            R.id.tender_card_cvc, R.id.tender_card_cardissuer, R.id.tender_card_zip,
            R.id.tender_card_street})
    public void onClickReceived(View v) {
        // Clicking the field that is already selected skips the deselect and issuer steps below.
        if (_lastSelectedToggleButton != null && _lastSelectedToggleButton != (ToggleButton) v) {
            _lastSelectedToggleButton.setChecked(false);

            if (_lastSelectedToggleButton == tender_card_received) {
                setLabelUnderLineColor(tender_card_received_underline, false);
            } else if (_lastSelectedToggleButton == tender_card_cardno) {
                setLabelUnderLineColor(tender_card_cardno_underline, false);

                // set cardIssuer, when cardno lose focus
                String cardNo = tender_card_cardno.getText().toString();
                // The issuer is recomputed each time the card-number field loses selection, so
                // editing the number replaces or clears an earlier code; the shown name changes
                // only when a code is found.
                _issuer = getIssuerCodeFromCardNo(cardNo);
                if (_issuer != null) {
                    String issuerName = getIssuerNameByCode(_issuer);
                    tender_card_cardissuer.setText(issuerName);
                }
            }
        }

        // exchange
        _lastSelectedToggleButton = (ToggleButton) v;
        // CompoundButton toggles itself before this handler runs, so forcing checked keeps a
        // re-clicked field selected instead of turning it off.
        _lastSelectedToggleButton.setChecked(true);

        if (_lastSelectedToggleButton == tender_card_received) {
            setLabelUnderLineColor(tender_card_received_underline, true);
        } else if (_lastSelectedToggleButton == tender_card_cardno) {
            setLabelUnderLineColor(tender_card_cardno_underline, true);
        }
        // Must come after the selection change, because it reads _lastSelectedToggleButton to
        // choose the pad target and limits.
        setNumpadLayout();
    }

    /**
     * Stores the approval number passed to the callback; the OK callback overwrites it before
     * validating.
     */
    public void setAppNum(String num) {
        _appNum = num;
    }

    public String getAppNum() {
        return _appNum;
    }

    /**
     * Picks pad settings per field: currency input up to 10 characters for the amount, digits
     * otherwise, with expiry 6, CVC 4, zip 10 and street 30.
     */
    private void setNumpadLayout() {
        numPadLayout.setTargetView(_lastSelectedToggleButton);

        if (_lastSelectedToggleButton == tender_card_received) {
            numPadLayout.setCurrencyMode(true);
            numPadLayout.setInputMaxLength(10);
        } else if (_lastSelectedToggleButton == tender_card_cardno) {
            numPadLayout.setCurrencyMode(false);
            numPadLayout.setInputMaxLength(NumPadLayout.INPUT_MAX_LENGTH_CARD_NUM);
        } else if (_lastSelectedToggleButton == tender_card_expiredate) {
            numPadLayout.setCurrencyMode(false);
            numPadLayout.setInputMaxLength(6);
        } else if (_lastSelectedToggleButton == tender_card_cvc) {
            numPadLayout.setCurrencyMode(false);
            numPadLayout.setInputMaxLength(4);
        } else if (_lastSelectedToggleButton == tender_card_zip) {
            numPadLayout.setCurrencyMode(false);
            numPadLayout.setInputMaxLength(10);
        } else if (_lastSelectedToggleButton == tender_card_street) {
            numPadLayout.setCurrencyMode(false);
            numPadLayout.setInputMaxLength(30);
        }
    }

    /**
     * Repeats the OK callback's checks apart from the empty-issuer test, and fills the callback
     * only when they pass; "inmm" is always 0 and "issuername" is the text shown in the issuer
     * field.
     */
    private void doPayment(Double payAmt, String expdate, String cardNumber, String appNum) {
        if (payAmt != null && expdate != null && appNum != null && cardNumber != null &&
                !payAmt.equals(0d) && appNum.length() > 0 && cardNumber.length() > 0 && expdate.length() > 0 && _issuer != null) {
            // Cleared first so no key left from an earlier payment reaches doCallback.
            _callbackParams.clear();
            _callbackParams.put("payAmt", payAmt);
            _callbackParams.put("expdate", expdate);
            _callbackParams.put("cardNumber", cardNumber);
            _callbackParams.put("appNum", appNum);
            _callbackParams.put("inmm", 0);
            _callbackParams.put("issuer", _issuer);
            _callbackParams.put("issuername", tender_card_cardissuer.getText().toString());

            doCallback();
        }
    }

    /**
     * Shows the balance, prefills the received amount with it, and blanks every card field plus
     * the stored issuer.
     */
    private void initWidget() {
        tender_card_balance.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(_balance));

        tender_card_received.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(_balance));
        tender_card_received.setTextOff(_defaultApp.cultureMng.currencyFormatWithoutSymbol(_balance));
        tender_card_received.setTextOn(_defaultApp.cultureMng.currencyFormatWithoutSymbol(_balance));
        tender_card_received.requestFocus();
        tender_card_received.setChecked(true);

        tender_card_cardno.setText("");
        tender_card_cardno.setTextOff("");
        tender_card_cardno.setTextOn("");
        tender_card_cardno.setChecked(false);

        tender_card_expiredate.setText("");
        tender_card_expiredate.setTextOff("");
        tender_card_expiredate.setTextOn("");
        tender_card_expiredate.setChecked(false);

        tender_card_cvc.setText("");
        tender_card_cvc.setTextOff("");
        tender_card_cvc.setTextOn("");
        tender_card_cvc.setChecked(false);

        tender_card_cardissuer.setText("");
        tender_card_cardissuer.setTextOff("");
        tender_card_cardissuer.setTextOn("");
        tender_card_cardissuer.setChecked(false);
        _issuer = null;

        tender_card_zip.setText("");
        tender_card_zip.setTextOff("");
        tender_card_zip.setTextOn("");
        tender_card_zip.setChecked(false);

        tender_card_street.setText("");
        tender_card_street.setTextOff("");
        tender_card_street.setTextOn("");
        tender_card_street.setChecked(false);

        // Although the amount field is checked above, the pad and the highlighted underline start
        // on the card number.
        _lastSelectedToggleButton = tender_card_cardno;
        setNumpadLayout();
        setLabelUnderLineColor(tender_card_cardno_underline, true);
        setLabelUnderLineColor(tender_card_received_underline, false);
    }

    /**
     * Swaps the underline drawable between selected and normal to mark the active field.
     */
    private void setLabelUnderLineColor(View view, boolean isChecked) {
        if (isChecked) {
            Drawable background = getResources().getDrawable(R.drawable.popup_textview_underline_selected);
            view.setBackgroundDrawable(background);
        } else {
            Drawable background = getResources().getDrawable(R.drawable.popup_textview_underline_normal);
            view.setBackgroundDrawable(background);
        }
    }

    /**
     * Maps a card number to an issuer code by prefix and length; the number needs more than 14
     * characters or the result is null. Branches are tested in order: "4111111111111111" (16 long,
     * starts with 4) gives CP100, while a 15-character number starting with 4 matches no branch
     * and gives null.
     */
    private String getIssuerCodeFromCardNo(String cardNo) {
        String issuerCode = null;
        Integer length = cardNo.length();

        if (length > 14) {
            String firstDigit = cardNo.substring(0, 1);
            String firstTwo = cardNo.substring(0, 2);
            String firstThree = cardNo.substring(0, 3);
            String firstFour = cardNo.substring(0, 4);

            // The 4 and 5 rules need exactly 16 characters; the 34/35 rule needs exactly 15.
            if (firstDigit.equalsIgnoreCase("4") && length == 16) {
                issuerCode = "CP100";
            } else if (firstDigit.equalsIgnoreCase("5") && length == 16) {
                issuerCode = "CP101";
            } else if ((firstTwo.equalsIgnoreCase("34") || (firstTwo.equalsIgnoreCase("35"))) && length == 15) {
                issuerCode = "CP102";
            } else if (firstTwo.equalsIgnoreCase("18") || firstTwo.equalsIgnoreCase("21")) {
                issuerCode = "CP106";
            } else if (firstTwo.equalsIgnoreCase("30") || firstTwo.equalsIgnoreCase("36") || firstTwo.equalsIgnoreCase("38")) {
                // Within the 30, 36 and 38 prefixes, a 389 start leaves the code null.
                if (!firstThree.equalsIgnoreCase("389")) {
                    issuerCode = "CP105";
                }
            } else if (firstThree.equalsIgnoreCase("389")) {
                issuerCode = "CP104";
            } else if (firstFour.equalsIgnoreCase("6011") && length == 16) {
                // Parses the three characters at indexes 4 to 6. A non-digit there throws
                // NumberFormatException out of the click handler.
                Integer matchTwo = Integer.valueOf(cardNo.substring(4, 7));
                // Characters 4 to 6 after a 6011 prefix pick the code: "6011450000000000" reads
                // 450, which lies strictly between 400 and 499, so CP107; "6011000000000000" reads
                // 0, so CP103.
                if (matchTwo > 400 && matchTwo < 499) {
                    issuerCode = "CP107";
                } else {
                    issuerCode = "CP103";
                }
            }
        }

        return issuerCode;
    }

    /**
     * Case-insensitive search by id; the first match's name is returned, or null if the code is
     * not in the list.
     */
    private String getIssuerNameByCode(String code) {
        String name = null;
        for (BasD basd : _cardIssuerList) {
            if (basd.get_id().equalsIgnoreCase(code)) {
                name = basd.getName();
                break;
            }
        }
        return name;
    }

    public void setCardIssuerList(List<BasD> issuerList) {
        _cardIssuerList = issuerList;
    }

    /**
     * Sets the title and each label from the app's language table by numeric text id; called again
     * on resume.
     */
    private void initLang() {
        _defaultApp.initViewLang(
                new LangItem(tender_card_title, 5198),
                new LangItem(tender_card_balance_label, 1609),
                new LangItem(tender_card_received_label, 5274),
                new LangItem(tender_card_cardno_label, 5438),
                new LangItem(tender_card_expiredate_label, 1530),
                new LangItem(tender_card_cardissuer_label, 5439),
                new LangItem(tender_card_member_label, 5440),
                new LangItem(tender_card_zip_label, 5441),
                new LangItem(tender_card_street_label, 5442)
        );
    }

    /**
     * Creates the shared instance without a balance argument on first use and later returns it
     * unchanged.
     */
    public static TenderCardPayment getInstance(Context context) {
        if (singleton == null) {
            synchronized (TenderCardPayment.class) {
                if (singleton == null) {
                    Log.d(TAG, "create new instance");
                    singleton = TenderCardPayment_.builder().build();
                    singleton.initPaymentFragment(context);
                }
            }
        }
        return singleton;
    }

    /**
     * On first use builds the instance with the balance and a no-title style; afterwards it keeps
     * the instance and replaces its arguments with the new balance.
     */
    public static TenderCardPayment getInstance(Context context, Double balance) {
        if (singleton == null) {
            synchronized (TenderCardPayment.class) {
                if (singleton == null) {
                    Log.d(TAG, "create new instance");
                    singleton = TenderCardPayment_
                            .builder()
                            ._balance(balance)
                            .build();
                    singleton.setStyle(STYLE_NO_TITLE, 0);
                    singleton.initPaymentFragment(context);
                }
            }
        } else {
            Bundle args = new Bundle();
            // The key matches the field name so the value maps to the _balance fragment argument.
            args.putDouble("_balance", balance);
            singleton.setArguments(args);
        }
        return singleton;
    }
}
