package com.obvitro.upsalon.salon.sales;

import android.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.BasD;
import com.obvitro.upsalon.dao.MenuItem;
import com.obvitro.upsalon.dao.OrderDiscount;
import com.obvitro.upsalon.dao.OrderItem;
import com.obvitro.upsalon.models.api.CouponResponse;
import com.obvitro.upsalon.models.api.CouponSaleInfo;
import com.obvitro.upsalon.models.api.CouponSaleRequest;
import com.obvitro.upsalon.models.api.CouponSimple;
import com.obvitro.upsalon.models.api.E_CouponTargetItem;
import com.obvitro.upsalon.models.api.E_CouponType;
import com.obvitro.upsalon.models.api.E_DiscountType;
import com.obvitro.upsalon.models.api.E_ResponseCode;
import com.obvitro.upsalon.models.api.KeyValue;
import com.obvitro.upsalon.order.MenuItemView;
import com.obvitro.upsalon.salon.sales.coupon.SalonSalesCouponLayout;
import com.obvitro.upsalon.sync.NetManager;
import com.obvitro.upsalon.util.CToast;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.MessageDlgFragment;
import com.obvitro.upsalon.util.MessageDlgFragment_;
import com.obvitro.upsalon.util.OrderCheck;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringUtils;

@EFragment(R.layout.salon_sales_base_fragment)
public class SalonSalesBaseFragment extends Fragment {

    /**
     * Static, so one selection is shared by every instance. -1 means no row is selected.
     */
    public static int selectedOrderItemPosition = -1;
    List<OrderItem> orderItems;


    @ViewById
    TextView balance;
    @App
    DefaultApp defaultApp;
    @ViewById
    SalonSalesCouponLayout couponLayout;

    @ViewById
    TextView customerName;
    @ViewById
    TextView customerPoint;
    @ViewById
    LinearLayout customerPointFrm;

    @ViewById
    TextView lastVisit;

    @ViewById
    TextView osBalance,osOrderAmount, osDiscount, osSubTotal, osTax, osTip, osTotalAmount, osTotalDue, osTotalReceived;

    @ViewById
    ListView salesListView;
    @Bean
    SalesListAdapter salesListAdapter;
    @ViewById
    EditText salesMemoText;
    @Bean
    NetManager netManager;
    private String orderHId;
    /**
     * This is the order id sent as the check number with coupon requests. It is kept apart from
     * orderHId, which submitOrder sets.
     */
    private String reqCouponOrderHId;

    private OrderCheck orderCheck;
    private List<MenuItem> menuItemList;
    private Map<String, Boolean> itemSelectMap;
    List<List<MenuItemView>> menuItemBtnViewList;

    /**
     * Checks the coupon against the current order and asks the server to use it. The order changes
     * only in the success callback. An empty order stops here with a message and sends nothing.
     */
    private void addCouponToOrder(final CouponSimple simple) throws Exception {
        if (orderItems.size() == 0) {
            CToast.show(getActivity(), defaultApp.lang.get(6468), Toast.LENGTH_SHORT);
        } else {


            // A discount coupon whose target is neither an item group nor an item, and any other
            // coupon type, requests one use.
            int useCount = 1;

            // A discount coupon falls through to the target check below.
            E_CouponType couponType = E_CouponType.getFromInteger(simple.getType());
            switch (couponType) {
                case Discount:
                    OrderDiscount orderDiscount;
                    if (orderCheck.getOrderDiscounts().size() == 0)
                        orderDiscount = new OrderDiscount();
                    else
                        orderDiscount = orderCheck.getOrderDiscounts().get(0);


                    // A discount entered by hand (an amount with no coupon number) blocks any
                    // discount coupon.
                    if (orderDiscount.getAmt() != null && orderDiscount.getAmt() > 0 && StringUtils.isEmpty(orderDiscount.getCouponNo())) {
                        CToast.show(getActivity(), defaultApp.lang.get(6642), Toast.LENGTH_SHORT);
                        return;
                    }

                    // Only one discount coupon can sit on the order at a time.
                    if (!StringUtils.isEmpty(orderDiscount.getCouponNo())) {
                        CToast.show(getActivity(), defaultApp.lang.get(6643), Toast.LENGTH_SHORT);
                        return;
                    }
                    // a discount coupon also goes through the target item check below
                case PackageItem:
                    E_CouponTargetItem targetItem = E_CouponTargetItem.getFromInteger(simple.getTargetItem());
                    switch (targetItem) {
                        case ItemGroup:
                            // One use is counted per match between a cancelable, not yet couponed
                            // order item and a menu item in a target group. An item found in two
                            // target groups counts twice.
                            useCount = 0;

                            for (OrderItem orderItem : orderItems)
                                if (getCancelableQty(orderItem) > 0) {
                                    for (KeyValue keyValue : simple.getTargetItemCodeList()) {
                                        List<MenuItem> menuItemList = defaultApp.itemBL.getMenuItemListByItemGrpCode(keyValue.getKey());
                                        for (MenuItem menuItem : menuItemList) {
                                            if (orderItem.getItemCode().equals(menuItem.getItemCode()) && StringUtils.isEmpty(orderItem.getCouponNo()))
                                                useCount++;
                                        }
                                    }
                                }

                            if (useCount == 0) {
                                CToast.show(getActivity(), defaultApp.lang.get(6644), Toast.LENGTH_SHORT);
                                return;
                            }
                            break;
                        // Each cancelable order item counts once for every target key with its
                        // item code.
                        case Item:
                            useCount = 0;
                            for (OrderItem orderItem : orderItems)
                                if (getCancelableQty(orderItem) > 0) {
                                    for (KeyValue keyValue : simple.getTargetItemCodeList())
                                        if (orderItem.getItemCode().equals(keyValue.getKey()))
                                            useCount++;
                                }

                            if (useCount == 0) {
                                CToast.show(getActivity(), defaultApp.lang.get(6644), Toast.LENGTH_SHORT);
                                return;
                            }
                            break;
                    }
                    break;
                default:
                    break;
            }

            // The request is capped by what the coupon still has left. For example, a total of 10
            // with 8 used leaves 2, so 3 matching items request only 2.
            int remainCount = simple.getTotalCount() - simple.getUseCount();

            if (remainCount < useCount)
                useCount = remainCount;

            // This is kept on the coupon so that the callback tags at most this many order items.
            simple.setReqUseCount(useCount);

            CouponSaleInfo coupon = new CouponSaleInfo();
            coupon.setCouponNo(simple.getCouponNo());
            // This must be set before the call, or replace throws. Underscores are stripped, so
            // "A_1" is sent as "A1".
            coupon.setCheckNo(reqCouponOrderHId.replace("_", ""));
            coupon.setUseCount(useCount);
            coupon.setEmployeeCode(DefaultActivity.EMP_CODE);

            final CouponSaleRequest req = new CouponSaleRequest();
            req.setStoreCode(DefaultActivity.storeCode);
            req.setPosID(DefaultActivity.POS_CODE);
            req.setCoupon(coupon);

            netManager.reqCouponSale(getActivity(), req, new ICallback<CouponResponse>() {
                @Override
                public void call(CouponResponse result) throws Exception {
                    // A null result means no response came back. A generic message is shown and
                    // the order is left unchanged.
                    if (result == null) {
                        final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
                        msgDialog.setMsgTxt(defaultApp.lang.get(6585));
                        msgDialog.setCallbackOk(new ICallback<Void>() {
                            @Override
                            public void call(Void result) throws Exception {
                                msgDialog.dismiss();
                            }
                        });
                        msgDialog.show(getFragmentManager(), "MSG_DIALOG");
                    } else {
                        // Any response other than Success shows the server's own message and
                        // changes nothing.
                        E_ResponseCode responseCode = E_ResponseCode.getFromInteger(result.getResponseCode());
                        if (responseCode == E_ResponseCode.Success) {

                            // The server's remaining balance decides the used count, not the count
                            // that was asked for. For example, a total of 10 with a balance of 6
                            // stores 4 as used.
                            int useCount = simple.getTotalCount() - result.getCoupon().getBalanceCount();
                            simple.setUseCount(useCount);

                            addCouponToOrderCallback(simple);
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
                }
            });
        }
    }

    @UiThread
    public void addCouponToOrderCallback(CouponSimple simple) {
        try {
            defaultApp.itemBL.insertCloudCouponTemp(simple);

            int reqUseCount = simple.getReqUseCount();

            E_CouponType couponType = E_CouponType.getFromInteger(simple.getType());
            switch (couponType) {
                case PackageItem:
                    E_CouponTargetItem targetItem = E_CouponTargetItem.getFromInteger(simple.getTargetItem());
                    switch (targetItem) {
                        case ItemGroup:
                            for (OrderItem orderItem : orderItems) {

                                Double cancelableQty = getCancelableQty(orderItem);

                                if (cancelableQty > 0) {
                                    List<KeyValue> targetItemCodeList = simple.getTargetItemCodeList();
                                    for (KeyValue keyValue : targetItemCodeList) {
                                        List<MenuItem> menuItemList = defaultApp.itemBL.getMenuItemListByItemGrpCode(keyValue.getKey());
                                        for (MenuItem menuItem : menuItemList) {
                                            // Once the requested uses are spent, every later inner
                                            // loop breaks at once, so no further items are tagged.
                                            if (reqUseCount == 0)
                                                break;

                                            if (orderItem.getItemCode().equals(menuItem.getItemCode()) && StringUtils.isEmpty(orderItem.getCouponNo())) {
                                                BasD dcUnit = defaultApp.basBL.getBasDByBasId(simple.getDiscountCode());
                                                String dcType = dcUnit.getData3();

                                                // An item is tagged only when the coupon's discount
                                                // unit has a non-empty data3. Without that, the use
                                                // is not counted down.
                                                if (!StringUtils.isEmpty(dcType) && orderItem != null) {
                                                    orderItem.setCouponNo(simple.getCouponNo());
                                                    orderItem.setDcName(dcUnit.getName());
                                                    orderItem.setDiscountType("0");
                                                    orderItem.setDiscountSection(simple.getDiscountCode());

                                                    // The list, the coupon layout and the totals are
                                                    // refreshed after every tagged item, not once at the
                                                    // end.
                                                    orderCheck.updateOrderItem(orderItem);
                                                    salesListAdapter.notifyDataSetChanged();
                                                    updateOrderItemPackageToCouponLayout();
                                                    updateOrderTotalInfo();

                                                    reqUseCount -= 1;
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            break;
                        case Item:
                            for (OrderItem orderItem : orderItems) {

                                Double cancelableQty = getCancelableQty(orderItem);

                                if (cancelableQty > 0) {
                                    List<KeyValue> targetItemCodeList = simple.getTargetItemCodeList();
                                    for (KeyValue keyValue : targetItemCodeList) {

                                        // The count is checked before each target key, so a
                                        // request of 2 tags at most two order items.
                                        if (reqUseCount == 0)
                                            break;

                                        if (orderItem.getItemCode().equals(keyValue.getKey()) && StringUtils.isEmpty(orderItem.getCouponNo())) {
                                            BasD dcUnit = defaultApp.basBL.getBasDByBasId(simple.getDiscountCode());
                                            String dcType = dcUnit.getData3();

                                            if (!StringUtils.isEmpty(dcType) && orderItem != null) {
                                                orderItem.setCouponNo(simple.getCouponNo());
                                                orderItem.setDcName(dcUnit.getName());
                                                orderItem.setDiscountType("0");
                                                orderItem.setDiscountSection(simple.getDiscountCode());

                                                orderCheck.updateOrderItem(orderItem);
                                                salesListAdapter.notifyDataSetChanged();
                                                updateOrderItemPackageToCouponLayout();
                                                updateOrderTotalInfo();

                                                reqUseCount -= 1;
                                            }
                                        }
                                    }
                                }
                            }


                            break;
                    }
                    break;
                case Discount:

                    OrderDiscount discount = null;
                    if (orderCheck.getOrderDiscounts().size() == 0) {
                        discount = new OrderDiscount();
                    } else
                        discount = orderCheck.getOrderDiscounts().get(0);

                    // A fresh discount replaces the current one. A rate coupon sets only the rate.
                    // An amount coupon sets the amount and zeroes the rate. Any other type carries
                    // only the coupon number and section.
                    OrderDiscount orderDiscount = new OrderDiscount();

                    orderDiscount.setCouponNo(simple.getCouponNo());
                    orderDiscount.setDiscountSection(simple.getDiscountCode());

                    if (simple.getDiscountType() == E_DiscountType.Rate.getCode()) {
                        orderDiscount.setDiscountRate(simple.getDiscountValue());
                    } else if (simple.getDiscountType() == E_DiscountType.Amount.getCode()) {
                        orderDiscount.setDiscountRate(0d);
                        orderDiscount.setAmt(simple.getDiscountValue());
                    }

                    orderCheck.setOrderDiscount(orderDiscount);

                    updateOrderItemPackageToCouponLayout();
                    updateOrderTotalInfo();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @UiThread
    public void cancelCouponCallback(CouponSimple simple) {
        try {
            E_CouponType couponType = E_CouponType.getFromInteger(simple.getType());
            switch (couponType) {
                case PackageItem:
                    E_CouponTargetItem targetItem = E_CouponTargetItem.getFromInteger(simple.getTargetItem());
                    switch (targetItem) {
                        case ItemGroup:
                            for (OrderItem orderItem : orderItems) {
                                List<KeyValue> targetItemCodeList = simple.getTargetItemCodeList();
                                for (KeyValue keyValue : targetItemCodeList) {
                                    List<MenuItem> menuItemList = defaultApp.itemBL.getMenuItemListByItemGrpCode(keyValue.getKey());
                                    for (MenuItem menuItem : menuItemList) {
                                        if (orderItem.getItemCode().equals(menuItem.getItemCode())) {
                                            orderItem.setCouponNo(null);
                                            orderItem.setDcName(null);
                                            orderItem.setDiscountType(null);
                                            orderItem.setDiscountSection(null);

                                            orderCheck.updateOrderItem(orderItem);
                                            salesListAdapter.notifyDataSetChanged();
                                            updateOrderItemPackageToCouponLayout();
                                            updateOrderTotalInfo();
                                        }
                                    }
                                }
                            }
                            break;
                        case Item:
                            for (OrderItem orderItem : orderItems) {
                                List<KeyValue> targetItemCodeList = simple.getTargetItemCodeList();
                                for (KeyValue keyValue : targetItemCodeList) {
                                    if (orderItem.getItemCode().equals(keyValue.getKey())) {
                                        orderItem.setCouponNo(null);
                                        orderItem.setDcName(null);
                                        orderItem.setDiscountType(null);
                                        orderItem.setDiscountSection(null);

                                        orderCheck.updateOrderItem(orderItem);
                                        salesListAdapter.notifyDataSetChanged();
                                        updateOrderItemPackageToCouponLayout();
                                        updateOrderTotalInfo();
                                    }
                                }
                            }
                            break;
                    }
                    break;
                case Discount:
                    OrderDiscount discount = null;
                    if (orderCheck.getOrderDiscounts().size() == 0) {
                        discount = new OrderDiscount();
                    } else
                        discount = orderCheck.getOrderDiscounts().get(0);

                    // The order discount is removed only when it carries this coupon's number. A
                    // hand-entered discount with no number stays.
                    if (!StringUtils.isEmpty(discount.getCouponNo())
                            && simple.getCouponNo().equals(discount.getCouponNo())) {

                        orderCheck.removeOrderDiscount(discount);
                        updateOrderItemPackageToCouponLayout();
                        updateOrderTotalInfo();
                    }

                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the order and records its id. Returns true only when the save finishes. An empty list
     * shows a message, and any exception is printed, and both return false.
     */
    private boolean submitOrder() {

        boolean result = false;
        try {
            if (salesListAdapter.getCount() > 0) {
                // A blank memo leaves any memo already on the order header untouched.
                if (!salesMemoText.getText().toString().trim().equals(""))
                    orderCheck.getOrderH().setMemo(salesMemoText.getText().toString());

                OrderCheck _orderCheck = defaultApp.orderBL.saveOrder(orderCheck, false);

                orderHId = _orderCheck.getOrderH().get_id();

                if (orderCheck.getNewOrderItemList().size() > 0) {
                }
                result = true;
            } else {
                String msg = defaultApp.lang.get(5485);
                CToast.show(getActivity(), msg, Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Rebuilds the set of item codes present in the order. Each menu button is then checked only
     * when its item is in that set.
     */
    private void updateMenuSelect() {
        itemSelectMap = new HashMap<String, Boolean>();
        for (OrderItem _orderItem : orderItems) {
            if (itemSelectMap.get(_orderItem.getItemCode()) == null) {
                itemSelectMap.put(_orderItem.getItemCode(), true);
            }
        }

        if (menuItemList != null) {
            for (MenuItem _menuItem : menuItemList) {
                // The button grid is indexed by row (locy) first, then column (locx).
                MenuItemView menuItemView = menuItemBtnViewList.get(_menuItem.getLocy()).get(_menuItem.getLocx());

                if (menuItemView != null && menuItemView.getMenuItem() != null) {
                    String itemCode = menuItemView.getMenuItem().getItemCode();
                    if (itemSelectMap.get(itemCode) != null && itemSelectMap.get(itemCode)) {
                        menuItemView.setChecked(true);
                    } else {
                        menuItemView.setChecked(false);
                    }
                }
            }
        }
    }

    @UiThread
    public void updateOrderTotalInfo() {
        try {
            orderCheck.recalcOrder();
            balance.setText(defaultApp.cultureMng.currencyFormat(orderCheck.getBalance()));

            // With no customer, the name, points and last visit are reset and the coupon layout is
            // cleared.
            if (orderCheck.getOrderH().getSelectedOrderCustomer() == null) {
                customerName.setText(defaultApp.lang.get(5745));
                customerPoint.setText("0.00");
                lastVisit.setText("");
                customerPointFrm.setVisibility(View.GONE);

                couponLayout.setCustomer(null, null);
            } else {
                refreshCustomerLayout(orderCheck.getOrderH().getSelectedOrderCustomer());
            }

            osOrderAmount.setText(defaultApp.cultureMng.currencyFormat(orderCheck.getOrderAmount()));
            osDiscount.setText(defaultApp.cultureMng.currencyFormat(orderCheck.getTotalDiscount()));
            osSubTotal.setText(defaultApp.cultureMng.currencyFormat(orderCheck.getSubTotal()));
            osTax.setText(defaultApp.cultureMng.currencyFormat(orderCheck.getTotalTax()));
            osTotalAmount.setText(defaultApp.cultureMng.currencyFormat(orderCheck.getTotalAmount()));
            osTip.setText(defaultApp.cultureMng.currencyFormat(orderCheck.getPretip()));
            osTotalDue.setText(defaultApp.cultureMng.currencyFormat(orderCheck.getTotalDue()));
            osTotalReceived.setText(defaultApp.cultureMng.currencyFormat(orderCheck.getTotalReceived()));
            osBalance.setText(defaultApp.cultureMng.currencyFormat(orderCheck.getBalance()));

            updateMenuSelect();

            getEmployeeData(1);

            // When nothing is selected, the position is -1.
            salesListView.setSelection(selectedOrderItemPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
