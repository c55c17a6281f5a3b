package com.obvitro.upsalon.salon.sales;
import android.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.Emp;
import com.obvitro.upsalon.dao.OrderDiscount;
import com.obvitro.upsalon.dao.OrderItem;
import com.obvitro.upsalon.dao.OrderItemPackage;
import com.obvitro.upsalon.models.api.CouponListResponse;
import com.obvitro.upsalon.models.api.CouponSaleInfo;
import com.obvitro.upsalon.models.api.CouponSaleListRequest;
import com.obvitro.upsalon.models.api.CustomerInfo;
import com.obvitro.upsalon.models.api.E_ResponseCode;
import com.obvitro.upsalon.order.dialog.CustomerSearchDlgFragment;
import com.obvitro.upsalon.sync.NetManager;
import com.obvitro.upsalon.util.CToast;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.MessageDlgFragment;
import com.obvitro.upsalon.util.MessageDlgFragment_;
import com.obvitro.upsalon.util.MonetaryCalculator;
import com.obvitro.upsalon.util.OrderCheck;
import com.obvitro.upsalon.util.SecurityChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringUtils;

@EFragment(R.layout.salon_sales_base_fragment)
public class SalonSalesBaseFragment extends Fragment {
    /**
     * Shared by every instance of this fragment. It indexes into orderItems, and -1 means no row
     * is selected, which every button handler here refuses with a toast.
     */
    public static int selectedOrderItemPosition = -1;

    @ViewById ListView salesListView;

    @App DefaultApp defaultApp;

    @Bean SalesListAdapter salesListAdapter;
    @Bean SecurityChecker securityChkr;
    @Bean NetManager netManager;

    List<OrderItem> orderItems;
    List<OrderItem> bakupOrderItems;
    List<OrderDiscount> bakupOrderDiscountLists;
    OrderDiscount voidOrderDiscount;
    boolean isVoidOrderDiscount;
    private OrderCheck orderCheck;

    private String reqCouponOrderHId;

    /**
     * Builds a single request that gives back coupon uses added since the backup snapshot. Each
     * entry is sent with a negative use count. Nothing is sent when no such coupon is found.
     */
    public void voidReq() {
        CouponSaleListRequest req = new CouponSaleListRequest();
        req.setStoreCode(DefaultActivity.storeCode);
        req.setPosID(DefaultActivity.POS_CODE);
        List<CouponSaleInfo> couponList = new ArrayList<>();

        List<OrderDiscount> orderDiscountList = orderCheck.getOrderDiscounts();
        for(OrderDiscount orderDiscount : orderDiscountList){
            if(!StringUtils.isEmpty(orderDiscount.getCouponNo())){
                boolean isExist = false;
                for(OrderDiscount bakupOrderDiscount : this.bakupOrderDiscountLists){
                    String bakupOrderDiscountCouponNo = bakupOrderDiscount.getCouponNo();
                    if(!StringUtils.isEmpty(bakupOrderDiscountCouponNo)){
                        isExist = true;
                    }
                }
                if(!isExist){
                    CouponSaleInfo coupon = new CouponSaleInfo();
                    coupon.setCouponNo(orderDiscount.getCouponNo());
                    // The check number is the order header id with every underscore removed.
                    coupon.setCheckNo(this.reqCouponOrderHId.replace("_",""));
                    // A use count of -1 returns one use of this coupon.
                    coupon.setUseCount(-1);
                    coupon.setEmployeeCode(DefaultActivity.EMP_CODE);
                    couponList.add(coupon);
                    voidOrderDiscount = orderDiscount;
                    isVoidOrderDiscount = true;
                }
            }
        }

        List<OrderItem> allOrderItemList = new ArrayList<>();
        allOrderItemList.addAll(orderCheck.getCurrentOrderItemList());
        allOrderItemList.addAll(orderCheck.getNewOrderItemList());
        // Item coupons are grouped by number, so each coupon is sent once with its total count.
        // For example, three new lines carrying coupon "A" give one entry with use count -3.
        Map<String, CouponSaleInfo> couponNoMap = new HashMap<>();
        for(OrderItem orderItem : allOrderItemList){
            String orderItemCouponNo = orderItem.getCouponNo();
            if(!StringUtils.isEmpty(orderItemCouponNo)){
                boolean isExist = false;
                // A line only counts as already present when it has the same non-null _id as a
                // backup line that carries a coupon. Lines with a null _id are always treated as
                // new.
                for(OrderItem bakupOrderItem : this.bakupOrderItems){
                    String bakupOrderItemCouponNo = bakupOrderItem.getCouponNo();
                    if(!StringUtils.isEmpty(bakupOrderItemCouponNo)
                            && orderItem.get_id() != null
                            && orderItem.get_id().equals(bakupOrderItem.get_id())){
                        isExist = true;
                    }
                }
                if(!isExist){
                    if (couponNoMap.get(orderItemCouponNo) == null) {
                        CouponSaleInfo coupon = new CouponSaleInfo();
                        coupon.setCouponNo(orderItemCouponNo);
                        coupon.setCheckNo(this.reqCouponOrderHId.replace("_",""));
                        coupon.setUseCount(-1);
                        coupon.setEmployeeCode(DefaultActivity.EMP_CODE);
                        couponNoMap.put(orderItemCouponNo,coupon);
                    }else{
                        CouponSaleInfo coupon = couponNoMap.get(orderItemCouponNo);
                        coupon.setUseCount(coupon.getUseCount()-1);
                        couponNoMap.put(orderItemCouponNo,coupon);
                    }
                }
            }
        }

        for(String couponNo : couponNoMap.keySet()){
            couponList.add(couponNoMap.get(couponNo));
        }

        req.setCouponList(couponList);
        // No request is made when there is nothing to give back.
        if(couponList.size() != 0) {
            netManager.reqCouponListAdd(getActivity(), req, new ICallback<CouponListResponse>() {
                @Override
                public void call(CouponListResponse result) throws Exception {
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
                        E_ResponseCode responseCode = E_ResponseCode.getFromInteger(result.getResponseCode());
                        if (responseCode != E_ResponseCode.Success) {
                            final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
                            msgDialog.setMsgTxt(result.getMessage());
                            msgDialog.setCallbackOk(new ICallback<Void>() {
                                @Override
                                public void call(Void result) throws Exception {
                                    msgDialog.dismiss();
                                }
                            });
                            msgDialog.show(getFragmentManager(), "MSG_DIALOG");
                        }else if(isVoidOrderDiscount){
                            orderCheck.removeOrderDiscount(voidOrderDiscount);
                            voidOrderDiscount = null;
                            isVoidOrderDiscount = false;
                        }
                    }
                }
            });
        }
    }

    /**********************************************************************
     * VOID LINE btn event
     ***********************************************************************/
    @Click(R.id.SLAM_MAIN_btnVoidLine1)
    public void onClickVoidLine() {

        // Ignores a second tap that arrives too soon after the first.
        if(CommonUtil.isDoubleClick()) return;
        securityChkr.resetEmp();

        try
        {
            securityChkr.setGrantedCallback(new ICallback<Emp>() {
                @Override
                public void call(Emp result) throws Exception {
                    // The granted employee becomes the global EMP_CODE, which the coupon requests
                    // in this class copy into each entry.
                    DefaultActivity.EMP_CODE = result.getEmpCode();
                    voidLine();
                }
            });
            // voidLine runs only through the granted callback, never directly from the click.
            securityChkr.checkSecurityCode("FL126");
        }catch (Exception e){ e.printStackTrace(); }
    }
    private void voidLine() {
        try
        {
            if(selectedOrderItemPosition<0) {
                CToast.show(getActivity(), defaultApp.lang.get(6468), Toast.LENGTH_SHORT);
                return;
            }

            OrderItem orderItem = orderItems.get(selectedOrderItemPosition);

            Double cancelableQty = getCancelableQty(orderItem);

            if(cancelableQty > 0) {
                // The line is already ordered and fully cancelable. It is offset by a negative
                // line instead of being deleted, and this is refused once any payment exists on
                // the check.
                if(orderItem.isOrderedItem() && cancelableQty.equals(orderItem.getQty())) {
                    if(orderCheck.hasPayments()) {
                        String title = defaultApp.lang.get(1309);
                        String msg  = defaultApp.lang.get(1544);
                        defaultApp.errorDlg.setTitleName(title);
                        defaultApp.errorDlg.setMsgTxt(msg);
                        defaultApp.errorDlg.setCallbackOk(new ICallback<Void>() {
                            @Override
                            public void call(Void result) throws Exception
                            {
                                defaultApp.errorDlg.dismiss();
                            }
                        });
                        defaultApp.errorDlg.show(getFragmentManager(), "EXIST_PARTIAL_DLG");
                        return;
                    }

                    // For example, a cancelable qty of 2.0 adds a new -2.0 line. The selection is
                    // cleared because the list has grown.
                    Double qty = new MonetaryCalculator(cancelableQty).multiply(-1.0).getValue();
                    OrderItem newOrderItem = orderCheck.changeQtyOrderItem(orderItem, qty);
                    if(newOrderItem != null) {
                        orderItems.add(newOrderItem);
                        salesListView.clearChoices();
                        selectedOrderItemPosition = -1;
                    }
                } else {
                    // Either the line is not ordered yet, or only part of it can be cancelled. Its
                    // qty is set to 0, and when no new line comes back, the row is removed.
                    Double qty=0.0;
                    OrderItem newOrderItem = orderCheck.changeQtyOrderItem(orderItem, qty);
                    if(newOrderItem == null && qty==0) {
                        orderItems.remove(orderItem);
                        salesListView.clearChoices();
                        // Selection moves to the last row, or to -1 when the list is now empty.
                        selectedOrderItemPosition = orderItems.size()-1;
                    }
                }

                OrderItemPackage orderItemPackage = orderItem.getUsedOrderItemPackage();

                // The package use is flagged as deleted, not detached, and the coupon area is then
                // redrawn.
                if(orderItemPackage != null){
                    orderItemPackage.setIsDelete(true);
                    orderItem.setUsedOrderItemPackage(orderItemPackage);
                    updateOrderItemPackageToCouponLayout();
                }

            } else {
                // Nothing is cancelable. Only lines that are not ordered yet can still be removed;
                // ordered lines stay as they are.
                if(!orderItem.isOrderedItem()) {
                    Double qty=0.0;
                    OrderItem newOrderItem = orderCheck.changeQtyOrderItem(orderItem, qty);
                    if(newOrderItem == null && qty == 0) {
                        orderItems.remove(orderItem);
                        salesListView.clearChoices();
                        selectedOrderItemPosition = orderItems.size()-1;
                    }
                }
            }

            // Coupon lines also send their own void request once the list has changed.
            if(orderItem.getCouponNo() != null && !StringUtils.isEmpty(orderItem.getCouponNo())){
                voidLineReq(orderItem);
            }
            salesListAdapter.notifyDataSetChanged();
            updateOrderTotalInfo();
        } catch(Exception e) { e.printStackTrace(); }
    }
    /**********************************************************************
     * ADD QTY btn event
     ***********************************************************************/
    @Click(R.id.SLAM_MAIN_btnAddQty1)
    public void onClickAddQty() {
        try {
            if(selectedOrderItemPosition<0) {
                CToast.show(getActivity(), defaultApp.lang.get(6468), Toast.LENGTH_SHORT);
                return;
            }

            final OrderItem orderItem = orderItems.get(selectedOrderItemPosition);
            // Only lines with a positive qty can be increased, so negative offset lines are
            // ignored.
            if(orderItem.getQty() > 0) {
                if(orderItem.isOrderedItem()) {
                    final Double qty = 1.0;
                    // The clone tests the new qty against the discount limit without changing the
                    // real line.
                    OrderItem _tmpOrderItem = orderItem.clone();
                    _tmpOrderItem.setQty(qty);
                    if(!orderCheck.isItemDiscountable(_tmpOrderItem)) {
                        String msg = defaultApp.lang.get(6449);
                        String title = defaultApp.lang.get(6463);
                        defaultApp.errorDlg.setTitleName(title);
                        defaultApp.errorDlg.setMsgTxt(msg);
                        defaultApp.errorDlg.setCallbackOk(new ICallback<Void>() {
                            @Override
                            public void call(Void result) throws Exception
                            {
                                // The limit dialog only warns. Pressing OK still adds the
                                // quantity.
                                OrderItem newOrderItem = orderCheck.changeQtyOrderItem(orderItem, qty);
                                if(newOrderItem != null) orderItems.add(newOrderItem);
                                salesListAdapter.notifyDataSetChanged();
                                updateOrderTotalInfo();
                                defaultApp.errorDlg.dismiss();
                            }
                        });
                        defaultApp.errorDlg.show(getFragmentManager(), "EXCEED_LIMIT_ALERT_DLG");
                    } else {
                        OrderItem newOrderItem = orderCheck.changeQtyOrderItem(orderItem, qty);
                        if(newOrderItem != null) orderItems.add(newOrderItem);
                    }
                } else {
                    Double qty = 1.0;
                    OrderItem newOrderItem = orderCheck.changeQtyOrderItem(orderItem, qty);
                    if(newOrderItem != null) orderItems.add(newOrderItem);
                }

                // The newest row is selected even when changeQtyOrderItem returned no new line.
                selectedOrderItemPosition = orderItems.size() - 1;
                salesListAdapter.notifyDataSetChanged();
                updateOrderTotalInfo();
            }

        } catch(Exception e) { e.printStackTrace();}
    }

    /**********************************************************************
     * SUBTRACT QTY btn event
     ***********************************************************************/
    @Click(R.id.SLAM_MAIN_btnSubQty1)
    public void onClickSubtractQty() {

        try {
            if(selectedOrderItemPosition<0) {
                CToast.show(getActivity(), defaultApp.lang.get(6468), Toast.LENGTH_SHORT);
                return;
            }
            final OrderItem orderItem = orderItems.get(selectedOrderItemPosition);

            Double cancelableQty = getCancelableQty(orderItem);

            if(cancelableQty > 0) {
                if(orderItem.isOrderedItem()) {
                    // Ordered lines whose discount type is "1" cannot be reduced; they get the
                    // limit message below.
                    if(orderItem.getDiscountType() == null || !orderItem.getDiscountType().equals("1")){
                        if(orderCheck.hasPayments()) {
                            String title = defaultApp.lang.get(1309);
                            String msg  = defaultApp.lang.get(1544);
                            defaultApp.errorDlg.setTitleName(title);
                            defaultApp.errorDlg.setMsgTxt(msg);
                            defaultApp.errorDlg.setCallbackOk(new ICallback<Void>() {
                                @Override
                                public void call(Void result) throws Exception
                                {
                                    defaultApp.errorDlg.dismiss();
                                }
                            });
                            defaultApp.errorDlg.show(getFragmentManager(), "EXIST_PARTIAL_DLG");
                            return;
                        }
                        // An ordered line is only reduced when exactly one unit can still be
                        // cancelled. With any other count, it returns without a change.
                        if(cancelableQty == 1.0) {
                            Double qty = new MonetaryCalculator(cancelableQty).multiply(-1.0).getValue();
                            OrderItem newOrderItem = orderCheck.changeQtyOrderItem(orderItem, qty);
                            if(newOrderItem != null) {
                                orderItems.add(newOrderItem);
                                salesListView.clearChoices();
                                selectedOrderItemPosition = -1;
                            }
                            // The list and totals are refreshed here because the return below
                            // skips the shared refresh at the end of this method.
                            salesListAdapter.notifyDataSetChanged();
                            updateOrderTotalInfo();

                            OrderItemPackage orderItemPackage = orderItem.getUsedOrderItemPackage();

                            if(orderItemPackage != null){
                                orderItemPackage.setIsDelete(true);
                                orderItem.setUsedOrderItemPackage(orderItemPackage);
                            }

                            updateOrderItemPackageToCouponLayout();
                        }
                        // Returns early so the shared refresh at the end of this method does not
                        // run a second time.
                        return;
                    }
                    String msg = defaultApp.lang.get(6451);
                    String title = defaultApp.lang.get(6463);
                    defaultApp.errorDlg.setTitleName(title);
                    defaultApp.errorDlg.setMsgTxt(msg);
                    defaultApp.errorDlg.setCallbackOk(new ICallback<Void>() {
                        @Override
                        public void call(Void result) throws Exception
                        {
                            defaultApp.errorDlg.dismiss();
                        }
                    });
                    defaultApp.errorDlg.show(getFragmentManager(), "EXCEED_LIMIT_ALERT_DLG");
                } else {
                    // The new qty is one less than the cancelable qty. For example, 3.0 becomes
                    // 2.0, and 1.0 becomes 0.0, which removes the row.
                    final Double qty = new MonetaryCalculator(cancelableQty).subtract(1.0).getValue();

                    OrderItem _tmpOrderItem = orderItem.clone();
                    _tmpOrderItem.setQty(qty);
                    if(!orderCheck.isItemDiscountable(_tmpOrderItem)) {
                        String msg = defaultApp.lang.get(6450);
                        final MessageDlgFragment msgDlg = MessageDlgFragment_.builder().build();
                        msgDlg.setTitleName(defaultApp.lang.get(1125));
                        msgDlg.setMsgTxt(msg);
                        msgDlg.setCallbackOk(new ICallback<Void>() {
                            @Override
                            public void call(Void result) throws Exception
                            {
                                // Accepting the warning removes the line's discount before the new
                                // qty is applied, so the reduction goes ahead without it.
                                orderItem.setDiscountAmt(0.0);
                                orderItem.setDcName("");
                                orderItem.setDiscountType(null);
                                orderItem.setDiscountSection(null);
                                OrderItem newOrderItem = orderCheck.changeQtyOrderItem(orderItem, qty);
                                if(newOrderItem == null && qty == 0) {
                                    orderItems.remove(orderItem);
                                    salesListView.clearChoices();
                                    // The selection is cleared rather than moved, since the
                                    // selected row no longer exists.
                                    selectedOrderItemPosition = -1;
                                }
                                if(orderItem.getCouponNo() != null && !StringUtils.isEmpty(orderItem.getCouponNo())){
                                    voidLineReq(orderItem);
                                }
                                salesListAdapter.notifyDataSetChanged();
                                msgDlg.dismiss();
                            }
                        });
                        // Cancel only closes the dialog and leaves the line unchanged.
                        msgDlg.setCancelBtnVisibility(View.VISIBLE);
                        msgDlg.setCallbackCancel(new ICallback<Void>() {
                            @Override
                            public void call(Void result) throws Exception {
                                msgDlg.dismiss();
                            }
                        });
                        msgDlg.show(getFragmentManager(), "EXCEED_LIMIT_ALERT_DLG");
                    } else {
                        OrderItem newOrderItem = orderCheck.changeQtyOrderItem(orderItem, qty);
                        if(newOrderItem == null && qty == 0) {
                            orderItems.remove(orderItem);
                            salesListView.clearChoices();
                            selectedOrderItemPosition = -1;

                            // The coupon is only voided when the row was removed, not on a plain
                            // decrement.
                            if(orderItem.getCouponNo() != null && !StringUtils.isEmpty(orderItem.getCouponNo())){
                                voidLineReq(orderItem);
                            }
                        }
                    }
                    // This runs right away, even when the warning dialog above is still waiting
                    // for an answer.
                    updateOrderItemPackageToCouponLayout();
                }

                salesListAdapter.notifyDataSetChanged();
                updateOrderTotalInfo();
            }

        } catch(Exception e) { e.printStackTrace();}
    }

    /**********************************************************************
     * CUSTOMER btn event
     ***********************************************************************/
    @Click({R.id.SLAM_MAIN_vgCustomer, R.id.textViewCustomerName, R.id.SLAM_MAIN_LEFT_btnSearch})
    public void onClickCustomerLayout() {
        // The customer search opens only after the FL163 check grants an employee, and that
        // employee's code is stored globally first.
        securityChkr.resetEmp();

        try {
            securityChkr.setGrantedCallback(new ICallback<Emp>() {
                @Override
                public void call(Emp result) throws Exception {
                    DefaultActivity.EMP_CODE = result.getEmpCode();
                    final CustomerSearchDlgFragment customerSearchDlg = CustomerSearchDlgFragment.newInstance();
                    customerSearchDlg.setCallback(new ICallback<CustomerInfo>() {

                        @Override
                        public void call(CustomerInfo selectedCustomer) throws Exception {
                            // A null result from the search clears the customer from the layout.
                            if (selectedCustomer != null ) {
                                refreshCustomerLayout(defaultApp.orderBL.customerInfoToOrderCustomer(selectedCustomer));
                            }else {
                                refreshCustomerLayout(null);
                            }
                        }
                    });
                    customerSearchDlg.show(getFragmentManager(), "CustomerSearchDlgFragment");
                }
            });

            securityChkr.checkSecurityCode("FL163");
        } catch(Exception e){ e.printStackTrace(); }
    }
}
