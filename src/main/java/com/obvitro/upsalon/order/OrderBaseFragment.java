/*
 * Runs the order-entry screen. refresh loads a saved OrderCheck or creates a new one and copies
 * its rows into orderItems, which backs the list adapter. Every edit goes through OrderCheck and
 * then through updateOrderTotalInfo, which recalculates and redraws the totals: menu picks,
 * manual-layout changes, quantity and void buttons, and function buttons. init wires the menu and
 * manual panel callbacks once, after the views are bound, and refresh must run before any of them
 * fires, because they all use orderCheck. submitOrder saves the order through OrderBL and prints
 * tickets, and after it the payment, split, combine and hold paths either reload the screen
 * through refresh or switch to another fragment.
 */
package com.obvitro.upsalon.order;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.MyPrefs_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.BasBL;
import com.obvitro.upsalon.business.us.EmployeeBL;
import com.obvitro.upsalon.business.us.OrderBL;
import com.obvitro.upsalon.business.us.SaleBL;
import com.obvitro.upsalon.business.us.TableBL;
import com.obvitro.upsalon.dao.BtnLoc;
import com.obvitro.upsalon.dao.CloudCustomerTemp;
import com.obvitro.upsalon.dao.Emp;
import com.obvitro.upsalon.dao.Item;
import com.obvitro.upsalon.dao.Kitchenmemo;
import com.obvitro.upsalon.dao.OrderDiscount;
import com.obvitro.upsalon.dao.OrderH;
import com.obvitro.upsalon.dao.OrderItem;
import com.obvitro.upsalon.dao.SetitemMember;
import com.obvitro.upsalon.dao.Tab;
import com.obvitro.upsalon.models.api.CustomerInfo;
import com.obvitro.upsalon.models.api.CustomerSearchRequest;
import com.obvitro.upsalon.models.api.CustomerSearchResponse;
import com.obvitro.upsalon.models.api.E_CustomerSearchType;
import com.obvitro.upsalon.models.api.E_ResponseCode;
import com.obvitro.upsalon.models.modifier.ModifierAddpriceBase;
import com.obvitro.upsalon.models.order.OrderItemDiscount;
import com.obvitro.upsalon.order.dialog.ChangeQtyDlgFragment;
import com.obvitro.upsalon.order.dialog.ChangeQtyDlgFragment_;
import com.obvitro.upsalon.order.dialog.CustomerSearchDlgFragment;
import com.obvitro.upsalon.order.dialog.DiscountOrderDlgFragment;
import com.obvitro.upsalon.order.dialog.DiscountOrderDlgFragment_;
import com.obvitro.upsalon.order.dialog.InputCustomerDlgFrag;
import com.obvitro.upsalon.order.dialog.MenuSearchDlgFragment;
import com.obvitro.upsalon.order.dialog.MenuSearchDlgFragment_;
import com.obvitro.upsalon.order.dialog.OrderHistoryDlgFragment;
import com.obvitro.upsalon.order.dialog.PretipDlgFragment;
import com.obvitro.upsalon.order.dialog.PretipDlgFragment_;
import com.obvitro.upsalon.order.dialog.SelectEmployeeDlgFragment;
import com.obvitro.upsalon.order.dialog.SelectEmployeeDlgFragment_;
import com.obvitro.upsalon.sync.NetManager;
import com.obvitro.upsalon.tender.dialog.TenderPaymentBaseController;
import com.obvitro.upsalon.tender.dialog.TenderPaymentControllerFactory;
import com.obvitro.upsalon.util.CToast;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.DeviceController;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.LangItem;
import com.obvitro.upsalon.util.MessageDlgFragment;
import com.obvitro.upsalon.util.MessageDlgFragment_;
import com.obvitro.upsalon.util.MonetaryCalculator;
import com.obvitro.upsalon.util.OrderCheck;
import com.obvitro.upsalon.util.SaleCheck;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.androidannotations.api.BackgroundExecutor;
import org.apache.commons.lang3.StringUtils;

@EFragment(R.layout.order_base_fragment)
public class OrderBaseFragment extends Fragment {

    private final String TAG = "OrderBaseFragment";
    /**
     * Pixel width of one function-button grid cell, set once to funcBtnsLayout's measured width
     * divided by FUNCTION_COLS. While both this and FUNCTION_HEIGHT_UNIT are -1, refresh waits for
     * a layout pass to measure them. Because the field is static, every instance shares the value
     * and later refreshes skip the measuring.
     */
    public static int FUNCTION_WIDTH_UNIT = -1;
    public static int FUNCTION_HEIGHT_UNIT = -1;
    /**
     * Grid size used to split the measured function area into cells. With a 900 px wide, 200 px
     * tall area, a cell is 900 / 6 = 150 px wide and 200 / 2 = 100 px tall.
     */
    public static int FUNCTION_COLS = 6;
    public static int FUNCTION_ROWS = 2;
    public static int FUNCTION_CORRECTION_X;
    public static int FUNCTION_CORRECTION_Y;

    /**
     * Builds through the OrderBaseFragment_ builder with no arguments, so tabCode, busiSection and
     * orderHId stay null until refresh fills them from a Bundle.
     */
    public static OrderBaseFragment newInstance() {
        return OrderBaseFragment_.builder().build();
    }

    @ViewById
    LinearLayout functionLayout;
    @ViewById
    LinearLayout rightContentLayout;
    /**
     * Both panels are built in init, not bound from the layout. They are added to
     * rightContentLayout together, and onClickOrderItemManual switches between them by visibility.
     */
    MenuLayout menuLayout;
    ManualLayout manualLayout;

    @App
    DefaultApp defaultApp;
    @Pref
    MyPrefs_ myPrefs;
    @Bean
    CommonUtil commonUtil;

    // common
    @ViewById
    FrameLayout funcBtnsLayout;
    @ViewById
    Button btConnectBtn;

    // top
    @ViewById
    View topFrm;
    @ViewById
    ToggleButton kitchenBtn;
    @ViewById
    ToggleButton receiptBtn;
    @ViewById
    ToggleButton serverTglBtn;
    @ViewById
    TextView tableName;
    @ViewById
    ToggleButton quickserveModeBtn;

    // seat customer
    @ViewById
    LinearLayout seatLayout;
    @ViewById
    LinearLayout customerLayout;
    @ViewById
    View customerName;
    @ViewById
    View seatBtn;
    @ViewById
    View minusSeatBtn;
    @ViewById
    View seatNumber;
    @ViewById
    View seatNumberTxt;
    @ViewById
    View plusSeatBtn;

    // order list
    @ViewById
    LinearLayout orderListFrm;
    @ViewById
    View orderOptionFrm;
    @ViewById
    View orderQtyTitle;
    @ViewById
    View orderItemnameTitle;
    @ViewById
    View orderUnitPriceTitle;
    @ViewById
    View orderPriceTitle;
    @ViewById
    ListView orderListView;
    @ViewById
    Button voidAll;
    @ViewById
    Button voidLineItem;
    @ViewById
    Button qtyChange;

    // order summary
    @ViewById
    LinearLayout orderSummaryFrm;

    @ViewById
    View customerPointLbl;
    @ViewById
    View customerPoint;
    @ViewById
    LinearLayout customerPointFrm;
    @ViewById
    View customerCntBtn;
    @ViewById
    TextView osOrderAmountTxt;
    @ViewById
    TextView osOrderAmount;
    @ViewById
    TextView osDiscountTxt;
    @ViewById
    TextView osDiscount;
    @ViewById
    TextView osSubTotalTxt;
    @ViewById
    TextView osSubTotal;
    @ViewById
    TextView osTaxTxt;
    @ViewById
    TextView osTax;
    @ViewById
    TextView osTotalAmountTxt;
    @ViewById
    TextView osTotalAmount;
    @ViewById
    TextView osTipTxt;
    @ViewById
    TextView osTip;
    @ViewById
    TextView osTotalDueTxt;
    @ViewById
    TextView osTotalDue;
    @ViewById
    TextView osTotalReceivedTxt;
    @ViewById
    TextView osTotalReceived;
    @ViewById
    TextView osBalanceTxt;
    @ViewById
    TextView osBalance;
    @ViewById
    TextView balance;
    @ViewById
    TextView customerCnt;
    @ViewById
    ToggleButton osOrderDiscountBtn;
    @ViewById
    ToggleButton osNoTaxBtn;
    @ViewById
    ToggleButton osTipBtn;
    @ViewById
    TextView toggleOrderSummeryBtn;
    @ViewById
    Button cashBtn;
    @ViewById
    Button creditBtn;
    @ViewById
    Button orderBtn;
    // bottom
    @ViewById
    LinearLayout messageLayout;
    @ViewById
    View orderFrameLine;
    @ViewById
    View totalDueFrm;

    // etc
    @ViewById
    RelativeLayout customerCntFrm;

    // bl
    private OrderBL orderBL;
    private BasBL basBL;
    private TableBL tableBL;
    private EmployeeBL employeeBL;
    /**
     * Wraps the same orderItems list object created in init. Code that calls clear or addAll on
     * orderItems must then notify this adapter so the ListView redraws.
     */
    OrderListAdapter orderListAdapter;
    /**
     * The order being edited. It is null until refresh loads or creates it, and every callback
     * registered in init reads it.
     */
    private OrderCheck orderCheck;

    // status
    @FragmentArg
    String tabCode;
    @FragmentArg
    String busiSection;
    @FragmentArg
    String orderHId;
    /**
     * Seat number stamped on items added while seatMode is on. The plus, minus and dialog handlers
     * keep it between 1 and 99.
     */
    Integer seatNum = 1;
    /**
     * Toggle flags. refresh and other callers put a screen into a known state by setting a flag to
     * the opposite of the wanted state and then calling the toggling click handler, which flips it
     * back and updates the views.
     */
    private boolean manualMode = false;
    private boolean orderSummaryMode = false;
    private SelectEmployeeDlgFragment serverChangeDlg;
    /**
     * Mirror of the order's visible rows, in list order. Row indexes such as
     * selectedOrderItemPosition index into this list.
     */
    List<OrderItem> orderItems;
    private ChangeQtyDlgFragment changeQtyDlg;
    private ChangeQtyDlgFragment changeSeatNumDlg;
    private ChangeQtyDlgFragment changeCustomerCntDlg;
    private MenuSearchDlgFragment menuSearchDlg;
    private boolean seatMode = false;
    private DiscountOrderDlgFragment discountOrderDlg;
    /**
     * Kept in a field, unlike the cash controller, because onActivityResult forwards results to it
     * after the card payment activity returns.
     */
    private TenderPaymentBaseController cardPaymentCtrl;
    private PretipDlgFragment pretipDlg;

    /**
     * Index of the selected row in orderItems, or -1 for no selection. It is static, so every
     * instance of this fragment shares the same selection.
     */
    public static int selectedOrderItemPosition = -1;
    /**
     * The row that later set-item, modifier and cancel callbacks from the menu panel act on.
     * addItem and the price, kitchen memo, set-item and modifier callbacks update it.
     */
    private OrderItem lastestOrderItem;

    @Bean
    TenderPaymentControllerFactory paymentCtrlFactory;

    /* service */
    @Bean
    NetManager netMgr;

    /* device */
    private DeviceController _deviceCtrl;

    /**
     * Runs once after the views are bound. It creates the adapter, dialogs and both right-side
     * panels and registers their callbacks. No order is loaded here, so refresh must follow before
     * the user acts.
     */
    @AfterViews
    public void init() {
        try {
            // init
            _deviceCtrl = DeviceController.getInstance();
            basBL = BasBL.getInstance();
            employeeBL = EmployeeBL.getInstance();
            orderBL = OrderBL.getInstance();
            tableBL = TableBL.getInstance();

            // These three dialogs are created once and reused on each show. The quantity, pretip
            // and seat dialogs are instead rebuilt each time they open.
            menuSearchDlg = MenuSearchDlgFragment_.builder().build();
            serverChangeDlg = SelectEmployeeDlgFragment_.builder().build();
            discountOrderDlg = DiscountOrderDlgFragment_.builder().build();
            orderItems = new ArrayList<>();
            orderListAdapter = new OrderListAdapter(getActivity(), orderItems);
            orderListView.setAdapter(orderListAdapter);

            // Tapping the selected row again clears the selection. Tapping any other row selects
            // it and hands that item to the manual panel. The adapter is invalidated so the
            // selection highlight is redrawn.
            orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adaptor, View view, int position, long id) {
                    if (selectedOrderItemPosition == position) {
                        selectedOrderItemPosition = -1;
                        manualLayout.setOrderItem(null);
                    } else {
                        selectedOrderItemPosition = position;
                        manualLayout.setOrderItem(orderItems.get(selectedOrderItemPosition));
                    }
                    orderListAdapter.notifyDataSetInvalidated();
                    updateOrderTotalInfo();
                }
            });

            // manual layout 설정
            manualLayout = ManualLayout_.build(getActivity(), busiSection);
            // Applies a discount chosen in the manual panel to the selected row: it copies name,
            // section and type, and OrderCheck then recomputes that row. Totals are refreshed even
            // when the result is null or nothing is selected.
            manualLayout.setOrderItemDiscountCallback(new ICallback<OrderItemDiscount>() {
                @Override
                public void call(OrderItemDiscount result) throws Exception {
                    if (result != null && selectedOrderItemPosition != -1) {
                        OrderItem _orderItem = orderItems.get(selectedOrderItemPosition);
                        _orderItem.setDcName(result.getName());
                        _orderItem.setDiscountSection(result.getDiscountSection());
                        _orderItem.setDiscountType(result.getDiscountType());

                        orderCheck.updateOrderItem(_orderItem);

                        orderListAdapter.notifyDataSetChanged();
                    }
                    updateOrderTotalInfo();
                }
            });

            // Replaces the selected row's price and set-menu sub-items with those from the manual
            // panel. updateOrderItem's return value becomes lastestOrderItem, so later set-item
            // and modifier picks attach to it.
            manualLayout.setOrderItemPriceChangeCallback(new ICallback<OrderItem>() {
                @Override
                public void call(OrderItem result) throws Exception {
                    if (result != null && selectedOrderItemPosition != -1) {
                        OrderItem _orderItem = orderItems.get(selectedOrderItemPosition);
                        _orderItem.setPrice(result.getPrice());
                        _orderItem.setSetmenuOrderItemList(result.getSetmenuOrderItemList());
                        lastestOrderItem = orderCheck.updateOrderItem(_orderItem);

                        orderListAdapter.notifyDataSetChanged();
                        updateOrderTotalInfo();
                    }
                }
            });

            // Attaches a kitchen memo to the selected row. OrderCheck returns the updated item,
            // which becomes lastestOrderItem.
            manualLayout.setOrderItemKitchenmemoCallback(new ICallback<Kitchenmemo>() {
                @Override
                public void call(Kitchenmemo result) throws Exception {
                    if (result != null && selectedOrderItemPosition != -1) {
                        OrderItem _orderItem = orderItems.get(selectedOrderItemPosition);
                        lastestOrderItem = orderCheck.addKitchenmemoToOrderItem(_orderItem, result);

                        orderListAdapter.notifyDataSetChanged();
                        updateOrderTotalInfo();
                    }
                }
            });

            // When the manual panel asks to close, manualMode is forced true so the toggle below
            // flips it to false and brings the menu panel back.
            manualLayout.setCloseLayoutCallback(new ICallback<Void>() {
                @Override
                public void call(Void result) throws Exception {
                    manualMode = true;
                    onClickOrderItemManual();
                }
            });
            // ~ manual layout 설정

            // menu layout 설정
            menuLayout = MenuLayout_.build(getActivity(), busiSection);
            // A tapped menu item goes through addItem, which stamps the seat, adds the row and
            // selects it.
            menuLayout.setItemCallback(new ICallback<Item>() {
                @Override
                public void call(Item _item) throws Exception {
                    addItem(_item);
                }
            });
            // Set-item members and modifiers chosen after an item are added onto lastestOrderItem,
            // not onto the selected row. OrderCheck returns the item to use from then on.
            menuLayout.setSetitemCallback(new ICallback<SetitemMember>() {
                @Override
                public void call(SetitemMember _setitemMember) throws Exception {
                    OrderItem _orderItem = orderCheck.addSetitemToOrderItem(lastestOrderItem, _setitemMember);
                    lastestOrderItem = _orderItem;
                    orderListAdapter.notifyDataSetChanged();
                    updateOrderTotalInfo();
                }
            });
            menuLayout.setModifieritemCallback(new ICallback<ModifierAddpriceBase>() {
                @Override
                public void call(ModifierAddpriceBase _modifierAddpriceBase) throws Exception {
                    OrderItem _orderItem = orderCheck.addModifierItemToOrderItem(lastestOrderItem, _modifierAddpriceBase);
                    lastestOrderItem = _orderItem;
                    orderListAdapter.notifyDataSetChanged();
                    updateOrderTotalInfo();
                }
            });
            menuLayout.setOrderDoneCallback(new ICallback<Void>() {
                @Override
                public void call(Void result) throws Exception {
                    updateOrderTotalInfo();
                }
            });

            // Setting lastestOrderItem's quantity to 0 makes OrderCheck return null when it drops
            // the item. Only in that case is the row removed from the list and lastestOrderItem
            // cleared.
            menuLayout.setOrderCancelCallback(new ICallback<Void>() {
                @Override
                public void call(Void result) throws Exception {
                    OrderItem rtnOrderItem = orderCheck.changeQtyOrderItem(lastestOrderItem, 0d);
                    if (rtnOrderItem == null) {
                        orderItems.remove(lastestOrderItem);
                        orderListAdapter.notifyDataSetChanged();
                        lastestOrderItem = null;
                        updateOrderTotalInfo();
                    }
                }
            });
            // ~ menu layout 설정

            // order item hold 설정
            manualLayout.setOrderItemHoldTimeCallback(new ICallback<Void>() {
                @Override
                public void call(Void result) throws Exception {
                    orderListAdapter.notifyDataSetChanged();
                }
            });
            // order item hold 설정

            // menu layout add
            rightContentLayout.addView(manualLayout);
            rightContentLayout.addView(menuLayout);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pairs each label and button with a language-table id. defaultApp.initViewLang fills in the
     * text. refresh calls this each time, so a language change is picked up on the next refresh.
     */
    private void initLang() {
        defaultApp.initViewLang(new LangItem(orderQtyTitle, 1344), new LangItem(orderItemnameTitle, 1700),
                new LangItem(orderUnitPriceTitle, 1104), new LangItem(orderPriceTitle, 1218),
                new LangItem(voidAll, 6459), new LangItem(voidLineItem, 5816),
                new LangItem(qtyChange, 1344),
                new LangItem(customerCntBtn, 5745), new LangItem(seatBtn, 2451),
                new LangItem(osOrderAmountTxt, 1867), new LangItem(osDiscountTxt, 1612),
                new LangItem(osSubTotalTxt, 1595), new LangItem(osTaxTxt, 5041),
                new LangItem(osTotalAmountTxt, 1868), new LangItem(osTipTxt, 1836),
                new LangItem(osTotalDueTxt, 5251), new LangItem(osTotalReceivedTxt, 5252), new LangItem(osBalanceTxt, 1609),
                new LangItem(osOrderDiscountBtn, 1612), new LangItem(osNoTaxBtn, 5513), new LangItem(osTipBtn, 1835),
                new LangItem(customerPointLbl, 5308),
                new LangItem(toggleOrderSummeryBtn, 1609),
                new LangItem(cashBtn, 1584), new LangItem(creditBtn, 1460), new LangItem(orderBtn, 1740),
                new LangItem(seatNumberTxt, 6454)
        );
    }

    /**
     * Resets the whole screen for the order named in args. An empty or missing orderHId starts a
     * new order for tabCode. Cash, card, void, hold and function handlers all call this to reload.
     * Exceptions are only printed, which can leave the screen partly reset.
     */
    public void refresh(Bundle args) {
        try {
            tabCode = args.getString("tabCode");
            orderHId = args.getString("orderHId");
            busiSection = args.getString("busiSection", "BS102");
            Log.d(TAG, "-----------------------------------------------------");
            Log.d(TAG, "tabCode ::: " + tabCode);
            Log.d(TAG, "orderHId ::: " + orderHId);
            Log.d(TAG, "busiSection ::: " + busiSection);
            Log.d(TAG, "-----------------------------------------------------");

            // The payment controller factory is bound to this fragment again on each refresh
            // before any controller is created.
            paymentCtrlFactory.init(this);
            initLang();


            // Each pair below sets a flag to the opposite of the wanted state and calls the
            // toggle: manualMode ends false with the menu shown, orderSummaryMode ends false with
            // the list shown, and seatMode ends false with the customer layout shown.
            manualMode = true;
            onClickOrderItemManual();
            menuLayout.setBusiSection(busiSection);

            manualLayout.setBusiSection(busiSection);
            manualLayout.setOrderItem(null);

            orderSummaryMode = true;
            onClickTotalDueFrm();

            seatNum = 1;
            ((TextView)seatNumber).setText(seatNum.toString());
            seatMode = true;
            onClickSeatBtn();

            // The selection is cleared together with the rows so that no stale index points into
            // the new list.
            orderItems.clear();
            selectedOrderItemPosition = -1;

            // BS101 shows the table name and the seat button. Any other section shows a fixed
            // label and the quick-serve toggle, left unchecked.
            if (busiSection.equals("BS101")) {// table order
                Tab tab = tableBL.getTabByTabCode(tabCode);
                if (tab != null)
                    tableName.setText(tab.getName());
                quickserveModeBtn.setVisibility(View.INVISIBLE);
                seatBtn.setVisibility(View.VISIBLE);

            } else { // quick serv order, taker order
                tableName.setText(defaultApp.lang.get(1135));
                quickserveModeBtn.setVisibility(View.VISIBLE);
                quickserveModeBtn.setChecked(false);
                seatBtn.setVisibility(View.GONE);
            }

            // Cleared first so that a failed or empty lookup falls through to creating a new order
            // check for this table and section.
            orderCheck = null;
            if (!StringUtils.isEmpty(orderHId)) {
               orderCheck = orderBL.getOrderByOrderHId(orderHId);
            }

            if (orderCheck == null) {
                orderCheck = orderBL.createNewOrderCheck(tabCode, busiSection);
            }

            // A loaded order with saved rows shows those rows. Otherwise the list starts from the
            // check's new, unsaved rows.
            if (orderCheck.getCurrentOrderItemList().size() > 0) {
                orderItems.addAll(orderCheck.getCurrentOrderItemList());
            } else { // 새주문일 경우
                orderItems.addAll(orderCheck.getNewOrderItemList());
            }
            orderListAdapter.notifyDataSetChanged();

            // The manual panel reads the check through a static setter, so every ManualLayout sees
            // the most recently refreshed order.
            ManualLayout.setOrderCheck(orderCheck);

            // server info init
            String servingEmp = orderCheck.getOrderH().getServingEmp();
            if(servingEmp == null) {
                servingEmp = DefaultActivity.EMP_CODE;
                orderCheck.getOrderH().setServingEmp(servingEmp);
            }
            Emp _emp = employeeBL.getEmpByEmpCode(servingEmp);
            if (_emp != null) {
                serverTglBtn.setText(_emp.getName0());
                serverTglBtn.setTextOff(_emp.getName0());
                serverTglBtn.setTextOn(_emp.getName0());
            }

            // notax info init
            Boolean noTaxFlag = orderCheck.getOrderH().getNotaxFlag();
            toggleNoTax(noTaxFlag == null ? false : noTaxFlag.booleanValue());

            // pretip info init
            Double pretip = orderCheck.getPretip();
            if (pretip > 0) {
                osTipBtn.setChecked(true);
            } else {
                osTipBtn.setChecked(false);
            }

            // Print toggles come from stored preferences, one pair for BS101 and one for other
            // sections, and are copied into the check so submitOrder knows which tickets to print.
            if (busiSection.equals("BS101")) {
                kitchenBtn.setChecked(myPrefs.isKitchenPrintAtDine().get());
                receiptBtn.setChecked(myPrefs.isCheckPrintAtDine().get());
            } else {
                kitchenBtn.setChecked(myPrefs.isKitchenPrintAtOther().get());
                receiptBtn.setChecked(myPrefs.isCheckPrintAtOther().get());
            }

            orderCheck.setKitchenPrint(kitchenBtn.isChecked());
            orderCheck.setOrderCheck(receiptBtn.isChecked());

            setTheme();

            menuLayout.init();
            manualLayout.refresh(busiSection);
            updateOrderTotalInfo();

            // On the first refresh the cell size is not yet known. The listener waits for a layout
            // pass, removes itself so it runs only once, measures funcBtnsLayout, and then builds
            // the buttons. Later refreshes build them at once.
            if (FUNCTION_WIDTH_UNIT == -1 && FUNCTION_HEIGHT_UNIT == -1) {
                funcBtnsLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        try {
                            funcBtnsLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            FUNCTION_WIDTH_UNIT = (funcBtnsLayout.getMeasuredWidth()) / FUNCTION_COLS;
                            FUNCTION_HEIGHT_UNIT = (funcBtnsLayout.getMeasuredHeight()) / FUNCTION_ROWS;
                            getFunctionButtonsData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                getFunctionButtonsData();
            }
            // Runs after the function buttons are requested. When measuring is deferred, the FL130
            // button may not exist yet and only the summary toggle is synced.
            updateSaleDiscount();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first order-level discount is considered. No discount, or one with a zero amount,
     * shows the toggles as off.
     */
    private void updateSaleDiscount() {
        OrderDiscount orderDiscount = orderCheck.getOrderDiscounts().size() == 0? null: orderCheck.getOrderDiscounts().get(0);
        if (orderDiscount == null || orderDiscount.getAmt().equals(0d)) {
            toggleDiscount(false);
        } else {
            toggleDiscount(true);
        }
    }

    /**
     * New items take the current seat number only in seat mode. Otherwise their seat is cleared.
     * The last row is then selected and scrolled into view. If OrderCheck returns null, no row is
     * added but the last existing row is still selected.
     */
    private void addItem(Item _item) {
        try {
            if(seatMode)
                _item.setSeatNo(seatNum);
            else
                _item.setSeatNo(null);

            OrderItem newOrderItem = orderCheck.addOrderItem(_item);
            if (newOrderItem != null) {
                lastestOrderItem = newOrderItem;
                orderListAdapter.addItem(newOrderItem);
            }
            orderListAdapter.notifyDataSetChanged();
            selectedOrderItemPosition = orderListAdapter.getCount()-1;
            orderListView.setSelection(selectedOrderItemPosition);
            updateOrderTotalInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Saves the order only when the list has rows, otherwise shows a message. It stores the saved
     * id in orderHId and prints kitchen and order-check tickets when the in-memory check had new
     * rows. Any exception, including one during printing after the save, leaves the result false.
     */
    private boolean submitOrder() {
        boolean saved = false;
        try {
            if (orderListAdapter.getCount() > 0) {
                OrderCheck _orderCheck = orderBL.saveOrder(orderCheck, false);
                orderHId = _orderCheck.getOrderH().get_id();

                // print or popup 은 db회신준으로 수행
                if (orderCheck.getNewOrderItemList().size() > 0) {
                    _orderCheck.setPrinHoldItem(false);
                    // Print data is built from the check returned by saveOrder, while the new-row
                    // test and the print flags are read from the in-memory orderCheck.
                    Map<String, Object> bindDataMap = commonUtil.createBindData(_orderCheck);

                    Log.d(TAG, "orderCheck.isKitchenPrint():" + orderCheck.isKitchenPrint());
                    Log.d(TAG, "orderCheck.isOrderCheck():" + orderCheck.isOrderCheck());
                    if(orderCheck.isKitchenPrint()) {
                        _deviceCtrl.getXmlPrintService().executePrint("Kitchen", bindDataMap);
                    }
                    if(orderCheck.isOrderCheck()) {
                        // The order-check ticket is printed with printHoldTimeItem set to null in
                        // the shared bind map. It runs after the kitchen print, so the kitchen
                        // ticket still gets the map as createBindData built it.
                        bindDataMap.put("printHoldTimeItem", null);
                        _deviceCtrl.getXmlPrintService().executePrint("OrderCheck", bindDataMap);
                    }
                }
                saved = true;
            } else {
                String msg = defaultApp.lang.get(5485);
                CToast.show(getActivity(), msg, CToast.SHORT);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return saved;
    }

        // =============================================================================================
    // Function Btn Listeners
    // =============================================================================================
    private void getFunctionButtonsData() throws Exception {

        // Rebuilds the function grid from the FO button locations for the current section. Old
        // buttons are removed first so that a section change does not leave stale ones.
        funcBtnsLayout.removeAllViews();
        List<BtnLoc> functionBtnList = basBL.getBtnLocByFormType("FO", busiSection);
        for (BtnLoc _btnLoc : functionBtnList) {
            FunctionView funcBtnView = FunctionView_.build(getActivity());
            funcBtnView.init(_btnLoc);

            // When the clicked view is a ToggleButton, its new checked state is passed on. For any
            // other view the state passed is false. setActionFunctionBtn then dispatches by
            // function code.
            funcBtnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isChecked = false;
                    if(v instanceof ToggleButton) {
                        ToggleButton _funcToggleBtn = (ToggleButton)v;
                        isChecked = _funcToggleBtn.isChecked();
                    }
                    setActionFunctionBtn(_btnLoc.getFuncCode(), isChecked);
                }
            });
            funcBtnsLayout.addView(funcBtnView);
        }
    }

    /**
     * Builds a map with one entry per distinct item code in the list; repeated codes map once. The
     * menu panel uses it to mark items already ordered.
     */
    private void updateMenuSelect() {
        Map<String, Boolean> itemSelectMap = new HashMap<>();
        for(OrderItem _orderItem : orderItems) {
            if(itemSelectMap.get(_orderItem.getItemCode()) == null) {
                itemSelectMap.put(_orderItem.getItemCode(), true);
            }
        }
        menuLayout.setItemSelectMap(itemSelectMap);
    }

    /**
     * recalcOrder must run first so that every getter below returns figures for the current rows,
     * discounts, tax flag and tip. Both the bottom balance and the summary panel are redrawn, and
     * then the menu's ordered-item marks are updated.
     */
    private void updateOrderTotalInfo() {
        try {
            orderCheck.recalcOrder();

            // bottom
            balance.setText(defaultApp.cultureMng.currencyFormat(orderCheck.getBalance()));
            customerCnt.setText(orderCheck.getOrderH().getCustomercnt().toString());

            // With no customer code, the placeholder name and a zero point balance are shown and
            // the point row is hidden. Otherwise the header's selected customer is redrawn.
            if (StringUtils.isEmpty(orderCheck.getOrderH().getCustomerCode())) {
                ((TextView)customerName).setText(defaultApp.lang.get(5745));
                ((TextView)customerPoint).setText("0.00");
                customerPointFrm.setVisibility(View.GONE);
            } else {
                refreshCustomerLayout(orderCheck.getOrderH().getSelectedOrderCustomer());
            }
            // right summary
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the current theme to the header, list, seat and customer views and the summary
     * buttons, then passes it on to the menu panel.
     */
    public void setTheme() {
        try {
            commonUtil.setTopTitleThemeExecute(topFrm, orderOptionFrm);

            // order list
            commonUtil.setListLineThemeExecute(orderFrameLine);
            commonUtil.setListHeaderThemeExecute(orderQtyTitle, orderItemnameTitle, orderUnitPriceTitle, orderPriceTitle);

            commonUtil.setViewDarkThemeExecute(seatNumberTxt);
            commonUtil.setViewLightThemeExecute(seatNumber, customerName, customerPoint, customerPointLbl, customerCntBtn);

            // order summary
            commonUtil.setButtonLightThemeExecute(plusSeatBtn, minusSeatBtn, seatBtn, osOrderDiscountBtn, osNoTaxBtn, osTipBtn);
            commonUtil.setButtonDarkThemeExecute(totalDueFrm);

            menuLayout.setTheme();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // top
    @Click(R.id.orderBaseHomeBtn)
    public void onClickHomeBtn() {
        // The home button here switches the theme and reapplies it. It does not navigate.
        commonUtil.changeTheme();
        setTheme();
    }

    @Click(R.id.quickserveModeBtn)
    public void onClickQuickserveModeBtn() {

        // A checked toggle sets BS104 and an unchecked one sets BS103. The change goes straight
        // into the check without a refresh.
        if (quickserveModeBtn.isChecked()) {
            busiSection = "BS104";
        } else {
            busiSection = "BS103";
        }
        orderCheck.setBusiSection(busiSection);
    }

    @Click(R.id.serverTglBtn)
    public void onClickServerTglBtn() {
        try {
            // The dialog opens with the current server preselected. A chosen employee becomes the
            // serving employee and the button labels. In every case the toggle is left unchecked.
            serverChangeDlg.setSelectedEmpCode(orderCheck.getOrderH().getServingEmp());
            serverChangeDlg.show(getFragmentManager(), "SELECT_EMPLOYEE_TAG");

            serverChangeDlg.setCallback(new ICallback<Emp>() {
                @Override
                public void call(Emp _emp) throws Exception {
                    if (_emp != null) {
                        orderCheck.getOrderH().setServingEmp(_emp.getEmpCode());

                        serverTglBtn.setTextOff(_emp.getName0());
                        serverTglBtn.setTextOn(_emp.getName0());
                    }
                    serverTglBtn.setChecked(false);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // etc
    @Click(R.id.totalDueFrm)
    public void onClickTotalDueFrm() {
        try {
            // Flips between showing the item list and showing the summary panel. Only one of the
            // two is visible at a time.
            orderSummaryMode = !orderSummaryMode;
            if (orderSummaryMode) {
                orderListFrm.setVisibility(View.GONE);
                orderSummaryFrm.setVisibility(View.VISIBLE);
            } else {
                orderListFrm.setVisibility(View.VISIBLE);
                orderSummaryFrm.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For a saved row, the result is its quantity plus the quantities of rows in the same order,
     * matched by hdate and hno, whose cancelSno equals this row's sno. For example, a row of qty 3
     * with one matching row of qty -1 gives 3 + (-1) = 2. An unsaved row returns its own quantity.
     * The -1 start value is always overwritten.
     */
    public Double getCancelableQty(OrderItem orderItem) throws Exception {
        Double cancelableQty = -1.0;
        if(orderItem.isOrderedItem()) {
            cancelableQty = orderItem.getQty();
            for(OrderItem _orderItem : orderItems) {
                if(_orderItem.getHdate().equals(orderItem.getHdate())
                        && _orderItem.getHno().equals(orderItem.getHno())
                        && _orderItem.getCancelSno() != null
                        && _orderItem.getCancelSno().equals(orderItem.getSno())) {
                    cancelableQty = new MonetaryCalculator(cancelableQty).add(_orderItem.getQty()).getValue();
                }
            }
        } else {
            cancelableQty = orderItem.getQty();
        }
        return cancelableQty;
    }

    // bottom
    @Click(R.id.voidAll)
    public void onClickVoidAll() {
        try {

            // Nothing happens on an empty list. A check with payments shows an error. Saved rows
            // require confirmation before the whole order is voided. With only unsaved rows, the
            // screen is simply reset to a fresh order.
            if (orderItems.size() > 0) {
                if (orderCheck.hasPayments()) {
                    String title = defaultApp.lang.get(1309);
                    String msg = defaultApp.lang.get(1544);
                    defaultApp.errorDlg.setTitleName(title);
                    defaultApp.errorDlg.setMsgTxt(msg);
                    defaultApp.errorDlg.setCallbackOk(new ICallback<Void>() {

                        @Override
                        public void call(Void result) throws Exception {
                            defaultApp.errorDlg.dismiss();
                        }
                    });
                    defaultApp.errorDlg.show(getFragmentManager(), "EXIST_PARTIAL_DLG");

                } else {
                    if (orderCheck.getCurrentOrderItemList().size() > 0) {
                        String msg = defaultApp.lang.get(1312);
                        MessageDlgFragment dialog = new MessageDlgFragment_();
                        String title = defaultApp.lang.get(6463);
                        dialog.setTitleName(title);
                        dialog.setMsgTxt(msg);
                        dialog.setCancelBtnVisibility(View.VISIBLE);
                        dialog.setCallbackCancel(new ICallback<Void>() {
                            @Override
                            public void call(Void result) throws Exception {
                                dialog.dismiss();
                            }
                        });
                        dialog.setCallbackOk(new ICallback<Void>() {

                            @Override
                            public void call(Void result) throws Exception {
                                // The stored order is voided first. If kitchen printing is on, a
                                // void kitchen ticket is printed from the in-memory check marked
                                // as voided. The screen is then reloaded with an empty orderHId,
                                // which creates a new order for the same table and section.
                                orderBL.voidOrderAll(orderCheck.getOrderH().get_id());

                                // voidhold 오더 출력 (주방)
                                if (orderCheck.isKitchenPrint()) {
                                    orderCheck.setPrinHoldItem(false);
                                    orderCheck.setVoided(true);
                                    Map<String, Object> bindDataMap = commonUtil.createBindData(orderCheck);
                                    _deviceCtrl.getXmlPrintService().executePrint("VoidKitchen", bindDataMap);
                                }
                                Bundle args = new Bundle();
                                args.putString("tabCode", OrderBaseFragment.this.tabCode);
                                args.putString("orderHId", "");
                                args.putString("busiSection", OrderBaseFragment.this.busiSection);
                                refresh(args);
                                dialog.dismiss();
                            }
                        });
                        dialog.show(getFragmentManager(), "voidAll");
                    } else {
                        // With no saved rows, there is nothing to void in storage, so refresh
                        // drops the unsaved rows by starting a new check.
                        Bundle args = new Bundle();
                        args.putString("tabCode", this.tabCode);
                        args.putString("orderHId", "");
                        args.putString("busiSection", this.busiSection);
                        refresh(args);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Click(R.id.voidLineItem)
    public void onClickVoidLine() {
        try {
            // Every quantity and void button needs a selected row and shows the same message when
            // none is selected.
            if (selectedOrderItemPosition < 0) {
                CToast.show(getActivity(), defaultApp.lang.get(6468), CToast.SHORT);
            } else {
                OrderItem orderItem = orderItems.get(selectedOrderItemPosition);
                // The cancelable quantity decides the path. With a positive value and no payments,
                // a saved row that has no cancellations yet gets a negative row for its full
                // quantity. Any other row has its quantity set to 0 and is removed when OrderCheck
                // returns null. Example: a saved qty 3 row with a -1 row already has cancelable 2,
                // which is not equal to 3, so it takes the set-to-0 path.
                Double cancelableQty = getCancelableQty(orderItem);
                if(cancelableQty > 0) {
                    if (orderCheck.hasPayments()) {
                        String title = defaultApp.lang.get(1309);
                        String msg = defaultApp.lang.get(1544);
                        defaultApp.errorDlg.setTitleName(title);
                        defaultApp.errorDlg.setMsgTxt(msg);
                        defaultApp.errorDlg.setCallbackOk(new ICallback<Void>() {

                            @Override
                            public void call(Void result) throws Exception {
                                defaultApp.errorDlg.dismiss();
                            }
                        });
                        defaultApp.errorDlg.show(getFragmentManager(), "EXIST_PARTIAL_DLG");
                        // Returns without redrawing, since nothing changed.
                        return;
                    } else {
                        if (orderItem.isOrderedItem() && cancelableQty.equals(orderItem.getQty())) {
                            Double qty = new MonetaryCalculator(cancelableQty).multiply(-1.0).getValue();
                            OrderItem newOrderItem = orderCheck.changeQtyOrderItem(orderItem, qty);
                            if (newOrderItem != null) {
                                // The negative row returned by OrderCheck is appended rather than
                                // replacing the original, so the list keeps both rows and the
                                // selection is cleared.
                                orderItems.add(newOrderItem);
                                orderListView.clearChoices();
                                selectedOrderItemPosition = -1;
                            }
                        } else {
                            Double qty = 0.0;
                            OrderItem newOrderItem = orderCheck.changeQtyOrderItem(orderItem, qty);
                            if (newOrderItem == null && qty == 0d) {
                                orderItems.remove(orderItem);
                                orderListView.clearChoices();
                                // After a removal the last remaining row is selected, or -1 when
                                // the list is now empty.
                                selectedOrderItemPosition = orderItems.size()-1;
                            }
                        }
                    }
                } else  {
                    // With nothing left to cancel, only an unsaved row can still be dropped. A
                    // saved row is left unchanged.
                    if(!orderItem.isOrderedItem()) {
                        Double qty = 0.0;
                        OrderItem newOrderItem = orderCheck.changeQtyOrderItem(orderItem, qty);
                        if (newOrderItem == null && qty == 0d) {
                            orderItems.remove(orderItem);
                            orderListView.clearChoices();
                            selectedOrderItemPosition = orderItems.size()-1;
                        }
                    }
                }
                orderListAdapter.notifyDataSetChanged();
                updateOrderTotalInfo();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only unsaved rows with a positive quantity can have their quantity typed in. A 0 entry that
     * makes OrderCheck return null removes the row and clears the selection.
     */
    @Click(R.id.qty_change)
    public void onClickQtyChange() {
        try {

            if (selectedOrderItemPosition < 0) {
                CToast.show(getActivity(), defaultApp.lang.get(6468), CToast.SHORT);
            } else {
                OrderItem orderItem = orderItems.get(selectedOrderItemPosition);

                if(orderItem.getQty() > 0 && !orderItem.isOrderedItem()) {
                    changeQtyDlg = ChangeQtyDlgFragment_.builder().build();
                    changeQtyDlg.show(getFragmentManager(), "CHANGE_QTY_TAG");

                    changeQtyDlg.setOrgQty(orderItem.getQty());
                    changeQtyDlg.setCallback(new ICallback<Double>() {
                        @Override
                        public void call(Double qty) throws Exception {
                            OrderItem newOrderItem = orderCheck.changeQtyOrderItem(orderItem, qty);
                            if(newOrderItem == null && qty == 0d) {
                                orderItems.remove(orderItem);
                                orderListView.clearChoices();
                                selectedOrderItemPosition = -1;
                            }

                            orderListAdapter.notifyDataSetChanged();
                            updateOrderTotalInfo();

                            changeQtyDlg.dismiss();
                        }
                    });
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Click(R.id.upBtn)
    public void onClickAddQty() {
        try {

            if (selectedOrderItemPosition < 0) {
                CToast.show(getActivity(), defaultApp.lang.get(6468), CToast.SHORT);
            } else {
                OrderItem orderItem = orderItems.get(selectedOrderItemPosition);

                // Rows with zero or negative quantity are ignored. A saved row gains a new row of
                // qty 1, while an unsaved row has its own quantity raised by one. Example: an
                // unsaved qty 2 row becomes 3.
                if(orderItem.getQty() > 0) {
                    if(orderItem.isOrderedItem()) {
                        final Double qty = 1.0;
                        // A qty-1 copy is checked against the item discount limit. If it fails, a
                        // notice is shown and the extra row is added only when the user presses
                        // OK.
                        OrderItem _tmpOrderItem = orderItem.clone();
                        _tmpOrderItem.setQty(qty);

                        if(!orderCheck.isItemDiscountable(_tmpOrderItem)) {
                            String msg = defaultApp.lang.get(6449);
                            String title = defaultApp.lang.get(6463);
                            defaultApp.errorDlg.setTitleName(title);
                            defaultApp.errorDlg.setMsgTxt(msg);

                            defaultApp.errorDlg.setCallbackOk(new ICallback<Void>() {
                                @Override
                                public void call(Void result) throws Exception {
                                    OrderItem newOrderItem = orderCheck.changeQtyOrderItem(orderItem, qty);
                                    if (newOrderItem != null) {
                                        orderItems.add(newOrderItem);
                                    }

                                    orderListAdapter.notifyDataSetChanged();
                                    updateOrderTotalInfo();
                                    defaultApp.errorDlg.dismiss();
                                }
                            });
                            defaultApp.errorDlg.show(getFragmentManager(), "EXCEED_LIMIT_ALERT_DLG");
                        } else {
                            OrderItem newOrderItem = orderCheck.changeQtyOrderItem(orderItem, qty);
                            if (newOrderItem != null) {
                                orderItems.add(newOrderItem);
                            }
                        }
                    } else {
                        Double qty = new MonetaryCalculator(orderItem.getQty()).add(1.0).getValue();
                        orderCheck.changeQtyOrderItem(orderItem, qty);
                    }

                    orderListAdapter.notifyDataSetChanged();
                    updateOrderTotalInfo();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Click(R.id.downBtn)
    public void onClickSubtractQty() {
        try {

            if (selectedOrderItemPosition < 0) {
                CToast.show(getActivity(), defaultApp.lang.get(6468), CToast.SHORT);
            } else {
                OrderItem orderItem = orderItems.get(selectedOrderItemPosition);
                // Decreasing works only when something is still cancelable. Saved rows are reduced
                // by adding negative rows. Unsaved rows have their quantity lowered in place.
                Double cancelableQty = getCancelableQty(orderItem);
                if(cancelableQty > 0) {
                    if(orderItem.isOrderedItem()) {
                        // 초사입력 항목은 수량 변경 못함
                        if(orderItem.getDiscountType() != null && orderItem.getDiscountType().equals("1")) {
                            String msg = defaultApp.lang.get(6451);
                            String title = defaultApp.lang.get(6463);
                            defaultApp.errorDlg.setTitleName(title);
                            defaultApp.errorDlg.setMsgTxt(msg);

                            defaultApp.errorDlg.setCallbackOk(new ICallback<Void>() {
                                @Override
                                public void call(Void result) throws Exception {
                                    defaultApp.errorDlg.dismiss();
                                }
                            });
                            defaultApp.errorDlg.show(getFragmentManager(), "EXCEED_LIMIT_ALERT_DLG");
                        } else {
                            if (orderCheck.hasPayments()) {
                                String title = defaultApp.lang.get(1309);
                                String msg = defaultApp.lang.get(1544);
                                defaultApp.errorDlg.setTitleName(title);
                                defaultApp.errorDlg.setMsgTxt(msg);
                                defaultApp.errorDlg.setCallbackOk(new ICallback<Void>() {

                                    @Override
                                    public void call(Void result) throws Exception {
                                        defaultApp.errorDlg.dismiss();
                                    }
                                });
                                defaultApp.errorDlg.show(getFragmentManager(), "EXIST_PARTIAL_DLG");
                            } else {
                                // With more than one unit cancelable, the user enters how many to
                                // cancel. The dialog starts at the cancelable amount. A value
                                // above that amount is lowered to it, and a value of 0 or below
                                // cancels nothing. Example: cancelable 3 and entry 5 add a row of
                                // -3.
                                if (cancelableQty > 1) {
                                    changeQtyDlg = ChangeQtyDlgFragment_.builder().build();
                                    changeQtyDlg.show(getFragmentManager(), "CHANGE_QTY_TAG");

                                    changeQtyDlg.setOrgQty(cancelableQty);
                                    changeQtyDlg.setCallback(new ICallback<Double>() {
                                        @Override
                                        public void call(Double qty) throws Exception {
                                            // the entered quantity is capped at the cancelable quantity
                                            if (qty > cancelableQty)
                                                qty = cancelableQty;

                                            if (qty > 0) {
                                                OrderItem newOrderItem = orderCheck.changeQtyOrderItem(orderItem, new MonetaryCalculator(qty).multiply(-1.0).getValue());
                                                if (newOrderItem != null) {
                                                    orderItems.add(newOrderItem);
                                                    orderListView.clearChoices();
                                                    selectedOrderItemPosition = -1;
                                                }

                                                orderListAdapter.notifyDataSetChanged();
                                                updateOrderTotalInfo();
                                            }

                                            changeQtyDlg.dismiss();
                                        }
                                    });
                                } else if (cancelableQty == 1d) {
                                    OrderItem newOrderItem = orderCheck.changeQtyOrderItem(orderItem, new MonetaryCalculator(cancelableQty).multiply(-1.0).getValue());
                                    if (newOrderItem != null) {
                                        orderItems.add(newOrderItem);
                                        orderListView.clearChoices();
                                        selectedOrderItemPosition = -1;
                                    }
                                    orderListAdapter.notifyDataSetChanged();
                                    updateOrderTotalInfo();

                                }
                            }
                            // Both the dialog path and the single-unit path redraw for themselves,
                            // so the shared redraw below is skipped.
                            return;
                        }
                    } else {
                        // An unsaved row drops by one. A qty-1 copy is tested first so that a
                        // discount that would break its limit can be confirmed and cleared before
                        // the change. Example: qty 1 becomes 0 and the row is removed.
                        Double qty = new MonetaryCalculator(cancelableQty).subtract(1.0).getValue();

                        OrderItem _tmpOrderItem = orderItem.clone();
                        _tmpOrderItem.setQty(qty);

                        if(!orderCheck.isItemDiscountable(_tmpOrderItem)) {
                            String msg = defaultApp.lang.get(6450);
                            final MessageDlgFragment msgDlg = MessageDlgFragment_.builder().build();
                            msgDlg.setTitleName(defaultApp.lang.get(1125));
                            msgDlg.setMsgTxt(msg);
                            msgDlg.setCallbackOk(new ICallback<Void>() {
                                @Override
                                public void call(Void result) throws Exception {

                                    // discount 삭제
                                    orderItem.setDiscountAmt(0d);
                                    orderItem.setDcName("");
                                    orderItem.setDiscountType(null);
                                    orderItem.setDiscountSection(null);

                                    OrderItem newOrderItem = orderCheck.changeQtyOrderItem(orderItem, qty);
                                    if(newOrderItem == null && qty == 0d) {
                                        orderItems.remove(orderItem);
                                        orderListView.clearChoices();
                                        selectedOrderItemPosition = -1;
                                    }

                                    orderListAdapter.notifyDataSetChanged();
                                    updateOrderTotalInfo();

                                    msgDlg.dismiss();
                                }
                            });
                            msgDlg.setCancelBtnVisibility(View.VISIBLE);
                            msgDlg.setCallbackCancel(new ICallback<Void>() {
                                @Override
                                public void call(Void result) throws Exception {
                                    msgDlg.dismiss();
                                }
                            });
                            msgDlg.show(getFragmentManager(), "EXCEED_LIMIT_ALERT_DLG");
                        } else {
                            // A quantity that reaches 0 and makes OrderCheck return null removes
                            // the row and clears the selection.
                            OrderItem newOrderItem = orderCheck.changeQtyOrderItem(orderItem, qty);
                            if(newOrderItem == null && qty == 0d) {
                                orderItems.remove(orderItem);
                                orderListView.clearChoices();
                                selectedOrderItemPosition = -1;
                            }
                        }
                    }

                    orderListAdapter.notifyDataSetChanged();
                    updateOrderTotalInfo();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a customer search with both the mobile and the name search type combined by bitwise OR
     * and an empty search value. The response code and body are only logged.
     */
    public void testRestAPI() {
        CustomerSearchRequest req = new CustomerSearchRequest();

        req.setCustomerType(DefaultActivity.customerType);
        req.setSearchType(
                E_CustomerSearchType.Mobile.getCode().intValue()
                | E_CustomerSearchType.CustomerName.getCode().intValue());
        req.setPosID(DefaultActivity.POS_CODE);
        req.setStoreCode(DefaultActivity.storeCode);
        req.setSearchValue("");

        ICallback<CustomerSearchResponse> callback = new ICallback<CustomerSearchResponse>() {
            @Override
            public void call(CustomerSearchResponse res) {
                E_ResponseCode responseCode = E_ResponseCode.getFromInteger(res.getResponseCode());
                Log.d(TAG, responseCode + "[" + responseCode.getCode() + "] : " + responseCode.name());
                Log.d(TAG, res.toString());
            }
        };


        netMgr.reqCustomerList(getActivity(), req, callback);
    }

    @Click(R.id.prev_item)
    public void onClickPrevOrderItem() {
    }

    @Click(R.id.next_item)
    public void onClickNextOrderItem() {
    }

    /**
     * Copies the toggle into the check for the next submit and stores it as the default, under the
     * BS101 key or under the key shared by every other section.
     */
    @Click(R.id.kitchen_btn)
    public void onClickKitchenBtn() {
        orderCheck.setKitchenPrint(kitchenBtn.isChecked());
        if(busiSection.equals("BS101")) {
            myPrefs.isKitchenPrintAtDine().put(kitchenBtn.isChecked());
        } else {
            myPrefs.isKitchenPrintAtOther().put(kitchenBtn.isChecked());
        }
    }

    /**
     * Same as the kitchen toggle, but for the order-check ticket flag and its stored default.
     */
    @Click(R.id.receipt_btn)
    public void onClickReceiptBtn() {
        orderCheck.setOrderCheck(receiptBtn.isChecked());
        if(busiSection.equals("BS101")) {
            myPrefs.isCheckPrintAtDine().put(receiptBtn.isChecked());
        } else {
            myPrefs.isCheckPrintAtOther().put(receiptBtn.isChecked());
        }
    }

    // seat customer
    @Click(R.id.seatBtn)
    public void onClickSeatBtn() {
        // Seat mode shows the seat controls in place of the customer row. While it is off, addItem
        // clears the seat on new items.
        seatMode = ! seatMode;
        ((ToggleButton)seatBtn).setChecked(seatMode);
        if(seatMode) {
            customerLayout.setVisibility(View.GONE);
            seatLayout.setVisibility(View.VISIBLE);
        } else {
            customerLayout.setVisibility(View.VISIBLE);
            seatLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The selected CustomerInfo is converted by OrderBL into the order's customer record and then
     * written into the header and the views.
     */
    @Click({R.id.customerNameLabel, R.id.customer_name})
    public void onClickCustomerLayout() {
        CustomerSearchDlgFragment customerSearchDlg = CustomerSearchDlgFragment.newInstance();
        customerSearchDlg.setCallback(new ICallback<CustomerInfo>() {
            @Override
            public void call(CustomerInfo selectedCustomer) throws Exception {
                refreshCustomerLayout(defaultApp.orderBL.customerInfoToOrderCustomer(selectedCustomer));
            }
        });
        customerSearchDlg.show(getFragmentManager(), "CustomerSearchDlgFragment");
    }

    /**
     * A null customer is ignored, which keeps the current header and views. A customer with no
     * point value shows 0.
     */
    public void refreshCustomerLayout(CloudCustomerTemp selectedCustomer) {

        if(selectedCustomer != null) {
            orderCheck.getOrderH().setSelectedOrderCustomer(selectedCustomer);
            orderCheck.getOrderH().setCustomerCode(selectedCustomer.getCustomerCode());
            orderCheck.getOrderH().setCustomerCardnum(selectedCustomer.getCardNo());

            ((TextView)customerName).setText(selectedCustomer.getCustomerName());
            Double point = 0.0;
            if(selectedCustomer.getPoint() != null)
                point = selectedCustomer.getPoint();
            ((TextView)customerPoint).setText(defaultApp.cultureMng.currencyFormatWithoutSymbol(point));
            customerPointFrm.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Works only in seat mode. Increments stop at 99, so pressing at 99 leaves 99.
     */
    @Click(R.id.plusSeatBtn)
    public void onClickPlusSeatBtn() {
        if(seatMode) {
            int maxSeatNum = 99;
            seatNum++;
            seatNum = seatNum <= maxSeatNum ? seatNum : maxSeatNum;
            ((TextView)seatNumber).setText(seatNum.toString());
        }
    }

    /**
     * Works only in seat mode. Decrements stop at 1, so pressing at 1 leaves 1.
     */
    @Click(R.id.minusSeatBtn)
    public void onClickMinusSeatBtn() {
        if(seatMode) {
            int minSeatNum = 1;
            seatNum--;
            seatNum = (seatNum >= minSeatNum) ? seatNum : minSeatNum;
            ((TextView)seatNumber).setText(seatNum.toString());
        }
    }

    /**
     * Opens the quantity dialog in seat mode with a maximum of 99. The entered value is cut to an
     * int, and 0 becomes 1. Example: 2.7 becomes seat 2.
     */
    @Click(R.id.seatNumberFrm)
    public void onClickSeatNumberFrm() {
        changeSeatNumDlg = ChangeQtyDlgFragment_.builder().build();
        changeSeatNumDlg.show(getFragmentManager(), "CHANGE_SEAT_NUM_TAG");

        changeSeatNumDlg.setOrgQty(seatNum.doubleValue());
        changeSeatNumDlg.setMaxQty(99d);
        changeSeatNumDlg.setDialogType(ChangeQtyDlgFragment.CHANGE_SEAT_NUM_DLG);
        changeSeatNumDlg.setCallback(new ICallback<Double>() {
            @Override
            public void call(Double qty) throws Exception {
                seatNum = qty.intValue();
                if(seatNum.equals(0))
                    seatNum = 1;

                ((TextView)seatNumber).setText(seatNum.toString());
                changeSeatNumDlg.dismiss();
            }
        });
    }

    /**
     * Starts from the count shown on screen, which updateOrderTotalInfo fills from the header. The
     * entry is cut to an int, 0 becomes 1, and the result is written to both the label and the
     * header.
     */
    @Click(R.id.customerCntBtn)
    public void onClickCustomerCntBtn() {
        changeCustomerCntDlg = ChangeQtyDlgFragment_.builder().build();
        changeCustomerCntDlg.show(getFragmentManager(), "CHANGE_CUSTOMER_CNT_TAG");

        changeCustomerCntDlg.setOrgQty(Double.parseDouble(customerCnt.getText().toString()));
        changeCustomerCntDlg.setDialogType(ChangeQtyDlgFragment.CHANGE_CUSTOMER_DLG);
        changeCustomerCntDlg.setCallback(new ICallback<Double>() {
            @Override
            public void call(Double qty) throws Exception {
                Integer cnt = qty.intValue();
                if(cnt.equals(0))
                    cnt = 1;

                customerCnt.setText(cnt.toString());
                orderCheck.getOrderH().setCustomercnt(cnt);

                changeCustomerCntDlg.dismiss();
            }
        });

    }

    /**
     * Entering manual mode hands the selected row to the manual panel, forces the summary off by
     * the set-then-toggle pattern, and shows the message area in place of the function buttons.
     * Leaving it restores the menu and the function buttons.
     */
    @Click(R.id.orderBaseManualBtn)
    public void onClickOrderItemManual() {
        try {
            manualMode = !manualMode;
            if (manualMode) {
                menuLayout.setVisibility(View.GONE);

                if(selectedOrderItemPosition != -1) {
                    manualLayout.setOrderItem(orderItems.get(selectedOrderItemPosition));
                }
                manualLayout.refresh(busiSection);
                manualLayout.setVisibility(View.VISIBLE);

                orderSummaryMode = true;
                onClickTotalDueFrm();
                functionLayout.setVisibility(View.GONE);
                messageLayout.setVisibility(View.VISIBLE);
            } else {
                menuLayout.setVisibility(View.VISIBLE);
                manualLayout.setVisibility(View.GONE);
                functionLayout.setVisibility(View.VISIBLE);
                messageLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requires a cashier session and a successful save. The screen is then reloaded on the saved
     * order, with any section other than BS101 mapped to BS102, before the cash payment view
     * opens.
     */
    @Click(R.id.cashBtn)
    public void onClickCashBtn() {
        try {
            if (commonUtil.checkCashierIn() && submitOrder()) {
                Bundle args = new Bundle();
                args.putString("tabCode", this.tabCode);
                args.putString("orderHId", this.orderHId);
                args.putString("busiSection", this.busiSection.equals("BS101") ? this.busiSection : "BS102");
                refresh(args);
                if (orderCheck != null) {
                    // The creation codes are passed through to the factory unchanged. Finishing
                    // payment starts a fresh order outside BS101 and leaves the screen through
                    // onClickExitBtn for BS101. A partial payment reloads the same order.
                    TenderPaymentBaseController cashPaymentCtrl = paymentCtrlFactory.createPaymentController("PY100", "3", TenderPaymentControllerFactory.ACTION_SALE);
                    cashPaymentCtrl.showPaymentView(orderCheck);
                    if (!busiSection.equals("BS101")) {
                        cashPaymentCtrl.setFinalizeCallback(new ICallback<Void>() {

                            @Override
                            public void call(Void result) throws Exception {
                                Bundle args = new Bundle();
                                args.putString("tabCode", OrderBaseFragment.this.tabCode);
                                args.putString("orderHId", "");
                                args.putString("busiSection", OrderBaseFragment.this.busiSection);
                                refresh(args);
                            }
                        });
                    } else {
                        cashPaymentCtrl.setFinalizeCallback(new ICallback<Void>() {

                            @Override
                            public void call(Void result) throws Exception {
                                onClickExitBtn();
                            }

                        });
                    }
                    cashPaymentCtrl.setPartialCallback(new ICallback<Void>() {

                        @Override
                        public void call(Void result) throws Exception {
                            Bundle args = new Bundle();
                            args.putString("tabCode", OrderBaseFragment.this.tabCode);
                            args.putString("orderHId", OrderBaseFragment.this.orderHId);
                            args.putString("busiSection", OrderBaseFragment.this.busiSection);
                            refresh(args);
                        }
                    });
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as cash, but the card controller is kept in cardPaymentCtrl so that
     * onActivityResult can reach it.
     */
    @Click(R.id.creditBtn)
    public void onClickCreditBtn() {
        try {
            if (commonUtil.checkCashierIn() && submitOrder()) {
                Bundle args = new Bundle();
                args.putString("tabCode", this.tabCode);
                args.putString("orderHId", this.orderHId);
                args.putString("busiSection", this.busiSection.equals("BS101") ? this.busiSection : "BS102");
                refresh(args);
                if (orderCheck != null) {
                    cardPaymentCtrl = paymentCtrlFactory.createPaymentController("PY101", "1", TenderPaymentControllerFactory.ACTION_SALE);
                    cardPaymentCtrl.showPaymentView(orderCheck);
                    if (!busiSection.equals("BS101")) {
                        cardPaymentCtrl.setFinalizeCallback(new ICallback<Void>() {

                            @Override
                            public void call(Void result) throws Exception {
                                Bundle args = new Bundle();
                                args.putString("tabCode", OrderBaseFragment.this.tabCode);
                                args.putString("orderHId", "");
                                args.putString("busiSection", OrderBaseFragment.this.busiSection);
                                refresh(args);
                            }
                        });
                    } else {
                        cardPaymentCtrl.setFinalizeCallback(new ICallback<Void>() {

                            @Override
                            public void call(Void result) throws Exception {
                                onClickExitBtn();
                            }

                        });
                    }
                    cardPaymentCtrl.setPartialCallback(new ICallback<Void>() {

                        @Override
                        public void call(Void result) throws Exception {
                            Bundle args = new Bundle();
                            args.putString("tabCode", OrderBaseFragment.this.tabCode);
                            args.putString("orderHId", OrderBaseFragment.this.orderHId);
                            args.putString("busiSection", OrderBaseFragment.this.busiSection);
                            refresh(args);
                        }
                    });
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After a save, a screen opened from SalonSummaryFragment returns there. Otherwise, sections
     * other than BS101 reset to a new BS102 order, and BS101 keeps the current screen.
     */
    @Click(R.id.orderBtn)
    public void onClickOrderBtn() {
        try {
            if (submitOrder()) {
                if (defaultApp.getBeforeFragmentTag().equals("SalonSummaryFragment")) {
                    ((DefaultActivity) getActivity()).showSalonSummaryFragment(false);
                    defaultApp.setBeforeFragmentTag("");
                } else if (!busiSection.equals("BS101")) {
                    Bundle args = new Bundle();
                    args.putString("tabCode", this.tabCode);
                    args.putString("orderHId", "");
                    args.putString("busiSection", "BS102");
                    refresh(args);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // etc
    @Click(R.id.exitBtn)
    public void onClickExitBtn() {
        // Returns to the screen named by the stored previous-fragment tag and clears the tag. Any
        // other tag leaves the user on this screen.
        if (defaultApp.getBeforeFragmentTag().equals("tenderCheckListFragment")) {
            ((DefaultActivity) getActivity()).showTenderCheckListFragment();
            defaultApp.setBeforeFragmentTag("");
        } else if (defaultApp.getBeforeFragmentTag().equals("dashboardFragment")) {
            ((DefaultActivity) getActivity()).showDashboardFragment(true);
            defaultApp.setBeforeFragmentTag("");
        } else if (defaultApp.getBeforeFragmentTag().equals("SalonSummaryFragment")) {
            ((DefaultActivity) getActivity()).showSalonSummaryFragment(false);
            defaultApp.setBeforeFragmentTag("");
        }
    }

    @Click(R.id.os_order_discount_btn)
    public void onClickOsOrderDiscountBtn() {
        showOrderDiscount();
    }

    @Click(R.id.os_no_tax_btn)
    public void onClickOsNoTaxBtn() {
        toggleNoTax(osNoTaxBtn.isChecked());
    }

    @Click(R.id.os_tip_btn)
    public void onClickOsTipBtn() {
        // A new pretip dialog is built on each click. A returned tip is stored and sets the toggle
        // to on unless it is 0. A null result keeps the stored tip and re-syncs the toggle from
        // it. Totals are redrawn in both cases.
        pretipDlg = PretipDlgFragment_.builder().build();
        pretipDlg.setOrderCheck(orderCheck);
        pretipDlg.show(getFragmentManager(), "PRETIP_TAG");

        pretipDlg.setCallback(new ICallback<Double>() {
            @Override
            public void call(Double pretip) throws Exception {
                if(pretip != null) {
                    orderCheck.setPretip(pretip);
                    if(pretip.equals(0.0)) {
                        osTipBtn.setChecked(false);
                    } else {
                        osTipBtn.setChecked(true);
                    }
                } else {
                    if(orderCheck.getPretip() > 0) {
                        osTipBtn.setChecked(true);
                    } else {
                        osTipBtn.setChecked(false);
                    }
                }
                updateOrderTotalInfo();
            }
        });
    }

    /**
     * Keeps the FL137 function button and the summary toggle in step, then stores true or null,
     * never false, as the no-tax flag before recalculating. It needs orderCheck to be set.
     */
    public void toggleNoTax(boolean isChecked) {
        FunctionView funcBtn = getFunctionViewByFuncCode("FL137");
        if (funcBtn != null) {
            funcBtn.setChecked(isChecked);
        } else {
            Log.d(TAG, "funcBtn is null");
        }
        osNoTaxBtn.setChecked(isChecked);

        if(isChecked) {
            orderCheck.getOrderH().setNotaxFlag(osNoTaxBtn.isChecked());
        } else {
            orderCheck.getOrderH().setNotaxFlag(null);
        }
        updateOrderTotalInfo();
    }


    /**
     * Changes only the two toggles' checked state. The discount itself is set elsewhere.
     */
    public void toggleDiscount(boolean isChecked) {
        FunctionView funcBtn = getFunctionViewByFuncCode("FL130");
        if(funcBtn != null) {
            funcBtn.setChecked(isChecked);
        }
        osOrderDiscountBtn.setChecked(isChecked);
    }

    /**
     * The dialog gets the amount that order discounts apply to and the current first discount. A
     * returned discount replaces it, and the toggles follow its amount. A null result re-syncs the
     * toggles from the stored discount.
     */
    public void showOrderDiscount() {
        try {
            Double orderHAmt = orderCheck.calcOrderAmountForOrderDiscount();
            OrderDiscount discount = orderCheck.getOrderDiscounts().size() == 0? null: orderCheck.getOrderDiscounts().get(0);
            discountOrderDlg.setDCInfo(orderHAmt, discount);
            discountOrderDlg.show(getFragmentManager(), "DISCOUNT_TAG");

            discountOrderDlg.setCallback(new ICallback<OrderDiscount>() {
                @Override
                public void call(OrderDiscount result) throws Exception {
                    if(result != null) {
                        orderCheck.setOrderDiscount(result);
                        updateOrderTotalInfo();

                        if(result.getAmt().equals(0d)) {
                            toggleDiscount(false);
                        } else {
                            toggleDiscount(true);
                        }
                    } else {
                        OrderDiscount orderDiscount = orderCheck.getOrderDiscounts().size() == 0? null: orderCheck.getOrderDiscounts().get(0);
                        if (orderDiscount == null || orderDiscount.getAmt().equals(0d)) {
                            toggleDiscount(false);
                        } else {
                            toggleDiscount(true);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the numeric view id from the function code, the POS code and the section: FL is
     * removed, the rest is appended, and every BS in the whole string is removed. Example: FL137
     * in section BS101 gives 137 + POS code + 101. parseInt throws when the result is not an int.
     */
    public FunctionView getFunctionViewByFuncCode(String funcCode) {
        String _id = funcCode.replace("FL", "").concat(DefaultActivity.POS_CODE).concat(busiSection).replace("BS", "");
        return (FunctionView) funcBtnsLayout.findViewById(Integer.parseInt(_id));
    }

    /**
     * Dispatches a function-grid click by its function code. isChecked is used only by the
     * toggle-style codes FL137 and FL138.
     */
    public void setActionFunctionBtn(String funcCode, boolean isChecked) {
        try {
            // Saves, then opens the tender screen for this order. It requires a cashier session.
            if (funcCode.equals("FL103")) {
                if (commonUtil.checkCashierIn() && submitOrder()) {
                    ((DefaultActivity)getActivity()).showTenderBaseFragment(orderCheck.getOrderH());
                }
            }
            else if(funcCode.equals("FL134")) {
                if(submitOrder()) {
                    Bundle args = new Bundle();
                    args.putString("tabCode", this.tabCode);
                    args.putString("orderHId", "");
                    args.putString("busiSection", this.busiSection);
                    refresh(args);
                }
            }
            else if (funcCode.equals("FL128")) {

                // Split needs a saved order id. Unsaved rows prompt first: OK saves and opens
                // split only if the save succeeds, while Cancel opens split without saving them.
                if (orderHId != null && orderHId.length() > 0) {
                    if(orderCheck.getNewOrderItemList().size() > 0) {
                        MessageDlgFragment dialog = new MessageDlgFragment_();
                        dialog.setTitleName(defaultApp.lang.get(6467));
                        dialog.setMsgTxt(defaultApp.lang.get(5248));
                        dialog.setCancelBtnVisibility(View.VISIBLE);
                        dialog.setCallbackCancel(new ICallback<Void>() {
                            @Override
                            public void call(Void result) throws Exception {
                                Bundle args = new Bundle();
                                args.putString("tabCode", OrderBaseFragment.this.tabCode);
                                args.putString("orderHId", OrderBaseFragment.this.orderHId);
                                args.putString("busiSection", OrderBaseFragment.this.busiSection);
                                ((DefaultActivity) getActivity()).showOrderSplitFragment(args);
                                dialog.dismiss();
                            }
                        });
                        dialog.setCallbackOk(new ICallback<Void>() {
                            @Override
                            public void call(Void result) throws Exception {
                                if (submitOrder()) {
                                    Bundle args = new Bundle();
                                    args.putString("tabCode", OrderBaseFragment.this.tabCode);
                                    args.putString("orderHId", OrderBaseFragment.this.orderHId);
                                    args.putString("busiSection", OrderBaseFragment.this.busiSection);
                                    ((DefaultActivity) getActivity()).showOrderSplitFragment(args);
                                    dialog.dismiss();
                                }
                            }
                        });
                        dialog.show(getFragmentManager(), "saveorder");
                    } else {
                        Bundle args = new Bundle();
                        args.putString("tabCode", this.tabCode);
                        args.putString("orderHId", this.orderHId);
                        args.putString("busiSection", this.busiSection);
                        ((DefaultActivity) getActivity()).showOrderSplitFragment(args);
                    }
                }
                Log.d("FL128", "funcCode.equals(FL128)");

            } else if (funcCode.equals("FL129")) {

                Log.d("FL129", "funcCode.equals(FL129)");

                // Combine follows the same prompt as split, but OK closes the dialog even when the
                // save fails.
                if (orderHId != null && orderHId.length() > 0) {
                    if(orderCheck.getNewOrderItemList().size() > 0) {
                        MessageDlgFragment dialog = new MessageDlgFragment_();
                        dialog.setTitleName(defaultApp.lang.get(6467));
                        dialog.setMsgTxt(defaultApp.lang.get(5248));
                        dialog.setCancelBtnVisibility(View.VISIBLE);
                        dialog.setCallbackCancel(new ICallback<Void>() {
                            @Override
                            public void call(Void result) throws Exception {
                                Bundle args = new Bundle();
                                args.putString("tabCode", OrderBaseFragment.this.tabCode);
                                args.putString("orderHId", OrderBaseFragment.this.orderHId);
                                args.putString("busiSection", OrderBaseFragment.this.busiSection);
                                ((DefaultActivity) getActivity()).showCombineFragment(args);
                                dialog.dismiss();
                            }
                        });
                        dialog.setCallbackOk(new ICallback<Void>() {
                            @Override
                            public void call(Void result) throws Exception {
                                if (submitOrder()) {
                                    Bundle args = new Bundle();
                                    args.putString("tabCode", OrderBaseFragment.this.tabCode);
                                    args.putString("orderHId", OrderBaseFragment.this.orderHId);
                                    args.putString("busiSection", OrderBaseFragment.this.busiSection);
                                    ((DefaultActivity) getActivity()).showCombineFragment(args);
                                }
                                dialog.dismiss();
                            }
                        });
                        dialog.show(getFragmentManager(), "saveorder");
                    } else {
                        Bundle args = new Bundle();
                        args.putString("tabCode", this.tabCode);
                        args.putString("orderHId", this.orderHId);
                        args.putString("busiSection", this.busiSection);
                        ((DefaultActivity) getActivity()).showCombineFragment(args);
                    }
                }
            } else if (funcCode.equals("FL130")) {
                showOrderDiscount();
            } else if (funcCode.equals("FL133")) {

                menuSearchDlg.show(getFragmentManager(), "MENU_SEARCH_TAG");

                // A searched item is added with quantity 1. Items of subprocess type S or M then
                // open the set-item or modifier list, whose picks attach through lastestOrderItem.
                menuSearchDlg.setCallback(new ICallback<Item>() {

                    @Override
                    public void call(Item _item) throws Exception {
                        if (_item != null) {

                            // add
                            _item.setQty(1d);
                            addItem(_item);

                            if (_item.getSubprocessType().equals("S")) {
                                menuLayout.showSetitemList(_item.getItemCode());
                            } else if (_item.getSubprocessType().equals("M")) {
                                menuLayout.showModifieritemList(_item.getItemCode());
                            }

                        }
                    }
                });
            } else if (funcCode.equals("FL135")) {
                // Reprints the last sale marked as a duplicate. Its errors are caught here so they
                // do not reach the outer handler.
                try {
                    SaleBL saleBL = SaleBL.getInstance();
                    SaleCheck saleCheck;

                    saleCheck = saleBL.getLastSaleCheck();
                    if(saleCheck != null) {
                        saleCheck.setDuplicate(true);
                        Map<String, Object> bindDataMap = commonUtil.createBindData(saleCheck);
                        _deviceCtrl.getXmlPrintService().executePrint("eachtender_customer", bindDataMap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (funcCode.equals("FL137")) {
                toggleNoTax(isChecked);
            } else if (funcCode.equals("FL138")) {
                // The rush flag is stored on the check for later saving or printing.
                orderCheck.setRushOrder(isChecked);
            } else if (funcCode.equals("FL143")) {
                // Prints a Fire ticket only when the order has saved rows.
                if(orderCheck.getCurrentOrderItemList().size() > 0) {
                    Map<String, Object> bindDataMap = commonUtil.createBindData(orderCheck);
                    _deviceCtrl.getXmlPrintService().executePrint("Fire", bindDataMap);
                }
            } else if(funcCode.equals("FL144")) {

                // Order history needs a customer on the order and an empty list. The chosen past
                // rows become the check's new rows and replace the list contents.
                if(orderCheck.getOrderH().getCustomerCode() != null && orderCheck.getOrderH().getCustomerCode().length() > 0) {
                    if (orderItems.size() <= 0) {
                        OrderHistoryDlgFragment ohDlg = OrderHistoryDlgFragment.getInstance(getActivity());
                        Bundle bundle = new Bundle();
                        bundle.putString("BUNDLE_CUSTOMER_CODE", orderCheck.getOrderH().getCustomerCode());
                        ohDlg.setArguments(bundle);

                        ohDlg.setCallback(new ICallback<List<OrderItem>>() {
                            @Override
                            public void call(List<OrderItem> result) throws Exception {
                                orderCheck.setNewOrderItem(result);
                                orderItems.clear();
                                orderItems.addAll(orderCheck.getNewOrderItemList());
                                orderListAdapter.notifyDataSetChanged();
                                updateOrderTotalInfo();
                            }
                        });
                        ohDlg.show(getFragmentManager(), "OrderHistoryDlgFragment");
                    } else {
                        MessageDlgFragment dialog = new MessageDlgFragment_();
                        String title = defaultApp.lang.get(6463);
                        dialog.setTitleName(title);
                        dialog.setMsgTxt(defaultApp.lang.get(5839));
                        dialog.setCallbackOk(new ICallback<Void>() {
                            @Override
                            public void call(Void result) throws Exception {
                                dialog.dismiss();
                            }
                        });
                        dialog.show(getFragmentManager(), "customerNeed");
                    }
                } else {
                    MessageDlgFragment dialog = new MessageDlgFragment_();
                    dialog.setTitleName(defaultApp.lang.get(5840));
                    dialog.setMsgTxt(defaultApp.lang.get(5840));
                    dialog.setCallbackOk(new ICallback<Void>() {
                        @Override
                        public void call(Void result) throws Exception {
                            dialog.dismiss();
                        }
                    });
                    dialog.show(getFragmentManager(), "customerNeed");
                }

            } else if(funcCode.equals("FL145")) {

            } else if(funcCode.equals("FL146")) {

                // Sets manualMode directly, not through the toggle, and opens the manual panel on
                // its kitchen memo view. It forces the summary off the same way
                // onClickOrderItemManual does.
                manualMode = true;
                menuLayout.setVisibility(View.GONE);
                if(selectedOrderItemPosition != -1) {
                    manualLayout.setOrderItem(orderItems.get(selectedOrderItemPosition));
                }
                manualLayout.refresh(busiSection);
                manualLayout.setVisibility(View.VISIBLE);
                manualLayout.showKitchenMemoLayout();

                orderSummaryMode = true;
                onClickTotalDueFrm();
                functionLayout.setVisibility(View.GONE);
                messageLayout.setVisibility(View.VISIBLE);

            } else if(funcCode.equals("FL147")) {
                // The entered name is written to the order header only. No view is redrawn here.
                InputCustomerDlgFrag inputCstDlg = InputCustomerDlgFrag.newInstance(getActivity());
                inputCstDlg.setOKClickListener(new ICallback<String>() {

                    @Override
                    public void call(String customerName) throws Exception {
                        OrderH order = orderCheck.getOrderH();
                        if (order != null) {
                            order.setCustomerName(customerName);
                        }
                    }

                });

                inputCstDlg.show(getFragmentManager(), "INPUT_CSUTOMER_DIALOG");

            } else if(funcCode.equals("FL148")) {
                // With rows, the order is saved as held and the screen reloads with no orderHId
                // key, which starts a new order. With an empty list, a held order can be picked
                // and is reloaded with its own section.
                if(orderListAdapter.getCount() > 0) {
                    orderBL.saveOrder(orderCheck, true);
                    CToast.show(getActivity(), defaultApp.lang.get(6466), CToast.SHORT);
                    Bundle args = new Bundle();
                    args.putString("tabCode", this.tabCode);
                    args.putString("busiSection", this.busiSection);
                    refresh(args);
                } else {
                    OrderHoldListFragment dialog = new OrderHoldListFragment_();
                    dialog.setOnSelectClickListener(new ICallback<OrderH>() {

                        @Override
                        public void call(OrderH result) throws Exception {
                            if (result != null) {
                                Log.d(TAG, "result = " + result.toString());
                                Bundle bundle = new Bundle();
                                bundle.putString("orderHId", result.get_id());
                                bundle.putString("tabCode", tabCode);
                                bundle.putString("busiSection", result.getBusiSection());
                                refresh(bundle);
                            }
                        }
                    });
                    dialog.show(getFragmentManager(), "ORDER_HOLD_LIST_DIALOG");
                }

            } else if(funcCode.equals("FL149")) {

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the card payment controller receives activity results. The result is dropped until a
     * card payment has been started.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (cardPaymentCtrl != null) {
            cardPaymentCtrl.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Cancels the menu panel's background item loading, interrupting it if it is running, whenever
     * this fragment is shown or hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.d(TAG, "onHiddenChanged() ----" + hidden);
        // reset background job
        BackgroundExecutor.cancelAll("menuLayout_getMenuItem", true);

        super.onHiddenChanged(hidden);
    }



    @Click(R.id.btConnectBtn)
    void onClickBtConnectBtn() {
    }

    @Click(R.id.btPrintBtn)
    void onClickBtPrintBtn() {
    }
}
