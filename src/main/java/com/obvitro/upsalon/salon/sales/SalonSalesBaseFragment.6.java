package com.obvitro.upsalon.salon.sales;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.BasD;
import com.obvitro.upsalon.dao.BtnLoc;
import com.obvitro.upsalon.dao.Emp;
import com.obvitro.upsalon.dao.OrderDiscount;
import com.obvitro.upsalon.dao.OrderItem;
import com.obvitro.upsalon.order.ManualItemDiscountLayout;
import com.obvitro.upsalon.order.ManualPriceChangeLayout;
import com.obvitro.upsalon.order.dialog.DiscountOrderDlgFragment;
import com.obvitro.upsalon.order.dialog.DiscountOrderDlgFragment_;
import com.obvitro.upsalon.order.dialog.PretipDlgFragment;
import com.obvitro.upsalon.order.dialog.PretipDlgFragment_;
import com.obvitro.upsalon.salon.sales.coupon.SalonSalesCouponLayout;
import com.obvitro.upsalon.util.CToast;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.OrderCheck;
import com.obvitro.upsalon.util.SecurityChecker;
import java.util.List;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringUtils;

/**
 * This is the salon sales screen. It holds the function buttons, the tip and discount buttons, and
 * the menu and employee paging. Most actions wait for a security check to grant an employee, and
 * that employee's code is then stored in DefaultActivity.EMP_CODE.
 */
@EFragment(R.layout.salon_sales_base_fragment)
public class SalonSalesBaseFragment extends Fragment {
    /**
     * This is the number of function button slots. Slots beyond the loaded rows are cleared up to
     * this count.
     */
    public static int FUNCTION_BTN_PER_PAGE = 6;

    @Bean
    CommonUtil commonUtil;

    @App
    DefaultApp defaultApp;

    @Bean
    SecurityChecker securityChkr;

    /*============================================
     * Common Layout
     *============================================*/

    @ViewById
    ToggleButton osSalesDiscountBtn, osTipBtn;

    private OrderCheck orderCheck;
    private String orderHId, busiSection;

    private PretipDlgFragment pretipDlg;

    private boolean manualMode, screenLockMode, isShowingSalonCustomer;

    List<SalonFunctionBtnView> funcBtnViewList;

    @ViewById
    LinearLayout messageLayout, manualLayout, functionLayout, rightContentLayout, salesFuncBtnsLayout;

    @ViewById
    SalonSalesCouponLayout couponLayout;

    @ViewById
    ManualPriceChangeLayout priceChangeLayout;

    @ViewById
    ManualItemDiscountLayout itemDiscountLayout;


    /*============================================
     * Function Button Area
     *============================================*/

    /**
     * 기능 버튼 데이터를 수신한다
     */
    private void getFunctionButtonsData() throws Exception {
        List<BtnLoc> functionBtnList = defaultApp.basBL.getBtnLocByFormType("FO", busiSection);

        int funcBtnListSize = functionBtnList.size();
        int i=0;
        // Each BtnLoc row is bound to the view at the same index, so funcBtnViewList must hold at
        // least as many views as there are rows.
        for(; i<funcBtnListSize; i++){
            BtnLoc _btnLoc = functionBtnList.get(i);

            final SalonFunctionBtnView funcBtnView = funcBtnViewList.get(i);
            funcBtnView.init(_btnLoc);

            funcBtnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isChecked = false;
                    if(v instanceof ToggleButton){
                        ToggleButton _funcToggleBtn = (ToggleButton)v;
                        // The checked state is read before a non-toggle button is forced back to
                        // unchecked. The action therefore still receives the state the click
                        // produced.
                        isChecked = _funcToggleBtn.isChecked();

                        // toggle 버튼이 아니면 toggle을 허용하지 않는다
                        if(!funcBtnView.isToggleButton()) _funcToggleBtn.setChecked(false);
                    }

                    BasD _basD = funcBtnView.getBtnLoc().getBasD();
                    String btnText = StringUtils.EMPTY;
                    // The label comes from the language table only when a lang code is set;
                    // otherwise an empty title is passed. A lang code that is not numeric throws
                    // NumberFormatException.
                    if ( !StringUtils.isEmpty(_basD.getLangCode())) {
                        Integer langCode = Integer.parseInt(_basD.getLangCode());
                        btnText = defaultApp.lang.get(langCode);
                    }

                    setActionFunctionBtn(funcBtnView.getBtnLoc().getFuncCode(), isChecked, btnText);
                }
            });
        }

        // The slots left over after the last row are cleared. For example, with 4 rows and 6
        // slots, slots 4 and 5 are reset, so no stale button from an earlier load stays active.
        for(int j=i; j < FUNCTION_BTN_PER_PAGE; j++) {
            funcBtnViewList.get(j).clearBtnState();
        }
    }

    public void toggleNoTax(boolean isChecked) {
        SalonFunctionBtnView funcBtn = getFunctionViewByFuncCode("FL137");
        if(funcBtn != null){
            funcBtn.setChecked(isChecked);
        }
        else{
            Log.d("SalonSalesBaseFragment","funcBtn is null");
        }

        // Turning no-tax off stores null rather than false. The totals are recomputed after either
        // change.
        if(isChecked) {
            orderCheck.getOrderH().setNotaxFlag(true);
        } else {
            orderCheck.getOrderH().setNotaxFlag(null);
        }
        updateOrderTotalInfo();
    }

    /**
     * 주문서 아래 tip 버튼을 클릭 했을 때 처리
     */
    @Click(R.id.osTipBtn)
    public void onClickOsTipBtn() {

        // The previously granted employee is cleared first, so this check cannot reuse an earlier
        // grant. The callback is registered before checkSecurityCode so that a grant can reach it.
        securityChkr.resetEmp();
        try {
            securityChkr.setGrantedCallback(new ICallback<Emp>() {
                @Override
                public void call(Emp result) throws Exception {
                    // The granted employee becomes the global EMP_CODE before the tip dialog
                    // opens.
                    DefaultActivity.EMP_CODE = result.getEmpCode();
                    pretipDlg = PretipDlgFragment_.builder().build();
                    pretipDlg.setOrderCheck(orderCheck);
                    pretipDlg.show(getFragmentManager(), "PRETIP_TAG");

                    pretipDlg.setCallback(new ICallback<Double>() {
                        @Override
                        public void call(Double pretip) throws Exception {
                            if (pretip != null) {
                                orderCheck.setPretip(pretip);

                                // pretip value가 0인 경우에는 pretip 버튼을 누른 상태가 아니다.
                                if (pretip.equals(0.0)) osTipBtn.setChecked(false);
                                else osTipBtn.setChecked(true);
                            }
                            else{
                                // A null pretip leaves the stored value unchanged, so the button
                                // is set to match whatever pretip the order already holds.
                                if(orderCheck.getPretip() > 0d) {
                                    osTipBtn.setChecked(true);
                                }
                                else {
                                    osTipBtn.setChecked(false);
                                }
                            }

                            updateOrderTotalInfo();
                        }
                    });
                }
            });
            securityChkr.checkSecurityCode("FL161");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * The FL130 function button and the discount button under the order are kept in step. The
     * function button is skipped if it is not on screen.
     */
    public void toggleDiscount(boolean isChecked) {
        SalonFunctionBtnView funcBtn = getFunctionViewByFuncCode("FL130");
        if(funcBtn != null) funcBtn.setChecked(isChecked);

        osSalesDiscountBtn.setChecked(isChecked);
    }

    public void setOrderItemForManual(OrderItem orderItem){
        itemDiscountLayout.setOrderItem(orderItem);
        priceChangeLayout.setOrderItem(orderItem);
    }

    private DiscountOrderDlgFragment discountOrderDlg;

    public void showOrderDiscount() {
        try {
            Double orderHAmt = orderCheck.calcOrderAmountForOrderDiscount();

            OrderDiscount orderDiscount;
            // Only the first order discount is considered. With no discounts, the dialog receives
            // null.
            if(orderCheck.getOrderDiscounts().size() == 0) orderDiscount = null;
            else orderDiscount = orderCheck.getOrderDiscounts().get(0);

            // 쿠폰으로 할인이 적용되어 있으면 할인 적용할 수 없다는 메시지를 보여준다
            if(orderDiscount != null && !StringUtils.isEmpty(orderDiscount.getCouponNo())){
                CToast.show(getActivity(), defaultApp.lang.get(6645), Toast.LENGTH_SHORT);
            }
            else{
                discountOrderDlg = DiscountOrderDlgFragment_.builder().build();
                discountOrderDlg.setDCInfo(orderHAmt, orderDiscount);
                discountOrderDlg.show(getFragmentManager(), "DISCOUNT_TAG");

                discountOrderDlg.setCallback(new ICallback<OrderDiscount>() {
                    @Override
                    public void call(OrderDiscount result) throws Exception {
                        if(result != null) {
                            orderCheck.setOrderDiscount(result);
                            updateOrderTotalInfo();

                            // A zero discount amount counts as no discount for the button state.
                            if(result.getAmt().equals(0d)) toggleDiscount(false);
                            else toggleDiscount(true);
                        }
                        else{
                            // With no result from the dialog, the button state is taken again from
                            // the discount currently on the order. A missing or zero amount means
                            // unchecked.
                            OrderDiscount orderDiscount;
                            if(orderCheck.getOrderDiscounts().size() == 0) orderDiscount = null;
                            else orderDiscount = orderCheck.getOrderDiscounts().get(0);

                            if(orderDiscount != null && orderDiscount.getAmt() != null && !orderDiscount.getAmt().equals(0d)) toggleDiscount(true);
                            else toggleDiscount(false);
                        }

                    }
                });
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }


    public SalonFunctionBtnView getFunctionViewByFuncCode(String funcCode){
        // The view id is derived from the function code: drop "FL", append POS_CODE and
        // busiSection, then drop every "BS" from the whole string. For example, "FL137" with
        // POS_CODE "01" and busiSection "BS2" gives "13701BS2", then "137012", then the id 137012.
        // The lookup only finds a button whose view id was built the same way. A result that is
        // not numeric, or does not fit in an int, throws NumberFormatException.
        String _id = funcCode.replace("FL", "").concat(DefaultActivity.POS_CODE).concat(busiSection).replace("BS", "");
        return (SalonFunctionBtnView)salesFuncBtnsLayout.findViewById(Integer.parseInt(_id));
    }


    /**
     * Each function code has its own branch, and each branch runs its action only after the
     * security check for that same code grants an employee. Codes not listed here do nothing.
     */
    public void setActionFunctionBtn(final String funcCode, final boolean isChecked, final String btnText){
        try{
            if(funcCode.equals("FL134")){
                securityChkr.resetEmp();
                try{
                    securityChkr.setGrantedCallback(new ICallback<Emp>() {
                        @Override
                        public void call(Emp result) throws Exception {
                            DefaultActivity.EMP_CODE = result.getEmpCode();
                            String message = defaultApp.lang.get(6646);
                            new android.app.AlertDialog.Builder(getActivity())
                                    .setTitle(btnText)
                                    .setMessage(message)
                                    .setPositiveButton(defaultApp.lang.get(5108), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            dialog.dismiss();

                                            // The order must be submitted first. The screen is
                                            // only refreshed, with an empty orderHId, when
                                            // submitOrder reports success.
                                            if (submitOrder()) {

                                                final Bundle args = new Bundle();

                                                args.putString("orderHId", "");

                                                refresh(args);
                                            }

                                        }
                                    })
                                    .setNegativeButton(defaultApp.lang.get(5109), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                        }
                    });
                    securityChkr.checkSecurityCode("FL134");
                }
                catch(Exception e){
                    e.printStackTrace();
                }
            }
            else if (funcCode.equals("FL137")) {
                securityChkr.resetEmp();
                try{
                    securityChkr.setGrantedCallback(new ICallback<Emp>() {
                        @Override
                        public void call(Emp result) throws Exception {
                            DefaultActivity.EMP_CODE = result.getEmpCode();

                            toggleNoTax( isChecked );
                        }
                    });
                    securityChkr.checkSecurityCode("FL137");
                }
                catch(Exception e){
                    e.printStackTrace();
                }
            }
            else if (funcCode.equals("FL165")) {

                /*
                 Screen lock 기능 버튼을 누른 경우
                 manualMode를 판단하지 않고 screen lock을 처리한다
                 */
                securityChkr.resetEmp();
                try{
                    securityChkr.setGrantedCallback(new ICallback<Emp>() {
                        @Override
                        public void call(Emp result) throws Exception {
                            DefaultActivity.EMP_CODE = result.getEmpCode();

                            try{
                            // Screen lock hides the order and function areas and shows the coupon
                            // and message areas. While screenLockMode is true, the exit and mode
                            // buttons below are ignored.
                            screenLockMode = true;

                            rightContentLayout.setVisibility(View.GONE);
                            manualLayout.setVisibility(View.GONE);
                            couponLayout.setVisibility(View.VISIBLE);
                            functionLayout.setVisibility(View.GONE);
                            messageLayout.setVisibility(View.VISIBLE);
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                        }
                    });
                    securityChkr.checkSecurityCode("FL165");
                }
                catch(Exception e){
                    e.printStackTrace();
                }

                Log.d("FL128", "funcCode.equals(FL128)");
            }

            else if(funcCode.equals("FL128")){
                securityChkr.resetEmp();
                try{
                    securityChkr.setGrantedCallback(new ICallback<Emp>() {
                        @Override
                        public void call(Emp result) throws Exception {
                            DefaultActivity.EMP_CODE = result.getEmpCode();

                            // Split is only opened after a successful submit, so it works on the
                            // saved order identified by orderHId and busiSection.
                            if(submitOrder()){
                                Bundle args = new Bundle();
                                args.putString("orderHId", orderHId);
                                args.putString("busiSection", busiSection);
                                ((DefaultActivity)getActivity()).showOrderSplitFragment(args);
                            }
                        }
                    });
                    securityChkr.checkSecurityCode("FL128");
                }
                catch(Exception e){
                    e.printStackTrace();
                }

                Log.d("FL128", "funcCode.equals(FL128)");
            }
            else if(funcCode.equals("FL129")){
                Log.d("FL129", "funcCode.equals(FL129)");
                securityChkr.resetEmp();
                try{
                    securityChkr.setGrantedCallback(new ICallback<Emp>() {
                        @Override
                        public void call(Emp result) throws Exception {
                            DefaultActivity.EMP_CODE = result.getEmpCode();

                            // Combine is opened only after a successful submit, for the same
                            // reason as split.
                            if(submitOrder()){
                                Bundle args = new Bundle();
                                args.putString("orderHId", orderHId);
                                args.putString("busiSection", busiSection);
                                ((DefaultActivity)getActivity()).showCombineFragment(args);
                            }
                        }
                    });
                    securityChkr.checkSecurityCode("FL129");
                }
                catch(Exception e){
                    e.printStackTrace();
                }
            }


            else if(funcCode.equals("FL130")){
                securityChkr.resetEmp();
                try{
                    securityChkr.setGrantedCallback(new ICallback<Emp>() {
                        @Override
                        public void call(Emp result) throws Exception {
                            DefaultActivity.EMP_CODE = result.getEmpCode();
                            showOrderDiscount();
                        }
                    });
                    securityChkr.checkSecurityCode("FL130");
                }
                catch(Exception e){
                    e.printStackTrace();
                }
            }


        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Click(R.id.homeBtn)
    public void onClickHomeBtn(){
        // The stored theme is switched first, then reapplied to this screen.
        commonUtil.changeTheme();
        setTheme();
    }




    @Click(R.id.exitBtn)
    public void onClickExitBtn(){

        // Leaving the screen is blocked while manual mode or screen lock is active.
        if(this.manualMode==true||this.screenLockMode==true){

        }else{

            // voidReq runs before any navigation away from this screen.
            voidReq();


            // Salon Summary에서 위임되었는지 검사하여 Activity를 전환할 수 있도록 한다
            if(defaultApp.getBeforeFragmentTag().equals("SalonSummaryFragment")) {
                ((DefaultActivity)getActivity()).showSalonSummaryFragment(false);
                defaultApp.setBeforeFragmentTag("");
            }

            else {
                ((DefaultActivity)getActivity()).showDashboardFragment(true);
            }
        }

    }

    @Click(R.id.btnSummaryMode)
    public void onClickSummaryModeBtn() {
        if(this.manualMode==true||this.screenLockMode==true){

        } else {

            securityChkr.resetEmp();
            try {
                securityChkr.setGrantedCallback(new ICallback<Emp>() {
                    @Override
                    public void call(Emp result) throws Exception {
                        DefaultActivity.EMP_CODE = result.getEmpCode();
                        // voidReq runs only after the FL166 check grants access, and before Salon
                        // Summary is shown.
                        voidReq();
                        ((DefaultActivity) getActivity()).showSalonSummaryFragment(true);
                    }
                });
                securityChkr.checkSecurityCode("FL166");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Click(R.id.btnAppointmentMode)
    public void onClickAppintmentModeBtn() {
        if(this.manualMode==true||this.screenLockMode==true){
        }else {
            securityChkr.resetEmp();
            try {
                securityChkr.setGrantedCallback(new ICallback<Emp>() {
                    @Override
                    public void call(Emp result) throws Exception {
                        DefaultActivity.EMP_CODE = result.getEmpCode();
                        voidReq();
                        Bundle data = new Bundle();
                        // IS_INIT is passed as true when the appointment screen is opened from
                        // here.
                        data.putBoolean("IS_INIT", true);
                        ((DefaultActivity) getActivity()).showSalonAppointmentFragment(data);
                    }
                });
                securityChkr.checkSecurityCode("FL167");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Click(R.id.btnCustomerMode)
    public void onClickCustomerModeBtn() {
        if(this.manualMode==true||this.screenLockMode==true){
        }else {
            securityChkr.resetEmp();
            try {
                securityChkr.setGrantedCallback(new ICallback<Emp>() {
                    @Override
                    public void call(Emp result) throws Exception {
                        DefaultActivity.EMP_CODE = result.getEmpCode();
                        voidReq();
                        // The flag is set before the customer screen is shown.
                        isShowingSalonCustomer=true;
                        ((DefaultActivity) getActivity()).showSalonCustomerFragment();
                    }
                });
                securityChkr.checkSecurityCode("FL169");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }




    /*============================================
     * Center Layout Related With Menu Item
     *============================================*/

    public static int EMPLOYEE_PER_PAGE = 9;

    private String currnMenuGrpCode;
    private int currMenuItemPage;


    @Click(R.id.mvLeft)
    public void onClickItemMvLeft(){
        try{
            // Menu pages start at 1. Moving left stops at page 1.
            if(currMenuItemPage-1 > 0){
                currMenuItemPage--;
                getMenuItemThread(currnMenuGrpCode, currMenuItemPage);
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    @Click(R.id.mvRight)
    public void onClickItemMvRight(){
        try{
            // Moving right queries the next page first and only advances if it has items, so the
            // page number never passes the last page.
            if(defaultApp.itemBL.getMenuItemListByItemGrpCodeAndPage(currnMenuGrpCode, currMenuItemPage + 1).size() > 0){
                currMenuItemPage++;
                getMenuItemThread(currnMenuGrpCode, currMenuItemPage);
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The nine employee buttons match EMPLOYEE_PER_PAGE = 9.
     */
    @Click({R.id.employee1, R.id.employee2, R.id.employee3,
            R.id.employee4, R.id.employee5, R.id.employee6,
            R.id.employee7, R.id.employee8, R.id.employee9})
    public void onClickEmpBtn(View  v){
        // These ids must be SalonEmployeeBtnView instances. The click only logs the employee name
        // and checked state.
        SalonEmployeeBtnView empBtnView = (SalonEmployeeBtnView)v;
        Log.d("SalonSalesBaseFragment", "empBtnView.getEmpInfo().getName0() ::: " + empBtnView.getEmpInfo().getName0());
        Log.d("SalonSalesBaseFragment", "checked ::: " + empBtnView.isChecked());
    }

    int currEmployeePage;

    @Click(R.id.empMvLeft)
    public void onClickEmpMvLeft(){
        try{
            // Employee pages start at 1. Moving left stops at page 1.
            if(currEmployeePage - 1 > 0){
                currEmployeePage--;
                getEmployeeData(currEmployeePage);
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    @Click(R.id.empMvRight)
    public void onClickEmpMvRight(){
        try{
            // The next page is fetched with EMPLOYEE_PER_PAGE as its size, and the page number
            // only advances if that page is not empty.
            if(defaultApp.employeeBL.salonGetEmpList(currEmployeePage + 1, EMPLOYEE_PER_PAGE).size() > 0){
                currEmployeePage++;
                getEmployeeData(currEmployeePage);
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }


}
