/*
 * Drives a restaurant floor-plan screen: floor tabs across the top, table views in a shared area
 * below, and a command bar that switches between table, recall, tender and info modes. refresh()
 * rebuilds everything in a fixed order: texts, sub-views, clock, theme, options, mode reset, floor
 * list, then the tables of the current floor. The current floor, touched table, mode, pending
 * table action and command objects live on DefaultApp, so the toggle handlers and the table views
 * share them. A Timer started in init() refreshes each table's elapsed-order time every five
 * seconds while the fragment is visible. Payment buttons build a controller from
 * paymentCtrlFactory, and its callbacks call refresh() again.
 */
package com.obvitro.upsalon.table;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.MyPrefs_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.OrderBL;
import com.obvitro.upsalon.business.us.SaleBL;
import com.obvitro.upsalon.dao.BasD;
import com.obvitro.upsalon.dao.Tab;
import com.obvitro.upsalon.dao.TabGrp;
import com.obvitro.upsalon.tender.dialog.TenderPaymentBaseController;
import com.obvitro.upsalon.tender.dialog.TenderPaymentControllerFactory;
import com.obvitro.upsalon.util.CToast;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.DeviceController;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.LangItem;
import com.obvitro.upsalon.util.OrderCheck;
import com.obvitro.upsalon.util.SaleCheck;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment(R.layout.table_base_fragment1)
public class TableBaseFragment extends Fragment {
    /**
     * Log tag shared by every log call in this class.
     */
    private final String TAG = TableBaseFragment.class.getSimpleName();
    // 공통 Action (일반 테이블 패널에 사용
    public static final int TABLE_NONE_ACTION = 0;
    /**
     * Action codes sent to defaultApp.setTableActionState by the toggle handlers below; each
     * SELECT code is its base code plus one.
     */
    public static final int TABLE_MOVE_ACTION = 1000;
    public static final int TABLE_MOVE_SELECT_ACTION = 1001;
    public static final int TABLE_JOIN_ACTION = 1100;
    public static final int TABLE_JOIN_SELECT_ACTION = 1101;
    public static final int TABLE_LINK_ACTION = 2000;
    public static final int TABLE_LINK_SELECT_ACTION = 2001;
    public static final int TABLE_ASSIGN_ACTION = 3000;
    /**
     * Used both as a table action state and as the argument of ActionCommand.newInstance in the
     * serving handler.
     */
    public static final int TABLE_SERVING_ACTION = 4000;
    public static final int TABLE_CLEAR_ACTION = 5000;
    public static final int TABLE_REFUND_ACTION = 6000;
    /**
     * Set while reprintBtn is checked; cleared to TABLE_NONE_ACTION when it is unchecked.
     */
    public static final int TABLE_REPRINT_ACTION = 7000;
    // 서랍장 Accutate Action
    public static final int CASH_DRAWER_ACTION = 9000;

    @ViewById
    TextView timeTxt;
    @ViewById
    FrameLayout roomAreaFrm; // 테이블 에이리어 전체
    @ViewById
    LinearLayout roomBgFrm; // 테이블 에이리어 배경
    @ViewById
    LinearLayout roomFloorFrm; // 층 버튼 Layout

    // 실행 모드
    public enum TABLE_ACTION_MODE {
        /**
         * Exactly one of these is current on DefaultApp; setActionModeUI shows the matching
         * command layout and unchecks the other mode toggles.
         */
        TABLE_MODE, RECALL_MODE, TENDER_MODE, INFO_MODE
    }

    @ViewById
    TableOrderView tableOrderView;

    @ViewById
    TableWaitView tableWaitView;

    @ViewById
    TableReservationView tableReservationView;

    @ViewById
    Button reservationsBtn;

    @ViewById
    TextView msgTxt;
    @Bean
    CommonUtil commonUtil;
    @App
    DefaultApp defaultApp;
    @ViewById
    TextView homeBtn;
    @ViewById
    View topFrm;

    // Command
    @ViewById
    TextView nTabInfo;
    /**
     * Table-mode toggles; resetButton(int) keeps at most one of those in commandTableLayout
     * checked.
     */
    @ViewById
    ToggleButton moveTableBtn, linkTableBtn, servingTableBtn, clearTableBtn, reprintBtn;
    @ViewById
    Button refundTableBtn, cashDrawerBtn, lastReceiptBtn, voidBtn, refundBtn;
    @ViewById
    Button cardBtn, cashBtn, tenderBtn;
    /**
     * Info-mode filters; their checked states are passed to each table view's startAnimation.
     */
    @ViewById
    ToggleButton totalGuestBtn, smokingBtn, windowsBtn, roomBtn, waitBtn, reservationBtn;
    /**
     * Mode switches; unchecking any of them returns to TABLE_MODE.
     */
    @ViewById
    ToggleButton recallModeBtn, tenderModeBtn, infoModeBtn;

    @ViewById
    TextView modeTitleTxt;

    // Command group
    @ViewById
    LinearLayout commandTableLayout, commandRecallLayout, commandTenderLayout, commandInfoLayout;

    // Theme
    @Pref
    MyPrefs_ myPrefs;

    int colorCnt = 0;
    int cashDrawerClickCnt = 0;
    /**
     * Runs timerTask on its own thread; created and started in init() and cancelled in
     * onDestroy().
     */
    Timer timer;
    /**
     * Created once in the constructor so init() only has to schedule it.
     */
    TimerTask timerTask;

    /**
     * Taken from the DeviceController singleton in init(); onClickLastReceiptBtn prints through
     * it, so that handler expects init() to have run.
     */
    DeviceController _deviceCtrl;
    /**
     * Guest count passed with the filter flags to each table view's startAnimation.
     */
    int totalGuest;


    /**
     * Order id the card, cash and tender buttons look up; it is set from outside through
     * setOrderHId.
     */
    String orderHId = null;

    /**
     * Kept in a field, unlike the cash controller, so onActivityResult can forward results to the
     * card payment flow.
     */
    private TenderPaymentBaseController cardPaymentCtrl;

    @Bean
    TenderPaymentControllerFactory paymentCtrlFactory;

    /**
     * Builds the fragment through the AndroidAnnotations subclass builder, so view binding, beans
     * and prefs get injected.
     */
    public static TableBaseFragment newInstance() {
        return TableBaseFragment_.builder().build();
    }

    /**
     * Pager adapter with one page per entry in floorList, each page a TableItemFragment for that
     * floor's group code; floorList must be loaded before the pager asks for pages.
     */
    private class TableSlidePagerAdapter extends FragmentStatePagerAdapter {
        public TableSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return TableItemFragment.newInstatance(floorList.get(position).getTabGrpCode());
        }

        @Override
        public int getCount() {
            return floorList.size();
        }
    }

    public TableBaseFragment() {
        // The task runs on the Timer thread; the isVisible() check skips work while the fragment
        // is hidden or detached, so the tables are only touched while the screen shows.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if(isVisible()) {
                    updateElapseTime();
                }
            }
        };
    }

    /**
     * Runs on the AndroidAnnotations background executor and hands each text to
     * updateElapseTimeUI, which runs on the UI thread.
     */
    @Background
    public void updateElapseTime() {
        Log.d(TAG, "updateElapseTime");
        try {
            // Child count is read once; a table view that is null at any index ends the whole
            // pass, so later tables keep their old text until the next tick.
            int roomAreaFrmCnt = roomAreaFrm.getChildCount();
            long currentTime = System.currentTimeMillis();
            for(int i = 0; i < roomAreaFrmCnt; i++) {
                TableItemView tmpV = (TableItemView) roomAreaFrm.getChildAt(i);
                if(tmpV == null) {
                    return;
                }
                // 테이블에 주문이 있는 경우만 설정
                if(tmpV.tab.getOrderHs().size() == 1) {
                    // Elapsed time is measured from the table view's modDate. Example: diffTime
                    // 5,430,000 ms gives hour 1 and min (5,430,000 % 3,600,000) / 60,000 = 30,
                    // shown as "01:30"; hours are not wrapped at 24.
                    long diffTime = currentTime - tmpV.modDate.getTime();
                    int hour = (int)(diffTime / (60 * 60 * 1000));
                    int min = (int)((diffTime % (60 * 60 * 1000)) / (1000 * 60));

                    // 시간 업데이트
                    updateElapseTimeUI(tmpV, String.format("%02d:%02d", hour, min));
                } else {
                    updateElapseTimeUI(tmpV, null);
                }
            }
        } catch (Exception e) {
            // Any failure in the pass is logged and swallowed, so the timer keeps running and
            // tries again five seconds later.
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Posted to the UI thread by AndroidAnnotations, since view text may only be changed there.
     */
    @UiThread
    public void updateElapseTimeUI(TableItemView v, String txt) {
        v.elapsedTime.setText(txt);
    }

    /**
     * Runs after views are bound; the timer fires at once and then every 5000 ms until onDestroy
     * cancels it.
     */
    @AfterViews
    public void init() {
        _deviceCtrl = DeviceController.getInstance();
        timer = new Timer();
        timer.schedule(timerTask, 0, 5000);
    }

    /**
     * The order matters: initTopBtn resets the mode and pending action first, getFloorAllData
     * picks the first floor when none is current, and only then can changeFloor read the current
     * floor's code.
     */
    public void refresh() {
        try {
            initLang();
            tableReservationView.init();
            tableWaitView.init();
            tableOrderView.init();
            initTime();

            setTheme();

            initBusinessOption();

            initOrderList();

            /*
            * 테이블 Action 버튼 초기화
            * */
            initTopBtn();

            /**
             * 테이블 Top 메뉴 영역 생성
             */
            getFloorAllData();

            // Reads getCurrentClickTabGrp, which getFloorAllData has just set if it was null; this
            // loads the tables and the floor background.
            changeFloor(defaultApp.getCurrentClickTabGrp().getTabGrpCode());

            if(tableOrderView != null) {
                tableOrderView.setVisibility(View.GONE);
            }
            // Clears the touched table, so the tender buttons show their no-table toast until a
            // table is picked again.
            defaultApp.setCurrentClickTab(null);
            // The factory gets this fragment before any payment controller is created from it.
            paymentCtrlFactory.init(this);

            showMsg("");
        } catch (Exception e) {
            // Any failure during refresh is only printed, so the screen may be left partly
            // rebuilt.
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Cancelling the timer stops the five-second task from running after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        if(timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    public void initTime() {
        // In this formatter, "HH" is a 24-hour clock. The clock is set only
        // on refresh; the timer updates the elapsed times, not this text.
        timeTxt.setText(DateFormat.format("yyyy-MM-dd HH:mm", Calendar.getInstance()));
    }


    private void initLang() {
        // Each LangItem pairs a view with a text id; DefaultApp fills the view's text in the
        // current language.
        defaultApp.initViewLang(
                new LangItem(nTabInfo, 1134),
                new LangItem(moveTableBtn, 1589),
                new LangItem(linkTableBtn, 1590),
                new LangItem(servingTableBtn, 1330),
                new LangItem(clearTableBtn, 5223),
                new LangItem(refundTableBtn, 1766),
                new LangItem(cashDrawerBtn, 5130),
                new LangItem(lastReceiptBtn, 5463),
                new LangItem(voidBtn, 6436),
                new LangItem(refundBtn, 1766),
                new LangItem(reprintBtn, 5309),
                new LangItem(cardBtn, 1460),
                new LangItem(cashBtn, 1584),
                new LangItem(tenderBtn, 1598),
                new LangItem(totalGuestBtn, 1593),
                new LangItem(smokingBtn, 1172),
                new LangItem(windowsBtn, 1173),
                new LangItem(roomBtn, 1175),
                new LangItem(waitBtn, 1637),
                new LangItem(reservationBtn, 1636),
                new LangItem(reservationsBtn, 5169)
        );
    }

    /*
    * 테이블 공통 설정 그룹
    * */
    BasD businessBasD;

    private void initBusinessOption() throws Exception {
        //Common - 111 - Table Option
        businessBasD = defaultApp.basBL.getBasDByBasCode("CF", "111");
    }

    /**
     * Loads the option record on first use, then answers true only when its data8 field is exactly
     * "1"; a null or any other data8 gives false.
     */
    public boolean isAutoClearOption() throws Exception {
        if(businessBasD == null) {
            initBusinessOption();
        }

        return "1".equals(businessBasD.getData8());
    }



    private void initOrderList() {
    }

    private void initTopBtn() {
        // Setting TABLE_MODE also makes setActionModeUI clear the pending table action and uncheck
        // the move and mode toggles.
        defaultApp.setCurrentTableActionMode(TABLE_ACTION_MODE.TABLE_MODE);
        setTableMode();
    }

    /**
     * Floors in the order tableBL returns them; the pager adapter and the floor bar both index
     * into this list.
     */
    List<TabGrp> floorList;
    List<Tab> tableList;

    /**
     * Rebuilds the floor bar: one FloorItemView per floor, with the current floor drawn in the
     * "on" style and the rest "off".
     */
    private void getFloorAllData() {


        try {
            // 모든 층 정보를 가져온다.
            floorList = defaultApp.tableBL.getTabGrpListAll();
            if(defaultApp.getCurrentClickTabGrp() == null) {
                // With no current floor the first floor becomes current; an empty list makes
                // get(0) throw, the catch prints it, and the floor bar is left as it was.
                defaultApp.setCurrentClickTabGrp(floorList.get(0));
            }
            Log.i(TAG, "getFloorAllData===========>"+defaultApp.getCurrentClickTabGrp().getTabGrpCode());
            roomFloorFrm.removeAllViews();
            for(final TabGrp tabGrp : floorList) {
                Log.d(TAG, tabGrp.getLocx() + "/" + tabGrp.getLocy());
                // Each floor button is 96 x 36 dp; the 4 left margin is passed as raw pixels.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        commonUtil.convertDpToPixel(96), commonUtil.convertDpToPixel(36));
                lp.gravity = Gravity.BOTTOM;
                lp.leftMargin = 4;
                final FloorItemView floorItemView = FloorItemView_.build(getActivity());
                floorItemView.setLayoutParams(lp);
                floorItemView.setText(tabGrp.getName());
                floorItemView.setTabGrp(tabGrp);
                if(TextUtils.equals(defaultApp.getCurrentClickTabGrp().getTabGrpCode(), tabGrp.getTabGrpCode())) {
                    floorItemView.setTextAppearance(getActivity(), R.style.FloorOnTextStyle);
                    floorItemView.setBackgroundResource(R.drawable.selector_table_floor_on);
                } else {
                    floorItemView.setTextAppearance(getActivity(), R.style.FloorOffTextStyle);
                    floorItemView.setBackgroundResource(R.drawable.selector_table_floor_off);
                }
                // On click: store the floor as current, restyle every floor button so only the
                // clicked one is "on", then rebuild the table area for it.
                floorItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        defaultApp.setCurrentClickTabGrp(floorItemView.getTabGrp());
                        int roomFloorFrmCnt = roomFloorFrm.getChildCount();
                        for(int i = 0; i < roomFloorFrmCnt; i++) {
                            // The cast relies on roomFloorFrm holding only FloorItemView children,
                            // which this method adds.
                            FloorItemView tmpV = (FloorItemView) roomFloorFrm.getChildAt(i);
                            if(v.equals(tmpV)) {
                                ((FloorItemView)v).setTextAppearance(getActivity(), R.style.FloorOnTextStyle);
                                ((FloorItemView)v).setBackgroundResource(R.drawable.selector_table_floor_on);
                            } else {
                                tmpV.setTextAppearance(getActivity(), R.style.FloorOffTextStyle);
                                tmpV.setBackgroundResource(R.drawable.selector_table_floor_off);
                            }
                        }
                        changeFloor(defaultApp.getCurrentClickTabGrp().getTabGrpCode());

                        // changeFloor builds new table views that have no animation, so info mode
                        // reapplies the filters to them.
                        if(defaultApp.getCurrentTableActionMode() == TABLE_ACTION_MODE.INFO_MODE) {
                            onClickInfoActon();
                        }
                    }
                });

                roomFloorFrm.addView(floorItemView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces every table view with one per table of the given group code, then picks the
     * background from the current floor on DefaultApp, not from the argument.
     */
    public void changeFloor(String basGrpCode) {
        try {
            List<Tab> tableList = defaultApp.tableBL.getTabListByCode(basGrpCode);

            roomAreaFrm.removeAllViews();
            Log.d(TAG, "changeFloor executed");
            for(final Tab tab : tableList) {
                final Tab _tab = tab;
                TableItemView tv = TableItemView_.build(getRootActivity());
                tv.setTab(_tab);
                roomAreaFrm.addView(tv);
            }

            int background = 0;
            // Floor codes "1001", "1002" and "1003" read saved background numbers 1, 2 and 3 from
            // prefs; any other code keeps 0, which setBackground shows as grey.
            if(defaultApp.getCurrentClickTabGrp().getTabGrpCode().equals("1001")){
                background = myPrefs.backGround1().get();
                Log.d(TAG, "floor1:background==============================================>" + background);
            }else if(defaultApp.getCurrentClickTabGrp().getTabGrpCode().equals("1002")){
                background = myPrefs.backGround2().get();
                Log.d(TAG, "floor1:background==============================================>" + background);
            }else if(defaultApp.getCurrentClickTabGrp().getTabGrpCode().equals("1003")){
                background = myPrefs.backGround3().get();
                Log.d(TAG, "floor1:background==============================================>" + background);
            }

            setBackground(background);
            Log.d(TAG, "background==============================================>" + background);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Casts the host activity; table views are built with it, so the fragment must be hosted by a
     * DefaultActivity.
     */
    private DefaultActivity getRootActivity() {
        return (DefaultActivity) getActivity();
    }

    // -----------------------
    // Table command Action
    // -----------------------

    private void resetButton(int id) {
        // Unchecks every ToggleButton directly inside the table and recall command layouts except
        // the one with the given id, so only one command stays checked; nested views are not
        // scanned.
        int cnt = commandTableLayout.getChildCount();
        int i;
        for(i = 0; i < cnt; i++) {
            View childView = commandTableLayout.getChildAt(i);
            if(id != childView.getId()) {
                if(childView instanceof ToggleButton) {
                    ((ToggleButton) childView).setChecked(false);
                }
            }
        }

        cnt = commandRecallLayout.getChildCount();
        for(i = 0; i < cnt; i++) {
            View childView = commandRecallLayout.getChildAt(i);
            if(id != childView.getId()) {
                if(childView instanceof ToggleButton) {
                    ((ToggleButton) childView).setChecked(false);
                }
            }
        }
    }

    /**
     * Same sweep as resetButton(int) but with no exception: every ToggleButton directly inside the
     * two layouts is unchecked.
     */
    private void resetButton() {
        int cnt = commandTableLayout.getChildCount();
        int i;
        for(i = 0; i < cnt; i++) {
            View childView = commandTableLayout.getChildAt(i);
            if(childView instanceof ToggleButton) {
                ((ToggleButton) childView).setChecked(false);
            }
        }

        cnt = commandRecallLayout.getChildCount();
        for(i = 0; i < cnt; i++) {
            View childView = commandRecallLayout.getChildAt(i);
            if(childView instanceof ToggleButton) {
                ((ToggleButton) childView).setChecked(false);
            }
        }
    }

    /**
     * The check state has already flipped when this runs, so isChecked() tells whether the user
     * just turned move on or off.
     */
    @Click(R.id.moveTableBtn)
    public void onClickMoveBtn() {
        try {
            if(moveTableBtn.isChecked()) {
                // 버튼 reset 과 함께 toggle error 방지
                resetButton(moveTableBtn.getId());

                // A new MoveCommand is stored on DefaultApp for each start of a move, so no choice
                // from an earlier move carries over.
                defaultApp.moveCommand = MoveCommand.newInstance(getActivity());
                defaultApp.setTableActionState(TABLE_MOVE_ACTION);
                showMsg("TABLE_MOVE_ACTION");
            } else {
                defaultApp.setTableActionState(TABLE_NONE_ACTION);
                showMsg("TABLE_NONE_ACTION");

                // Turning move off calls touchOff on each table view; the cast expects roomAreaFrm
                // to hold only TableItemView children, as changeFloor builds it.
                int childCnt = roomAreaFrm.getChildCount();
                for(int i = 0; i < childCnt; i++) {
                    TableItemView tableItemView = (TableItemView) roomAreaFrm.getChildAt(i);
                    tableItemView.touchOff();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Click(R.id.linkTableBtn)
    public void onClickLinkTableBtn() {
        try {
            // Checking starts a fresh LinkCommand; unchecking commits it.
            if(linkTableBtn.isChecked()) {
                // 버튼 reset 과 함께 toggle error 방지
                resetButton(linkTableBtn.getId());

                defaultApp.linkCommand = LinkCommand.newInstance();
                defaultApp.setTableActionState(TABLE_LINK_ACTION);
                showMsg("TABLE_LINK_ACTION");
            } else {
                // 테이블 링크 수행
                if(defaultApp.linkCommand.getSourceTab() != null) {
                    defaultApp.tableBL.updateTableLink(
                            defaultApp.linkCommand.getSourceTab().getTabLinksChild(), defaultApp.linkCommand.getSavedTabLinkList());
                }
                // Reset and mode clear run whether or not anything was saved, and changeFloor
                // rebuilds the tables so they show the new links.
                defaultApp.linkCommand.reset();
                defaultApp.setTableActionState(TABLE_NONE_ACTION);
                showMsg("TABLE_NONE_ACTION");

                changeFloor(defaultApp.getCurrentClickTabGrp().getTabGrpCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Click(R.id.servingTableBtn)
    public void onClickServingTableBtn() {
        if(servingTableBtn.isChecked()) {
            // 버튼 reset 과 함께 toggle error 방지
            resetButton(servingTableBtn.getId());

            // An ActionCommand is replaced on both check and uncheck, so DefaultApp always holds
            // one matching the current serving state.
            defaultApp.actionCommand = ActionCommand.newInstance(TABLE_SERVING_ACTION);

            defaultApp.setTableActionState(TABLE_SERVING_ACTION);
        } else {
            defaultApp.actionCommand = ActionCommand.newInstance(TABLE_NONE_ACTION);
            defaultApp.setTableActionState(TABLE_NONE_ACTION);
        }
    }

    /**
     * Only the action state changes here; no command object is created for clearing.
     */
    @Click(R.id.clearTableBtn)
    public void onClickClearTableBtn() {
        if(clearTableBtn.isChecked()) {
            // 버튼 reset 과 함께 toggle error 방지
            resetButton(clearTableBtn.getId());

            defaultApp.setTableActionState(TABLE_CLEAR_ACTION);
        } else {
            defaultApp.setTableActionState(TABLE_NONE_ACTION);
        }
    }

    /**
     * Refund and cash drawer are plain buttons: they uncheck the table toggles but do not set any
     * table action state.
     */
    @Click(R.id.refundTableBtn)
    public void onClickRefundTableBtn() {
        resetButton(refundTableBtn.getId());
    }

    @Click(R.id.cashDrawerBtn)
    public void onClickCashDrawerBtn() {
        resetButton(cashDrawerBtn.getId());
    }

    @Click(R.id.reprintBtn)
    public void onClickReprintBtn() {
        if(reprintBtn.isChecked()) {
            resetButton(reprintBtn.getId());

            defaultApp.setTableActionState(TABLE_REPRINT_ACTION);
        } else {
            defaultApp.setTableActionState(TABLE_NONE_ACTION);

        }
    }

    /**
     * Maps a saved background number to a resource: 0 is grey, 1 to 8 are bg1 to bg8, and any
     * other number leaves the current background in place.
     */
    public void setBackground(int bgNum){
        if(bgNum==0){
            roomBgFrm.setBackgroundResource(R.color.grey9);
        }else if(bgNum==1){
            roomBgFrm.setBackgroundResource(R.drawable.bg1);
        }else if(bgNum==2){
            roomBgFrm.setBackgroundResource(R.drawable.bg2);
        }else if(bgNum==3){
            roomBgFrm.setBackgroundResource(R.drawable.bg3);
        }else if(bgNum==4){
            roomBgFrm.setBackgroundResource(R.drawable.bg4);
        }else if(bgNum==5){
            roomBgFrm.setBackgroundResource(R.drawable.bg5);
        }else if(bgNum==6){
            roomBgFrm.setBackgroundResource(R.drawable.bg6);
        }else if(bgNum==7){
            roomBgFrm.setBackgroundResource(R.drawable.bg7);
        }else if(bgNum==8){
            roomBgFrm.setBackgroundResource(R.drawable.bg8);
        }
    }

    // -----------------------
    // Recall Mode Action
    // -----------------------

    @Click(R.id.recallModeBtn)
    public void onClickRecallModeBtn() {
        setRecallMode(recallModeBtn.isChecked());
    }

    /**
     * Unchecking a mode toggle always falls back to TABLE_MODE rather than to the mode used
     * before.
     */
    private void setRecallMode(boolean isRecallMode) {
        if(isRecallMode) {
            defaultApp.setCurrentTableActionMode(TABLE_ACTION_MODE.RECALL_MODE);
            setActionModeUI(TABLE_ACTION_MODE.RECALL_MODE);
        } else {
            setTableMode();
        }
    }

    // -----------------------
    // Tender Mode Action
    // -----------------------

    @Click(R.id.tenderModeBtn)
    public void onClickTenderModeBtn() {
        setTenderMode(tenderModeBtn.isChecked());
    }

    private void setTenderMode(boolean isTenderMode) {
        if(isTenderMode) {
            defaultApp.setCurrentTableActionMode(TABLE_ACTION_MODE.TENDER_MODE);
            setActionModeUI(TABLE_ACTION_MODE.TENDER_MODE);
        } else {
            setTableMode();
        }
    }

    // -----------------------
    // Info Mode Action
    // -----------------------

    @Click(R.id.infoModeBtn)
    public void onClickInfoModeBtn() {
        setInfoMode(infoModeBtn.isChecked());
    }

    private void setInfoMode(boolean isInfoMode) {
        if(isInfoMode) {
            defaultApp.setCurrentTableActionMode(TABLE_ACTION_MODE.INFO_MODE);
            setActionModeUI(TABLE_ACTION_MODE.INFO_MODE);

        } else {
            setTableMode();
        }
    }

    private void setTableMode() {
        defaultApp.setCurrentTableActionMode(TABLE_ACTION_MODE.TABLE_MODE);
        setActionModeUI(TABLE_ACTION_MODE.TABLE_MODE);
    }

    /**
     * Every branch sets the title from the language table, unchecks the other mode toggles, shows
     * one command layout and hides the other three, then clears the other modes' state.
     */
    private void setActionModeUI(TABLE_ACTION_MODE actionMode) {
        if(actionMode == TABLE_ACTION_MODE.RECALL_MODE) {
            modeTitleTxt.setText(defaultApp.lang.get(5129));

            tenderModeBtn.setChecked(false);
            infoModeBtn.setChecked(false);
            commandTableLayout.setVisibility(View.GONE);
            commandRecallLayout.setVisibility(View.VISIBLE);
            commandTenderLayout.setVisibility(View.GONE);
            commandInfoLayout.setVisibility(View.GONE);

            // Recall turns off the filter animation, closes the order panel and untouches the
            // selected table so no selection from table mode remains.
            setTableAnimation(false);

            if(tableOrderView.isShown()){
                tableOrderView.setVisibility(View.GONE);
            }

            if(defaultApp.getCurrentClickTableItemView() != null) {
                defaultApp.getCurrentClickTableItemView().touchOff();
            }

            initTenderMode();
            initInfoMode();
        } else if(actionMode == TABLE_ACTION_MODE.TENDER_MODE) {
            // Tender mode leaves the order panel and the touched table as they are, so the table
            // chosen beforehand stays selected for the card, cash and tender buttons.
            modeTitleTxt.setText(defaultApp.lang.get(1598));

            recallModeBtn.setChecked(false);
            infoModeBtn.setChecked(false);
            commandTableLayout.setVisibility(View.GONE);
            commandRecallLayout.setVisibility(View.GONE);
            commandTenderLayout.setVisibility(View.VISIBLE);
            commandInfoLayout.setVisibility(View.GONE);

            setTableAnimation(false);

            initRecallMode();
            initInfoMode();
        } else if(actionMode == TABLE_ACTION_MODE.INFO_MODE) {
            modeTitleTxt.setText(defaultApp.lang.get(1588));

            recallModeBtn.setChecked(false);
            tenderModeBtn.setChecked(false);

            commandTableLayout.setVisibility(View.GONE);
            commandRecallLayout.setVisibility(View.GONE);
            commandTenderLayout.setVisibility(View.GONE);
            commandInfoLayout.setVisibility(View.VISIBLE);

            // Only info mode starts the table animation, with the filters as currently checked.
            setTableAnimation(true);

            if(tableOrderView.isShown()){
                tableOrderView.setVisibility(View.GONE);
            }

            if(defaultApp.getCurrentClickTableItemView() != null) {
                defaultApp.getCurrentClickTableItemView().touchOff();
            }

            initRecallMode();
            initTenderMode();
        } else if(actionMode == TABLE_ACTION_MODE.TABLE_MODE) {
            // Returning to table mode drops any pending table action; of the table command toggles
            // only moveTableBtn is unchecked here.
            defaultApp.setTableActionState(TABLE_NONE_ACTION);

            modeTitleTxt.setText(defaultApp.lang.get(6501));

            moveTableBtn.setChecked(false);
            recallModeBtn.setChecked(false);
            tenderModeBtn.setChecked(false);
            infoModeBtn.setChecked(false);
            commandTableLayout.setVisibility(View.VISIBLE);
            commandRecallLayout.setVisibility(View.GONE);
            commandTenderLayout.setVisibility(View.GONE);
            commandInfoLayout.setVisibility(View.GONE);

            setTableAnimation(false);

            if(tableOrderView.isShown()){
                tableOrderView.setVisibility(View.GONE);
            }

            if(defaultApp.getCurrentClickTableItemView() != null) {
                defaultApp.getCurrentClickTableItemView().touchOff();
            }

            initRecallMode();
            initTenderMode();
            initInfoMode();
        }
    }

    /**
     * Unchecks each info filter; the wait and reservation panels are hidden only when their toggle
     * was checked, so a closed panel is not hidden again.
     */
    private void initInfoMode() {
        if(totalGuestBtn.isChecked()){
            totalGuestBtn.setChecked(false);
        }
        if(smokingBtn.isChecked()){
            smokingBtn.setChecked(false);
        }
        if(windowsBtn.isChecked()){
            windowsBtn.setChecked(false);
        }
        if(roomBtn.isChecked()){
            roomBtn.setChecked(false);
        }

        if(waitBtn.isChecked()){
            waitBtn.setChecked(false);
            tableWaitView.hide();
        }

        if(reservationBtn.isChecked()){
            reservationBtn.setChecked(false);
            tableReservationView.hide();
        }

    }

    private void initTenderMode() {
    }

    private void initRecallMode() {

    }

    /**
     * true starts each table view's animation with totalGuest and the three filter flags; false
     * stops it. Children that are not TableItemView are skipped.
     */
    private void setTableAnimation(boolean isAnimation) {
        int roomAreaFrmCnt = roomAreaFrm.getChildCount();
        if(isAnimation) {
            boolean isCheckSmokingBtn = smokingBtn.isChecked();
            boolean isCheckWindowsBtn = windowsBtn.isChecked();
            boolean isCheckRoomBtn = roomBtn.isChecked();
            Log.i(TAG, String.format("onClickSmokingBtn():%d | %b | %b | %b", totalGuest, isCheckSmokingBtn, isCheckWindowsBtn, isCheckRoomBtn));
            for(int i = 0; i < roomAreaFrmCnt; i++) {
                View v = (View) roomAreaFrm.getChildAt(i);
                if(v instanceof TableItemView) {
                    ((TableItemView)v).startAnimation(totalGuest, isCheckSmokingBtn, isCheckWindowsBtn, isCheckRoomBtn);
                }
            }
        } else {
            for(int i = 0; i < roomAreaFrmCnt; i++) {
                View v = (View) roomAreaFrm.getChildAt(i);
                if(v instanceof TableItemView) {
                    ((TableItemView)v).stopAnimation();
                }
            }
        }
    }

    // -----------------------
    // Tender Command Action
    // -----------------------

    @Click(R.id.cardBtn)
    public void onClickCardBtn() {
        try {
            if(commonUtil.checkCashierIn()) {
                Tab currentSelectedTab = defaultApp.getCurrentClickTab();
                if(currentSelectedTab != null) {
                    OrderBL orderBL = OrderBL.getInstance();
                    OrderCheck orderCheck = orderBL.getOrderByOrderHId(orderHId);
                    if(orderCheck != null) {
                        // The controller is stored in cardPaymentCtrl so onActivityResult can pass
                        // results back to it.
                        cardPaymentCtrl = paymentCtrlFactory.createPaymentController("PY101", "1", TenderPaymentControllerFactory.ACTION_SALE);
                        // Both partial and final payment rebuild the whole screen through
                        // refresh(), which also clears the touched table.
                        cardPaymentCtrl.setPartialCallback(new ICallback<Void>() {
                            @Override
                            public void call(Void result) throws Exception {
                                refresh();
                            }
                        });
                        cardPaymentCtrl.setFinalizeCallback(new ICallback<Void>() {
                            @Override
                            public void call(Void result) throws Exception {
                                refresh();
                            }
                        });

                        cardPaymentCtrl.showPaymentView(orderCheck);
                    }
                } else {
                    CToast.show(getActivity(), defaultApp.lang.get(6470), Toast.LENGTH_SHORT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same checks as the card button; this controller is local, so onActivityResult does not reach
     * it.
     */
    @Click(R.id.cashBtn)
    public void onClickCashBtn() {
        try {
            if(commonUtil.checkCashierIn()) {
                Tab currentSelectedTab = defaultApp.getCurrentClickTab();
                if(currentSelectedTab != null) {
                    OrderBL orderBL = OrderBL.getInstance();
                    OrderCheck orderCheck = orderBL.getOrderByOrderHId(orderHId);
                    if(orderCheck != null) {
                        TenderPaymentBaseController cashPaymentCtrl =
                                paymentCtrlFactory.createPaymentController("PY100", "3", TenderPaymentControllerFactory.ACTION_SALE);
                        cashPaymentCtrl.setPartialCallback(new ICallback<Void>() {
                            @Override
                            public void call(Void result) throws Exception {
                                Log.d(TAG, "partial payment called!!!");
                                refresh();
                            }
                        });
                        cashPaymentCtrl.setFinalizeCallback(new ICallback<Void>() {
                            @Override
                            public void call(Void result) throws Exception {
                                Log.d(TAG, "finalize payment called!!!");
                                refresh();
                            }
                        });

                        cashPaymentCtrl.showPaymentView(orderCheck);
                    }
                } else {
                    CToast.show(getActivity(), defaultApp.lang.get(6470), Toast.LENGTH_SHORT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the same cashier, table and order checks as the other tender buttons, showing a toast
     * when the table or the order is missing.
     */
    @Click(R.id.tenderBtn)
    public void onClickTenderBtn() {
        try {
            if(commonUtil.checkCashierIn()) {
                Tab currentSelectedTab = defaultApp.getCurrentClickTab();
                if(currentSelectedTab != null) {
                    OrderBL orderBL = OrderBL.getInstance();
                    OrderCheck orderCheck = orderBL.getOrderByOrderHId(orderHId);
                    if(orderCheck == null) {
                        CToast.show(getActivity(), defaultApp.lang.get(6471), Toast.LENGTH_SHORT);
                    }
                } else {
                    CToast.show(getActivity(), defaultApp.lang.get(6470), Toast.LENGTH_SHORT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // -----------------------
    // Table Info Action
    // -----------------------

    @Click({R.id.smokingBtn, R.id.windowsBtn, R.id.roomBtn})
    public void onClickSmokingBtn() {
        onClickInfoActon();
    }

    /**
     * Only checking opens the guest dialog; unchecking does nothing here.
     */
    @Click(R.id.totalGuestBtn)
    public void onClickTotalGuestBtn() {
        if(totalGuestBtn.isChecked()) {
            ((DefaultActivity) getActivity()).showTableTotalguestDlgFragment();
        }
    }

    /**
     * Restarts each table view's animation with the current totalGuest and filter flags; it never
     * stops the animation, even when all filters are off.
     */
    public void onClickInfoActon() {
        try {
            int roomAreaFrmCnt = roomAreaFrm.getChildCount();
            boolean isCheckSmokingBtn = smokingBtn.isChecked();
            boolean isCheckWindowsBtn = windowsBtn.isChecked();
            boolean isCheckRoomBtn = roomBtn.isChecked();
            for(int i = 0; i < roomAreaFrmCnt; i++) {
                View v = (View) roomAreaFrm.getChildAt(i);
                if(v instanceof TableItemView) {
                    ((TableItemView)v).startAnimation(totalGuest, isCheckSmokingBtn, isCheckWindowsBtn, isCheckRoomBtn);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wait and reservation panels are exclusive: opening one hides the order panel and closes the
     * other if its toggle was on.
     */
    @Click(R.id.waitBtn)
    public void onClickWaitBtn() {
        if(waitBtn.isChecked()) {
            if(tableOrderView.isShown()) {
                tableOrderView.setVisibility(View.GONE);
            }

            if(reservationBtn.isChecked()) {
                reservationBtn.setChecked(false);
                tableReservationView.hide();
            }
            tableWaitView.show();
        } else {
            tableWaitView.hide();
        }
    }

    /**
     * Mirror of onClickWaitBtn with the two panels swapped.
     */
    @Click(R.id.reservationBtn)
    public void onClickReservationBtn() {
        if(reservationBtn.isChecked()) {
            if(tableOrderView.isShown()) {
                tableOrderView.setVisibility(View.GONE);
            }

            if(waitBtn.isChecked()) {
                waitBtn.setChecked(false);
                tableWaitView.hide();
            }
            tableReservationView.show();
        } else {
            tableReservationView.hide();
        }
    }

    @Click(R.id.reservationsBtn)
    public void onClickReservationsBtn() {
        ((DefaultActivity)getActivity()).showReservationSearchFragment();
    }

    /**
     * Prints the most recent sale check marked as a duplicate, using the "eachtender_customer"
     * print template; nothing happens when there is no sale.
     */
    @Click(R.id.lastReceiptBtn)
    public void onClickLastReceiptBtn() {
        try {
            SaleBL saleBL = SaleBL.getInstance();
            SaleCheck saleCheck = saleBL.getLastSaleCheck();
            if(saleCheck != null) {
                saleCheck.setDuplicate(true);
                Map<String, Object> bindDataMap = commonUtil.createBindData(saleCheck);

                // Uses _deviceCtrl, which init() sets from DeviceController.
                _deviceCtrl.getXmlPrintService().executePrint("eachtender_customer", bindDataMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Click(R.id.voidBtn)
    public void onClickVoidBtn() {
        try {
            commonUtil.checkCashierIn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Click(R.id.btnExit)
    public void onClickExitBtn() {
        ((DefaultActivity)getActivity()).showDashboardFragment(true);
    }



    public void showMsg(String msg) {
        msgTxt.setText(msg);
    }

    /**
     * Picks colors by the saved theme name; an unknown name changes nothing. The top bar, title,
     * the wait and reservation headers and lines, and both OK buttons are themed together.
     */
    public void setTheme(){
        Log.i(TAG, "setTheme==============================>");
        if(myPrefs.colorName().get().equals("blueExt")) {
            setThemeExecute(R.color.blueExtDark4, topFrm);
            setThemeExecute(R.color.blueExtDark4, modeTitleTxt);
            setThemeExecute(R.color.blueExtDark4, tableWaitView.waitTxt, tableWaitView.waitLine1, tableWaitView.waitLine2);
            setThemeExecute(R.color.blueExtDark4, tableReservationView.reservationTxt, tableReservationView.reservationLine1, tableReservationView.reservationLine2);
            setThemeExecute(R.drawable.selector_btn_blueext_ok, tableReservationView.okReservationBtn, tableWaitView.okWaitBtn);

        }else if(myPrefs.colorName().get().equals("red")) {
            setThemeExecute(R.color.red, topFrm);
            setThemeExecute(R.color.red, modeTitleTxt);
            setThemeExecute(R.color.red, tableWaitView.waitTxt, tableWaitView.waitLine1, tableWaitView.waitLine2);
            setThemeExecute(R.color.red, tableReservationView.reservationTxt, tableReservationView.reservationLine1, tableReservationView.reservationLine2);
            setThemeExecute(R.drawable.selector_btn_red_ok, tableReservationView.okReservationBtn, tableWaitView.okWaitBtn);
        }else if(myPrefs.colorName().get().equals("purple")){
            setThemeExecute(R.color.purpleDark, topFrm);
            setThemeExecute(R.color.purple, modeTitleTxt);
            setThemeExecute(R.color.purple, tableWaitView.waitTxt, tableWaitView.waitLine1, tableWaitView.waitLine2);
            setThemeExecute(R.color.purple, tableReservationView.reservationTxt, tableReservationView.reservationLine1, tableReservationView.reservationLine2);
            setThemeExecute(R.drawable.selector_btn_purple_ok, tableReservationView.okReservationBtn, tableWaitView.okWaitBtn);
        }else if(myPrefs.colorName().get().equals("green")){
            setThemeExecute(R.color.greenDark, topFrm);
            setThemeExecute(R.color.green, modeTitleTxt);
            setThemeExecute(R.color.green, tableWaitView.waitTxt, tableWaitView.waitLine1, tableWaitView.waitLine2);
            setThemeExecute(R.color.green, tableReservationView.reservationTxt, tableReservationView.reservationLine1, tableReservationView.reservationLine2);
            setThemeExecute(R.drawable.selector_btn_green_ok, tableReservationView.okReservationBtn, tableWaitView.okWaitBtn);
        }else if(myPrefs.colorName().get().equals("yellow")){
            setThemeExecute(R.color.yellowDark, topFrm);
            setThemeExecute(R.color.yellowDark, modeTitleTxt);
            setThemeExecute(R.color.yellowDark, tableWaitView.waitTxt, tableWaitView.waitLine1, tableWaitView.waitLine2);
            setThemeExecute(R.color.yellowDark, tableReservationView.reservationTxt, tableReservationView.reservationLine1, tableReservationView.reservationLine2);
            setThemeExecute(R.drawable.selector_btn_yellow_ok, tableReservationView.okReservationBtn, tableWaitView.okWaitBtn);
        }else if(myPrefs.colorName().get().equals("blue")){
            setThemeExecute(R.color.blueDark, topFrm);
            setThemeExecute(R.color.blue, modeTitleTxt);
            setThemeExecute(R.color.blue, tableWaitView.waitTxt, tableWaitView.waitLine1, tableWaitView.waitLine2);
            setThemeExecute(R.color.blue, tableReservationView.reservationTxt, tableReservationView.reservationLine1, tableReservationView.reservationLine2);
            setThemeExecute(R.drawable.selector_btn_blue_ok, tableReservationView.okReservationBtn, tableWaitView.okWaitBtn);
        }
    }
    /**
     * Table views pick up the new theme only through their own init(), so this re-inits every
     * child of roomAreaFrm.
     */
    public void setTableTheme(){
        Log.i(TAG, "setTableTheme==============================>");
        int cnt = roomAreaFrm.getChildCount();
        for(int i = 0; i < cnt; i++) {
            TableItemView v = (TableItemView) roomAreaFrm.getChildAt(i);
            v.init();
        }
    }

    /**
     * Sets a background resource on each view; it serves both color ids and drawable selectors, as
     * setTheme passes both.
     */
    public void setThemeExecute(int resourceColor, View... views) {
        for(View view : views) {
            view.setBackgroundResource(resourceColor);
        }
    }

    /**
     * Cycles the theme blueExt, red, purple, green, yellow, blue, then back to blueExt. colorName
     * is read once before the checks, so a click moves just one step: from "red" only the red
     * check matches and "purple" is stored. Any other name is left unchanged.
     */
    @Click(R.id.homeBtn)
    public void onClickHomeBtn() {
        String colorName = myPrefs.colorName().get();

        if(colorName.equals("blueExt")){
            myPrefs.edit().colorName().put("red").apply();
        }
        if(colorName.equals("red")) {
            myPrefs.edit().colorName().put("purple").apply();
        }
        if(colorName.equals("purple")) {
            myPrefs.edit().colorName().put("green").apply();
        }
        if(colorName.equals("green")){
            myPrefs.edit().colorName().put("yellow").apply();
        }
        if(colorName.equals("yellow")) {
            myPrefs.edit().colorName().put("blue").apply();
        }
        if(colorName.equals("blue")) {
            myPrefs.edit().colorName().put("blueExt").apply();
        }
        // apply() writes to disk later but updates the in-memory prefs at once, so setTheme
        // already sees the new name.
        setTheme();
        setTableTheme();
    }

    /**
     * Only the card controller gets activity results; when no card payment has been started the
     * result is dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(cardPaymentCtrl != null) {
            cardPaymentCtrl.onActivityResult(requestCode, resultCode, data);
        }
    }

    public ListView getOrderListView() {
        return tableOrderView.orderListView;
    }
    public TableMiniOrderListAdapter getOrderListAdapter() {
        return tableOrderView.orderListAdapter;
    }

    public TableOrderView getTableOrderView(){
        return tableOrderView;
    }

    /**
     * Sets the order the card, cash and tender buttons will look up; it is not cleared by
     * refresh().
     */
    public void setOrderHId(String orderHId) {
        this.orderHId = orderHId;
    }
}
