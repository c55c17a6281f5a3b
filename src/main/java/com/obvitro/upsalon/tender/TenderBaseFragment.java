/*
 * Drives the payment (tender) screen for one order. refresh(OrderH) loads the order's check
 * totals, its recorded payment lines and the selected customer, then rebuilds the payment-type
 * buttons and the left info panel. Each show*PaymentView method resets the shared security
 * checker, registers a granted callback and then requests a permission code. When access is
 * granted, the callback opens a payment controller from the factory, wired with a partial callback
 * that reloads the list and totals and a finalize callback that leaves the screen. The balance
 * shown is total due minus total received, floored at zero, and a single lazily built instance is
 * shared through getInstance.
 */
package com.obvitro.upsalon.tender;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.MyPrefs_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.BasBL;
import com.obvitro.upsalon.business.us.OrderBL;
import com.obvitro.upsalon.business.us.TableBL;
import com.obvitro.upsalon.dao.BasD;
import com.obvitro.upsalon.dao.BtnLoc;
import com.obvitro.upsalon.dao.CloudCustomerTemp;
import com.obvitro.upsalon.dao.Emp;
import com.obvitro.upsalon.dao.OrderAC;
import com.obvitro.upsalon.dao.OrderH;
import com.obvitro.upsalon.tender.dialog.TenderPaymentBaseController;
import com.obvitro.upsalon.tender.dialog.TenderPaymentControllerFactory;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.DeviceController;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.LangItem;
import com.obvitro.upsalon.util.MonetaryCalculator;
import com.obvitro.upsalon.util.OrderCheck;
import com.obvitro.upsalon.util.SecurityChecker;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * getInstance builds this fragment through TenderBaseFragment_, the subclass AndroidAnnotations
 * generates to inflate this layout and perform the field injection below.
 */
@EFragment(R.layout.tender_base_fragment)
public class TenderBaseFragment extends Fragment {

    public static final int PAYMENTMODE_CAHRGE = 0;

    public static final int PAYMENTMODE_VOID = 1;

    public static final int PAYMENTMODE_RECALL = 2;

    private static final String TAG = "TenderBaseFragment";

    @ViewById
    View tender_topFrm;

    @ViewById
    TextView tender_current_date;

    @ViewById
    TextView tableName;

    @ViewById
    TextView tender_menubtn_label;

    @ViewById
    LinearLayout tender_dynamicArea;

    @ViewById
    LinearLayout tender_togglemenubtnArea;

    @ViewById
    View tender_paymentlist_title_frm;

    @ViewById
    TextView tender_paymentlist_type;

    @ViewById
    TextView tender_paymentlist_payment;

    @ViewById
    TextView tender_paymentlist_del;

    @ViewById
    TextView tender_total_received_label;

    @ViewById
    TextView tender_total_received;

    @ViewById
    TextView tender_balance_label;

    @ViewById
    TextView tender_balance;

    @ViewById
    ToggleButton tender_PayType_1_btn;
    @ViewById
    ToggleButton tender_PayType_2_btn;
    @ViewById
    ToggleButton tender_PayType_3_btn;
    @ViewById
    ToggleButton tender_PayType_4_btn;
    @ViewById
    ToggleButton tender_PayType_5_btn;
    @ViewById
    ToggleButton tender_PayType_6_btn;

    @ViewById
    ListView tenderPaymentListView;

    /**
     * The application object holds the previous-fragment tag used for routing, the language table
     * and the currency formatter used for every amount on this screen.
     */
    @App
    DefaultApp _defaultApp;

    @Bean
    CommonUtil _commonUtil;

    @Pref
    MyPrefs_ myPrefs;

    /**
     * refresh must initialise the factory with this fragment before any show*PaymentView call asks
     * it for a controller.
     */
    @Bean
    TenderPaymentControllerFactory paymentCtrlFactory;

    /**
     * Unlike the other payment controllers, which are locals inside their callbacks, the card
     * controller is kept in a field so onActivityResult can forward results to it.
     */
    TenderPaymentBaseController cardPaymentCtrl;

    /**
     * The same checker is shared by every payment button; each show method resets it and replaces
     * its granted callback, so only the most recent request's callback is live.
     */
    @Bean
    SecurityChecker securityChkr;

    /**
     * Holds total due minus total received, floored at 0; it is set to null when refresh fails.
     */
    private Double _balance;

    /**
     * Comes from the OrderCheck loaded for the current order and is the starting value of every
     * balance calculation.
     */
    private Double _totalDue;

    protected DefaultActivity _defaultActivity;

    private BasBL _basBL;

    private OrderBL _orderBL;

    private TenderPaymentListAdapter _paymentListAdapter;

    private TenderLeftcontentsOrderitemInfo _tenderLeftContentsOrderitemInfoView;

    private TenderLeftcontentsOrderpaymentInfo _tenderLeftContentsOrderpaymentInfoView;

    private TableBL tableBL;
    private OrderH mOrderH;

    /**
     * The order date and number together key the payment-line (OrderAC) query; refreshPaymentList
     * does nothing while either is null.
     */
    private String _orderHdate;

    private String _orderHno;

    private String _orderHId;

    /**
     * The table code and business section are handed back to the sales fragment when the screen
     * closes.
     */
    private String _tableCode;

    private String _busiSection;

    /**
     * Runs once the views are bound, because setPaymentBtnLayout adds buttons to
     * tender_togglemenubtnArea and the theme and language calls write to the bound labels.
     */
    @AfterViews
    public void init() {
        _basBL = BasBL.getInstance();
        _orderBL = OrderBL.getInstance();
        tableBL = TableBL.getInstance();
        setPaymentBtnLayout();
        initLang();
        setTheme();
    }

    /**
     * The customer attached to the order; when it is null the panels show a language placeholder
     * name and 0 points.
     */
    private CloudCustomerTemp _selectedCustomerTemp;

    /**
     * Normalised to "" in refresh, so it is never null after a refresh that gets that far.
     */
    private String _customerCode = null;

    /**
     * 텐더 결제 화면을 닫는다.
     */
    @Click(R.id.tender_exit_btn)
    public void onClickTenderExitBtn() {
        // Routing depends on the previous-fragment tag. The tag is cleared when returning to the
        // check list or summary so a later exit does not follow a stale value; otherwise the sales
        // fragment reopens with the same table, section and order id.
        if(_defaultApp.getBeforeFragmentTag().equals("tenderCheckListFragment")) {
            ((DefaultActivity)getActivity()).showTenderCheckListFragment();
            _defaultApp.setBeforeFragmentTag("");
        }else if (_defaultApp.getBeforeFragmentTag().equals("SalonSummaryFragment")) {
            ((DefaultActivity)getActivity()).showSalonSummaryFragment(false);
            _defaultApp.setBeforeFragmentTag("");
        }else{
            Bundle args = new Bundle();
            args.putString("tabCode", _tableCode);
            args.putString("busiSection", _busiSection);
            args.putString("orderHId", _orderHId);
            ((DefaultActivity)getActivity()).showSalonSalesFragment(true,args);
        }
    }

    /**
     * 토글 버튼을 초기화한다
     */
    private void setPaymentBtnLayout() {
        // refresh calls this again, so the old buttons are removed first; without this each
        // refresh would append a duplicate set.
        if (tender_togglemenubtnArea.getChildCount() > 0)
            tender_togglemenubtnArea.removeAllViews();

        // Any failure while loading is only printed, leaving whatever buttons were added before
        // the error.
        try {
            List<BtnLoc> btnLocList = _basBL.getPaymentTypeBtnList();
            if (btnLocList != null) {
                for (BtnLoc btnLoc : btnLocList) {
                    // Each button location's function code looks up its BasD entry and also serves
                    // as both the button text key and its tag.
                    BasD entity = _basBL.getBasDByBasId(btnLoc.getFuncCode());
                    TenderToggleBtnView togglebtnView = TenderToggleBtnView_.build(getActivity());
                    togglebtnView.setFuncBtnData(entity);
                    togglebtnView.setBtnText(btnLoc.getFuncCode());
                    togglebtnView.setBtnTag(btnLoc.getFuncCode());
                    tender_togglemenubtnArea.addView(togglebtnView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point for showing an order, and the steps depend on one another. The factory is
     * initialised first. initOrderInfo sets the date, number and total due that initPaymentList
     * needs, and initPayInfoViews creates the panels that refreshCustomerInfo writes to.
     */
    public void refresh(OrderH orderH) {
        try {
            mOrderH = orderH;
            _selectedCustomerTemp = orderH.getSelectedOrderCustomer();
            _customerCode = orderH.getCustomerCode();
            _customerCode = _customerCode == null ? "" : _customerCode;
            paymentCtrlFactory.init(this);

            initOrderInfo(orderH);
            initPayInfoViews();
            initPaymentList();
            setPaymentBtnLayout();
            setTheme();
            initLang();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the check, order keys and totals are cleared, so refreshPaymentList
            // returns early and getOrderCheck yields null until the next successful refresh.
            _orderCheck = null;
            _orderHdate = null;
            _orderHno = null;
            _totalDue = null;
            _balance = null;
            // The labels may not be bound yet if refresh runs before the views exist, hence the
            // null check before blanking them.
            if (tender_total_received != null && tender_balance != null) {
                tender_total_received.setText("");
                tender_balance.setText("");
            }
        }
    }

    private OrderCheck _orderCheck;

    /**
     * Order 정보를 초기화 한다
     * @param orderH
     * @throws Exception
     */
    public void initOrderInfo(OrderH orderH) throws Exception {
        if (orderH != null) {
            _orderHId = orderH.get_id();
            _orderHdate = orderH.getHdate();
            _orderHno = orderH.getHno();
            _tableCode = orderH.getTabCode();
            // Only "BS101" is kept as is; any other section is stored as "BS102". For example,
            // "BS103" becomes "BS102".
            _busiSection = (orderH.getBusiSection().equals("BS101")) ? orderH.getBusiSection() : "BS102";
            // Both totals come from the freshly loaded OrderCheck. A null orderH leaves every
            // field with its previous order's values.
            _orderCheck = _orderBL.getOrderByOrderHId(orderH.get_id());
            _totalDue = _orderCheck.getTotalDue();
            _balance = _orderCheck.getBalance();
        }
    }

    /**
     * 결제 정보를 초기화 한다.
     * @throws Exception
     */
    private void initPayInfoViews() throws Exception {
        // Both left panels come from getInstance, so the same panel objects are reused and
        // refreshed across orders.
        _tenderLeftContentsOrderitemInfoView = TenderLeftcontentsOrderitemInfo.getInstance((DefaultActivity)getActivity());
        _tenderLeftContentsOrderpaymentInfoView =  TenderLeftcontentsOrderpaymentInfo.getInstance((DefaultActivity)getActivity());
        refreshCustomerInfo();
        // The payment-info panel is shown by default; ToggleLeftcontentsView switches to the item
        // panel.
        showLeftcontentsOrderPaymentInfoView();
    }

    public void initPaymentList() throws Exception {
        _orderBL = OrderBL.getInstance();
        List<OrderAC> orderACList = _orderBL.getOrderACList(_orderHdate, _orderHno);
        // A new adapter is built for each order, while refreshPaymentList later reuses this one,
        // so this method must have run before that one.
        _paymentListAdapter = new TenderPaymentListAdapter(this, null);
        _paymentListAdapter.setPaymentItems(orderACList);
        tenderPaymentListView.setAdapter(_paymentListAdapter);

        Double totalReceived = _paymentListAdapter.getTotalReceived();
        tender_total_received.setText(_defaultApp.cultureMng.currencyFormat(totalReceived));

        // For example, a total due of 50.00 with 30.00 received gives a balance of 20.00. With
        // 60.00 received the result of -10.00 is floored to 0 below.
        _balance = new MonetaryCalculator(_totalDue)
                .subtract(totalReceived)
                .getValue();

        if (_balance <= 0) {
            _balance = 0d;
        }

        tender_balance.setText(_defaultApp.cultureMng.currencyFormat(_balance));

        // Sends the total due and the floored balance to the CDP service from DeviceController.
        DeviceController.getInstance().getCDPService().printCDPTenderViewDefault(_totalDue, _balance);
    }

    @UiThread
    public void refreshPaymentList(boolean isItemDel) {
        if (_orderHdate == null || _orderHno == null) {
            return;
        }

        try {
            // The payment lines are re-read from storage rather than patched in memory, so the
            // totals reflect whatever the controller has saved.
            List<OrderAC> orderACList = _orderBL.getOrderACList(_orderHdate, _orderHno);
            _paymentListAdapter.setPaymentItems(orderACList);
            _paymentListAdapter.notifyDataSetChanged();

            Double totalReceived = _paymentListAdapter.getTotalReceived();

            tender_total_received.setText(_defaultApp.cultureMng.currencyFormat(totalReceived));
            // Uses the same subtraction and zero floor as initPaymentList, for example 50.00 due
            // minus 45.00 received leaves 5.00.
            _balance = new MonetaryCalculator(_totalDue)
                    .subtract(totalReceived)
                    .getValue();

            if (_balance <= 0) {
                _balance = 0d;
            }

            tender_balance.setText(_defaultApp.cultureMng.currencyFormat(_balance));
            refreshCustomerInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes the same name and points to both panels, so whichever one is showing stays current;
     * initPayInfoViews must have created them first.
     */
    public void refreshCustomerInfo() {
        if (_selectedCustomerTemp != null) {
            String name = _selectedCustomerTemp.getCustomerName();
            _tenderLeftContentsOrderitemInfoView.setCustomerName(name);
            _tenderLeftContentsOrderpaymentInfoView.setCustomerName(name);

            // The customer's points pass through MonetaryCalculator before being shown as a
            // Double.
            Double point = new MonetaryCalculator(_selectedCustomerTemp.getPoint()).getValue();
            _tenderLeftContentsOrderitemInfoView.setCustomerPoint(point);
            _tenderLeftContentsOrderpaymentInfoView.setCustomerPoint(point);
        }else{
            // With no customer, language entry 5745 is shown as the name and the points display 0.
            _tenderLeftContentsOrderitemInfoView.setCustomerName(_defaultApp.lang.get(5745));
            _tenderLeftContentsOrderpaymentInfoView.setCustomerName(_defaultApp.lang.get(5745));

            _tenderLeftContentsOrderitemInfoView.setCustomerPoint(0d);
            _tenderLeftContentsOrderpaymentInfoView.setCustomerPoint(0d);
        }

    }

    /**
     * The new item is flagged as new in the adapter, but the totals are not recomputed here; that
     * happens in refreshPaymentList.
     */
    public void addNewPaymentItem(OrderAC orderAC) {
        _paymentListAdapter.addPaymentItem(orderAC, TenderPaymentListAdapter.PaymentItemInfo.PAYMENTITEM_INFO_FLAG_NEW);
        _paymentListAdapter.notifyDataSetChanged();
    }

    /**
     * Tapping whichever panel is showing swaps to the other one. Any other view is ignored.
     */
    public void ToggleLeftcontentsView(LinearLayout layoutView) {
        if (layoutView.equals(_tenderLeftContentsOrderitemInfoView)) {
            showLeftcontentsOrderPaymentInfoView();
        } else if (layoutView.equals(_tenderLeftContentsOrderpaymentInfoView)) {
            showLeftcontentsOrderItemInfoView();
        }
    }

    /**
     * Swaps the panel by clearing the area, adding the item panel at full size and refreshing it
     * for the current order id.
     */
    private void showLeftcontentsOrderItemInfoView() {
        if (tender_dynamicArea.getChildCount() > 0)
            tender_dynamicArea.removeAllViews();

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tender_dynamicArea.addView(_tenderLeftContentsOrderitemInfoView, param);
        _tenderLeftContentsOrderitemInfoView.refresh(_orderHId);
    }

    private void showLeftcontentsOrderPaymentInfoView() {
        if (tender_dynamicArea.getChildCount() > 0)
            tender_dynamicArea.removeAllViews();

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tender_dynamicArea.addView(_tenderLeftContentsOrderpaymentInfoView, param);
        _tenderLeftContentsOrderpaymentInfoView.refresh(_orderHId);
    }

    /**
     * Called when a payment is recorded but the order is not finished; it reloads the payment
     * list, the totals and the customer info.
     */
    private ICallback<Void> partialCallback() throws Exception {
        return new ICallback<Void>() {
            @Override
            public void call(Void result) throws Exception {
                refreshPaymentList(false);
                refreshCustomerInfo();
            }
        };
    }

    /**
     * Called when the order is fully settled; it routes like the exit button, except the sales
     * fragment receives an empty order id so the paid order is not reopened.
     */
    private ICallback<Void> finalizeCallback() throws Exception {
        return new ICallback<Void>() {
            @Override
            public void call(Void result) throws Exception {
                if(_defaultApp.getBeforeFragmentTag().equals("tenderCheckListFragment")) {
                    ((DefaultActivity)getActivity()).showTenderCheckListFragment();
                    _defaultApp.setBeforeFragmentTag("");
                }else if (_defaultApp.getBeforeFragmentTag().equals("SalonSummaryFragment")) {
                    ((DefaultActivity)getActivity()).showSalonSummaryFragment(false);
                    _defaultApp.setBeforeFragmentTag("");
                }else{
                    Bundle args = new Bundle();
                    args.putString("tabCode", _tableCode);
                    args.putString("busiSection", _busiSection);
                    args.putString("orderHId", "");
                    ((DefaultActivity)getActivity()).showSalonSalesFragment(true,args);
                }
            }
        };
    }

    /**
     * Shared pattern for every payment button. The employee is reset, and the granted callback is
     * registered before checkSecurityCode so the checker has it when access is granted. The
     * callback stores the employee code in the static DefaultActivity.EMP_CODE and opens a "PY100"
     * controller with "3" for a sale on the current check.
     */
    public void showCashPaymentView() throws Exception {
        securityChkr.resetEmp();

        // Errors raised while setting up the check are only printed, so the caller never sees them
        // despite the throws clause.
        try {

            securityChkr.setGrantedCallback(new ICallback<Emp>() {
                @Override
                public void call(Emp result) throws Exception {
                    DefaultActivity.EMP_CODE = result.getEmpCode();
                    TenderPaymentBaseController cashPaymentCtrl = paymentCtrlFactory.createPaymentController("PY100", "3", TenderPaymentControllerFactory.ACTION_SALE);
                    cashPaymentCtrl.setPartialCallback(partialCallback());
                    cashPaymentCtrl.setFinalizeCallback(finalizeCallback());
                    cashPaymentCtrl.showPaymentView(_orderCheck);
                }
            });

            securityChkr.checkSecurityCode("FL150");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern with "PY101" and "1" under "FL151"; the controller goes into cardPaymentCtrl so
     * activity results can reach it.
     */
    public void showCreditCardPaymentView() throws Exception {
        securityChkr.resetEmp();

        try {
            securityChkr.setGrantedCallback(new ICallback<Emp>() {
                @Override
                public void call(Emp result) throws Exception {
                    DefaultActivity.EMP_CODE = result.getEmpCode();
                    cardPaymentCtrl = paymentCtrlFactory.createPaymentController("PY101", "1", TenderPaymentControllerFactory.ACTION_SALE);
                    cardPaymentCtrl.setPartialCallback(partialCallback());
                    cardPaymentCtrl.setFinalizeCallback(finalizeCallback());
                    cardPaymentCtrl.showPaymentView(_orderCheck);
                }
            });

            securityChkr.checkSecurityCode("FL151");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern with "PY105" and "3", guarded by "FL155".
     */
    public void showPointPaymentView() throws Exception {
        securityChkr.resetEmp();

        try {
            securityChkr.setGrantedCallback(new ICallback<Emp>() {
                @Override
                public void call(Emp result) throws Exception {
                    DefaultActivity.EMP_CODE = result.getEmpCode();
                    TenderPaymentBaseController pointPaymentCtrl = paymentCtrlFactory.createPaymentController("PY105", "3", TenderPaymentControllerFactory.ACTION_SALE);
                    pointPaymentCtrl.setPartialCallback(partialCallback());
                    pointPaymentCtrl.setFinalizeCallback(finalizeCallback());
                    pointPaymentCtrl.showPaymentView(_orderCheck);
                }
            });

            securityChkr.checkSecurityCode("FL155");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same pattern with "PY102" and "3", guarded by "FL152".
     */
    public void showCheckPaymentView() throws Exception {
        securityChkr.resetEmp();

        try {
            securityChkr.setGrantedCallback(new ICallback<Emp>() {
                @Override
                public void call(Emp result) throws Exception {
                    DefaultActivity.EMP_CODE = result.getEmpCode();
                    TenderPaymentBaseController checkPaymentCtrl = paymentCtrlFactory.createPaymentController("PY102", "3", TenderPaymentControllerFactory.ACTION_SALE);
                    checkPaymentCtrl.setPartialCallback(partialCallback());
                    checkPaymentCtrl.setFinalizeCallback(finalizeCallback());
                    checkPaymentCtrl.showPaymentView(_orderCheck);
                }
            });

            securityChkr.checkSecurityCode("FL152");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same pattern with "PY103" and "3", guarded by "FL153".
     */
    public void showGiftcardPaymentView() throws Exception {
        securityChkr.resetEmp();

        try {
            securityChkr.setGrantedCallback(new ICallback<Emp>() {
                @Override
                public void call(Emp result) throws Exception {
                    DefaultActivity.EMP_CODE = result.getEmpCode();
                    TenderPaymentBaseController giftcardPaymentController = paymentCtrlFactory.createPaymentController("PY103", "3", TenderPaymentControllerFactory.ACTION_SALE);
                    giftcardPaymentController.setPartialCallback(partialCallback());
                    giftcardPaymentController.setFinalizeCallback(finalizeCallback());
                    giftcardPaymentController.showPaymentView(_orderCheck);
                }
            });

            securityChkr.checkSecurityCode("FL153");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same pattern with "PY104" and "3", guarded by "FL154".
     */
    public void showHouseaccountPaymentView() throws Exception {
        securityChkr.resetEmp();

        try {
            securityChkr.setGrantedCallback(new ICallback<Emp>() {
                @Override
                public void call(Emp result) throws Exception {
                    DefaultActivity.EMP_CODE = result.getEmpCode();
                    TenderPaymentBaseController houseaccountPaymentCtrl = paymentCtrlFactory.createPaymentController("PY104", "3", TenderPaymentControllerFactory.ACTION_SALE);
                    houseaccountPaymentCtrl.setPartialCallback(partialCallback());
                    houseaccountPaymentCtrl.setFinalizeCallback(finalizeCallback());
                    houseaccountPaymentCtrl.showPaymentView(_orderCheck);
                }
            });

            securityChkr.checkSecurityCode("FL154");
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Uses the same "PY101" code as the card button but with "3" and permission "FL160". Its
     * controller is a local, so onActivityResult does not forward results to it.
     */
    public void showOfflineCCPaymentView() throws Exception {
        securityChkr.resetEmp();

        try {
            securityChkr.setGrantedCallback(new ICallback<Emp>() {
                @Override
                public void call(Emp result) throws Exception {
                    DefaultActivity.EMP_CODE = result.getEmpCode();
                    TenderPaymentBaseController offlineccPaymentCtrl = paymentCtrlFactory.createPaymentController("PY101", "3", TenderPaymentControllerFactory.ACTION_SALE);
                    offlineccPaymentCtrl.setPartialCallback(partialCallback());
                    offlineccPaymentCtrl.setFinalizeCallback(finalizeCallback());
                    offlineccPaymentCtrl.showPaymentView(_orderCheck);
                }
            });

            securityChkr.checkSecurityCode("FL160");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Same pattern with "PY113" and "1", guarded by "FL170".
     */
    public void showPackageCouponPaymentView() throws Exception {
        securityChkr.resetEmp();

        try {
            securityChkr.setGrantedCallback(new ICallback<Emp>() {
                @Override
                public void call(Emp result) throws Exception {
                    DefaultActivity.EMP_CODE = result.getEmpCode();
                    TenderPaymentBaseController packageCouponPaymentController = paymentCtrlFactory.createPaymentController("PY113", "1", TenderPaymentControllerFactory.ACTION_SALE);
                    packageCouponPaymentController.setPartialCallback(partialCallback());
                    packageCouponPaymentController.setFinalizeCallback(finalizeCallback());
                    packageCouponPaymentController.showPaymentView(_orderCheck);
                }
            });

            securityChkr.checkSecurityCode("FL170");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Applies the common title-bar theme to the top frame and menu label, and the list-header
     * theme to the three payment-list column titles.
     */
    public void setTheme() {
        _commonUtil.setTopTitleThemeExecute(tender_topFrm,tender_menubtn_label);
        _commonUtil.setListHeaderThemeExecute(tender_paymentlist_type,tender_paymentlist_payment,tender_paymentlist_del);
    }

    /**
     * Binds each label to a numbered entry in the app's language table.
     */
    private void initLang() {
        _defaultApp.initViewLang(
                new LangItem(tableName, 6512),
                new LangItem(tender_menubtn_label, 1598),
                new LangItem(tender_menubtn_label, 1598),
                new LangItem(tender_paymentlist_type, 1454),
                new LangItem(tender_paymentlist_payment, 1538),
                new LangItem(tender_total_received_label, 5252),
                new LangItem(tender_balance_label, 5275)
        );
    }

    /**
     * Results go only to the card controller, and only once a card payment has been opened;
     * setBlueToothMSREnd is called for every result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(cardPaymentCtrl != null)
            cardPaymentCtrl.onActivityResult(requestCode, resultCode, data);

        _defaultApp.setBlueToothMSREnd();
    }

    public void setSelectedPaymentBtn(ToggleButton btn) {

    }

    private ToggleButton _lastSelectedPayType = null;

    /**
     * Returns the check loaded by initOrderInfo, or null after a failed refresh or before any
     * order is loaded.
     */
    public OrderCheck getOrderCheck() {
        return _orderCheck;
    }

    /**
     * volatile, combined with the double-checked lock below, makes sure one instance is built even
     * if the first calls race, and that other threads see it fully constructed.
     */
    private volatile static TenderBaseFragment singleton;

    public static TenderBaseFragment getInstance() {
        if (singleton == null) {
            synchronized (TenderBaseFragment.class) {
                if (singleton == null) {
                    Log.d(TAG, "create new instance");
                    singleton = TenderBaseFragment_.builder().build();
                }
            }
        }

        return singleton;
    }
}
