package com.obvitro.upsalon.salon.sales;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.AppointmentSalon;
import com.obvitro.upsalon.dao.AppointmentServiceSalon;
import com.obvitro.upsalon.dao.CloudCustomerTemp;
import com.obvitro.upsalon.dao.Item;
import com.obvitro.upsalon.dao.OrderDiscount;
import com.obvitro.upsalon.dao.OrderItem;
import com.obvitro.upsalon.dao.OrderItemCommission;
import com.obvitro.upsalon.dao.OrderItemPackage;
import com.obvitro.upsalon.dao.SetitemMember;
import com.obvitro.upsalon.models.api.CustomerInfo;
import com.obvitro.upsalon.models.api.CustomerInfoRequest;
import com.obvitro.upsalon.models.api.CustomerInfoResponse;
import com.obvitro.upsalon.models.api.E_ResponseCode;
import com.obvitro.upsalon.models.api.PackageSimple;
import com.obvitro.upsalon.order.ManualItemDiscountLayout;
import com.obvitro.upsalon.order.ManualLayout;
import com.obvitro.upsalon.salon.sales.coupon.SalonSalesCouponLayout;
import com.obvitro.upsalon.sync.NetManager;
import com.obvitro.upsalon.tender.dialog.TenderPaymentControllerFactory;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.LangItem;
import com.obvitro.upsalon.util.OrderCheck;
import com.obvitro.upsalon.util.ToggleButtonGroupToggler;
import java.util.Date;
import java.util.List;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringUtils;

@EFragment(R.layout.salon_sales_base_fragment)
public class SalonSalesBaseFragment extends Fragment {
    /**
     * Shared by every instance of this fragment because it is static; -1 means no row is selected,
     * and refresh() resets it to that.
     */
    public static int selectedOrderItemPosition = -1;
    @Bean
    SalesListAdapter salesListAdapter;
    @App
    DefaultApp defaultApp;
    List<OrderItem> orderItems;
    /**
     * Filled only when an existing order with items is loaded. Each entry holds just the coupon
     * number and id of a loaded item, not a full copy.
     */
    List<OrderItem> bakupOrderItems;
    List<OrderDiscount> bakupOrderDiscountLists;
    @Bean
    CommonUtil commonUtil;
    @Bean
    NetManager netManager;
    @ViewById
    TextView customerName;
    @ViewById
    TextView customerPoint;
    @ViewById
    LinearLayout customerPointFrm;
    @ViewById
    TextView lastVisit;
    @Bean
    TenderPaymentControllerFactory paymentCtrlFactory;
    private boolean isMeasured = false;
    private String servingEmpCode;
    private String busiSection;
    private int appointmentIdx;
    private boolean fromCustomer;
    private String IS_SHOW_CARDPAYMENT_DIALOG;
    private boolean isShowingSalonCustomer;


    ToggleButtonGroupToggler menuGrpToggler;
    private boolean manualMode;
    private boolean screenLockMode;
    private boolean orderSummaryMode;
    private OrderCheck orderCheck;
    /**
     * The order item most recently returned by addItem. Set-menu members, packages and appointment
     * commissions are attached to this item, so callers must add the parent item first.
     */
    private OrderItem lastestOrderItem;
    @ViewById
    Button voidAll;
    @ViewById
    Button creditBtn;
    @ViewById
    Button cashBtn;
    @ViewById
    Button checkInBtn;
    @ViewById
    Button checkOutBtn;
    @ViewById
    TextView addTitle;
    @ViewById
    TextView nTabInfo;
    @ViewById
    Button voidLineItem;
    @ViewById
    View roomBtn;
    @ViewById
    ToggleButton priceChangeBtn;
    @ViewById
    ToggleButton itemDiscountBtn;


    @ViewById
    SalonSalesCouponLayout couponLayout;
    @ViewById
    ManualItemDiscountLayout itemDiscountLayout;
    @ViewById
    Button mlayoutBackBtn;
    @ViewById
    EditText salesMemoText;
    @ViewById
    Button cancelModifierMenuBtn;
    @ViewById
    Button okModifierMenuBtn;
    @ViewById
    TextView toggleSalesSummeryBtn;
    @ViewById
    View salesMemoLbl;
    @ViewById
    View salesServiceNameTitle;
    @ViewById
    View salesPriceTitle;
    @ViewById
    View salesEmployeeTitle;
    private String orderHId;
    private String reqCouponOrderHId;

    private void initLang() {
        defaultApp.initViewLang(
                new LangItem(nTabInfo, 6802),
                new LangItem(salesServiceNameTitle, 6803),

                new LangItem(creditBtn, 5768),
                new LangItem(salesPriceTitle, 1218),
                new LangItem(salesEmployeeTitle, 1009),
                new LangItem(voidAll, 6459),
                new LangItem(toggleSalesSummeryBtn, 5275),
                new LangItem(salesMemoLbl, 1146),
                new LangItem(voidLineItem, 5816),

                new LangItem(roomBtn, 6804),
                new LangItem(cashBtn, 1584),
                new LangItem(checkInBtn, 1742),
                new LangItem(checkOutBtn, 6801),
                new LangItem(mlayoutBackBtn, 6485),
                new LangItem(itemDiscountBtn, 1612),
                new LangItem(priceChangeBtn, 1697),
                new LangItem(addTitle, 1138),
                new LangItem(cancelModifierMenuBtn, 1254),
                new LangItem(okModifierMenuBtn, 5110)
        );
    }


    /**
     * Resets the sales screen and loads the order described by the given arguments,
     * or a new order when no arguments are given.
     *
     * @param args
     */

    @UiThread
    public void refresh(Bundle args) {
        isShowingSalonCustomer = false;
        screenLockMode = false;
        Log.d("SalonSalesBaseFragment", "refresh() --");
        try {
            if (args != null) {
                // Missing keys fall back to "", -1 and false. An empty orderHId means a new order
                // and -1 means no appointment.
                orderHId = args.getString("orderHId", "");
                servingEmpCode = args.getString("servingEmpCode", "");
                fromCustomer = args.getBoolean("fromCustomer", false);
                appointmentIdx = args.getInt("appointmentIdx", -1);

                Log.d("SalonSalesBaseFragment", "-----------------------------------------------------");
                Log.d("SalonSalesBaseFragment", "orderHId ::: " + orderHId);
                Log.d("SalonSalesBaseFragment", "servingEmpCode ::: " + servingEmpCode);
                Log.d("SalonSalesBaseFragment", "fromCustomer ::: " + fromCustomer);
                Log.d("SalonSalesBaseFragment", "appointmentIdx ::: " + appointmentIdx);
                Log.d("SalonSalesBaseFragment", "-----------------------------------------------------");
            } else {
                orderHId = "";
                // busiSection is assigned only on this branch. createNewOrderCheck below receives
                // it.
                busiSection = "BS102";
                servingEmpCode = "";
                appointmentIdx = -1;
                fromCustomer = false;
            }

            paymentCtrlFactory.init(this);
            setTheme();
            initLang();

            // Each mode flag is set to true just before its click handler runs, so the handler
            // sees the same starting value on every refresh.
            manualMode = true;
            onClickSalesItemManual();
            orderSummaryMode = true;
            onClickTotalDueFrm();


            // The list and selection are cleared before reloading so rows from the previously
            // shown order do not remain.
            orderItems.clear();
            selectedOrderItemPosition = -1;
            orderCheck = null;
            customerName.setText(defaultApp.lang.get(Integer.valueOf(5745)));
            lastVisit.setText("");
            customerPoint.setText("");
            // An existing order reuses its header id for coupon requests. A new order gets a fresh
            // master id from orderBL instead.
            if (!StringUtils.isEmpty(orderHId)) {
                orderCheck = defaultApp.orderBL.getOrderByOrderHId(orderHId);
                reqCouponOrderHId = orderCheck.getOrderH().get_id();
            } else {
                reqCouponOrderHId = defaultApp.orderBL.getNewHdateMasterIdForCoupon();
            }
            // A new check is created when none was loaded. A customer chosen before this screen
            // opened is copied onto it and then cleared from the app, so the next order does not
            // reuse that customer.
            if (orderCheck == null) {
                orderCheck = defaultApp.orderBL.createNewOrderCheck(null, busiSection);
                if (fromCustomer) {
                    orderCheck.getOrderH().setSelectedOrderCustomer(defaultApp.orderBL.customerInfoToOrderCustomer(defaultApp.getCurrCustomerInfo()));
                    defaultApp.setCurrCustomerInfo(null);
                }
            }
            // A loaded order shows its current items and records their coupon numbers and ids
            // along with those of its discounts. An order without current items shows its new-item
            // list instead.
            if(orderCheck.getCurrentOrderItemList().size()> 0) {
                orderItems.addAll(orderCheck.getCurrentOrderItemList());
                // keep the coupon numbers and ids of the loaded items
                bakupOrderItems.clear();
                for (int i = 0; i < orderItems.size(); i++) {
                    OrderItem tempOrderItem = new OrderItem();
                    tempOrderItem.setCouponNo(orderItems.get(i).getCouponNo());
                    tempOrderItem.set_id(orderItems.get(i).get_id());
                    bakupOrderItems.add(tempOrderItem);
                }
                // keep the coupon numbers and ids of the loaded discounts
                bakupOrderDiscountLists.clear();
                for (int i = 0; i < orderCheck.getOrderH().getOrderDiscounts().size(); i++) {
                    OrderDiscount temp = orderCheck.getOrderH().getOrderDiscounts().get(i);
                    OrderDiscount tempOrderDiscount = new OrderDiscount();
                    tempOrderDiscount.setCouponNo(temp.getCouponNo());
                    tempOrderDiscount.set_id(temp.get_id());
                    bakupOrderDiscountLists.add(tempOrderDiscount);
                }
            }else{
                orderItems.addAll(orderCheck.getNewOrderItemList());
            }

            salesListAdapter.notifyDataSetChanged();

            // The serving employee is chosen in order of precedence. The order's own value is kept
            // when it has one. Otherwise the argument's code is used, and when that is empty,
            // DefaultActivity.EMP_CODE is used. A non-empty argument then always overrides, so an
            // order served by A that is opened with "B" ends up with B.
            String empCode = orderCheck.getOrderH().getServingEmp();
            if (empCode == null) {
                if (servingEmpCode.equals("")) {
                    empCode = DefaultActivity.EMP_CODE;
                } else {
                    empCode = servingEmpCode;
                }
                orderCheck.getOrderH().setServingEmp(empCode);
            }

            if (!StringUtils.isEmpty(servingEmpCode)) {
                orderCheck.getOrderH().setServingEmp(servingEmpCode);
            }

            String memo = orderCheck.getOrderH().getMemo();
            if (!StringUtils.isEmpty(memo)) {
                salesMemoText.setText(memo);
            } else {
                salesMemoText.setText("");
            }
            // A null no-tax flag is treated as false.
            Boolean isNoTax = orderCheck.getOrderH().getNotaxFlag() == null ? false : orderCheck.getOrderH().getNotaxFlag();
            toggleNoTax(isNoTax);

            // The appointment's items are added after the order's own items have been loaded into
            // the list.
            if (appointmentIdx > -1) {
                createOrderFromAppointment();
            }
            updateOrderTotalInfo();

            // Button sizes are measured only on the first refresh. Later refreshes reload menu
            // group data directly.
            if (!isMeasured) {
                measureBtnUnit();
            } else {
                getMenuGrpData(1);
            }
            getEmployeeData(1);
            getFunctionButtonsData();

            // ManualLayout receives the check through a static setter, so it follows whichever
            // order was refreshed last.
            ManualLayout.setOrderCheck(orderCheck);


            menuGrpToggler.uncheckedAll();
            menuGrpToggler.changeToggle(itemDiscountBtn.getId());
            setOrderItemForManual(null);
            updateOrderItemPackageToCouponLayout();
            updateSaleDiscount();
            itemDiscountLayout.init();

            // The card payment dialog opens only when the arguments carry the flag set to true.
            if(args != null && args.getBoolean(IS_SHOW_CARDPAYMENT_DIALOG, false)){
                showCradPaymentDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only the first order-level discount is checked. A non-zero amount turns the discount toggle
     * on, and no discount or a zero amount turns it off.
     */
    private void updateSaleDiscount() {
        OrderDiscount saleDiscount2 = orderCheck.getOrderDiscounts().size() == 0  ? null : orderCheck.getOrderDiscounts().get(0);
        if (saleDiscount2 != null && !saleDiscount2.getAmt().equals(0d)) {
            toggleDiscount(true);
        } else {
            toggleDiscount(false);
        }
    }

    @UiThread
    public void refreshCustomerLayout(CloudCustomerTemp selectedCustomer) {
        // A customer sets the header's customer, code and card number together. Null clears all
        // three and hides the points frame.
        if (selectedCustomer != null) {
            orderCheck.getOrderH().setSelectedOrderCustomer(selectedCustomer);
            orderCheck.getOrderH().setCustomerCode(selectedCustomer.getCustomerCode());
            orderCheck.getOrderH().setCustomerCardnum(selectedCustomer.getCardNo());
            customerName.setText(selectedCustomer.getCustomerName());

            Date dateLastVisit = selectedCustomer.getLastVisit();
            if (dateLastVisit != null) {
                lastVisit.setText(defaultApp.lang.get(Integer.valueOf(6641)).concat(" : ").concat(commonUtil.getDateByFormat(dateLastVisit, "yyyy/MM/dd")));
            } else {
                lastVisit.setText("");
            }
            // A null point balance is shown as "0.0".
            Double point = 0.0;
            if (selectedCustomer.getPoint() != null)
                point = selectedCustomer.getPoint();

            customerPoint.setText(point.toString());

            customerPointFrm.setVisibility(View.VISIBLE);
            couponLayout.setCustomer(selectedCustomer.getCustomerCode(), selectedCustomer.getCardNo());
        } else {
            orderCheck.getOrderH().setSelectedOrderCustomer(null);
            orderCheck.getOrderH().setCustomerCode(null);
            orderCheck.getOrderH().setCustomerCardnum(null);
            customerPointFrm.setVisibility(View.GONE);
            couponLayout.setCustomer(null, null);

            customerName.setText(defaultApp.lang.get(Integer.valueOf(5745)));
            lastVisit.setText("");
            customerPoint.setText("");
        }
    }

    /**
     * The appointment's employee replaces the serving employee set during refresh.
     */
    public void createOrderFromAppointment() throws Exception {
        AppointmentSalon appointment = defaultApp.appointmentBL.getAppointmentByIdx(appointmentIdx);
        orderCheck.setAppointmentIdx(appointmentIdx);

        orderCheck.getOrderH().setServingEmp(appointment.getEmpCode());

        // With a card number, the customer is fetched asynchronously. The items below are
        // therefore added before the customer reaches the header. Without a card number, a
        // customer is built from the appointment's name and phone and set on the header directly.
        if (!StringUtils.isEmpty(appointment.getCardNo())) {
            CustomerInfoRequest req = new CustomerInfoRequest();
            req.setCustomerType(DefaultActivity.customerType);
            req.setStoreCode(DefaultActivity.storeCode);
            req.setPosID(DefaultActivity.POS_CODE);
            req.setCustomerCode(appointment.getCustomerCode());
            req.setCardNo(appointment.getCardNo());
            ICallback<CustomerInfoResponse> callback = new ICallback<CustomerInfoResponse>() {
                @Override
                public void call(CustomerInfoResponse res) throws Exception {
                    E_ResponseCode code = E_ResponseCode.getFromInteger(res.getResponseCode());
                    Log.d("SalonSalesBaseFragment", code + "[" + code.getCode() + "] : " + code.name());
                    Log.d("SalonSalesBaseFragment", res.toString());
                    // Only a Success response fills in the customer. Any other code leaves the
                    // header unchanged.
                    if (code.equals(E_ResponseCode.Success)) {
                        CustomerInfo customerInfo = res.getCustomerInfo();
                        CloudCustomerTemp customer = new CloudCustomerTemp();
                        customer.setFirstName(customerInfo.getFirstName());
                        customer.setLastName(customerInfo.getLastName());
                        customer.setMobileNum(customerInfo.getMobile());
                        // The first and last names are joined with no separator, and a null last
                        // name contributes nothing.
                        customer.setCustomerName(customerInfo.getFirstName().concat(customerInfo.getLastName() == null ? "" : customerInfo.getLastName()));
                        customer.setCardNo(customerInfo.getCardNo());
                        customer.setLastVisit(customerInfo.getLastVisit());
                        customer.setPoint(customerInfo.getPoint());
                        customer.setEmail(customerInfo.getEmail());
                        orderCheck.getOrderH().setSelectedOrderCustomer(customer);

                        refreshCustomerLayout(orderCheck.getOrderH().getSelectedOrderCustomer());
                    }
                }
            };
            netManager.reqCustomerInfoNoPrgoress(getActivity(), req, callback);
        } else {
            CloudCustomerTemp customer = new CloudCustomerTemp();
            customer.setFirstName(appointment.getName0());
            customer.setLastName(appointment.getName2());
            customer.setMobileNum(appointment.getCallnum());
            customer.setCustomerName(appointment.getName0().concat(appointment.getName2() == null ? "" : appointment.getName2()));
            orderCheck.getOrderH().setSelectedOrderCustomer(customer);
        }
        // The service list is reset before it is read for this appointment.
        appointment.resetAppointmentServiceSalons();
        List<AppointmentServiceSalon> appointmentServices = appointment.getAppointmentServiceSalons();
        for (AppointmentServiceSalon appointmentService : appointmentServices) {

            Item selectedItem = defaultApp.itemBL.getItemByCode(appointmentService.getItemCode());

            // An open price replaces the catalogue item's name and price before the item is added.
            if (appointmentService.getOpenItemPrice() != null) {
                selectedItem.setOpenPriceItemName(appointmentService.getOpenItemName());
                selectedItem.setPrice(appointmentService.getOpenItemPrice());
            }

            addItem(selectedItem);
            selectedItem.refresh();
            // When the appointment has an employee, that employee gets a type "0" commission on
            // the item just added.
            if(!appointment.getEmpCode().equals("")) {
                OrderItemCommission orderItemCommission = new OrderItemCommission();
                orderItemCommission.setEmpCode(appointment.getEmpCode());
                orderItemCommission.setCommissionType("0");
                lastestOrderItem.addOrderItemCommission(orderItemCommission);
            }
        }

    }

    public void addItem(Item _item) {
        try {
            // A null quantity defaults to 1.
            if (_item.getQty() == null) {
                _item.setQty(1d);
            }
            // addOrderItem may return null. In that case neither the adapter nor lastestOrderItem
            // changes.
            OrderItem newOrderItem = orderCheck.addOrderItem(_item);
            if (newOrderItem != null) {
                lastestOrderItem = newOrderItem;
                salesListAdapter.addItem(newOrderItem);
            }

            salesListAdapter.notifyDataSetChanged();
            // A non-empty serving employee from the arguments adds a type "0" commission to every
            // item added. On the appointment path this is in addition to the appointment
            // employee's commission.
            if(!servingEmpCode.equals("")) {
                OrderItemCommission orderItemCommission = new OrderItemCommission();
                orderItemCommission.setEmpCode(servingEmpCode);
                orderItemCommission.setCommissionType("0");
                newOrderItem.addOrderItemCommission(orderItemCommission);
            }
            // The selection moves to the last row of the list.
            selectedOrderItemPosition = salesListAdapter.getCount()-1;

            updateOrderTotalInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set members attach to lastestOrderItem, so the set item itself must be added first.
     */
    public void addPackageSetMenuItem(String itemCode) {
        try {
            List<SetitemMember> setitemMembers = defaultApp.itemBL.getsetitemMemberListByItemCode(itemCode);

            for (SetitemMember setitemMember: setitemMembers) {
                orderCheck.addSetitemToOrderItem(lastestOrderItem, setitemMember);
            }

            updateOrderTotalInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The package is linked to the latest item through that item's sno. The coupon layout is
     * refreshed so the package is shown.
     */
    public void addOrderItemPackage(PackageSimple packageSimple) {
        try {
            OrderItemPackage orderItemPackage = new OrderItemPackage();

            orderItemPackage.setSno(lastestOrderItem.getSno());
            orderItemPackage.setPackageNo(packageSimple.getPackageNo());
            orderItemPackage.setStatus(packageSimple.getStatus());
            orderItemPackage.setItemCode(packageSimple.getItemCode());
            orderItemPackage.setItemName(packageSimple.getItemName());
            orderItemPackage.setTotalCount(packageSimple.getTotalCount());
            orderItemPackage.setUseCount(packageSimple.getUseCount());
            orderItemPackage.setBalanceCount(packageSimple.getBalanceCount());
            orderItemPackage.setCustomerCode(packageSimple.getCustomerCode());
            orderItemPackage.setCustomerName(packageSimple.getCustomerName());
            orderItemPackage.setExpireDate(packageSimple.getExpireDate());
            orderItemPackage.setNote(packageSimple.getNote());
            orderItemPackage.setIssueDate(packageSimple.getIssueDate());

            orderCheck.addOrderItemPackageToOrderItem(lastestOrderItem, orderItemPackage);
            updateOrderItemPackageToCouponLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateOrderItemPackageToCouponLayout() {
        couponLayout.refresh(orderCheck);
    }

}
