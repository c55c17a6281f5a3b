/*
 * Lets the user pick a manual discount for one order item: a discount type (item or line, held as
 * "0" or "1" in itemDcType) and a discount unit from a paged row of toggle buttons. init runs once
 * the views are bound. It builds two toggle groups, loads page 1 of units, then mirrors the
 * current orderItem through updateItemDiscountInfo, which setOrderItem repeats whenever the item
 * changes. A click on a unit or type button builds a cloned OrderItem holding the proposed choice
 * and asks ManualLayout.getOrderCheck() whether it is allowed. A refusal shows the shared error
 * dialog and re-checks the previous button; an acceptance goes through calcDiscount, which hands
 * an OrderItemDiscount to the registered callback, and discountUnit1 stands for clearing the
 * discount.
 */
package com.obvitro.upsalon.order;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.BasBL;
import com.obvitro.upsalon.dao.BasD;
import com.obvitro.upsalon.dao.OrderItem;
import com.obvitro.upsalon.models.order.OrderItemDiscount;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.LangItem;
import com.obvitro.upsalon.util.ToggleButtonGroupToggler;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang.StringUtils;

@EViewGroup(R.layout.order_right_contents_item_discount)
public class ManualItemDiscountLayout extends LinearLayout {
    private final String TAG = "ManualItemDiscountLayout";
    /**
     * Obtained in init; every data lookup in this view goes through it.
     */
    private BasBL basBL;

    @Bean
    CommonUtil commonUtil;
    @App
    DefaultApp defaultApp;

    @ViewById
    ToggleButton itemDiscountBtn, lineDiscountBtn;
    //할인단위
    @ViewById
    TextView discountUnit;
    @ViewById
    ToggleButton discountUnit1, discountUnit2, discountUnit3, discountUnit4, discountUnit5, discountUnit6, discountUnit7, discountUnit8, discountUnit9, discountUnit10, discountUnit11;
    /**
     * Slot 0 is discountUnit1, the clear-discount button; the following slots receive the units of
     * the current page in list order and the rest are blanked.
     */
    ToggleButton[] dcUnitBtnList;

    OrderItem orderItem;
    /**
     * Copied into every proposed discount, so a unit click uses whichever type was last accepted
     * or restored.
     */
    String itemDcType = "0"; //(0:개별할인, 1:라인할인)
    /**
     * Last accepted unit, null when no discount; onClickDCType rebuilds its proposal from it.
     */
    BasD selectedDcUnit; //할인단위

    /**
     * One-based page of discount units; only the arrow handlers move it, and never below 1.
     */
    private int page = 1;
    /**
     * Shared by every unused slot; such slots are disabled and never added to the unit group.
     */
    private int DEFAULT_BTN_ID = 999999999;
    /**
     * View ids of the checked unit and type buttons, which the toggles return to after a refused
     * click; a loaded unit button's id is its basSno parsed as an int.
     */
    private int currentSelectedId = -1, currentSelectedDCTypeId = -1; //할인단위, 할인방식 개별, 라인
    /**
     * One group holds the two type buttons, the other the unit buttons; both are filled with (view
     * id, button) pairs and selected by id through changeToggle.
     */
    private ToggleButtonGroupToggler dcTypeTglBtnGrpToggler, dcUnitTglBtnGrpToggler;
    /**
     * Receives each OrderItemDiscount built by calcDiscount; when null the result is dropped.
     */
    private ICallback<OrderItemDiscount> callback;

    Context context;

    public ManualItemDiscountLayout(Context context) {
        super(context);
        this.context = context;
    }

    public ManualItemDiscountLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * The unit group must exist before getDiscountUnitListWithPage clears and refills it, and the
     * page must be loaded before updateItemDiscountInfo selects a button by id; an exception stops
     * the remaining steps and is only printed.
     */
    @AfterViews
    public void init() {
        Log.d(TAG, "----init()");
        basBL = BasBL.getInstance();
        //할인타입
        dcTypeTglBtnGrpToggler = new ToggleButtonGroupToggler();
        dcTypeTglBtnGrpToggler.addGroup(itemDiscountBtn.getId(), itemDiscountBtn);
        dcTypeTglBtnGrpToggler.addGroup(lineDiscountBtn.getId(), lineDiscountBtn);
        currentSelectedId = -1;

        //할인구분
        dcUnitTglBtnGrpToggler = new ToggleButtonGroupToggler();
        // The order here fixes which slot each loaded unit lands in.
        dcUnitBtnList = new ToggleButton[]{discountUnit1, discountUnit2, discountUnit3, discountUnit4, discountUnit5, discountUnit6, discountUnit7, discountUnit8, discountUnit9, discountUnit10, discountUnit11};
        selectedDcUnit = null;
        // discountUnit1 keeps this listener on every page, unlike the other slots whose listeners
        // are replaced per page; clearing the discount skips the order checks.
        discountUnit1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // calcDiscount(null) already resets the selection to discountUnit1; the next two
                // lines repeat it with the clicked view's id.
                calcDiscount(null);
                dcUnitTglBtnGrpToggler.changeToggle(v.getId());
                currentSelectedId = v.getId();
            }
        });

        try {
            getDiscountUnitListWithPage(page);
            updateItemDiscountInfo();
            initLang();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateItemDiscountInfo() throws Exception {
        // Both groups are unchecked first so the previous item's selection does not stay visible.
        dcTypeTglBtnGrpToggler.uncheckedAll();
        dcUnitTglBtnGrpToggler.uncheckedAll();
        // A discount section means the item already carries a discount; without one the view falls
        // back to item type with no unit.
        if (orderItem != null && orderItem.getDiscountSection() != null) {
            // A type other than "0" or "1" leaves itemDcType and currentSelectedDCTypeId at their
            // earlier values.
            if (orderItem.getDiscountType().equals("0")) {
                itemDcType = "0";
                currentSelectedDCTypeId = itemDiscountBtn.getId();
            } else if (orderItem.getDiscountType().equals("1")) {
                itemDcType = "1";
                currentSelectedDCTypeId = lineDiscountBtn.getId();
            }
            dcTypeTglBtnGrpToggler.changeToggle(currentSelectedDCTypeId);

            // Restored so a later type click re-proposes the same unit.
            selectedDcUnit = basBL.getBasDByBasId(orderItem.getDiscountSection());

            // The unit button is looked up by the number left after removing "DT" from the
            // section, e.g. "DT12" gives 12; a button only matches if it is on the current page.
            currentSelectedId = Integer.parseInt(orderItem.getDiscountSection().replace("DT", ""));
            dcUnitTglBtnGrpToggler.changeToggle(currentSelectedId);

        } else {
            // No existing discount: item type and the clear button discountUnit1.
            itemDcType = "0";
            currentSelectedDCTypeId = itemDiscountBtn.getId();
            dcTypeTglBtnGrpToggler.changeToggle(currentSelectedDCTypeId);

            currentSelectedId = discountUnit1.getId();
            dcUnitTglBtnGrpToggler.changeToggle(currentSelectedId);
        }
    }

    public void getDiscountUnitListWithPage(int page) throws Exception {
        // discountUnit1 is re-added after clearing so it belongs to every page's group.
        dcUnitTglBtnGrpToggler.clearGroup();
        dcUnitTglBtnGrpToggler.addGroup(discountUnit1.getId(), discountUnit1);

        List<BasD> dcUnitList = basBL.getDiscountUnitList(page, true);

        // Starts at 1 because slot 0 is reserved for discountUnit1.
        int idx = 1;
        for (final BasD dcUnit : dcUnitList) {
            ToggleButton tglBtn = dcUnitBtnList[idx];

            // Replaces the slot's view id with the unit's basSno, so the group, currentSelectedId
            // and updateItemDiscountInfo address units by that number.
            tglBtn.setId(Integer.parseInt(dcUnit.getBasSno()));
            tglBtn.setText(dcUnit.getName());
            tglBtn.setTextOff(dcUnit.getName());
            tglBtn.setTextOn(dcUnit.getName());
            tglBtn.setEnabled(true);
            tglBtn.setChecked(false);

            tglBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A clone carries the proposed name, type and section so the checks see
                        // the change without touching orderItem; it stays null when no item is
                        // set.
                        OrderItem tmpOrderItem = null;
                        if (orderItem != null) {
                            tmpOrderItem = orderItem.clone();
                            tmpOrderItem.setDcName(dcUnit.getName());
                            tmpOrderItem.setDiscountType(itemDcType);
                            tmpOrderItem.setDiscountSection(dcUnit.get_id());
                        }
                        // Computed once and used both in the refusal test and to pick the message
                        // text.
                        boolean haveCanceledOrderItem = ManualLayout.getOrderCheck().haveCanceledOrderItem(tmpOrderItem);

                        if (!ManualLayout.getOrderCheck().isItemDiscountable(tmpOrderItem) || haveCanceledOrderItem) {
                            // The canceled-item message replaces the generic refusal message.
                            String msg = defaultApp.lang.get(1627);
                            if (haveCanceledOrderItem) {
                                msg = defaultApp.lang.get(6452);
                            }
                            String title = defaultApp.lang.get(6463);
                            defaultApp.errorDlg.setTitleName(title);
                            defaultApp.errorDlg.setMsgTxt(msg);
                            defaultApp.errorDlg.setCallbackOk(new ICallback<Void>() {
                                @Override
                                public void call(Void result) throws Exception {
                                    defaultApp.errorDlg.dismiss();
                                }
                            });
                            defaultApp.errorDlg.show(((Activity) getContext()).getFragmentManager(), "EXCEED_LIMIT_ALERT_DLG");
                            // With every unit unchecked, the changeToggle below re-checks
                            // currentSelectedId, which still holds the last accepted unit, so the
                            // refused click is visually undone.
                            dcUnitTglBtnGrpToggler.uncheckedAll();
                        } else {
                            // Accepted: the discount is sent before the clicked unit becomes the
                            // current selection.
                            calcDiscount(dcUnit);
                            selectedDcUnit = dcUnit;
                            currentSelectedId = v.getId();
                        }
                        dcUnitTglBtnGrpToggler.changeToggle(currentSelectedId);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            dcUnitTglBtnGrpToggler.addGroup(tglBtn.getId(), tglBtn);

            idx++;
        }

        int btnLength = dcUnitBtnList.length;
        // Remaining slots are blanked, disabled and stripped of listeners so units from the
        // previous page cannot be clicked.
        for (int i = idx; i < btnLength; i++) {
            final ToggleButton tglBtn = dcUnitBtnList[i];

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
     * Always builds a fresh OrderItemDiscount and passes it to the callback; returns false only
     * when something throws. A unit with empty data3, or no orderItem, still sends an empty
     * discount.
     */
    public boolean calcDiscount(BasD dcUnit) {
        try {
            OrderItemDiscount itemDiscount = new OrderItemDiscount();
            if (dcUnit != null) {
                String dcType = dcUnit.getData3();
                if (!StringUtils.isEmpty(dcType)) {
                    if (orderItem != null) {
                        // 할인 단위 선택
                        itemDiscount.setName(dcUnit.getName());
                        itemDiscount.setDiscountType(itemDcType);
                        itemDiscount.setDiscountSection(dcUnit.get_id());
                    }
                }
            } else {
                // Null unit means clearing: empty name, no type or section, and the selection
                // returns to discountUnit1.
                itemDiscount.setName("");
                itemDiscount.setDiscountType(null);
                itemDiscount.setDiscountSection(null);

                selectedDcUnit = null;
                currentSelectedId = discountUnit1.getId();
                dcUnitTglBtnGrpToggler.uncheckedAll();
                dcUnitTglBtnGrpToggler.changeToggle(currentSelectedId);
            }
            if (callback != null) {
                callback.call(itemDiscount);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void initLang() {
        // The label joins two language texts with a space.
        discountUnit.setText(defaultApp.lang.get(1612) + " " + defaultApp.lang.get(1605));

        defaultApp.initViewLang(new LangItem(itemDiscountBtn, 5443),
                new LangItem(lineDiscountBtn, 6461));
    }

    @Click({R.id.itemDiscountBtn, R.id.lineDiscountBtn})
    public void onClickDCType(View view) {
        switch (view.getId()) {
            case R.id.itemDiscountBtn:
                itemDcType = "0";
                break;
            case R.id.lineDiscountBtn:
                itemDcType = "1";
                break;
        }

        try {
            OrderItem tmpOrderItem = orderItem.clone();
            if (selectedDcUnit != null) {
                tmpOrderItem.setDcName(selectedDcUnit.getName());
                tmpOrderItem.setDiscountType(itemDcType);
                tmpOrderItem.setDiscountSection(selectedDcUnit.get_id());
            } else {
                tmpOrderItem.setDcName("");
                tmpOrderItem.setDiscountType(null);
                tmpOrderItem.setDiscountSection(null);
            }
            boolean haveCanceledOrderItem = ManualLayout.getOrderCheck().haveCanceledOrderItem(tmpOrderItem);

            if (!ManualLayout.getOrderCheck().isItemDiscountable(tmpOrderItem) || haveCanceledOrderItem) {
                // Refused: the type goes back to the previous button's.
                switch (currentSelectedDCTypeId) {
                    case R.id.itemDiscountBtn:
                        itemDcType = "0";
                        break;
                    case R.id.lineDiscountBtn:
                        itemDcType = "1";
                        break;
                }

                String msg = defaultApp.lang.get(1627);
                if (haveCanceledOrderItem) {
                    msg = defaultApp.lang.get(6452);
                }
                String title = defaultApp.lang.get(6463);
                defaultApp.errorDlg.setTitleName(title);
                defaultApp.errorDlg.setMsgTxt(msg);
                defaultApp.errorDlg.setCallbackOk(new ICallback<Void>() {
                    @Override
                    public void call(Void result) throws Exception {
                        defaultApp.errorDlg.dismiss();
                    }
                });
                defaultApp.errorDlg.show(((Activity) getContext()).getFragmentManager(), "EXCEED_LIMIT_ALERT_DLG");
                // Unchecking and then re-checking currentSelectedDCTypeId below shows the previous
                // type again.
                dcTypeTglBtnGrpToggler.uncheckedAll();
            } else {
                // Accepted: the discount is resent with the new type; with no unit selected this
                // is calcDiscount(null), which also resets the unit buttons.
                calcDiscount(selectedDcUnit);
                currentSelectedDCTypeId = view.getId();
            }
            dcTypeTglBtnGrpToggler.changeToggle(currentSelectedDCTypeId);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Click(R.id.discountUnitMvLeft)
    public void onClickDCUnitMvLeft() {
        try {
            if (page - 1 > 0) {
                getDiscountUnitListWithPage(--page);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Click(R.id.discountUnitMvRight)
    public void onClickDCUnitMvRight() {
        try {
            if (basBL.getDiscountUnitList(page + 1, false).size() > 0) {
                getDiscountUnitListWithPage(++page);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public OrderItem getOrderItem() {
        return orderItem;
    }

    /**
     * Refreshes the toggles for the new item; this relies on init having built the toggle groups,
     * and any failure is only printed.
     */
    public void setOrderItem(OrderItem orderItem) {
        this.orderItem = orderItem;
        try {
            updateItemDiscountInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ICallback<OrderItemDiscount> getCallback() {
        return callback;
    }

    /**
     * Takes effect for the next discount calcDiscount builds.
     */
    public void setCallback(ICallback<OrderItemDiscount> callback) {
        this.callback = callback;
    }
}
