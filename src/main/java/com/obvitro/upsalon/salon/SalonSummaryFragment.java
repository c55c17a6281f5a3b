/*
 * Shows a salon's daily summary for one selected day: employees with clock-in, appointment and
 * working status, the day's appointments, and either open orders or completed sales, plus the
 * cashier state and a weekly weather strip. The single Calendar setDate is formatted into a
 * yyyyMMdd key that every list query uses, and the date buttons and calendar dialog move it and
 * then rebuild the lists and the date header. refresh(boolean) loads the menu labels, theme,
 * cashier, lists, header and weather, and refresh(true) also resets the day to today and the check
 * list to orders. Tapping a row opens a CustomPopupWindow whose entries hand off to the business
 * objects or to other DefaultActivity screens, then rebuild the affected list. Weather is fetched
 * on a background thread and painted back on the UI thread.
 */
package com.obvitro.upsalon.salon;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.BasBL;
import com.obvitro.upsalon.business.us.CashierBL;
import com.obvitro.upsalon.business.us.CustomerBL;
import com.obvitro.upsalon.business.us.EmployeeBL;
import com.obvitro.upsalon.business.us.OrderBL;
import com.obvitro.upsalon.business.us.SaleBL;
import com.obvitro.upsalon.dao.AppointmentSalon;
import com.obvitro.upsalon.dao.AppointmentServiceSalon;
import com.obvitro.upsalon.dao.BasD;
import com.obvitro.upsalon.dao.CashierBank;
import com.obvitro.upsalon.dao.CloudCustomerTemp;
import com.obvitro.upsalon.dao.Emp;
import com.obvitro.upsalon.dao.EmpWork;
import com.obvitro.upsalon.dao.Item;
import com.obvitro.upsalon.dao.OrderH;
import com.obvitro.upsalon.dao.OrderItem;
import com.obvitro.upsalon.dao.OrderItemCommission;
import com.obvitro.upsalon.dao.SaleAC;
import com.obvitro.upsalon.dao.SaleH;
import com.obvitro.upsalon.dao.SaleItem;
import com.obvitro.upsalon.models.api.CustomerInfo;
import com.obvitro.upsalon.models.api.CustomerInfoRequest;
import com.obvitro.upsalon.models.api.CustomerInfoResponse;
import com.obvitro.upsalon.models.api.E_ResponseCode;
import com.obvitro.upsalon.recall.CalendarDlgFragment;
import com.obvitro.upsalon.recall.RecallBaseFragmentController;
import com.obvitro.upsalon.salon.weather.WeeklyWeather;
import com.obvitro.upsalon.serviceprint.CDPService;
import com.obvitro.upsalon.sync.NetManager;
import com.obvitro.upsalon.tender.dialog.TenderPaymentBaseController;
import com.obvitro.upsalon.tender.dialog.TenderPaymentControllerFactory;
import com.obvitro.upsalon.timecard.TimeCardDlgFragment;
import com.obvitro.upsalon.timecard.TimeCardDlgFragment_;
import com.obvitro.upsalon.util.CToast;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.DeviceController;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.LangItem;
import com.obvitro.upsalon.util.OrderCheck;
import com.obvitro.upsalon.util.PasswordDlgFragment;
import com.obvitro.upsalon.util.SaleCheck;
import com.obvitro.upsalon.util.SecurityChecker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang.StringUtils;

@EFragment(R.layout.salon_summary_fragment)
public class SalonSummaryFragment extends Fragment {
    /**
     * Log tag used for the check-in trace and the customer-info response dump.
     */
    private static final String TAG = "SalonSummaryFragment";

    /**
     * Application object shared across screens; it supplies the localized strings, several
     * business objects, the error dialog, the weather client and the before-fragment tag that
     * later screens read to return here.
     */
    @App
    DefaultApp defaultApp;

    //region - Layout component
    @ViewById
    RelativeLayout dateLayout;

    @ViewById
    TextView tvYear;

    @ViewById
    TextView tvMonth;

    @ViewById
    TextView tvDay;

    @ViewById
    LinearLayout layoutSun;

    @ViewById
    LinearLayout layoutMon;

    @ViewById
    LinearLayout layoutTue;

    @ViewById
    LinearLayout layoutWed;

    @ViewById
    LinearLayout layoutThu;

    @ViewById
    LinearLayout layoutFri;

    @ViewById
    LinearLayout layoutSat;

    /**
     * The seven weekday labels below are gathered into tvWeekList in this order, so tvWeek1 always
     * shows today and each later view the next day.
     */
    @ViewById
    TextView tvWeek1;

    @ViewById
    TextView tvWeek2;

    @ViewById
    TextView tvWeek3;

    @ViewById
    TextView tvWeek4;

    @ViewById
    TextView tvWeek5;

    @ViewById
    TextView tvWeek6;

    @ViewById
    TextView tvWeek7;

    @ViewById
    TextView tvCashierName;

    @ViewById
    TextView tvCashierInTime;

    /**
     * Shows the "in" or "out" image chosen by setCashier; tapping it opens cash-in or cash-out
     * depending on whether cashierBank is null.
     */
    @ViewById
    ImageView imgCashier;

    @ViewById
    Button btnPreDate;

    @ViewById
    Button btnNextDate;

    @ViewById
    View topFrm;

    @ViewById
    View llEmployeeFrameLine;

    @ViewById
    View llAppointmentFrameLine;

    @ViewById
    View llCheckFrameLine;

    @ViewById
    View llCRMFrameLine;

    @ViewById
    View flEmployeeTitle;

    @ViewById
    View flAppointmentTitle;

    @ViewById
    View flCheckTitle;

    @ViewById
    View flCRMTitle;

    @ViewById
    View tvEmployeeTitle;

    @ViewById
    View tvAppointmentTitle;

    @ViewById
    View tvCheckTitle;

    @ViewById
    View tvCRMTitle;

    @ViewById
    ListView employeeListView;

    @ViewById
    ListView appointmentListView;

    @ViewById
    ListView checkListView;

    /**
     * Weather icons matching tvWeek1..tvWeek7 by position; ivWeekList keeps the same order so
     * index i in both lists is the same day.
     */
    @ViewById
    ImageView ivWeek1;

    @ViewById
    ImageView ivWeek2;

    @ViewById
    ImageView ivWeek3;

    @ViewById
    ImageView ivWeek4;

    @ViewById
    ImageView ivWeek5;

    @ViewById
    ImageView ivWeek6;

    @ViewById
    ImageView ivWeek7;

    @ViewById
    Button btnRoomStatus;

    @ViewById
    View tvSummaryTitle;

    @ViewById
    ListView crmListView;
    //endregion

    private List<SummaryEmployeeItem> employeeList;
    /**
     * Recreated with a new backing list on every employee refresh rather than updated in place.
     */
    private SummaryEmployeeListAdapter employeeListAdapter;

    /**
     * Replaced by a new list on each refresh; the appointment row listener indexes it by tap
     * position, so it must stay in the same order as its adapter.
     */
    private List<SummaryAppointmentItem> appointmentList;
    private SummaryAppointmentListAdapter appointmentListAdapter;

    /**
     * Holds only ORDER items when isCheckIn is true and only SALE items otherwise; the row
     * listener chooses the menu from each item's type.
     */
    private List<SummaryCheckItem> checkList;
    private SummaryCheckListAdapter checkListAdapter;

    /**
     * Selected day for all queries; changed in place by the previous/next buttons and the calendar
     * dialog. It is null until refresh runs, and those handlers dereference it without a check.
     */
    private Calendar setDate;

    /**
     * Business-object singletons are fetched in init, so they are unusable in any method that runs
     * before the views are bound.
     */
    private CashierBL cashierBL;
    /**
     * Employee of the open cashier bank, set only when setCashier finds one.
     */
    private Emp cashier;
    /**
     * Open cashier bank for this screen, or null when nobody is cashed in; setCashier keeps it
     * current and onClickImgCashier branches on it.
     */
    private CashierBank cashierBank;

    private AppointmentBL appointmentBL;
    private EmployeeBL employeeBL;
    private CustomerBL customerBL;
    private OrderBL orderBL;
    private SaleBL saleBL;

    /**
     * Must be initialized with this fragment (done first in init) before it can create the void
     * payment controller used by the sale menu.
     */
    @Bean
    TenderPaymentControllerFactory paymentCtrlFactory;

    /**
     * Device access used for receipt printing through the XML print service.
     */
    private DeviceController deviceCtrl;
    /**
     * Runs the refund flow for a completed sale.
     */
    private RecallBaseFragmentController recallController;

    /**
     * Filled in init; setWeather writes day i of the forecast into element i of each list.
     */
    private List<TextView> tvWeekList;
    private List<ImageView> ivWeekList;

    /**
     * Drawable ids that drawWeather picks from by icon code; each pair of day and night codes maps
     * to one of these.
     */
    private final int CLEAR = R.drawable.salon_weather_clear;
    private final int FEW_CLOUDS = R.drawable.salon_weather_fewclouds;
    private final int SCATTERED_CLOUDS = R.drawable.salon_weather_scatteredclouds;
    private final int BROKEN_CLOUDS = R.drawable.salon_weather_brokenclouds;
    private final int SHOWER_RAIN = R.drawable.salon_weather_showerrain;
    private final int RAIN = R.drawable.salon_weather_rain;
    private final int THUNDERSTORM = R.drawable.salon_weather_thunderstorm;
    private final int SNOW = R.drawable.salon_weather_snow;
    private final int MIST = R.drawable.salon_weather_mist;

    /**
     * True shows the day's open orders, false its completed sales; tapping the check header flips
     * it and refresh(true) sets it back to true.
     */
    private boolean isCheckIn = true;

    /**
     * Popup menu labels stay empty until refresh loads them from defaultApp.lang; the listeners
     * read these fields each time a menu opens, so the labels current at tap time are used.
     */
    private String saleStr = "";
    private String timeCardStr = "";
    private String checkInStr = "";
    private String sendMail = "";
    private String editStr = "";
    private String deleteStr = "";
    private String checkOutStr = "";
    private String receiptStr = "";
    private String commissionStr = "";
    private String voidStr = "";
    private String refundStr = "";

    @Bean
    CommonUtil commonUtil;

    /**
     * Gates the sale, appointment and customer mode buttons behind a security code and reports
     * which employee passed.
     */
    @Bean
    SecurityChecker securityChkr;

    /**
     * Sends the remote customer lookup used when an appointment with a card number is checked in.
     */
    @Bean
    NetManager netManager;

    public static SalonSummaryFragment newInstance() {
        return SalonSummaryFragment_.builder()
                .build();
    }

    /**
     * Exit and the home image (onClickHomeBtn) both return to the dashboard.
     */
    @Click(R.id.btnExit)
    public void onClickExitBtn(){
        ((DefaultActivity) getActivity()).showDashboardFragment(true);
    }

    /**
     * Runs once the views are injected. It wires the helpers, business objects, titles, weather
     * view lists and the three row listeners, but loads no data; the lists stay empty until
     * refresh is called.
     */
    @AfterViews
    public void init() {
        // The factory keeps this fragment for the controllers it creates later, so it must be set
        // before any void is started.
        paymentCtrlFactory.init(this);

        deviceCtrl = DeviceController.getInstance();

        recallController = RecallBaseFragmentController.getInstance(getActivity());

        //Initialization Business Objects
        employeeBL = EmployeeBL.getInstance();
        cashierBL = CashierBL.getInstance();
        appointmentBL = AppointmentBL.getInstance();
        customerBL = CustomerBL.getInstance();
        orderBL = OrderBL.getInstance();
        saleBL = SaleBL.getInstance();

        initLang();

        // Order of insertion defines the day offset: index 0 is today in setWeather.
        tvWeekList = new ArrayList<TextView>();
        tvWeekList.add(tvWeek1);
        tvWeekList.add(tvWeek2);
        tvWeekList.add(tvWeek3);
        tvWeekList.add(tvWeek4);
        tvWeekList.add(tvWeek5);
        tvWeekList.add(tvWeek6);
        tvWeekList.add(tvWeek7);

        ivWeekList = new ArrayList<ImageView>();
        ivWeekList.add(ivWeek1);
        ivWeekList.add(ivWeek2);
        ivWeekList.add(ivWeek3);
        ivWeekList.add(ivWeek4);
        ivWeekList.add(ivWeek5);
        ivWeekList.add(ivWeek6);
        ivWeekList.add(ivWeek7);

        // An employee row tap opens the sales/timecard menu for that row's position.
        employeeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showPopupWindow(view, position);
            }
        });

        appointmentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // The row stays highlighted while its menu is open; the dismiss listener clears
                // the highlight whichever entry is chosen.
                view.setSelected(true);
                // The item is read when the row is tapped, since a refresh while the menu is open
                // replaces the list.
                final SummaryAppointmentItem item = appointmentList.get(position);
                // Menu positions follow the label order passed at the end: 0 check-in, 1 send
                // e-mail, 2 edit, 3 delete.
                CustomPopupWindow pop = CustomPopupWindow.getInstance(getActivity(), new CustomPopupWindow.OnPopUpClickListener() {
                    @Override
                    public void OnClicked(int pos, String menuName) {
                        if (pos == 0) { // checkIn
                            Log.d(TAG, "check in !!! : " + item.idx);
                            // The order is built and saved on a background thread; the lists
                            // refresh when it finishes.
                            appointmentToOrder(item.idx);
                        }
                        else if (pos == 1) { // Send E-Mail
                            try {
                                // Reloads the appointment by idx so the current e-mail is checked;
                                // a null or empty address only shows a toast, otherwise the send
                                // flag is set and saved. Any exception is logged and nothing is
                                // shown.
                                AppointmentSalon appointment = appointmentBL.getAppointmentByIdx(item.idx);
                                if(appointment.getEmail() != null
                                        && appointment.getEmail().length() > 0) {
                                    appointment.setSendEmailFlag(true);
                                    appointmentBL.updateSdToAppointment(appointment, "0");
                                    CToast.show(getActivity(), defaultApp.lang.get(6016), Toast.LENGTH_SHORT);
                                } else {
                                    CToast.show(getActivity(), "There is no e-mail address to send", Toast.LENGTH_SHORT);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        else if (pos == 2) { // edit
                            // If the employee lookup throws, emp stays null and the edit dialog
                            // opens with no employee; the dialog's callback rebuilds only the
                            // appointment list.
                            AppointmentSalon appointment = appointmentBL.getAppointmentByIdx(item.idx);

                            Emp emp = null;
                            try {
                                emp = employeeBL.getEmpByEmpCode(appointment.getEmpCode());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            SalonAppointmentRegDlgFragment dlg = SalonAppointmentRegDlgFragment_.builder().build();
                            dlg.setInfo(emp, null, appointment, null);
                            dlg.show(getFragmentManager(), "salonAppointmentRegDlgFragment");
                            dlg.setCallback(new ICallback<AppointmentSalon>() {
                                @Override
                                public void call(AppointmentSalon result) throws Exception {
                                    refreshAppointmentList();
                                }
                            });
                        }
                        else if (pos == 3) { //delete
                            // Delete asks for confirmation first; only "Yes" cancels the
                            // appointment and reloads the list, while "No" just closes the dialog.
                            String message = defaultApp.lang.get(6665);
                            String titleText = defaultApp.lang.get(1160);
                            new AlertDialog.Builder(getActivity())
                                    .setTitle(titleText)
                                    .setMessage(message)
                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            appointmentBL.cancelAppointment(item.idx);
                                            refreshAppointmentList();
                                            dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                        }
                    }
                }, checkInStr, sendMail, editStr, deleteStr);
                pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        view.setSelected(false);
                    }
                });
                pop.show(view);
            }
        });

        checkListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                view.setSelected(true);
                final SummaryCheckItem item = checkList.get(position);
                // ORDER rows get edit and checkout; SALE rows get duplicate receipt, void and
                // refund.
                if (item.type == SummaryCheckItem.CheckType.ORDER) {
                    CustomPopupWindow pop = CustomPopupWindow.getInstance(getActivity(), new CustomPopupWindow.OnPopUpClickListener() {
                        @Override
                        public void OnClicked(int pos, String menuName) {
                            // Edit reopens the order in the sales screen by its _id under
                            // "orderHId", with this fragment recorded as the screen to return to.
                            if (pos == 0) { //edit
                                Bundle args = new Bundle();
                                args.putString("orderHId", item._id);
                                defaultApp.setBeforeFragmentTag("SalonSummaryFragment");
                                ((DefaultActivity) getActivity()).showSalonSalesFragment(
                                        true,
                                        args
                                );
                            } else if (pos == 1) {  //checkout
                                // checkIsCheckOutable may show an error dialog and return false,
                                // in which case nothing else happens.
                                if (checkIsCheckOutable(item)) {
                                    try {
                                        // when user order and payment other booth order is available.
                                        CashierBank cashierBank = defaultApp.cashierBL
                                                .getCashierIn(DefaultActivity.POS_CODE, DefaultActivity.EMP_CODE);
                                        if (item.orderACFlag == false && cashierBank != null && Boolean.TRUE.equals(cashierBank.getEmp().getStaffBankFlag())) {
                                                /* Do Payment */
                                                showTenderBaseFragment(item);
                                                return;
                                        }
                                        // Example: staffBankFlag false, orderACFlag true and
                                        // checkCashierIn false returns here and no payment screen
                                        // opens. If the lookup throws, control drops past the
                                        // catch and payment still opens.
                                        if (!item.staffBankFlag && !commonUtil.checkCashierIn()) {
                                            return;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    showTenderBaseFragment(item);
                                }
                            }
                        }
                    }, editStr, checkOutStr);
                    pop.setOnDismissListener(new PopupWindow.OnDismissListener(){
                        @Override
                        public void onDismiss() {
                            view.setSelected(false);
                        }
                    });
                    pop.show(view);
                } else {
                    // The SaleH is reloaded from the row's Hdate and Salenum on each tap; if that
                    // throws, sale stays null, and the receipt branch checks for null before
                    // printing.
                    CustomPopupWindow pop = CustomPopupWindow.getInstance(getActivity(), new CustomPopupWindow.OnPopUpClickListener() {
                        @Override
                        public void OnClicked(int pos, String menuName) {
                            SaleH sale = null;
                            try {
                                sale = saleBL.getSaleH(item.Hdate, item.Salenum);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }

                            if (pos==0) {   //Duplicate Receipt
                                if (sale!=null) {
                                    try {
                                        // Reprints a sale: the customer receipt is printed once
                                        // from the rebuilt SaleCheck marked as duplicate, then one
                                        // merchant copy for each payment row that qualifies below.
                                        SaleCheck duplicateSaleCheck = saleBL.getSaleCheckBySaleH(sale);
                                        if (duplicateSaleCheck!=null) {
                                            duplicateSaleCheck.setDuplicate(true);

                                            commonUtil.createBindData(duplicateSaleCheck);
                                            List<SaleAC> saleACList = new ArrayList<SaleAC>();
                                            saleACList = SaleBL.getInstance().getSaleACList(duplicateSaleCheck.getSaleH());

                                            Map<String, Object> dataMap = commonUtil.createBindData(duplicateSaleCheck);

                                            deviceCtrl.getXmlPrintService().executePrint("finaltender_customer", dataMap);

                                            //duplicate print
                                            for (SaleAC finalSaleAC : saleACList) {

                                                // Only payment rows whose section matches one of
                                                // these three codes get a merchant copy, and the
                                                // first code also needs app type "1".
                                                if (("PY101".equalsIgnoreCase(finalSaleAC.getPaymentSection())
                                                        && "1".equalsIgnoreCase(finalSaleAC.getAppType()))
                                                        || "PY103".equalsIgnoreCase(finalSaleAC.getPaymentSection())
                                                        || "PY105".equalsIgnoreCase(finalSaleAC.getPaymentSection())) {

                                                    Map<String, Object> eachTender = commonUtil.createBindData(duplicateSaleCheck, finalSaleAC);
                                                    eachTender.put("@receiptname", defaultApp.lang.get(1917));

                                                    if (("PY101".equalsIgnoreCase(finalSaleAC.getPaymentSection()))) {

                                                        // For rows with the first section code, the receipt
                                                        // option's data12 decides the tip line: "1" adds
                                                        // "@showsaletip"; null is treated as "0", which adds
                                                        // nothing.
                                                        String showSaleTip = defaultApp.basBL.getPrintReceiptOption().getData12();

                                                        if (showSaleTip == null)
                                                            showSaleTip = "0";

                                                        if (showSaleTip.equals("1")) {
                                                            eachTender.put("@showsaletip", "show");

                                                        }
                                                    }

                                                    deviceCtrl.getXmlPrintService().executePrint("eachtender_merchant", eachTender);
                                                }
                                            }
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                }
                            } else if (pos == 1) {      //Void
                                // The void controller is created without an order or check; its
                                // finalize callback rebuilds the check list so the voided sale
                                // drops out.
                                TenderPaymentBaseController cancelPaymentCtrl = paymentCtrlFactory.createPaymentController(null, null, TenderPaymentControllerFactory.ACTION_VOID);
                                cancelPaymentCtrl.setFinalizeCallback(new ICallback<Void>() {
                                    @Override
                                    public void call(Void result) throws Exception {
                                        refreshCheckList();
                                    }
                                });
                                cancelPaymentCtrl.doVoid(sale);
                            } else if (pos == 2) {      //Refund
                                // The refund flow records this fragment as the return target
                                // before handing the sale to the recall controller.
                                defaultApp.setBeforeFragmentTag("SalonSummaryFragment");
                                recallController.cancelSale(RecallBaseFragmentController.REFUND, sale);
                            }
                        }
                    }, receiptStr, voidStr, refundStr);
                    pop.setOnDismissListener(new PopupWindow.OnDismissListener(){
                        @Override
                        public void onDismiss() {
                            view.setSelected(false);
                        }
                    });
                    pop.show(view);
                }
            }
        });
    }

    /**
     * Employee row menu: entry 0 opens the sales screen with this employee as serving employee,
     * entry 1 opens the timecard after a password check. The employee code is captured at tap time
     * in curEmp for the timecard check.
     */
    private void showPopupWindow(final View selView, final int index) {
        selView.setSelected(true);
        final String curEmp = employeeList.get(index).employeeCode;
        CustomPopupWindow pop = CustomPopupWindow.getInstance(getActivity(), new CustomPopupWindow.OnPopUpClickListener() {
            @Override
            public void OnClicked(int pos, String menuName) {
                if (pos == 0) { // sales
                    defaultApp.setBeforeFragmentTag("SalonSummaryFragment");

                    Bundle bundle = new Bundle();
                    bundle.putString("servingEmpCode", employeeList.get(index).employeeCode);
                    ((DefaultActivity) getActivity()).showSalonSalesFragment(
                            true,
                            bundle
                    );
                } else if (pos == 1) { //timecard
                    String dialogTitle = defaultApp.lang.get(1846);
                    final PasswordDlgFragment passwordDlg = PasswordDlgFragment.getInstance(dialogTitle);
                    passwordDlg.setCallback(new ICallback<Emp>() {
                        @Override
                        public void call(Emp result) throws Exception {
                            String empCode = result.getEmpCode();
                            // The password must belong to the tapped employee, compared
                            // case-insensitively; a mismatch only shows a toast. The password
                            // dialog is dismissed in both cases.
                            if (empCode.equalsIgnoreCase(curEmp)) {
                                // Registers on defaultApp a callback that, when given true,
                                // reloads with refresh(false), which keeps the selected day.
                                defaultApp.setMenuCallBack(new ICallback<Boolean>() {
                                    @Override
                                    public void call(Boolean result) throws Exception {
                                        if (result)
                                            refresh(false);
                                    }
                                });

                                TimeCardDlgFragment timecardDlg = TimeCardDlgFragment_.builder().build();
                                timecardDlg.setCurrentEmpCode(curEmp);
                                timecardDlg.show(getFragmentManager(), "TIMECARDDLG_TAG");
                            } else {
                                CToast.show(getActivity(), defaultApp.lang.get(5377), Toast.LENGTH_SHORT);
                            }
                            passwordDlg.dismiss();
                        }
                    });
                    passwordDlg.show(getActivity().getFragmentManager(), "PASSWORDDLG_TAG");
                }
            }
        }, saleStr, timeCardStr);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener(){
            @Override
            public void onDismiss() {
                selView.setSelected(false);
            }
        });
        pop.show(selView);
    }

    @Click(R.id.imgHome)
    public void onClickHomeBtn() {
        ((DefaultActivity) getActivity()).showDashboardFragment(true);
    }

    /**
     * Each mode button clears the previously granted employee, sets the grant callback before the
     * check, then asks for that mode's security code. On success the granted employee becomes the
     * global EMP_CODE before the new screen opens.
     */
    @Click(R.id.btnSaleMode)
    public void onClickSaleModeBtn() {
        securityChkr.resetEmp();
        try {
            securityChkr.setGrantedCallback(new ICallback<Emp>() {
                @Override
                public void call(Emp result) throws Exception {
                    DefaultActivity.EMP_CODE = result.getEmpCode();
                    ((DefaultActivity) getActivity()).showSalonSalesFragment(true, null);
                }
            });
            securityChkr.checkSecurityCode("FL168");
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The appointment screen receives IS_INIT true in its bundle.
     */
    @Click(R.id.btnAppointmentMode)
    public void onClickAppointmentModeBtn() {
        securityChkr.resetEmp();
        try {
            securityChkr.setGrantedCallback(new ICallback<Emp>() {
                @Override
                public void call(Emp result) throws Exception {
                    DefaultActivity.EMP_CODE = result.getEmpCode();
                    Bundle data = new Bundle();
                    data.putBoolean("IS_INIT", true);
                    ((DefaultActivity) getActivity()).showSalonAppointmentFragment(data);
                }
            });
            securityChkr.checkSecurityCode("FL167");
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    @Click(R.id.btnCustomerMode)
    public void onClickCustomerModeBtn() {
        securityChkr.resetEmp();
        try {
            securityChkr.setGrantedCallback(new ICallback<Emp>() {
                @Override
                public void call(Emp result) throws Exception {
                    DefaultActivity.EMP_CODE = result.getEmpCode();
                    ((DefaultActivity) getActivity()).showSalonCustomerFragment();
                }
            });
            securityChkr.checkSecurityCode("FL169");
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Room status always uses the current time from a local Calendar that hides the field, not the
     * day selected on this screen.
     */
    @Click(R.id.btnRoomStatus)
    public void onClickRoomStatusBtn() {
        try {
            Calendar setDate = Calendar.getInstance();
            Date date = setDate.getTime();
            SummaryRoomStatusDlgFragment summaryRoomStatusDlgFragment = SummaryRoomStatusDlgFragment_.builder().build();
            summaryRoomStatusDlgFragment.setRoomStatusListByTodayOrders(date,null);
            summaryRoomStatusDlgFragment.show(getFragmentManager(), "summaryRoomStatusDlgFragment");
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs on the UI thread. With isInit it resets the day to today and the check list to orders;
     * with false it keeps both and only reloads. The labels are loaded here, before any menu can
     * use them.
     */
    @UiThread
    public void refresh(boolean isInit) {
        if (isInit) {
            setDate = Calendar.getInstance();
            isCheckIn = true;
        }

        saleStr = defaultApp.lang.get(1895);
        timeCardStr = defaultApp.lang.get(5116);
        checkInStr = defaultApp.lang.get(1742);
        sendMail = defaultApp.lang.get(6005);  //Send E-Mail
        editStr = defaultApp.lang.get(1007);
        deleteStr = defaultApp.lang.get(1160);
        checkOutStr = defaultApp.lang.get(6801);
        receiptStr = defaultApp.lang.get(1443);
        commissionStr =  "Commission";
        voidStr = defaultApp.lang.get(5373);
        refundStr = defaultApp.lang.get(1766);

        // Covers refresh(false) before any refresh(true), so the lists have a day to query.
        if (setDate == null) {
            setDate =  Calendar.getInstance();
        }

        // Order: theme, cashier banner, the three lists, the date header, then weather, which
        // returns later from a background thread. The customer display welcome is printed last
        // with no delay.
        setTheme();
        setCashier();
        dataRefresh();
        setDate();
        setWeather();
        initLang();
        DeviceController.getInstance().getCDPService().printCDPAfterWriteWelCome(CDPService.DELAY_NO);
    }

    /**
     * Calendar.add carries across month and year, so stepping back from the 1st of a month lands
     * on the last day of the month before. setDate must already be set by refresh.
     */
    @Click(R.id.btnPreDate)
    public void onClickBtnPreDate() {
        setDate.add(Calendar.DATE, -1);
        dataRefresh();
        setDate();
    }

    @Click(R.id.btnNextDate)
    public void onClickBtnNextDate() {
        setDate.add(Calendar.DATE, 1);
        dataRefresh();
        setDate();
    }

    /**
     * The dialog's first result element is taken as the new day; a null or empty result leaves the
     * day and lists unchanged.
     */
    @Click(R.id.dateLayout)
    public void onClickDateLayout() {
        CalendarDlgFragment calendarDlg = CalendarDlgFragment.getInstance(getActivity());

        CalendarDlgFragment.DoCallback callback= new CalendarDlgFragment.DoCallback() {
            @Override
            public void callback(List<Object> resultList) {
                if(resultList != null && resultList.size() > 0){
                    Date searchDate = (Date) resultList.get(0);
                    setDate.setTime(searchDate);
                    dataRefresh();
                    setDate();
                }
            }
        };

        calendarDlg.setCallback(callback);
        calendarDlg.show(getFragmentManager(), "CALENDAR");
    }

    /**
     * With no open bank, opens cash-in and reloads without resetting the day once the menu
     * callback reports true; with a bank, opens cash-out with this screen recorded as the return
     * target.
     */
    @Click(R.id.imgCashier)
    public void onClickImgCashier() {
        if (cashierBank == null) {
            defaultApp.setMenuCallBack(new ICallback<Boolean>() {
                @Override
                public void call(Boolean result) throws Exception {
                    if (result) {
                        refresh(false);
                    }
                }
            });
            ((DefaultActivity) getActivity()).showCashierInDlgFragment();
        } else {
            defaultApp.setBeforeFragmentTag("SalonSummaryFragment");
            ((DefaultActivity) getActivity()).showCashierOutFragment();
        }
    }

    /**
     * Flips between open orders and completed sales for the same day; refreshCheckList also
     * switches the header title.
     */
    @Click(R.id.flCheckTitle)
    public void onClickTvCheckTitle() {
        isCheckIn = !isCheckIn;
        refreshCheckList();
    }

    /**
     * Binds the fixed titles to their localized text ids; the check title gets the orders text
     * here, and refreshCheckList sets it again by mode.
     */
    private void initLang() {

        defaultApp.initViewLang(
                new LangItem(tvSummaryTitle, 2441),
                new LangItem(tvAppointmentTitle, 6575),
                new LangItem(tvEmployeeTitle, 1009),
                new LangItem(tvCheckTitle, 1742),
                new LangItem(tvCRMTitle, 6799),
                new LangItem(btnRoomStatus, 6800)
        );
    }

    /**
     * Builds the weather location from the store record's data11 and data12 plus ",USA". If the
     * lookup fails or returns nothing, the location stays null and is still sent.
     */
    public void setWeather() {
        BasBL _basBL = BasBL.getInstance();
        BasD storeInfo = null;
        String address = null;

        try {
            storeInfo = _basBL.getBasDByBasId("CF100");
        }catch(Exception e){
            e.printStackTrace();
        }

        if(storeInfo != null){
            address = storeInfo.getData11() + "," + storeInfo.getData12() + ",USA";
        }

        ICallback<WeeklyWeather> callback = new ICallback<WeeklyWeather>() {
            @Override
            public void call(WeeklyWeather res) throws Exception {
                setWeather(res);
            }
        };
        weatherCallback(callback, address);
    }

    @Background
    public void weatherCallback(ICallback<WeeklyWeather> callback, String location) {
        WeeklyWeather weather = new WeeklyWeather();
        try {
            weather = defaultApp.weatherClient.reqLocationWeather(location);

            if(callback != null)
                callback.call(weather);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing on a null or empty forecast. Each day's icon is the first weather entry of that
     * day, and labels start at today's US weekday abbreviation and advance one day per slot, so a
     * forecast fetched on a Wednesday is labelled Wed, Thu, Fri and so on.
     */
    @UiThread
    public void setWeather(WeeklyWeather weather) {

        List<String> iconList = new ArrayList<>();

        if(weather.list == null || weather.list.size() == 0)
            return;

        for(WeeklyWeather.WeatherInfo weatherInfo : weather.list) {
            iconList.add(weatherInfo.weather.get(0).icon);
        }

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEE", Locale.US);

        for(int i=0; i<weather.list.size(); i++) {
            drawWeather(ivWeekList.get(i), iconList.get(i));

            tvWeekList.get(i).setText(dayFormat.format(cal.getTime()));
            cal.add(Calendar.DATE, 1);
        }
    }

    /**
     * Day and night variants of a code share one drawable; an empty or unrecognized code returns
     * without touching the view, so its previous image stays.
     */
    @UiThread
    public void drawWeather(ImageView weatherView, String icon) {

        if(icon == null || icon.length() == 0)
            return;

        if(icon.equals("01d") || icon.equals("01n")) // Sunny
        {
            weatherView.setBackgroundResource(CLEAR);
        }
        else if(icon.equals("02d") || icon.equals("02n")) // Partial Sunny 2
        {
            weatherView.setBackgroundResource(FEW_CLOUDS);
        }
        else if(icon.equals("03d") || icon.equals("03n")) // Partial Sunny 3
        {
            weatherView.setBackgroundResource(SCATTERED_CLOUDS);
        }
        else if(icon.equals("04d") || icon.equals("04n")) // Partial Sunny 4
        {
            weatherView.setBackgroundResource(BROKEN_CLOUDS);
        }
        else if(icon.equals("09d") || icon.equals("09n")) // Rainy
        {
            weatherView.setBackgroundResource(SHOWER_RAIN);
        }
        else if(icon.equals("10d") || icon.equals("10n")) // Rainy
        {
            weatherView.setBackgroundResource(RAIN);
        }
        else if(icon.equals("11d") || icon.equals("11n")) // Thunderstorm
        {
            weatherView.setBackgroundResource(THUNDERSTORM);
        }
        else if(icon.equals("13d") || icon.equals("13n")) // Snow
        {
            weatherView.setBackgroundResource(SNOW);
        }
        else if(icon.equals("50d") || icon.equals("50n")) // Foggy
        {
            weatherView.setBackgroundResource(MIST);
        }
    }

    /**
     * Applies the current theme to the top bar, the four list frame lines and the four list
     * headers; a failure is only logged.
     */
    public void setTheme() {

        try {
            commonUtil.setTopTitleThemeExecute(topFrm);
            commonUtil.setListLineThemeExecute(
                    llEmployeeFrameLine,
                    llAppointmentFrameLine,
                    llCheckFrameLine,
                    llCRMFrameLine);
            commonUtil.setListHeaderThemeExecute(
                    flEmployeeTitle,
                    flAppointmentTitle,
                    flCheckTitle,
                    flCRMTitle);
        } catch(Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * The local cashierBank hides the field and is copied into it only when found. The open time
     * uses the 12-hour "hh" pattern, so a bank opened at 13:05 shows 01:05 PM. The bank's employee
     * must be non-null for the name to be set.
     */
    private void setCashier() {
        CashierBank cashierBank = cashierBL.getCashierInStateCashierBank();
        if (cashierBank != null) {
            this.cashierBank = cashierBank;
            this.cashier = cashierBank.getEmp();

            tvCashierName.setText(this.cashier.getName0());
            tvCashierInTime.setText(android.text.format.DateFormat.format("yyyy-MM-dd hh:mm a", cashierBank.getOpenDate()));
            imgCashier.setImageResource(R.drawable.salon_btn_in);
        } else {
            this.cashierBank = null;
            tvCashierName.setText("");
            tvCashierInTime.setText("");
            imgCashier.setImageResource(R.drawable.salon_btn_out);
        }
    }

    /**
     * Produces the yyyyMMdd key for the selected day with zero-padded month and day, so the 5th of
     * March gives a key ending in 0305.
     */
    private String getHDATE() {
        Date now = setDate.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        return dateFormat.format(now);
    }

    /**
     * Year and day are shown as plain numbers; the month text comes from setMonth.
     */
    private void setDate() {
        tvYear.setText(Integer.toString(setDate.get(Calendar.YEAR)));

        setMonth(setDate);
        tvDay.setText(Integer.toString(setDate.get(Calendar.DAY_OF_MONTH)));
    }

    /**
     * Calendar.MONTH is zero-based; each month constant maps to one of twelve consecutive lang
     * ids, January to the first and December to the last.
     */
    public void setMonth(Calendar cal) {
        int month = cal.get(Calendar.MONTH);

        switch (month) {
            case Calendar.JANUARY:
                tvMonth.setText(defaultApp.lang.get(6851));
                break;
            case Calendar.FEBRUARY:
                tvMonth.setText(defaultApp.lang.get(6852));
                break;
            case Calendar.MARCH:
                tvMonth.setText(defaultApp.lang.get(6853));
                break;
            case Calendar.APRIL:
                tvMonth.setText(defaultApp.lang.get(6854));
                break;
            case Calendar.MAY:
                tvMonth.setText(defaultApp.lang.get(6855));
                break;
            case Calendar.JUNE:
                tvMonth.setText(defaultApp.lang.get(6856));
                break;
            case Calendar.JULY:
                tvMonth.setText(defaultApp.lang.get(6857));
                break;
            case Calendar.AUGUST:
                tvMonth.setText(defaultApp.lang.get(6858));
                break;
            case Calendar.SEPTEMBER:
                tvMonth.setText(defaultApp.lang.get(6859));
                break;
            case Calendar.OCTOBER:
                tvMonth.setText(defaultApp.lang.get(6860));
                break;
            case Calendar.NOVEMBER:
                tvMonth.setText(defaultApp.lang.get(6861));
                break;
            case Calendar.DECEMBER:
                tvMonth.setText(defaultApp.lang.get(6862));
                break;
        }
    }

    /**
     * Rebuilds all three lists for the current setDate; each calls getHDATE itself.
     */
    public void dataRefresh() {
        refreshEmployeeList();
        refreshAppointmentList();
        refreshCheckList();
    }

    /**
     * For each employee: clocked in if any EmpWork exists for the day, reservation count from that
     * employee's appointments, and working from orderBL. An exception stops the loop, and the
     * employees built so far are still sorted and shown.
     */
    private void refreshEmployeeList() {
        String hdate = getHDATE();
        employeeList = new ArrayList<SummaryEmployeeItem>();

        try {
            List<Emp> empList = employeeBL.getEmpListAll();
            for (Emp emp : empList) {
                SummaryEmployeeItem empItem = new SummaryEmployeeItem();
                empItem.employeeCode = emp.getEmpCode();
                empItem.name = emp.getName0();

                EmpWork empWork = employeeBL.salonGetLastEmpWorkByEmpCodeAndHDATE(emp.getEmpCode(), hdate);
                if (empWork != null) {
                    empItem.isClockIn = true;
                }

                List<AppointmentSalon> appointmentList = appointmentBL.getAppointmentByDateAndEmp(hdate, emp.getEmpCode());
                if (appointmentList != null) {
                    empItem.reservationCnt = appointmentList.size();
                }

                empItem.isWorking = orderBL.isWorking(emp.getEmpCode());

                employeeList.add(empItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // sorting
        Collections.sort(employeeList, new SortEmployee());

        employeeListAdapter = new SummaryEmployeeListAdapter(getActivity(), employeeList);
        employeeListView.setAdapter(employeeListAdapter);
        employeeListAdapter.notifyDataSetChanged();
    }

    /**
     * Runs on the UI thread. Each appointment becomes a row whose services are joined with ", ",
     * so two services named Cut and Color show "Cut, Color". An exception on any appointment, for
     * example a missing employee, stops the loop with the earlier rows kept.
     */
    @UiThread
    public void refreshAppointmentList() {
        String hdate = getHDATE();
        appointmentList = new ArrayList<SummaryAppointmentItem>();

        try {
            List<AppointmentSalon> appointmentSalonList = appointmentBL.getAppointmentByDate(hdate);
            if (appointmentSalonList != null) {
                for (AppointmentSalon appointmentSalon: appointmentSalonList) {
                    SummaryAppointmentItem item = new SummaryAppointmentItem();
                    item.idx = appointmentSalon.getIdx();
                    item.CardNo = appointmentSalon.getCardNo();
                    item.CustomerCode = appointmentSalon.getCustomerCode();
                    item.customerName = appointmentSalon.getName0();
                    item.customerPhone = appointmentSalon.getCallnum();
                    item.reservationTime = appointmentSalon.getReservationTime();
                    item.employeeName = appointmentSalon.getEmpInfo().getName0();

                    List<AppointmentServiceSalon> services = appointmentSalon.getAppointmentServiceSalons();
                    String servicesList = "";
                    if (services != null) {
                        for (AppointmentServiceSalon service : services) {
                            // The separator goes only before the second and later names, so a
                            // single service has no comma.
                            if (!CommonUtil.stringIsNullOrEmpty(servicesList)) {
                                servicesList += ", ";
                            }
                            servicesList += service.getItemInfo().getName0();
                        }
                    }
                    item.services = servicesList;
                    appointmentList.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        appointmentListAdapter = new SummaryAppointmentListAdapter(getActivity(), appointmentList);
        appointmentListView.setAdapter(appointmentListAdapter);
        appointmentListAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the check list for the selected day in the current mode, first switching the header
     * title to match. Orders and sales come from different queries, and the customer lookup key is
     * the record _id with underscores removed plus a mode flag.
     */
    @UiThread
    public void refreshCheckList() {

        if(isCheckIn)
            defaultApp.initViewLang(new LangItem(tvCheckTitle, 1742));
        else
            defaultApp.initViewLang(new LangItem(tvCheckTitle, 6512));

        String hdate = getHDATE();
        checkList = new ArrayList<SummaryCheckItem>();

        try {
            Date now = new Date();
            if (isCheckIn) {
                List<OrderH> orderList = orderBL.salonGetOrderH(hdate);
                if (orderList != null) {
                    for (OrderH order : orderList) {
                        SummaryCheckItem item = new SummaryCheckItem();
                        item.type = SummaryCheckItem.CheckType.ORDER;

                        item.amount = defaultApp.cultureMng.currencyFormat(order.getTamt());

                        // "hh" is the 1-12 hour, so an order taken at half past noon shows "12:30 PM".
                        SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                        item.checkInTime = dateFormat.format(order.getRegDate());

                        CloudCustomerTemp customer = customerBL.getCloudCustomerTempByLinkCode(order.get_id().replace("_",""), "0");
                        if (customer != null) {
                            item.customerName = customer.getCustomerName();
                            item.customerPhone = customer.getPhoneNum();
                        }

                        // Whole minutes since the order was registered, truncated by integer
                        // division: 95 seconds shows "1Min".
                        long diffMin = (now.getTime() - order.getRegDate().getTime()) / 60000;
                        item.elapsedTime = diffMin + "Min";

                        if (order.getServingEmpInfo() != null)
                            item.employeeName = order.getServingEmpInfo().getName0();
                        else {
                            item.employeeName = "";
                        }

                        order.resetOrderItems();
                        List<OrderItem> services = order.getOrderItems();
                        String servicesList = "";
                        if (services != null) {
                            for (OrderItem service : services) {
                                // Only top-level lines are listed; any line with a nonzero
                                // set-item number is skipped from the services text.
                                if (service.getSetitemSno() != 0)
                                    continue;
                                if (!CommonUtil.stringIsNullOrEmpty(servicesList)) {
                                    servicesList += ", ";
                                }
                                servicesList += service.getItem().getName0();
                            }
                        }
                        item.services = servicesList;

                        item._id = order.get_id();
                        item.Hdate = order.getHdate();
                        item.Hno = order.getHno();
                        item.TabCode = order.getTabCode();
                        item.BusiSection = order.getBusiSection();
                        item.CustomerCode = order.getCustomerCode();
                        item.saleEmpCode = order.getOrderEmp();
                        // A null staff-bank flag counts as false.
                        item.staffBankFlag = (order.getStaffBankFlag() == null) ? false : order.getStaffBankFlag();
                        // True when the order has any OrderAC rows; checkout uses it together with
                        // staffBankFlag and saleEmpCode.
                        item.orderACFlag = (orderBL.getOrderACList(order.getHdate(), order.getHno()).size() > 0);

                        checkList.add(item);
                    }
                }
            } else {
                List<SaleH> saleList = saleBL.salonGetSaleHByHDate(hdate);
                if (saleList != null) {
                    for (SaleH sale : saleList) {

                        // Sales with any cancel type are left out, so only uncancelled sales are
                        // listed.
                        if (CommonUtil.stringIsNullOrEmpty(sale.getCancelType())) {

                            SummaryCheckItem item = new SummaryCheckItem();
                            item.type = SummaryCheckItem.CheckType.SALE;

                            item.amount = defaultApp.cultureMng.currencyFormat(sale.getTamt());

                            SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                            item.checkInTime = dateFormat.format(sale.getRegDate());

                            CloudCustomerTemp customer = customerBL.getCloudCustomerTempByLinkCode(sale.get_id().replace("_", ""), "1");
                            if (customer != null) {
                                item.customerName = customer.getCustomerName();
                                item.customerPhone = customer.getPhoneNum();
                            }

                            if (sale.getServingEmpInfo() != null)
                                item.employeeName = sale.getServingEmpInfo().getName0();
                            else
                                item.employeeName = "";

                            List<SaleItem> services = sale.getSaleItems();
                            String servicesList = "";
                            if (services != null) {
                                for (SaleItem service : services) {
                                    if (service.getSetitemSno() != 0)
                                        continue;
                                    if (!CommonUtil.stringIsNullOrEmpty(servicesList)) {
                                        servicesList += ", ";
                                    }
                                    servicesList += service.getItem().getName0();
                                }
                            }
                            item.services = servicesList;

                            item._id = sale.get_id();
                            item.Hdate = sale.getHdate();
                            item.Salenum = sale.getSalenum();

                            checkList.add(item);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        checkListAdapter = new SummaryCheckListAdapter(getActivity(), checkList);
        checkListView.setAdapter(checkListAdapter);
        checkListAdapter.notifyDataSetChanged();
    }

    /**
     * Runs on a background thread. It builds an OrderCheck from the appointment (serving employee,
     * appointment idx, business section and one order item per service whose item code exists),
     * attaches a customer and saves it, then reloads the check and appointment lists on the UI
     * thread.
     */
    @Background
    public void appointmentToOrder(int appointmentIdx) {

        AppointmentSalon appointmentSalon = defaultApp.appointmentBL.getAppointmentByIdx(appointmentIdx);

        final OrderCheck orderCheck = new OrderCheck();

        // Set Serving Employee code to OrderH
        orderCheck.getOrderH().setServingEmp(appointmentSalon.getEmpCode());
        // Set Appointment idx
        orderCheck.setAppointmentIdx(appointmentIdx);

        // Add OrderItem to OrderCheck
        appointmentSalon.resetAppointmentServiceSalons();

        orderCheck.setBusiSection("BS102");

        // A failure on one service is logged and only that service is skipped; the others still
        // become order items.
        List<AppointmentServiceSalon> appointmentServiceList = appointmentSalon.getAppointmentServiceSalons();
        for (AppointmentServiceSalon appointmentService:appointmentServiceList) {
            try {
                Item item = defaultApp.itemBL.getItemByCode(appointmentService.getItemCode());
                if (item != null) {
                    // An open price on the service overrides the item's price and name; a null
                    // quantity becomes 1.
                    if (appointmentService.getOpenItemPrice() != null){
                        item.setOpenPriceItemName(appointmentService.getOpenItemName());
                        item.setPrice(appointmentService.getOpenItemPrice());
                    }

                    if (item.getQty()==null)
                        item.setQty(1D);

                    OrderItem newOrderItem = orderCheck.addOrderItem(item);

                    if (appointmentService.getTabCode()!=null)
                        newOrderItem.setTabCode(appointmentService.getTabCode());

                    if (appointmentService.getServiceStartTime()!= null)
                        newOrderItem.setServiceStartTime(appointmentService.getServiceStartTime());

                    // When the appointment has an employee code, that employee is added as
                    // commission type "0" on every line.
                    if (!appointmentSalon.getEmpCode().equals("")) {
                        OrderItemCommission orderItemCommission = new OrderItemCommission();
                        orderItemCommission.setEmpCode(appointmentSalon.getEmpCode());
                        orderItemCommission.setCommissionType("0");
                        newOrderItem.addOrderItemCommission(orderItemCommission);
                    }

                    item.refresh();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // With a card number, the customer is fetched remotely and attached only on a Success
        // response; the order is saved and the lists reloaded whatever the response code.
        if(!StringUtils.isEmpty(appointmentSalon.getCardNo())) {
            CustomerInfoRequest req = new CustomerInfoRequest();
            req.setCustomerType(DefaultActivity.customerType);
            req.setStoreCode(DefaultActivity.storeCode);
            req.setPosID(DefaultActivity.POS_CODE);
            req.setCustomerCode(appointmentSalon.getCustomerCode());
            req.setCardNo(appointmentSalon.getCardNo());

            ICallback<CustomerInfoResponse> callback = new ICallback<CustomerInfoResponse>() {
                @Override
                public void call(CustomerInfoResponse res) throws Exception {
                    E_ResponseCode responseCode = E_ResponseCode.getFromInteger(res.getResponseCode());
                    Log.d(TAG, responseCode + "["+responseCode.getCode()+"]" + " : " + responseCode.name());
                    Log.d(TAG, res.toString());
                    if (responseCode.equals(E_ResponseCode.Success)) {
                        CustomerInfo info = res.getCustomerInfo();
                        CloudCustomerTemp customerTemp = new CloudCustomerTemp();
                        customerTemp.setFirstName(info.getFirstName());
                        customerTemp.setLastName(info.getLastName());
                        customerTemp.setMobileNum(info.getMobile());
                        // First and last names are joined with no space, so first name A and last
                        // name B give "AB"; a null last name adds nothing.
                        customerTemp.setCustomerName(info.getFirstName().concat(info.getLastName()==null?"":info.getLastName()));
                        customerTemp.setCardNo(info.getCardNo());
                        customerTemp.setLastVisit(info.getLastVisit());
                        customerTemp.setPoint(info.getPoint());
                        customerTemp.setEmail(info.getEmail());

                        orderCheck.getOrderH().setSelectedOrderCustomer(customerTemp);
                    }
                    defaultApp.orderBL.saveOrder(orderCheck, false);
                    refreshCheckList();
                    refreshAppointmentList();
                }
            };
            netManager.reqCustomerInfo(getActivity(), req, callback);
        } else {
            // Without a card number, the customer is built from the appointment's own name and
            // phone using the same joining rule.
            CloudCustomerTemp customerTemp = new CloudCustomerTemp();
            customerTemp.setFirstName(appointmentSalon.getName0());
            customerTemp.setLastName(appointmentSalon.getName2());
            customerTemp.setMobileNum(appointmentSalon.getCallnum());
            customerTemp.setCustomerName(
                    appointmentSalon.getName0().concat(
                            appointmentSalon.getName2()==null?"":appointmentSalon.getName2()));

            orderCheck.getOrderH().setSelectedOrderCustomer(customerTemp);

            try {
                defaultApp.orderBL.saveOrder(orderCheck, false);
                refreshCheckList();
                refreshAppointmentList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decides whether an order can be paid on this POS. With a staff-bank order, payment is
     * allowed when it has no OrderAC rows or when the current EMP_CODE placed it; otherwise the
     * booth error dialog is shown and false returned. A non-staff-bank order is refused only when
     * it has OrderAC rows and an open bank of a type other than cashier exists.
     */
    public boolean checkIsCheckOutable(SummaryCheckItem item) {
        boolean canCheckOut = false;

        CashierBank cashierBank = defaultApp.cashierBL.getCashierIn(DefaultActivity.POS_CODE, DefaultActivity.EMP_CODE);
        boolean empStaffBankFlag;

        if (cashierBank != null)
        {
            // Any bank type other than CASHIER_TYPE_CASHIER counts as staff bank; example: cashier
            // type, staffBankFlag false, orderACFlag true gives empStaffBankFlag false and
            // checkout is allowed.
            if (cashierBank.getCashierType().equals(CashierBL.CASHIER_TYPE_CASHIER)) {
                empStaffBankFlag = false;
            }
            else {
                empStaffBankFlag = true;
            }

            if (item.staffBankFlag == true)
            {
                if (item.orderACFlag != true)
                    return true;

                if (DefaultActivity.EMP_CODE.equals(item.saleEmpCode)) {
                    return true;
                } else {
                    String msg = "This is the order that other Booth Rental have been settled.";
                    defaultApp.errorDlg.setMsgTxt(msg);
                    defaultApp.errorDlg.setCallbackOk(new ICallback<Void>() {
                        @Override
                        public void call(Void result) throws Exception {
                            defaultApp.errorDlg.dismiss();
                        }
                    });
                    defaultApp.errorDlg.show(getActivity().getFragmentManager(), "ACCESS_DENIED_DLG");
                    // canCheckOut is never changed, so every refusal returns false.
                    return canCheckOut;
                }
            }

            if (item.staffBankFlag != true)
            {
                if (item.orderACFlag == true && cashierBank != null && empStaffBankFlag == true)  {
                    String msg = "This is the order that other Cashier have been settled.";
                    defaultApp.errorDlg.setMsgTxt(msg);
                    defaultApp.errorDlg.setCallbackOk(new ICallback<Void>() {
                        @Override
                        public void call(Void result) throws Exception {
                            defaultApp.errorDlg.dismiss();
                        }
                    });
                    defaultApp.errorDlg.show(getActivity().getFragmentManager(), "ACCESS_DENIED_DLG");
                    return canCheckOut;
                } else
                    return true;
            }

        } else {
            // With no open bank, staff-bank orders follow the same owner rule and all other orders
            // are allowed.
            if (item.staffBankFlag == true) {
                if (item.orderACFlag != true)
                    return true;

                if (DefaultActivity.EMP_CODE.equals(item.saleEmpCode)) {
                    return true;
                } else {
                    String msg = "This is the order that other Booth Rental have been settled.";
                    defaultApp.errorDlg.setMsgTxt(msg);
                    defaultApp.errorDlg.setCallbackOk(new ICallback<Void>() {
                        @Override
                        public void call(Void result) throws Exception {
                            defaultApp.errorDlg.dismiss();
                        }
                    });
                    defaultApp.errorDlg.show(getActivity().getFragmentManager(), "ACCESS_DENIED_DLG");
                    return canCheckOut;
                }
            } else {
                return true;
            }

        }

        return true;
    }

    /**
     * Passes a minimal OrderH holding only the identifying fields from the row, not a loaded
     * order, and records this screen as the one to return to after payment.
     */
    public void showTenderBaseFragment(SummaryCheckItem item) {
        OrderH orderH = new OrderH();
        orderH.set_id(item._id);
        orderH.setHdate(item.Hdate);
        orderH.setHno(item.Hno);
        orderH.setTabCode(item.TabCode);
        orderH.setBusiSection(item.BusiSection);
        orderH.setCustomerCode(item.CustomerCode);
        defaultApp.setBeforeFragmentTag("SalonSummaryFragment");
        ((DefaultActivity) getActivity()).showTenderBaseFragment(orderH);
    }

    /**
     * Clocked-in employees sort before the others; within each group names use String.compareTo,
     * which is case-sensitive, so uppercase initials sort before lowercase ones. Names must be
     * non-null.
     */
    static class SortEmployee implements Comparator<SummaryEmployeeItem> {
        @Override
        public int compare(SummaryEmployeeItem item1, SummaryEmployeeItem item2) {
            int compareValue;
            if (item1.isClockIn && !item2.isClockIn) {
                compareValue = -1;
            } else if (!item1.isClockIn && item2.isClockIn) {
                compareValue = 1;
            } else {
                compareValue = item1.name.compareTo(item2.name);
            }

            return compareValue;
        }
    }
}
