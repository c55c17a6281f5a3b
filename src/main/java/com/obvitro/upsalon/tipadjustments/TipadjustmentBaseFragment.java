/*
 * Lists one day's sale payments so a tip can be added or changed on a chosen payment. After the
 * views are injected, init wires the list adapter and calls refresh, which sets today's date and
 * starts getSaleDataBySearchDate on a background thread. That method fills saleAcListOriginal with
 * the payment rows of every non-cancelled sale, then showSaleList, on the UI thread, rebuilds
 * saleAcListForShow from the pay-type, employee and tip filters. The adapter holds that same list,
 * so each rebuild only needs notifyDataSetChanged. Picking a row enables the menu buttons that fit
 * its payment type, and each button opens a TipAdjustmentsDialog whose positive callback reloads
 * the day.
 */
package com.obvitro.upsalon.tipadjustments;

import android.app.Fragment;
import android.content.Context;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.EmployeeBL;
import com.obvitro.upsalon.business.us.SaleBL;
import com.obvitro.upsalon.dao.Emp;
import com.obvitro.upsalon.dao.SaleAC;
import com.obvitro.upsalon.dao.SaleH;
import com.obvitro.upsalon.dao.SaleTip;
import com.obvitro.upsalon.order.dialog.SelectEmployeeDlgFragment;
import com.obvitro.upsalon.order.dialog.SelectEmployeeDlgFragment_;
import com.obvitro.upsalon.recall.CalendarDlgFragment;
import com.obvitro.upsalon.util.CToast;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.LangItem;
import com.obvitro.upsalon.util.MonetaryCalculator;
import com.obvitro.upsalon.util.PopupSearchByCheckNo;
import com.obvitro.upsalon.util.PopupSearchByCheckNo_;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.tipadjustments_base_fragment)
public class TipadjustmentBaseFragment extends Fragment {

    private final static String TAG = TipadjustmentBaseFragment.class.getSimpleName();
    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance from any
     * thread.
     */
    private static volatile TipadjustmentBaseFragment singleton;

    @App DefaultApp mDefaultApp;
    @Bean CommonUtil mCommonUtil;
    @ViewById TextView tipad_title;
    @ViewById ToggleButton tipad_alltype_btn, tipad_cash_btn, tipad_credit_btn, tipad_offlinecc_btn;
    @ViewById Button tipad_myorder_btn;
    @ViewById ToggleButton tipad_tipapplied_btn;
    @ViewById Button tipad_search_by_emp_btn, tipad_search_by_receipt_no_btn;
    @ViewById TextView  tipad_search_date;
    @ViewById TextView tipad_listtitle_no, tipad_listtitle_receipt_number, tipad_listtitle_date_time, tipad_listtitle_payment_type,
                        tipad_listtitle_trout, tipad_listtitle_gratuity_emp, tipad_listtitle_base_amount, tipad_listtitle_pre_gratuity, tipad_listtitle_gratuity, tipad_listtitle_total;
    @ViewById Button tipad_menu_cash_btn, tipad_menu_offlinecc_btn, tipad_menu_card_btn;
    @ViewById ListView lv_saleList;

    /**
     * The four pay-type toggles act as one radio group: whichever is checked is kept here and
     * unchecked before another is checked.
     */
    private ToggleButton mCurrentSelectedTypeBtn = null;
    /**
     * Query key for saleBL.getSaleHList as eight digits in year, month, day order; set by refresh
     * from the current date and by the calendar callback from its second parameter.
     */
    private String mSearchDate;

    @ViewById View tipad_menubtn_label_basic;
    @ViewById View tipad_topFrm;

    /**
     * Index into saleAcListForShow, or -1 when nothing is selected; it is reset on every rebuild
     * of the shown list because old indexes would point at other rows.
     */
    private int selectedPosition = -1;
    /**
     * saleAcListOriginal keeps every loaded payment row of the day and is the source for all
     * filtering and searching; saleAcListForShow is the visible subset and is the very object the
     * adapter reads, so it must be cleared and refilled in place, never reassigned.
     */
    private ArrayList<SaleAC> saleAcListOriginal = new ArrayList<>(), saleAcListForShow = new ArrayList<>();
    private SaleAcAdapter saleAcAdapter;

    private SaleBL saleBL;
    private EmployeeBL employeeBL;

    /**
     * Shared by every row view through bind in the adapter.
     */
    MonetaryCalculator monCalc;

    /**
     * The three filters are combined by showSaleList; initFilterBtnState sets all three back to
     * ALL.
     */
    PAY_TYPE payType = PAY_TYPE.ALL;
    EMP_TYPE empType = EMP_TYPE.ALL;
    TIP_TYPE tipType = TIP_TYPE.ALL;

    /**
     * The adapter is built over the empty saleAcListForShow before refresh so the first load fills
     * a list the ListView already shows.
     */
    @AfterViews
    public void init(){
        saleBL = SaleBL.getInstance();
        employeeBL = EmployeeBL.getInstance();
        monCalc = new MonetaryCalculator();

        saleAcAdapter = new SaleAcAdapter(getActivity().getApplicationContext(), R.layout.tipadjustments_list_item_view, saleAcListForShow);
        lv_saleList.setAdapter(saleAcAdapter);
        lv_saleList.setOnItemClickListener(lvSaleAcItemClickListener);
        refresh();
    }

    /**
     * The shown date text and the query string come from the same Date, so the label and the
     * loaded data always describe the same day.
     */
    public void refresh(){
        initLang();
        initFilterBtnState();
        setTheme();
        Date date = new Date();
        setSearchDate(date);
        mSearchDate = DateFormat.format("yyyyMMdd", date).toString();
        getSaleDataBySearchDate();
    }

    /**
     * Puts the pay-type toggles back on All and resets the employee and tip filters and their
     * labels; it does not rebuild the list, so each caller refreshes the list itself.
     */
    private void initFilterBtnState() {
        if(mCurrentSelectedTypeBtn != null)
            mCurrentSelectedTypeBtn.setChecked(false);
        mCurrentSelectedTypeBtn = tipad_alltype_btn;
        mCurrentSelectedTypeBtn.setChecked(true);

        payType = PAY_TYPE.ALL;
        empType = EMP_TYPE.ALL;
        tipType = TIP_TYPE.ALL;
        tipad_tipapplied_btn.setChecked(false);
        // Within refresh this runs after initLang, so the My Order label set there is replaced by
        // this one.
        mDefaultApp.initViewLang(new LangItem(tipad_myorder_btn, 5683), new LangItem(tipad_tipapplied_btn, 5665));
    }

    @Click(R.id.btn_exit)
    public void onClickExitBtn(){
        ( (DefaultActivity)getActivity() ).showDashboardFragment(true);
    }

    /**
     * The calendar callback expects a Date at index 0 and the query string at index 1; a null or
     * empty list leaves the date, the key and the list untouched.
     */
    @Click(R.id.tipad_search_date_btn)
    public void onClickCalendarSearchBtn(){
        CalendarDlgFragment calendarDlg = CalendarDlgFragment.getInstance(getActivity());
        CalendarDlgFragment.DoCallback callback = new CalendarDlgFragment.DoCallback(){
            @Override
            public void callback(List<Object> paramList){
                if( paramList != null && paramList.size() > 0 ) {
                    Date searchDate = (Date) paramList.get(0);
                    String searchDateString = (String)paramList.get(1);
                    setSearchDate(searchDate);
                    mSearchDate = searchDateString;
                    getSaleDataBySearchDate();
                }
            }
        };
        calendarDlg.setCallback(callback);
        calendarDlg.show(getFragmentManager(), "CALENDAR");
    }

    /**
     * Flips the employee filter between ALL and MY, swaps the button label, and refilters
     * saleAcListOriginal without reloading from the database.
     */
    @Click(R.id.tipad_myorder_btn)
    public void onClickMyorderBtn(View view){
        if (empType.equals(EMP_TYPE.ALL)){
            empType = EMP_TYPE.MY;
            mDefaultApp.initViewLang(new LangItem(tipad_myorder_btn, 1557));
        } else{
            empType = EMP_TYPE.ALL;
            mDefaultApp.initViewLang(new LangItem(tipad_myorder_btn, 5683));
        }
        showSaleList();
    }


    /**
     * Click handler shared by the four pay-type toggles; an id not listed in the switch still
     * moves the check mark but leaves payType as it was.
     */
    @Click({R.id.tipad_alltype_btn, R.id.tipad_cash_btn, R.id.tipad_credit_btn, R.id.tipad_offlinecc_btn})
    public void onClickTypeBtn(View view){
        if(mCurrentSelectedTypeBtn != null)
            mCurrentSelectedTypeBtn.setChecked(false);
        ToggleButton toggleBtn = (ToggleButton)view;
        mCurrentSelectedTypeBtn = toggleBtn;
        mCurrentSelectedTypeBtn.setChecked(true);
        switch (view.getId()){
            case R.id.tipad_alltype_btn:
                payType = PAY_TYPE.ALL;
                break;
            case R.id.tipad_cash_btn:
                payType = PAY_TYPE.CASH;
                break;
            case R.id.tipad_credit_btn:
                payType = PAY_TYPE.CREDIT;
                break;
            case R.id.tipad_offlinecc_btn:
                payType = PAY_TYPE.OFFLINE;
                break;
        }
        showSaleList();
    }


    /**
     * Cycles the tip filter ALL, TIP, NO and back to ALL; the toggle stays checked in TIP and NO
     * and unchecked in ALL, set explicitly because a click already flips its state by itself.
     */
    @Click(R.id.tipad_tipapplied_btn)
    public void onClickTipAppliedBtn(View view){
        if (tipType.equals(TIP_TYPE.ALL)){
            tipType = TIP_TYPE.TIP;
            mDefaultApp.initViewLang(new LangItem(view, 5665));
            ((ToggleButton) view).setChecked(true);
        } else if (tipType.equals(TIP_TYPE.TIP)){
            tipType = TIP_TYPE.NO;
            mDefaultApp.initViewLang(new LangItem(view, 6456));
            ((ToggleButton) view).setChecked(true);
        } else{
            tipType = TIP_TYPE.ALL;
            mDefaultApp.initViewLang(new LangItem(view, 5665));
            ((ToggleButton) view).setChecked(false);
        }
        showSaleList();
    }

    /**
     * Employee search filters saleAcListOriginal directly by serving employee and ignores the
     * current filters, then resets the filter buttons without calling showSaleList; the search
     * result stays until a filter button is clicked, which rebuilds from saleAcListOriginal and
     * drops it.
     */
    @Click(R.id.tipad_search_by_emp_btn)
    public void onClickSearchEmpBtn(View view){
        final SelectEmployeeDlgFragment dialog = new SelectEmployeeDlgFragment_();
        ICallback<Emp> callback = new ICallback<Emp>() {
            @Override
            public void call(Emp employee) throws Exception {
                // The selection and menu buttons are cleared first because the rows are about to
                // change position.
                selectedPosition = -1;
                saleAcListForShow.clear();
                lv_saleList.clearChoices();
                clearGratutityBtn();

                // A null employee means no choice was made, so every loaded row is shown.
                if(employee != null){
                    for (int i = 0; i < saleAcListOriginal.size(); i++) {
                        // Rows without a sale header are skipped, since the serving employee code
                        // is read from the header.
                        if(saleAcListOriginal.get(i).getSaleH() != null && saleAcListOriginal.get(i).getSaleH().getServingEmp().equals(employee.getEmpCode())) {
                            saleAcListForShow.add(saleAcListOriginal.get(i));
                        }
                    }
                }
                else{
                    saleAcListForShow.addAll(saleAcListOriginal);
                }
                initFilterBtnState();
                saleAcAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        };
        dialog.setCallback(callback);
        dialog.show(getFragmentManager(), "SelectEmployeeDlgFragment");
    }

    /**
     * Receipt search keeps rows whose header check link contains the typed text anywhere, so
     * entering "12" matches a check link of "A1234"; null or empty text shows every loaded row.
     */
    @Click(R.id.tipad_search_by_receipt_no_btn)
    public void onClickReceiptNoBtn(View view){
        final PopupSearchByCheckNo dialog = new PopupSearchByCheckNo_();
        dialog.setMode(PopupSearchByCheckNo.FINDMODE_NONE);

        PopupSearchByCheckNo.OnReceiptNumberListener listener = new PopupSearchByCheckNo.OnReceiptNumberListener() {
            @Override
            public void callback(String checkNum) {
                selectedPosition = -1;
                saleAcListForShow.clear();
                lv_saleList.clearChoices();
                clearGratutityBtn();
                if (checkNum != null && checkNum.length() > 0) {

                    for (int i = 0; i < saleAcListOriginal.size(); i++) {
                        SaleH slaeH = saleAcListOriginal.get(i).getSaleH();
                        String checkLink = slaeH.getCheckLink();
                        // A null check link never matches.
                        if (checkLink != null && checkLink.indexOf(checkNum) >= 0) {
                            saleAcListForShow.add(saleAcListOriginal.get(i));
                        }
                    }
                } else {
                    saleAcListForShow.addAll(saleAcListOriginal);
                }
                initFilterBtnState();
                saleAcAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        };
        dialog.setReceiptNumListener(listener);
        dialog.show(getFragmentManager(), "PopupSearchByCheckNo");
    }

    /**
     * Acts only when a row is selected; the three cases differ only in the mode constant, which is
     * also the dialog's fragment tag. A true result from the dialog reloads the whole day so the
     * list shows the stored amounts.
     */
    @Click({R.id.tipad_menu_cash_btn, R.id.tipad_menu_card_btn, R.id.tipad_menu_offlinecc_btn})
    public void onClickMenuBtn(View view){
        if(selectedPosition != -1) {
            // Must read from saleAcListForShow, since selectedPosition indexes the visible list,
            // not the full one.
            SaleAC saleAc = saleAcListForShow.get(selectedPosition);
            final String menuMode;
            switch (view.getId()) {
                case R.id.tipad_menu_cash_btn:
                    TipAdjustmentsDialog dialog = TipAdjustmentsDialog.getInstance(getActivity(), saleAc);
                    dialog.setCallback(new TipAdjustmentsDialog.TipAdjustCallback() {
                        @Override
                        public void callback(boolean isTipAdjust) {
                            if (isTipAdjust)
                                getSaleDataBySearchDate();
                        }
                    });
                    menuMode = TipAdjustmentsDialog.TIP_MODE_CASH;
                    dialog.show(getFragmentManager(), menuMode);
                    break;
                case R.id.tipad_menu_card_btn:
                    TipAdjustmentsDialog cardTipPopup = TipAdjustmentsDialog.getInstance(getActivity(), saleAc);
                    cardTipPopup.setCallback(new TipAdjustmentsDialog.TipAdjustCallback() {
                        @Override
                        public void callback(boolean isTipAdjust) {
                            if (isTipAdjust)
                                getSaleDataBySearchDate();
                        }
                    });
                    menuMode = TipAdjustmentsDialog.TIP_MODE_CARD;
                    cardTipPopup.show(getFragmentManager(), menuMode);
                    break;
                case R.id.tipad_menu_offlinecc_btn:
                    TipAdjustmentsDialog offlineTipPopup = TipAdjustmentsDialog.getInstance(getActivity(), saleAc);
                    offlineTipPopup.setCallback(new TipAdjustmentsDialog.TipAdjustCallback() {
                        @Override
                        public void callback(boolean isTipAdjust) {
                            if (isTipAdjust)
                                getSaleDataBySearchDate();
                        }
                    });
                    menuMode = TipAdjustmentsDialog.TIP_MODE_OFFLINE;
                    offlineTipPopup.show(getFragmentManager(), menuMode);
                    break;
            }
        }
    }

    /**
     * A null date leaves the displayed text unchanged.
     */
    public void setSearchDate(Date searchDate){
        if(searchDate != null){
            tipad_search_date.setText(mDefaultApp.cultureMng.dateToLocaleFormatString(searchDate));
        }
    }

    @Background
    public void getSaleDataBySearchDate(){
        try{
            List<SaleH> entityList = saleBL.getSaleHList(mSearchDate);
            saleAcListOriginal.clear();
            ArrayList<SaleAC> saleDataList = new ArrayList<>();

            for(int i = 0; i < entityList.size(); i++) {
                String cancelType = entityList.get(i).getCancelType();
                // Only headers with a null or empty cancel type are expanded; each of their
                // payment rows gets its header attached and its refresh called before it is kept.
                if (cancelType == null || cancelType.equals("")) {
                    List<SaleAC> list = saleBL.getSaleACListWithoutCanceled(entityList.get(i).getHdate(), entityList.get(i).getSalenum());
                    for (int j = 0; j < list.size(); j++) {
                        SaleAC saleAc = list.get(j);
                        saleAc.setSaleH(entityList.get(i));
                        saleAc.refresh();
                        saleDataList.add(saleAc);
                    }
                }
            }
            saleAcListOriginal.addAll(saleDataList);
            showSaleList();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the visible list from saleAcListOriginal: a row must pass the employee,
     * payment-type and tip tests, in that order, and any failing test skips it.
     */
    @UiThread
    public void showSaleList(){
        selectedPosition = -1;
        saleAcListForShow.clear();
        lv_saleList.clearChoices();
        clearGratutityBtn();
        for(int i = 0; i < saleAcListOriginal.size(); i++){
            // 자신의 영업만 볼 경우 필터링
            if(empType == EMP_TYPE.MY){
                // Under MY a row is hidden only when its modifying employee is set and differs
                // from DefaultActivity.EMP_CODE; rows with no modifying employee stay visible.
                if(saleAcListOriginal.get(i).getModEmp() != null && !saleAcListOriginal.get(i).getModEmp().equals(DefaultActivity.EMP_CODE))
                    continue;
            }

            // 필터가 현금인 경우 필터링
            if(payType == PAY_TYPE.CASH){
                if( !saleAcListOriginal.get(i).getPaymentSection().equals("PY100")) // 현금
                    continue;
            }else if(payType == PAY_TYPE.OFFLINE){ // 오프라인 필터링
                // OFFLINE keeps PY101 rows whose app type is 3 or 4; CREDIT below keeps PY101 rows
                // with app type 1 or 2, the same split the item click uses to enable the offline
                // or card button.
                if( !saleAcListOriginal.get(i).getPaymentSection().equals("PY101") // 크레딧/체크카드
                        || ( !saleAcListOriginal.get(i).getAppType().equals("3") && !saleAcListOriginal.get(i).getAppType().equals("4")) ) // 크레딧/체크 카드의 오프라인
                    continue;
            }else if(payType == PAY_TYPE.CREDIT){ // 크레딧 필터링
                if( !saleAcListOriginal.get(i).getPaymentSection().equals("PY101") // 크레딧/체크카드
                        || ( !saleAcListOriginal.get(i).getAppType().equals("1") && !saleAcListOriginal.get(i).getAppType().equals("2")) ) // 크레딧/체크 카드의 크레딧
                    continue;
            }

            // 팁 적용여부 필터링
            SaleTip saleTip = saleAcListOriginal.get(i).getSaleTip();
            // A row with no SaleTip counts as 0.0, so it is hidden under TIP and shown under NO; a
            // row with a tip of 5.00 is the reverse.
            Double tipAmt = saleTip != null ? saleTip.getPayamt().doubleValue() : 0.0;
            if( tipType == TIP_TYPE.TIP && tipAmt == 0 )
                continue;
            if( tipType == TIP_TYPE.NO && tipAmt > 0 )
                continue;

            saleAcListForShow.add(saleAcListOriginal.get(i));
        }
        saleAcAdapter.notifyDataSetChanged();
    }

    /**
     * Called wherever the selection is cleared so no menu button stays enabled for a row that is
     * no longer selected.
     */
    private void clearGratutityBtn(){
        tipad_menu_cash_btn.setEnabled(false);
        tipad_menu_offlinecc_btn.setEnabled(false);
        tipad_menu_card_btn.setEnabled(false);
    }

    /**
     * Each LangItem pairs a view with a text id that mDefaultApp.initViewLang applies to it.
     */
    private void initLang(){
        mDefaultApp.initViewLang(
                new LangItem(tipad_title, 1052),
                new LangItem(tipad_alltype_btn, 6455),
                new LangItem(tipad_cash_btn, 1584),
                new LangItem(tipad_credit_btn, 5768),
                new LangItem(tipad_offlinecc_btn, 5249),
                new LangItem(tipad_myorder_btn, 1555),
                new LangItem(tipad_tipapplied_btn, 5665),
                new LangItem(tipad_search_by_emp_btn, 5666),
                new LangItem(tipad_search_by_receipt_no_btn, 5667),
                new LangItem(tipad_listtitle_no, 1229),
                new LangItem(tipad_listtitle_receipt_number, 1719),
                new LangItem(tipad_listtitle_date_time, 1654),
                new LangItem(tipad_listtitle_payment_type, 1454),
                new LangItem(tipad_listtitle_trout, 5246),
                new LangItem(tipad_listtitle_gratuity_emp, 5247),
                new LangItem(tipad_listtitle_base_amount, 5781),
                new LangItem(tipad_listtitle_pre_gratuity, 1656),
                new LangItem(tipad_listtitle_gratuity, 1657),
                new LangItem(tipad_listtitle_total, 1711),
                new LangItem(tipad_menu_cash_btn, 5661),
                new LangItem(tipad_menu_card_btn, 5663),
                new LangItem(tipad_menu_offlinecc_btn, 5662),
                new LangItem(tipad_menubtn_label_basic, 1052)
        );
    }

    /**
     * Applies the top-bar theme and the list header theme through mCommonUtil.
     */
    public void setTheme(){
        mCommonUtil.setTopTitleThemeExecute(tipad_topFrm, tipad_menubtn_label_basic);
        mCommonUtil.setListHeaderThemeExecute(tipad_listtitle_no, tipad_listtitle_receipt_number,
                tipad_listtitle_date_time, tipad_listtitle_payment_type, tipad_listtitle_trout, tipad_listtitle_gratuity_emp,
                tipad_listtitle_base_amount, tipad_listtitle_pre_gratuity, tipad_listtitle_gratuity, tipad_listtitle_total);
    }

    /**
     * Double-checked locking builds one shared instance through the generated builder; later calls
     * return it even after its view is gone.
     */
    public static TipadjustmentBaseFragment getInstance(){
        if( singleton == null ) {
            synchronized (TipadjustmentBaseFragment.class) {
                if (singleton == null) {
                    Log.d(TAG, "create new instance");
                    singleton = TipadjustmentBaseFragment_.builder().build();
                }
            }
        }
        return singleton;
    }

    /**
     * Row clicks: disables all menu buttons, records the row and redraws it highlighted, then
     * refuses rows that are settled or whose header end-close type is "1" by clearing the
     * selection and showing a toast.
     */
    AdapterView.OnItemClickListener lvSaleAcItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            clearGratutityBtn();
            selectedPosition = position;
            saleAcAdapter.notifyDataSetChanged();

            SaleAC saleAc = saleAcListForShow.get(selectedPosition);
            if((saleAc.getSettleEnd() != null && saleAc.getSettleEnd()) || (saleAc.getSaleH() != null && "1".equals(saleAc.getSaleH().getEndcloseType()))){
                selectedPosition = -1;
                CToast.show(getActivity(), "Unable to add tip due to settlement or EOD", Toast.LENGTH_SHORT);
                return;
            }

            // The cash button is enabled for every accepted row; a PY101 row also gets the offline
            // button for app type 3 or 4, or the card button for app type 1 or 2.
            tipad_menu_cash_btn.setEnabled(true);
            if(saleAc.getPaymentSection().equals("PY101") && (saleAc.getAppType().equals("3") || saleAc.getAppType().equals("4")))
                tipad_menu_offlinecc_btn.setEnabled(true);
            else if(saleAc.getPaymentSection().equals("PY101") && (saleAc.getAppType().equals("1") || saleAc.getAppType().equals("2")))
                tipad_menu_card_btn.setEnabled(true);
        }

    };

    /**
     * Reads the list passed at construction, which is saleAcListForShow, so changes to it show
     * after notifyDataSetChanged.
     */
    class SaleAcAdapter extends BaseAdapter {

        Context context;
        int layout;
        ArrayList<SaleAC> saleAcList;
        LayoutInflater inflater;

        public SaleAcAdapter(Context ctx, int layout, ArrayList<SaleAC> saleAcList) {
            this.context = ctx;
            this.layout = layout;
            this.saleAcList = saleAcList;
            this.inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount () {
            return saleAcList.size();
        }

        @Override
        public SaleAC getItem (int position){return saleAcList.get(position);}

        @Override
        public long getItemId (int position){
            // Every row reports id 0; selection is tracked by position in selectedPosition
            // instead.
            return 0;
        }

        @Override
        public View getView ( int position, View convertView, ViewGroup parent){
            TipadjustmentListItemView saleItemView;
            // Recycled row views are reused and rebound, so bind must set every field a row shows.
            if (convertView == null) {
                saleItemView = TipadjustmentListItemView_.build(getActivity());
            } else {
                saleItemView = (TipadjustmentListItemView) convertView;
            }
            saleItemView.bind(position, saleAcList.get(position), monCalc);
            // Only the selected row gets the highlight call here.
            if (selectedPosition == position) {
                saleItemView.setBGColorSelected();
            }
            return saleItemView;
        }
    }

    /**
     * Payment filter used by showSaleList, set from the four pay-type toggles.
     */
    private enum PAY_TYPE{
        ALL,
        CASH,
        OFFLINE,
        CREDIT,

    }

    /**
     * MY limits the list to rows modified by DefaultActivity.EMP_CODE.
     */
    private enum EMP_TYPE{
        ALL,
        MY,

    }

    /**
     * TIP keeps rows with a non-zero tip, NO keeps rows with no tip above zero.
     */
    private enum TIP_TYPE {
        ALL,
        TIP,
        NO,
    }


}
