/*
 * Runs a dialog that creates or edits a salon appointment: customer name, phone and email,
 * designer, services, date, time range, memo and an optional weekly repeat. The caller passes the
 * employee, customer, appointment and an optional preselected service through setInfo, then shows
 * the dialog, and init fills the fields from them once the views exist. Search panels in rightFrm
 * let the user pick an employee, a customer or services, and each choice updates salon, setDate
 * and selectedService. saveAppointment turns the fields into appointment rows through
 * appointmentBL, and onDismiss hands the last saved appointment to the callback.
 */
package com.obvitro.upsalon.salon;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obvitro.upsalon.CommonDialogFragment;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.CustomerBL;
import com.obvitro.upsalon.business.us.EmployeeBL;
import com.obvitro.upsalon.business.us.ItemBL;
import com.obvitro.upsalon.dao.AppointmentSalon;
import com.obvitro.upsalon.dao.AppointmentServiceSalon;
import com.obvitro.upsalon.dao.BasD;
import com.obvitro.upsalon.dao.CustomerGrp;
import com.obvitro.upsalon.dao.Emp;
import com.obvitro.upsalon.dao.Item;
import com.obvitro.upsalon.dao.ItemPolicy;
import com.obvitro.upsalon.dao.Tab;
import com.obvitro.upsalon.models.api.CustomerSimple;
import com.obvitro.upsalon.order.CustomerSearchView;
import com.obvitro.upsalon.order.EmpSearchView;
import com.obvitro.upsalon.recall.CalendarDlgFragment;
import com.obvitro.upsalon.salon.packagecoupon.ItemSearchView;
import com.obvitro.upsalon.salon.packagecoupon.ItemSimple;
import com.obvitro.upsalon.salon.sales.dialog.SalonOpenPriceDlgFragment;
import com.obvitro.upsalon.salon.sales.dialog.SalonOpenPriceDlgFragment_;
import com.obvitro.upsalon.salon.wheelview.WheelViewDlgFragment;
import com.obvitro.upsalon.salon.wheelview.WheelViewDlgFragment_;
import com.obvitro.upsalon.sync.NetManager;
import com.obvitro.upsalon.util.CToast;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.DateUtil;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.LangItem;
import com.obvitro.upsalon.util.NumberConvertUtil;

import java.text.DateFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang.StringUtils;

@EFragment(R.layout.salon_appointment_reg_dlg_fragment)
public class SalonAppointmentRegDlgFragment extends CommonDialogFragment {
    /**
     * Log tag used by the lifecycle and wheel-selection debug messages.
     */
    private static final String TAG = "SalonAppointmentRegDlgFragment";

    @App
    DefaultApp defaultApp;

    @ViewById
    EditText etPhone, etCustomer, etEmail, etMemo, etSearch, etCycleCount;

    @ViewById
    TextView tvDesigner, tvService, tvServiceTime, tvYear, tvMonth, tvDay, cycleTv, tvTitle, tvCustomerTxt, tvEmailTxt, tvPhoneTxt, tvDesignerTxt, tvServiceTxt, tvMemoTxt, tvServiceTimeTxt;

    @ViewById
    Button btnContinue, btnSave;

    @ViewById
    CheckBox cbCycleChk, cbSendEmail;

    @ViewById
    EmpSearchView empSearchView;

    @ViewById
    CustomerSearchView customerSearchView;

    @ViewById
    ItemSearchView itemSearchView;

    @Bean
    NetManager netMgr;

    @Bean
    CommonUtil commonUtil;

    @ViewById
    ViewGroup leftFrm, rightFrm;

    /**
     * Business-layer singletons, assigned in init through getInstance, so they are null until the
     * views are bound.
     */
    EmployeeBL employeeBL;

    Emp _emp;

    CustomerBL customerBL;

    BasD _job;

    AppointmentBL appointmentBL;

    ItemBL itemBL;

    CustomerGrp _group;

    /**
     * Records which search panel is open, so the shared add button knows which view to read the
     * selection from.
     */
    private enum SearchType {
        EMPLOYEE, CUSTOMER, SERVICE
    }

    private SearchType searchType;

    /**
     * Working date of the appointment; getHDATE formats it as yyyyMMdd, and setDate() copies that
     * string into salon's reservation date.
     */
    private Calendar setDate;

    /**
     * Designer chosen by setInfo or the employee search; when null, saveAppointment leaves salon's
     * employee code as it is.
     */
    private Emp selectedEmp;

    /**
     * Customer chosen by setInfo or the customer search; when null, saveAppointment keeps salon's
     * customer code and card numbers.
     */
    private CustomerSimple selectedCustomer;

    DateFormat df;

    private WheelViewDlgFragment wheelViewDlg;

    private String[] cycleList;

    /**
     * Index into cycleList picked on the wheel; -1 means no repeat term was chosen, and
     * saveAppointment then skips the repetition.
     */
    private int selectedCycleIndex = -1;

    /**
     * salon is the working copy that edits go into and is replaced by clones during saves;
     * savedSalon is the result of the last saveAppointment call and is what onDismiss reports,
     * null if nothing was saved.
     */
    private AppointmentSalon salon, savedSalon;

    /**
     * Services in the order they were picked; their names feed tvService, their minutes are summed
     * into salon's service time, and each carries its own start time and optional room tab code.
     */
    private List<CustomerServiceTotalItem> selectedService;

    /**
     * idx of the first appointment saved in this dialog; Continue stamps it as the link index on
     * each later appointment, so they form one group.
     */
    private Integer linkIdx;

    /**
     * Service supplied by setInfo; init adds it only for an appointment without an _id, that is,
     * one not saved yet.
     */
    private CustomerServiceTotalItem preSelectService;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Strips the title bar and makes the window background transparent, so only the layout's
        // own drawing shows.
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override
    public void onStart() {
        // The window exists only after super.onStart, so the wrap-content size is applied after
        // it.
        super.onStart();
        if (getDialog() != null) {
            int width = ViewGroup.LayoutParams.WRAP_CONTENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;

            getDialog().getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for every dismissal, whether from Save, Exit or outside touches, and passes
        // savedSalon to the callback.
        Log.d(TAG, "onDismiss() ::::::::: ");
        super.onDismiss(dialog);
        // A missing callback or an exception thrown inside it is only printed, so dismissal always
        // completes.
        try {
            callback.call(savedSalon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @AfterViews
    public void init() {
        // linkIdx is cleared on every view binding, so a new dialog session starts a new
        // appointment group.
        linkIdx = null;
        employeeBL = EmployeeBL.getInstance();
        customerBL = CustomerBL.getInstance();
        appointmentBL = AppointmentBL.getInstance();
        itemBL = ItemBL.getInstance();

        selectedService = new ArrayList<>();

        // The send-email box always starts unchecked, even when salon already carries a send flag.
        cbSendEmail.setChecked(false);

        // Fills the designer, customer, phone and email fields from what setInfo provided; any of
        // these can be null.
        if (selectedEmp != null) {
            tvDesigner.setText(selectedEmp.getName0());
        }

        if (selectedCustomer != null) {
            if (selectedCustomer.getCustomerName() != null && selectedCustomer.getCustomerName().length() != 0) {
                etCustomer.setText(selectedCustomer.getCustomerName());
            }
            if (selectedCustomer.getMobile() != null && selectedCustomer.getMobile().length() != 0) {
                etPhone.setText(selectedCustomer.getMobile());
            }
            if (selectedCustomer.getEMail() != null && selectedCustomer.getEMail().length() != 0) {
                etEmail.setText(selectedCustomer.getEMail());
            }
        }

        if (salon != null) {
            // Attaches the DAO session so relation getters such as getAppointmentServiceSalons and
            // getItemInfo can load rows for this copy.
            salon.__setDaoSession(customerBL.daoSession);
            if (!CommonUtil.stringIsNullOrEmpty(salon.getName0())) {
                etCustomer.setText(salon.getName0());
            }
            if (!CommonUtil.stringIsNullOrEmpty(salon.getCallnum())) {
                etPhone.setText(salon.getCallnum());
            }
            if (!CommonUtil.stringIsNullOrEmpty(salon.getEmail())) {
                etEmail.setText(salon.getEmail());
            }
            if (!CommonUtil.stringIsNullOrEmpty(salon.getMemo())) {
                etMemo.setText(salon.getMemo());
            }

            // An appointment with an _id gets its stored service rows rebuilt into
            // selectedService, and setServiceList(false) keeps the stored total time. A new
            // appointment takes only the preselected service, if there is one, and gets its time
            // recomputed from the list.
            if (!CommonUtil.stringIsNullOrEmpty(salon.get_id()) && salon.getAppointmentServiceSalons() != null) {
                for (AppointmentServiceSalon service : salon.getAppointmentServiceSalons()) {
                    Item item = service.getItemInfo();
                    int serviceTime = 0;
                    // A stored row without a service time counts as 0 minutes.
                    if (service.getServiceTime() != null)
                        serviceTime = service.getServiceTime();

                    CustomerServiceTotalItem serviceItem = new CustomerServiceTotalItem(item.getItemCode(), serviceTime, "", item.getName0(), 0);
                    serviceItem.setOpenItemName(service.getOpenItemName());
                    serviceItem.setOpenItemPrice(service.getOpenItemPrice());
                    serviceItem.setTabCode(service.getTabCode());
                    serviceItem.setServiceStartTime(service.getServiceStartTime());
                    selectedService.add(serviceItem);
                }
                setServiceList(false);
            } else if (preSelectService != null) {
                selectedService.add(preSelectService);
                setServiceList(true);
            } else {
                setServiceList(true);
            }

            // reservationDate is parsed as yyyyMMdd by position: characters 0-3 give the year, 4-5
            // the month (made zero-based for Calendar) and 6-7 the day. The time of day stays at
            // the current clock.
            setDate = Calendar.getInstance();
            setDate.set(Calendar.YEAR, Integer.parseInt(salon.getReservationDate().substring(0, 4)));
            setDate.set(Calendar.MONTH, Integer.parseInt(salon.getReservationDate().substring(4, 6)) - 1);
            setDate.set(Calendar.DAY_OF_MONTH, Integer.parseInt(salon.getReservationDate().substring(6, 8)));
            // Redraws the year, month and day labels and writes the same yyyyMMdd back into salon.
            setDate();


        }

        // Runs after the salon block, so a chosen customer's non-empty name, phone and email
        // override the values stored on salon.
        if (selectedCustomer != null) {
            if (!CommonUtil.stringIsNullOrEmpty(selectedCustomer.getCustomerName())) {
                etCustomer.setText(selectedCustomer.getCustomerName());
            }
            if (!CommonUtil.stringIsNullOrEmpty(selectedCustomer.getMobile())) {
                etPhone.setText(selectedCustomer.getMobile());
            }
            if (!CommonUtil.stringIsNullOrEmpty(selectedCustomer.getEMail())) {
                etEmail.setText(selectedCustomer.getEMail());
            }
        }
        df = DateFormat.getDateInstance();

        wheelViewDlg = WheelViewDlgFragment_.builder().build();

        // Four localized labels for the wheel; the chosen index i becomes a repeat term of i + 1
        // weeks in saveAppointment, so 0 gives 1 week and 3 gives 4 weeks.
        cycleList = new String[4];
        cycleList[0] = defaultApp.lang.get(6652);
        cycleList[1] = defaultApp.lang.get(6653);
        cycleList[2] = defaultApp.lang.get(6654);
        cycleList[3] = defaultApp.lang.get(6655);

        wheelViewDlg.setListData(cycleList);
        // The wheel reports the chosen index; the label and selectedCycleIndex are set together so
        // the displayed term and the saved term always match.
        wheelViewDlg.setSelectedIndexCallback(new ICallback<Integer>() {
            @Override
            public void call(Integer result) throws Exception {
                Log.i(TAG, "wheelClicked : " + result);

                cycleTv.setText(cycleList[result]);
                selectedCycleIndex = result;

            }
        });

        customerSearchView.setActivity(getActivity());
        // The item search allows several items to be chosen; onClickBtnServiceSearch sets this
        // again after it re-initializes the view.
        itemSearchView.setChoiceModeMultiple();

        Log.d(TAG, "init() ::::::::: ");
        initLang();
    }

    public void initLang() {
        // Each LangItem pairs a view with a language id, and initViewLang applies the localized
        // texts in one call.
        defaultApp.initViewLang(
                new LangItem(tvTitle, 6648),
                new LangItem(tvDesignerTxt, 6576),
                new LangItem(tvCustomerTxt, 1183),
                new LangItem(tvPhoneTxt, 5842),
                new LangItem(tvEmailTxt, 1269),
                new LangItem(cbSendEmail, 1269),
                new LangItem(tvServiceTxt, 1390),
                new LangItem(tvServiceTimeTxt, 6812),
                new LangItem(cbCycleChk, 6814),
                new LangItem(tvMemoTxt, 1146),
                new LangItem(btnContinue, 6813),
                new LangItem(btnSave, 5314)
        );
    }

    /**
     * Joins service names with ", " and sums their minutes; for example "Cut" (30) and "Color"
     * (60) give "Cut, Color" and 90. Only when isChangeServiceTime is true does the sum replace
     * salon's service time, and the range label is redrawn either way. An empty list gives an
     * empty label and, when applied, 0 minutes.
     */
    public void setServiceList(boolean isChangeServiceTime) {
        String services = "";

        int serviceTime = 0;
        for (CustomerServiceTotalItem service : selectedService) {
            if (!CommonUtil.stringIsNullOrEmpty(services)) {
                services += ", ";
            }
            services += service.name;
            serviceTime += service.serviceTime;
        }
        tvService.setText(services);
        if (isChangeServiceTime)
            salon.setServiceTime(serviceTime);
        setServiceTime();
    }

    @Click(R.id.btnCancel)
    public void onClickBtnCancel() {
    }

    /**
     * Validates, copies the form into salon, saves it, optionally saves weekly repeats, and then
     * replaces salon with a fresh copy for the next entry. It returns true on success, and after a
     * failure it returns false with salon's idx and _id cleared.
     */
    private boolean saveAppointment() {
        try {
            // Customer name and phone are both required; if either is empty, a toast is shown and
            // nothing is saved.
            if (CommonUtil.stringIsNullOrEmpty(etCustomer.getText().toString()) || CommonUtil.stringIsNullOrEmpty(etPhone.getText().toString())) {
                CToast.show(getActivity(), defaultApp.lang.get(6656), Toast.LENGTH_SHORT);
                return false;
            }
            if (selectedEmp != null) {
                salon.setEmpCode(selectedEmp.getEmpCode());
            }
            if (selectedCustomer != null) {
                salon.setCustomerCode(selectedCustomer.getCustomerCode());
                salon.setCardNo(selectedCustomer.getCardNo());
                salon.setCustomerCardNum(selectedCustomer.getCardNo());
            }

            salon.setName0(etCustomer.getText().toString());
            salon.setCallnum(etPhone.getText().toString());
            salon.setEmail(etEmail.getText().toString());
            salon.setSendEmailFlag(cbSendEmail.isChecked());

            // Service rows are rebuilt from selectedService on every save, so removals in the
            // panel are reflected in what is stored.
            List<AppointmentServiceSalon> services = new ArrayList<>();

            for (CustomerServiceTotalItem item : selectedService) {

                AppointmentServiceSalon service = new AppointmentServiceSalon();
                service.setItemCode(item.code);
                service.setServiceTime(item.serviceTime);
                service.setOpenItemName(item.getOpenItemName());
                service.setOpenItemPrice(item.getOpenItemPrice());
                service.setServiceStartTime(item.getServiceStartTime());
                service.setTabCode(item.getTabCode());
                services.add(service);
            }
            salon.setMemo(etMemo.getText().toString());
            salon.setAppointmentServiceSalons(services);

            // The original appointment is saved before any repeats, so savedSalon first holds it
            // and then each repeat in turn.
            savedSalon = appointmentBL.saveAppointment(salon);
            if (cbCycleChk.isChecked()) {
                // Repeats need both a chosen term and a non-empty count. With index 1 (2 weeks)
                // and count 3, copies are saved 2, 4 and 6 weeks after the original date; a count
                // of 0 saves no copies.
                if (selectedCycleIndex != -1 && !StringUtils.isEmpty(etCycleCount.getText().toString())) {
                    int cycleTerm = selectedCycleIndex + 1;
                    int cycle = NumberConvertUtil.convertStringToInt(etCycleCount.getText().toString());
                    int totalAddedWeek = 0;
                    for (int i = 0; i < cycle; i++) {
                        // cloneSalonFull keeps the service rows, and clearing _id and idx makes
                        // each copy save as a new appointment rather than overwrite the previous
                        // one.
                        cloneSalonFull();
                        salon.set_id("");
                        salon.setIdx(0);
                        setDate.add(Calendar.WEEK_OF_MONTH, cycleTerm);
                        totalAddedWeek += cycleTerm;
                        salon.setReservationDate(getHDATE());
                        savedSalon = appointmentBL.saveAppointment(salon);
                    }
                    // Moves setDate back by the total weeks added (6 in the example), so the form
                    // and salon show the original date again.
                    setDate.add(Calendar.WEEK_OF_MONTH, totalAddedWeek * -1);
                    salon.setReservationDate(getHDATE());
                }
            }
            // cloneSalon copies no service rows, so the next save starts from the rows built out
            // of selectedService. linkIdx is taken only on the first successful save in the
            // session.
            cloneSalon();
            if (linkIdx == null)
                linkIdx = salon.getIdx();
            return true;
        } catch (Exception ex) {
            salon.setIdx(0);
            salon.set_id(null);
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Saves, then keeps the dialog open for another appointment with the same customer, date and
     * start time, linked to the first one through linkIdx. It clears the services and service time
     * and resets idx and _id so the next save is an insert.
     */
    @Click(R.id.btnContinue)
    public void onClickBtnContinue() {
        try {
            if (saveAppointment()) {
                selectedService.clear();
                salon.setLinkIdx(linkIdx);
                salon.setIdx(0);
                salon.set_id(null);
                salon.setServiceTime(0);
                setServiceList(true);
                setServiceTime();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Closes the dialog only after a successful save, so a validation failure leaves the form open
     * for correction.
     */
    @Click(R.id.btnSave)
    public void onClickBtnSave() {
        try {
            if (saveAppointment()) {
                dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Closes without saving; onDismiss still reports savedSalon, which holds the result of an
     * earlier Continue, if any.
     */
    @Click(R.id.btnExit)
    public void onClickExitBtn() {
        try {
            rightFrm.setVisibility(View.GONE);
            this.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Click(R.id.btnHide)
    public void onClickBtnHide() {
        etSearch.setText("");
        rightFrm.setVisibility(View.GONE);
        defaultApp.setBlueToothMSREnd();
    }

    /**
     * Applies the selection of whichever search panel is open; the service panel adds items
     * through its own callback, so SERVICE needs nothing here. A chosen customer replaces the
     * name, phone and email fields with the customer's values as they are.
     */
    @Click(R.id.addBtn)
    public void onClickAddBtn() {
        etSearch.setText("");
        rightFrm.setVisibility(View.GONE);

        try {
            if (searchType != null && searchType == SearchType.EMPLOYEE) {
                Emp emp = empSearchView.getSelectedEmp();
                if (emp != null) {
                    selectedEmp = emp;
                    tvDesigner.setText(selectedEmp.getName0());
                }
            } else if (searchType != null && searchType == SearchType.CUSTOMER) {
                CustomerSimple customer = customerSearchView.getSelectedCustomer();
                if (customer != null) {
                    selectedCustomer = customer;

                    etCustomer.setText(selectedCustomer.getCustomerName());
                    etPhone.setText(selectedCustomer.getMobile());
                    etEmail.setText(selectedCustomer.getEMail());
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        defaultApp.setBlueToothMSREnd();
    }

    @Click(R.id.cycleTv)
    public void onClickCycleTv() {
        // Shows the repeat-term wheel; its callback updates cycleTv and selectedCycleIndex.
        wheelViewDlg.show(this.getFragmentManager(), "EMPSEARCHVIEW_TAG");
    }

    /**
     * Hides all three search views, so the opening handlers can show exactly one in rightFrm.
     */
    public void searchViewGone() {
        empSearchView.setVisibility(View.GONE);
        customerSearchView.setVisibility(View.GONE);
        itemSearchView.setVisibility(View.GONE);
    }

    @Click(R.id.btnEmployeeSearch)
    public void onClickBtnEmployeeSearch() {
        searchType = SearchType.EMPLOYEE;
        searchViewGone();
        // Passes the appointment date to the employee search before it runs.
        empSearchView.setDate(setDate);
        empSearchView.setVisibility(View.VISIBLE);
        rightFrm.setVisibility(View.VISIBLE);
        empSearchView.onClickBtnSearch();
    }

    @Click(R.id.btnCustomerSearch)
    public void onClickBtnCustomerSearch() {

        searchType = SearchType.CUSTOMER;
        searchViewGone();
        customerSearchView.setVisibility(View.VISIBLE);
        customerSearchView.init();
        rightFrm.setVisibility(View.VISIBLE);

    }

    /**
     * Returns the item codes of selectedService in order, repeats included, or an empty list when
     * there is none; the item search uses it to mark items already chosen.
     */
    public ArrayList<String> getAlreadyChoiceItemCodeList() {
        ArrayList<String> alreadyChoiceItemCodeList = new ArrayList<>();
        if (selectedService != null) {
            for (CustomerServiceTotalItem item : selectedService) {
                alreadyChoiceItemCodeList.add(item.code);
            }
            return alreadyChoiceItemCodeList;
        } else {
            return alreadyChoiceItemCodeList;
        }
    }

    /**
     * Opens the item search, whose callback toggles each tapped item. A new item may go through an
     * open-price dialog and then a room dialog before addItemSelectedService adds it, while an
     * item already in the list is removed and the total recomputed. Cancelling either dialog,
     * which reports null, adds nothing.
     */
    @Click(R.id.btnServiceSearch)
    public void onClickBtnServiceSearch() {

        searchType = SearchType.SERVICE;
        searchViewGone();
        itemSearchView.setCallback(new ICallback<ItemSimple>() {
            @Override
            public void call(final ItemSimple result) throws Exception {
                boolean isExist = false;
                int existIndex = -1;
                final Item item = itemBL.getItemByCode(result.itemCode);
                // The loop runs over the whole list, so if a code appears twice, existIndex ends
                // on the last match and only that one is removed.
                for (int j = 0; j < selectedService.size(); j++) {
                    if (selectedService.get(j).code.equals(item.getItemCode())) {
                        isExist = true;
                        existIndex = j;
                    }
                }

                if (!isExist) {
                    //하나도 없을때
                    if (item.getOpenPriceFlag()) {
                        SalonOpenPriceDlgFragment openPrice = SalonOpenPriceDlgFragment_.builder().build();
                        openPrice.setCallback(new ICallback<Item>() {
                            @Override
                            public void call(final Item itemInfo) throws Exception {
                                if (itemInfo != null) {
                                    if (result.isSelectRoom) {
                                        SummaryRoomStatusDlgFragment summaryRoomStatusDlgFragment = SummaryRoomStatusDlgFragment_.builder().build();
                                        // The room dialog gets the start time the new service
                                        // would take, which is the end of the latest chosen
                                        // service, so it can show room availability at that slot.
                                        summaryRoomStatusDlgFragment.setRoomStatusListByAppointment(getStartTimeByServiceStatus(), item);
                                        summaryRoomStatusDlgFragment.setRoomStatusListByTodayOrders(getStartTimeByServiceStatus(), item);
                                        summaryRoomStatusDlgFragment.setDoneButton();
                                        summaryRoomStatusDlgFragment.setChoiceMode();
                                        summaryRoomStatusDlgFragment.setCallback(new ICallback<Tab>() {
                                            @Override
                                            public void call(final Tab result) throws Exception {
                                                if (result != null) {
                                                    // The open-price name and price are copied onto the
                                                    // looked-up item before it is added, because
                                                    // addItemSelectedService reads them from the item.
                                                    item.setOpenPriceItemName(itemInfo.getOpenPriceItemName());
                                                    item.setPrice(itemInfo.getPrice());

                                                    addItemSelectedService(true, item, result);
                                                }
                                            }
                                        });

                                        summaryRoomStatusDlgFragment.show(getFragmentManager(), "summaryRoomStatusDlgFragment");
                                    } else {
                                        item.setOpenPriceItemName(itemInfo.getOpenPriceItemName());
                                        item.setPrice(itemInfo.getPrice());
                                        addItemSelectedService(true, item, null);
                                    }


                                }
                            }
                        });
                        openPrice.show(getFragmentManager(), "OPEN_PRICE_DLG");
                    } else {
                        if (result.isSelectRoom) {
                            SummaryRoomStatusDlgFragment summaryRoomStatusDlgFragment = SummaryRoomStatusDlgFragment_.builder().build();
                            summaryRoomStatusDlgFragment.setRoomStatusListByAppointment(getStartTimeByServiceStatus(), item);
                            summaryRoomStatusDlgFragment.setRoomStatusListByTodayOrders(getStartTimeByServiceStatus(), item);
                            summaryRoomStatusDlgFragment.setDoneButton();
                            summaryRoomStatusDlgFragment.setChoiceMode();
                            summaryRoomStatusDlgFragment.setCallback(new ICallback<Tab>() {
                                @Override
                                public void call(final Tab result) throws Exception {
                                    if (result != null) {
                                        addItemSelectedService(false, item, result);
                                    }
                                }
                            });
                            summaryRoomStatusDlgFragment.show(getFragmentManager(), "summaryRoomStatusDlgFragment");
                        } else {
                            addItemSelectedService(false, item, null);
                        }
                    }
                } else if (isExist) {
                    //이미 선택된 서비스일 때 선택 해제
                    selectedService.remove(existIndex);
                    setServiceList(true);
                    itemSearchView.setAlreadyChoiceItems(getAlreadyChoiceItemCodeList());
                    itemSearchView.refreshAlready();

                }
            }
        });
        // init and setChoiceModeMultiple run before the already-chosen codes are set, so the
        // refreshed view marks the current selection.
        itemSearchView.init();
        itemSearchView.setChoiceModeMultiple();
        ArrayList<String> alreadyChoiceItemCodeList = getAlreadyChoiceItemCodeList();
        itemSearchView.setAlreadyChoiceItems(alreadyChoiceItemCodeList);
        itemSearchView.setVisibility(View.VISIBLE);
        rightFrm.setVisibility(View.VISIBLE);
        itemSearchView.onClickBtnSearch();

    }

    /**
     * Gives the start for the next service: the reservation date and time when no service has a
     * start time, otherwise the latest service start plus its minutes, with 15 minutes standing in
     * for 0. For example, a latest start of 10:00 with 45 minutes gives 10:45. If the first
     * service has no start time, the reservation time is returned.
     */
    private Date getStartTimeByServiceStatus() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(setDate.getTime());
        Date date = DateUtil.convertFromStringToDate(getHDATE() + " " + salon.getReservationTime(), "yyyyMMdd HH:mm");
        if (selectedService.size() > 0) {
            CustomerServiceTotalItem latestService = selectedService.get(0);
            if (latestService != null && latestService.getServiceStartTime() != null) {
                int size = selectedService.size();
                for (int i = 0; i < size; i++) {
                    if (selectedService.get(i).getServiceStartTime() != null && latestService.getServiceStartTime().before(selectedService.get(i).getServiceStartTime())) {
                        latestService = selectedService.get(i);
                    }
                }
                cal.setTime(latestService.getServiceStartTime());
                cal.add(Calendar.MINUTE, latestService.serviceTime == 0 ? 15 : latestService.serviceTime);
                date = cal.getTime();
                return date;
            } else {
                return date;
            }
        } else {
            return date;
        }
    }

    /**
     * Takes service minutes from the item's policy (0 without one), adds the open-price fields and
     * the room tab when present, and computes the start time before adding the service, so it
     * follows the services already chosen. The total time and the search view's marks are then
     * refreshed.
     */
    private void addItemSelectedService(boolean isOpenPrice, Item item, Tab tab) {
        item.__setDaoSession(customerBL.daoSession);
        ItemPolicy policy = item.getItemPolicyInfo();
        int serviceTime = 0;
        if (policy != null && policy.getServiceTime() != null) {
            serviceTime = policy.getServiceTime();
        }
        CustomerServiceTotalItem service = new CustomerServiceTotalItem(item.getItemCode(), serviceTime, "", item.getName0(), 0);

        if (isOpenPrice) {
            service.setOpenItemName(item.getOpenPriceItemName());
            service.setOpenItemPrice(item.getPrice());
        }
        if (tab != null) {
            service.setTabCode(tab.getTabCode());
        }

        service.setServiceStartTime(getStartTimeByServiceStatus());
        selectedService.add(service);
        setServiceList(true);
        itemSearchView.setAlreadyChoiceItems(getAlreadyChoiceItemCodeList());
        itemSearchView.refreshAlready();
    }

    /**
     * Works out the current end time, passes the start and end to the time-change dialog, and on
     * selection stores the new start as HH:mm and the length in minutes. For example, 10:45 to
     * 12:15 gives (12 - 10) * 60 + (15 - 45) = 90.
     */
    @Click(R.id.btnChangeTime)
    public void onClickBtnChangeTime() {
        SalonAppointmentTimeChangeDlgFragment timeChangeDlg = SalonAppointmentTimeChangeDlgFragment_.builder().build();
        SalonAppointmentTimeChangeDlgFragment.OnSelectedTime onSelectedTime = new SalonAppointmentTimeChangeDlgFragment.OnSelectedTime() {
            @Override
            public void OnSelected(int startHour, int startMin, int endHour, int endMin) {
                int selHour = startHour;
                int selMin = startMin;
                String reservationTimeStr = "";
                reservationTimeStr += selHour;
                if (selHour < 10)
                    reservationTimeStr = "0" + reservationTimeStr;
                reservationTimeStr += ":";
                if (selMin < 10)
                    reservationTimeStr += "0";
                reservationTimeStr += selMin;

                int serviceTimeHour = endHour - startHour;
                int serviceTimeMin = endMin - startMin;

                int serviceTime = (serviceTimeHour * 60) + serviceTimeMin;

                salon.setReservationTime(reservationTimeStr);
                salon.setServiceTime(serviceTime);

                setServiceTime();
            }
        };
        String serviceStartTimeStr = salon.getReservationTime();
        String serviceEndTimeStr = "";
        // reservationTime is read as HH:mm by position: characters 0-1 give the hour, and
        // everything from index 3 gives the minutes.
        int serviceEndHour = Integer.parseInt(salon.getReservationTime().substring(0, 2));
        int serviceEndMin = Integer.parseInt(salon.getReservationTime().substring(3));
        int serviceTimeHour = salon.getServiceTime() / 60;  //시간만
        int serviceTimeMin = salon.getServiceTime() - serviceTimeHour * 60;  //분만
        // Adds the minutes and carries any overflow into the hour. For example, 10:45 plus 90
        // minutes is 1 h 30 min, so 45 + 30 = 75, which gives hour 10 + 1 + 1 = 12 and minute 15.
        serviceEndMin += serviceTimeMin;
        if (serviceEndMin < 60) {
            serviceEndHour = serviceEndHour + serviceTimeHour;
        } else {
            serviceEndHour = serviceEndHour + (serviceEndMin / 60) + serviceTimeHour;
            serviceEndMin -= (serviceEndMin / 60) * 60;
        }
        // Pads to two digits so the substring parsing below reads the end time back as HH:mm.
        serviceEndTimeStr += serviceEndHour;
        if (serviceEndHour < 10)
            serviceEndTimeStr = "0" + serviceEndTimeStr;
        serviceEndTimeStr += ":";
        if (serviceEndMin < 10)
            serviceEndTimeStr += "0";
        serviceEndTimeStr += serviceEndMin;

        int startHour = Integer.parseInt(serviceStartTimeStr.substring(0, 2));
        int startMin = Integer.parseInt(serviceStartTimeStr.substring(3));
        int endHour = Integer.parseInt(serviceEndTimeStr.substring(0, 2));
        int endMin = Integer.parseInt(serviceEndTimeStr.substring(3));
        timeChangeDlg.setInfo(startHour, startMin, endHour, endMin);
        timeChangeDlg.setOnSelectedTime(onSelectedTime);
        timeChangeDlg.show(getFragmentManager(), "TIMECHANGE");
    }

    @Click(R.id.rlDay)
    public void onClickRlDay() {
        // Only the first Date the calendar returns is used; it replaces setDate, and setDate()
        // updates the labels and salon's reservation date.
        CalendarDlgFragment calendarDlg = CalendarDlgFragment.getInstance(getActivity());
        CalendarDlgFragment.DoCallback callback = new CalendarDlgFragment.DoCallback() {

            @Override
            public void callback(List<Object> resultList) {
                if (resultList != null && resultList.size() > 0) {
                    Date searchDate = (Date) resultList.get(0);
                    setDate.setTime(searchDate);
                    setDate();
                }
            }
        };
        calendarDlg.setCallback(callback);
        calendarDlg.show(getFragmentManager(), "CALENDAR");
    }

    /**
     * Keeps the labels and salon's reservation date in step with setDate; the month name comes
     * from the "MMMM" pattern in the default locale.
     */
    private void setDate() {
        tvYear.setText(Integer.toString(setDate.get(Calendar.YEAR)));
        Format formatter = new SimpleDateFormat("MMMM");
        String monthStr = formatter.format(setDate.getTime());
        tvMonth.setText(monthStr);
        tvDay.setText(Integer.toString(setDate.get(Calendar.DAY_OF_MONTH)));
        salon.setReservationDate(getHDATE());
    }

    /**
     * Computes the end time the same way onClickBtnChangeTime does, then shows both ends as hh:mm
     * AM/PM in English.
     */
    private void setServiceTime() {

        String serviceStartTimeStr = salon.getReservationTime();
        String serviceEndTimeStr = "";
        int serviceEndHour = Integer.parseInt(salon.getReservationTime().substring(0, 2));
        int serviceEndMin = Integer.parseInt(salon.getReservationTime().substring(3));
        int serviceTimeHour = salon.getServiceTime() / 60;  //시간만
        int serviceTimeMin = salon.getServiceTime() - serviceTimeHour * 60;  //분만
        serviceEndMin += serviceTimeMin;
        if (serviceEndMin < 60) {
            serviceEndHour = serviceEndHour + serviceTimeHour;
        } else {
            serviceEndHour = serviceEndHour + (serviceEndMin / 60) + serviceTimeHour;
            serviceEndMin -= (serviceEndMin / 60) * 60;
        }
        serviceEndTimeStr += serviceEndHour;
        if (serviceEndHour < 10)
            serviceEndTimeStr = "0" + serviceEndTimeStr;
        serviceEndTimeStr += ":";
        if (serviceEndMin < 10)
            serviceEndTimeStr += "0";
        serviceEndTimeStr += serviceEndMin;

        int startHour = Integer.parseInt(serviceStartTimeStr.substring(0, 2));
        int startMin = Integer.parseInt(serviceStartTimeStr.substring(3));
        int endHour = Integer.parseInt(serviceEndTimeStr.substring(0, 2));
        int endMin = Integer.parseInt(serviceEndTimeStr.substring(3));

        // With AM_PM set to 0, a lenient Calendar carries an HOUR of 12 or more into the
        // afternoon, so 14:30 displays as 02:30 PM and 12:15 as 12:15 PM.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.AM_PM, 0);
        c.set(Calendar.HOUR, startHour);
        c.set(Calendar.MINUTE, startMin);
        SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        serviceStartTimeStr = dateFormat.format(c.getTime());

        Calendar c1 = Calendar.getInstance();
        c1.set(Calendar.AM_PM, 0);
        c1.set(Calendar.HOUR, endHour);
        c1.set(Calendar.MINUTE, endMin);

        serviceEndTimeStr = dateFormat.format(c1.getTime());

        tvServiceTime.setText(serviceStartTimeStr + " ~ " + serviceEndTimeStr);
    }

    /**
     * Formats setDate as yyyyMMdd, the form stored in reservationDate and parsed back by position
     * in init.
     */
    private String getHDATE() {
        Date now = setDate.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String hdate = dateFormat.format(now);
        System.out.println(hdate);
        return hdate;
    }


    /**
     * Receives savedSalon from onDismiss; if it is never set, the call fails inside onDismiss's
     * try block.
     */
    private ICallback<AppointmentSalon> callback;

    public void setCallback(ICallback<AppointmentSalon> callback) {
        this.callback = callback;
    }

    /**
     * Must run before the views are bound, because init reads these fields. It stores a copy of
     * salon, so later edits do not change the caller's object; salon must not be null, since
     * cloneSalon reads from it at once.
     */
    public void setInfo(Emp emp, CustomerSimple customer, AppointmentSalon salon, CustomerServiceTotalItem service) {
        selectedEmp = emp;
        selectedCustomer = customer;
        this.salon = salon;
        cloneSalon();

        preSelectService = service;
    }

    /**
     * Copies the appointment's header fields into a new object and makes it the working salon; the
     * service rows are not carried over.
     */
    private void cloneSalon() {
        AppointmentSalon newSalon = new AppointmentSalon();
        newSalon.set_id(salon.get_id());
        newSalon.setIdx(salon.getIdx());
        newSalon.setCustomerCode(salon.getCustomerCode());
        newSalon.setCardNo(salon.getCardNo());
        newSalon.setCustomerCardNum(salon.getCustomerCardNum());
        newSalon.setName0(salon.getName0());
        newSalon.setName1(salon.getName1());
        newSalon.setName2(salon.getName2());
        newSalon.setCallnum(salon.getCallnum());
        newSalon.setEmail(salon.getEmail());
        newSalon.setEmpCode(salon.getEmpCode());
        newSalon.setServiceTime(salon.getServiceTime());
        newSalon.setReservationDate(salon.getReservationDate());
        newSalon.setReservationTime(salon.getReservationTime());
        newSalon.setLinkIdx(salon.getLinkIdx());
        newSalon.setRepeatIdx(salon.getRepeatIdx());
        newSalon.setMemo(salon.getMemo());
        newSalon.setRegDate(salon.getRegDate());
        newSalon.setRegEmp(salon.getRegEmp());
        newSalon.setModDate(salon.getModDate());
        newSalon.setModEmp(salon.getModEmp());

        salon = newSalon;
    }

    /**
     * Same copy as cloneSalon but also carries the service-row list, so each weekly repeat is
     * saved with the same services.
     */
    private void cloneSalonFull() {
        AppointmentSalon newSalon = new AppointmentSalon();
        newSalon.set_id(salon.get_id());
        newSalon.setIdx(salon.getIdx());
        newSalon.setCustomerCode(salon.getCustomerCode());
        newSalon.setCardNo(salon.getCardNo());
        newSalon.setCustomerCardNum(salon.getCustomerCardNum());
        newSalon.setName0(salon.getName0());
        newSalon.setName1(salon.getName1());
        newSalon.setName2(salon.getName2());
        newSalon.setCallnum(salon.getCallnum());
        newSalon.setEmail(salon.getEmail());
        newSalon.setEmpCode(salon.getEmpCode());
        newSalon.setServiceTime(salon.getServiceTime());
        newSalon.setReservationDate(salon.getReservationDate());
        newSalon.setReservationTime(salon.getReservationTime());
        newSalon.setLinkIdx(salon.getLinkIdx());
        newSalon.setRepeatIdx(salon.getRepeatIdx());
        newSalon.setMemo(salon.getMemo());
        newSalon.setRegDate(salon.getRegDate());
        newSalon.setRegEmp(salon.getRegEmp());
        newSalon.setModDate(salon.getModDate());
        newSalon.setModEmp(salon.getModEmp());
        newSalon.setAppointmentServiceSalons(salon.getAppointmentServiceSalons());
        salon = newSalon;
    }
}
