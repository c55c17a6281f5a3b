/*
 * Runs a dialog where a discount is chosen for an order, either as a percentage or a cash amount.
 * The discount comes from the numeric keypad or from one of up to eleven preset discount-unit
 * buttons, which are filled page by page from BasBL. The caller must call setDCInfo, which sets
 * the base price and any existing OrderDiscount, before init runs. init then restores that state,
 * and every input goes through one of the two calcDiscount overloads. Those overloads update
 * discountInfo and the before, discount and after prices, then refresh the labels. Confirming on
 * the keypad passes discountInfo to the callback, and exiting passes null.
 */
package com.obvitro.upsalon.order.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obvitro.upsalon.CommonDialogFragment;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.BasBL;
import com.obvitro.upsalon.dao.BasD;
import com.obvitro.upsalon.dao.OrderDiscount;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.LangItem;
import com.obvitro.upsalon.util.MonetaryCalculator;
import com.obvitro.upsalon.util.NumPadLayout;
import com.obvitro.upsalon.util.ToggleButtonGroupToggler;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang.StringUtils;

@EFragment(R.layout.discount_order_dlg_fragment)
public class DiscountOrderDlgFragment extends CommonDialogFragment {

    private static final String TAG = "DiscountOrderDlgFragment Dlg";


    /**
     * Tells the user-input path how to read dblDCPrice: true means it is a percentage, false means
     * it is a cash amount.
     */
    private boolean isRate = false;
    /**
     * Counts completed runs of init. It is reset in onDismiss, so init does its setup once per
     * showing of the dialog.
     */
    private int initCounter = 0;
    /**
     * Id given to unused discount-unit buttons so they do not keep the id of a unit from an
     * earlier page.
     */
    private int DEFAULT_BTN_ID = 999999999;
    private int currentSelectedId = -1;

    private MonetaryCalculator monetaryCalc;


    /**
     * Base price set by setDCInfo; it is 0.00 when null is passed.
     */
    Double dblBeforePrice;
    Double dblAfterPrice;
    /**
     * Holds the typed or restored discount value, which may be a rate or a cash amount. After a
     * calculation it holds the cash discount.
     */
    Double dblDCPrice;

    private BasBL basBL;

    private OrderDiscount discountInfo;

    private ToggleButtonGroupToggler dcTypeTglBtnGrpToggler;
    private ToggleButtonGroupToggler dcUnitTglBtnGrpToggler;

    private int page = 1;

    @ViewById
    ToggleButton discountCashBtn;
    @ViewById
    ToggleButton discountPercentBtn;

    ToggleButton[] dcUnitBtnList;

    @ViewById
    LinearLayout discountUnitFrm;

    @ViewById
    ToggleButton discountUnit1;

    @ViewById
    ToggleButton discountUnit2;

    @ViewById
    ToggleButton discountUnit3;

    @ViewById
    ToggleButton discountUnit4;

    @ViewById
    ToggleButton discountUnit5;

    @ViewById
    ToggleButton discountUnit6;

    @ViewById
    ToggleButton discountUnit7;

    @ViewById
    ToggleButton discountUnit8;

    @ViewById
    ToggleButton discountUnit9;

    @ViewById
    ToggleButton discountUnit10;

    @ViewById
    ToggleButton discountUnit11;

    @ViewById
    TextView discountPrice;

    @ViewById
    NumPadLayout numPadLayout;

    @ViewById
    ImageView userInputCheck;

    @ViewById
    TextView discountTxt;

    @ViewById
    TextView beforeDiscountLbl;

    @ViewById
    TextView beforeDiscountPrice;

    @ViewById
    TextView afterDiscountLbl;

    @ViewById
    TextView afterDiscountPrice;

    @ViewById
    TextView userInputTxt;

    @ViewById
    TextView discount_title;

    @ViewById
    TextView discountUnitTitle;


    @App
    DefaultApp defaultApp;

    @Bean
    CommonUtil commonUtil;


    // callbacks
    private ICallback<OrderDiscount> callback;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The title bar must be removed before the dialog's content is set. Returning null leaves
        // the layout inflation to the subclass.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        Log.d(TAG, "onDismiss() ::::::::: " );

        // 다이얼로그 초기화
        initCounter = 0;

        super.onDismiss(dialog);

    }

    @AfterViews
    public void init() {

        Log.d(TAG, "init() ::::::::: " );

        // onViewChanged can call init again while the dialog is still showing, and this guard
        // keeps that call from resetting the current selection.
        if (initCounter > 0) {
            return;
        }

        try {

            // BL
            basBL = BasBL.getInstance();

            // monetaryCalc
            monetaryCalc = new MonetaryCalculator();

            // numPadLayout
            numPadLayout.setTargetView(discountPrice);
            // Sets the keypad's message text from language entry 6558.
            numPadLayout.setMsgText(defaultApp.lang.get(6558));
            // 할인금액 입력시..
            numPadLayout.setInputCallback(new ICallback<Double>() {
                @Override
                public void call(Double result) throws Exception {

                    // 사용자가 직접 입력한 금액
                    dblDCPrice = result;

                    // Every keystroke recalculates as a user-entered discount, using the current
                    // isRate to decide whether the number is a rate or cash.
                    calcDiscount("DT100");
                }
            });
            numPadLayout.setOkCallback(new ICallback<Double>() {
                @Override
                public void call(Double result) throws Exception {

                    // 콜백. 콜백을 호출하여 화면에 정보 전송
                    if (callback != null) {
                        // Sends the live discountInfo object that the calcDiscount methods filled
                        // in.
                        callback.call(discountInfo);
                    }

                    // 종료
                    dismiss();
                }
            });

            // dcTypeTglBtnGrpToggler
            dcTypeTglBtnGrpToggler = new ToggleButtonGroupToggler();
            dcTypeTglBtnGrpToggler.addGroup(discountCashBtn.getId(), discountCashBtn);
            dcTypeTglBtnGrpToggler.addGroup(discountPercentBtn.getId(), discountPercentBtn);
            currentSelectedId = -1;

            // dcUnitTglBtnGrpToggler
            dcUnitTglBtnGrpToggler = new ToggleButtonGroupToggler();
            dcUnitBtnList = new ToggleButton[]{discountUnit1, discountUnit2, discountUnit3, discountUnit4, discountUnit5, discountUnit6, discountUnit7, discountUnit8, discountUnit9, discountUnit10, discountUnit11};
            // Fills the unit buttons for the current page, which starts at 1.
            getDiscountUnitListWithPage(page);

            dcTypeTglBtnGrpToggler.uncheckedAll();
            dcUnitTglBtnGrpToggler.uncheckedAll();

            // 현재 선택된 항목이 있다면
            if (discountInfo != null) {
                // A null rate, or any nonzero rate, is treated as a percentage discount. Only an
                // exact 0.0 rate restores the discount as a cash amount.
                isRate = discountInfo.getDiscountRate() == null || !discountInfo.getDiscountRate().equals(0.0);

                if (isRate) {
                    dblDCPrice = discountInfo.getDiscountRate();
                    numPadLayout.setTargetView(discountPrice);

                    dcTypeTglBtnGrpToggler.changeToggle(discountPercentBtn.getId());
                } else {
                    dblDCPrice = discountInfo.getAmt();
                    numPadLayout.setTargetView(discountPrice);

                    dcTypeTglBtnGrpToggler.changeToggle(discountCashBtn.getId());
                }
                discountPrice.setText(defaultApp.cultureMng.currencyFormatWithoutSymbol(dblDCPrice));

                boolean isUserInput = false;

                // "DT100" marks a discount that was typed in by hand rather than picked from a
                // discount-unit button.
                if (discountInfo.getDiscountSection().equals("DT100")) {

                    isUserInput = true;
                    calcDiscount(discountInfo.getDiscountSection());

                } else {

                    String discountSection = discountInfo.getDiscountSection();

                    // Strips the "DT" prefix to get the button id, so "DT5" gives 5. This matches
                    // the ids that getDiscountUnitListWithPage sets from getBasSno. A unit that is
                    // not on the currently loaded page has no button to check.
                    currentSelectedId = Integer.parseInt(discountSection.replace("DT", ""));
                    Log.d(TAG, "dcUnitBtnId ::: " + currentSelectedId);
                    dcUnitTglBtnGrpToggler.changeToggle(currentSelectedId);

                    BasD dcUnit = basBL.getBasDByBasId(discountSection);
                    calcDiscount(dcUnit);
                }

                updateDiscountUI(isUserInput);

            } else {

                // With no earlier discount, the dialog starts as a zero cash discount typed by
                // hand.
                dblDCPrice = 0.00;
                dblAfterPrice = 0.00;

                discountInfo = new OrderDiscount();
                discountInfo.setDiscountSection("DT100");

                dcTypeTglBtnGrpToggler.changeToggle(discountCashBtn.getId());
                updateDiscountUI(false);
            }

            initCounter++;
        } catch (Exception e) {
            // If setup fails, initCounter stays as it was and initLang is skipped.
            e.printStackTrace();
            return;
        }

        initLang();
    }

    private void initLang() {

        defaultApp.initViewLang(
                new LangItem(discount_title, 1612),
                new LangItem(beforeDiscountLbl, 6476),
                new LangItem(discountTxt, 1612),
                new LangItem(userInputTxt, 6478),
                new LangItem(discountCashBtn, 1584),
                new LangItem(afterDiscountLbl, 6477)
        );

        // Builds the unit-row heading from language entries 1612 and 1605, followed by " :".
        String discountUnit = new StringBuilder(String.valueOf(defaultApp.lang.get(1612))).append(" ").append(defaultApp.lang.get(1605)).append(" :").toString();

        discountUnitTitle.setText(discountUnit);
    }

    /**
     * Fills the fixed buttons in order from the page's discount units. Each button's id becomes
     * the unit's getBasSno parsed as an int, and clicking it applies that unit. The list is
     * expected to hold at most as many units as dcUnitBtnList has buttons. Buttons left over are
     * cleared and disabled. clearGroup runs first so the toggler forgets buttons from the previous
     * page.
     */
    public void getDiscountUnitListWithPage(int page) throws Exception {

        dcUnitTglBtnGrpToggler.clearGroup();
        ToggleButton tglBtn;
        int idx = 0;

        List<BasD> dcUnitList = basBL.getDiscountUnitList(page, false);

        for (final BasD dcUnit : dcUnitList) {

            // 버튼
            tglBtn = dcUnitBtnList[idx];

            // 버튼설정
            tglBtn.setId(Integer.parseInt(dcUnit.getBasSno()));
            tglBtn.setText(dcUnit.getName());
            tglBtn.setTextOff(dcUnit.getName());
            tglBtn.setTextOn(dcUnit.getName());
            tglBtn.setEnabled(true);
            tglBtn.setChecked(false);
            tglBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // 할인정보 계산
                    calcDiscount(dcUnit);

                    // 선택 상태로 변경
                    dcUnitTglBtnGrpToggler.changeToggle(v.getId());
                    currentSelectedId = v.getId();
                }
            });
            Log.d(TAG, "_tglBtn id ::: " + tglBtn.getId());

            // 그룹토글러에 추가
            dcUnitTglBtnGrpToggler.addGroup(tglBtn.getId(), tglBtn);

            idx++;
        }

        int btnLength = dcUnitBtnList.length;

        // 남은 버튼 비활성화
        for (int i = idx; i < btnLength; i++) {

            // 버튼
            tglBtn = dcUnitBtnList[i];

            // 버튼설정
            tglBtn.setId(DEFAULT_BTN_ID);
            tglBtn.setText("");
            tglBtn.setTextOff("");
            tglBtn.setTextOn("");
            tglBtn.setEnabled(false);
            tglBtn.setChecked(false);
            tglBtn.setOnClickListener(null);
        }
    }

    /**
     * Works out the cash discount as base × rate × 0.01 and caps the after price at zero. If the
     * after price ends at 0.00, it returns the whole base price as the amount. For example, with a
     * base of 10000, a rate of 20 gives a discount of 2000 and an after price of 8000, and returns
     * 2000. A rate of 150 gives an after price of -5000, which is clamped to 0, and returns 10000.
     */
    public Double calcDiscountRate(Double dcRate) {

        dcTypeTglBtnGrpToggler.uncheckedAll();
        dcTypeTglBtnGrpToggler.changeToggle(discountPercentBtn.getId());

        dblDCPrice = monetaryCalc.setValue(dblBeforePrice).multiply(dcRate).multiply(0.01).getValue();

        Log.d(TAG, "dcRate /// dblDCPrice ::: " + dcRate + " /// " + dblDCPrice);
        dblAfterPrice = monetaryCalc.setValue(dblBeforePrice).subtract(dblDCPrice).getValue();

        // 할인 후 금액이 음수가 되지 않도록 한다.
        dblAfterPrice = (dblAfterPrice < 0) ? 0.00 : dblAfterPrice;

        return dblAfterPrice.equals(0.00) ? dblBeforePrice : dblDCPrice;
    }

    /**
     * Same cap as calcDiscountRate, applied to a cash amount. For example, with a base of 5000, a
     * cash amount of 7000 gives an after price of 0 and returns 5000.
     */
    public Double calcDiscountCash(Double dcCash) {

        dcTypeTglBtnGrpToggler.uncheckedAll();
        dcTypeTglBtnGrpToggler.changeToggle(discountCashBtn.getId());

        dblDCPrice = dcCash;

        Log.d(TAG, "dcRate /// dblDCPrice ::: " + dcCash + " /// " + dblDCPrice);
        dblAfterPrice = monetaryCalc.setValue(dblBeforePrice).subtract(dblDCPrice).getValue();

        // 할인 후 금액이 음수가 되지 않도록 한다.
        dblAfterPrice = (dblAfterPrice < 0) ? 0.00 : dblAfterPrice;

        return dblAfterPrice.equals(0.00) ? dblBeforePrice : dblDCPrice;
    }

    // 사용자 직접 입력에 의한 계산
    public void calcDiscount(String discountSection) {

        // Records the hand-typed path. Any unit button that was checked is unchecked further down.
        discountInfo.setDiscountSection(discountSection);

        if (isRate) {
            Double dcRate = dblDCPrice;

            discountInfo.setAmt(calcDiscountRate(dcRate));
            // Stores the entered rate next to the computed amount. The cash branch stores 0.0, and
            // init reads that 0.0 as "cash" when the dialog is reopened.
            discountInfo.setDiscountRate(dcRate);
        } else {
            discountInfo.setAmt(calcDiscountCash(dblDCPrice));
            discountInfo.setDiscountRate(0.0);
        }

        dcUnitTglBtnGrpToggler.uncheckedAll();

        // Passes true so the text being typed in discountPrice is not overwritten with a formatted
        // value.
        updateDiscountUI(true);
    }

    // 설정된 할인단위에 의한 계산
    public void calcDiscount(BasD dcUnit) {

        // The section becomes the unit's own id. Its rate is stored as 0.0 even for percentage
        // units, because only the amount is kept.
        discountInfo.setDiscountSection(dcUnit.get_id());
        discountInfo.setDiscountRate(0.0);

        String dcType = dcUnit.getData3();

        // getData3 picks the unit type: "0" reads a rate from getData1 and "1" reads cash from
        // getData2. When it is empty, nothing is recalculated or redrawn. Any other value redraws
        // the labels without changing the amount.
        if (!StringUtils.isEmpty(dcType)) {

            if (dcType.equals("0")) {

                Double dcRate = Double.parseDouble(dcUnit.getData1());
                isRate = true;
                discountInfo.setAmt(calcDiscountRate(dcRate));

            } else if (dcType.equals("1")) {

                Double dcCash = Double.parseDouble(dcUnit.getData2());
                isRate = false;
                discountInfo.setAmt(calcDiscountCash(dcCash));
            }

            updateDiscountUI(false);
        }
    }

    public void updateDiscountUI(boolean isUserInput) {

        // The check mark is shown only for a hand-typed ("DT100") discount.
        if (discountInfo.getDiscountSection().equals("DT100")) {
            userInputCheck.setVisibility(View.VISIBLE);
        } else {
            userInputCheck.setVisibility(View.INVISIBLE);
        }

        beforeDiscountPrice.setText(defaultApp.cultureMng.currencyFormatWithoutSymbol(dblBeforePrice));

        if (!isUserInput)
            discountPrice.setText(defaultApp.cultureMng.currencyFormatWithoutSymbol(dblDCPrice));

        afterDiscountPrice.setText(defaultApp.cultureMng.currencyFormatWithoutSymbol(dblAfterPrice));
    }

    /**
     * Must be called before the dialog is shown, because init reads both values. The OrderDiscount
     * passed in is kept and changed in place, not copied.
     */
    public void setDCInfo(Double basePrice, OrderDiscount orderDiscount) {

        dblBeforePrice = (basePrice == null) ? 0.00 : basePrice;
        discountInfo = orderDiscount;
    }

    /**
     * Click Events
     */

    @Click({R.id.discountPercentBtn, R.id.discountCashBtn})
    public void onClickDCType(View view) {

        // Reads the number currently on screen again and recalculates it under the newly chosen
        // type. For example, if "20" is on screen and the base is 10000, choosing percent gives a
        // discount of 2000.
        dcTypeTglBtnGrpToggler.changeToggle(view.getId());
        String inputString = commonUtil.stripStringForNumberString(discountPrice.getText().toString());
        dblDCPrice = Double.parseDouble(inputString);

        switch (view.getId()) {
            case R.id.discountPercentBtn:
                isRate = true;
                calcDiscount("DT100");
                break;
            case R.id.discountCashBtn:
                isRate = false;
                calcDiscount("DT100");
                break;
        }
    }

    @Click(R.id.discountUnitMvLeft)
    public void onClickDCUnitMvLeft() {

        try {

            // Pages start at 1, so the left arrow does nothing on the first page.
            if ((page - 1) > 0) {
                getDiscountUnitListWithPage(--page);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Click(R.id.discountUnitMvRight)
    public void onClickDCUnitMvRight() {

        try {
            // Loads the next page first and moves there only if it has units, so the page never
            // advances past the last page that has units.
            List<BasD> basDList = basBL.getDiscountUnitList(page + 1, false);

            if (basDList.size() > 0) {
                getDiscountUnitListWithPage(++page);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Click(R.id.discountExitBtn)
    public void onClickExitBtn() {

        try {
            // 콜백. 콜백을 호출하여 화면에 정보 전송
            if (callback != null) {
                // Passing null tells the caller the dialog was closed without confirming a
                // discount.
                callback.call(null);
            }

            // 종료
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Getter & Setter
     */

    public ICallback<OrderDiscount> getCallback() {
        return callback;
    }

    public void setCallback(ICallback<OrderDiscount> callback) {
        this.callback = callback;
    }
}
