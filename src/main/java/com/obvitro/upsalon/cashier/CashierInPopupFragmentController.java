package com.obvitro.upsalon.cashier;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.business.us.BasBL;
import com.obvitro.upsalon.business.us.CashierBL;
import com.obvitro.upsalon.dao.BasD;
import com.obvitro.upsalon.dao.CashierBank;
import com.obvitro.upsalon.util.CToast;
import com.obvitro.upsalon.util.DeviceController;
import com.obvitro.upsalon.util.ICallback;

import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;

/**
 * Drives cash-in: user mode choice, then cash drawer choice, then the cash count, then recording
 * and the receipt. There is one shared instance per process, bound to the activity passed to the
 * latest getInstance(Context) call.
 */
@EBean
public class CashierInPopupFragmentController {

    private static final String TAG = "CashierInPopupFragmentController";
    @App
    DefaultApp _defaultApp;

    private DefaultActivity _defaultActivity;
    protected CashierBL _cashierBL;
    private static volatile CashierInPopupFragmentController singleton;

    private SelectCashdrawerPopupFragment _selectCashdrawDlg;
    private CashierInPopupFragment _cashierInDlg;
    private SelectUserModePopupFragment _selectUserModeDlg;
    private static final int USERMODE_STAFF_BANKER = 1;
    private static final int USERMODE_CASHIER_IN = 2;

    /**
     * The context must be a DefaultActivity or the cast throws. This runs only when
     * getInstance(Context) creates the instance; later calls with an activity only replace
     * _defaultActivity.
     */
    private void initController(Context context) {
        this._defaultActivity = (DefaultActivity) context;
        this._defaultApp =  (DefaultApp) context.getApplicationContext();
        this._cashierBL = CashierBL.getInstance();
    }

    /**
     * Cashier mode is refused while any cashier is in on this POS; staff banker mode skips that
     * check. An employee already cashed in here only gets a toast.
     */
    public void showCashdrawDlg(boolean isCashierTypeCashier) {
        CashierBL _cashierBL = CashierBL.getInstance();
        boolean isCashierIn = false;
        if(_cashierBL.getCashierInList(_defaultActivity.POS_CODE).size() > 0){
            isCashierIn = true;
        }

        if (isCashierIn && isCashierTypeCashier) {
            _defaultApp.errorDlg.setTitleName(_defaultApp.lang.get(5020)); //ACCESS DENIED
            _defaultApp.errorDlg.setMsgTxt(_defaultApp.lang.get(5380));
            _defaultApp.errorDlg.setOkBtnTxt(_defaultApp.lang.get(5110)); //OK
            _defaultApp.errorDlg.setCallbackOk(new ICallback<Void>() {
                @Override
                public void call(Void result) throws Exception {
                    _defaultApp.errorDlg.dismiss();
                }
            });
            _defaultApp.errorDlg.show(_defaultActivity.getFragmentManager(), "ACCESS_DENIED_DLG");
        } else {
            CashierBank cashierIn = _cashierBL.getCashierIn(_defaultActivity.POS_CODE, _defaultActivity.EMP_CODE);
            if (cashierIn != null) {
                String msg = "Already Cashier In.";
                CToast.show(_defaultActivity, msg, Toast.LENGTH_SHORT);
            } else {
                SelectCashdrawerPopupFragment.DoCallback callback = new SelectCashdrawerPopupFragment.DoCallback() {
                    @Override
                    public void callback(List<Object> paramList) {
                        // The drawer dialog sends the section as the first element, and it must be
                        // a String. It is stored on the activity before the count dialog opens
                        // because insertCashinData reads it from there.
                        String cashdrawSection = (String) paramList.get(0);
                        _defaultActivity.setCashdrawSection(cashdrawSection);
                        showCashierInFragment(isCashierTypeCashier);
                    }
                };

                _selectCashdrawDlg = SelectCashdrawerPopupFragment.getInstance(_defaultActivity);
                _selectCashdrawDlg.setCallback(callback);
                _selectCashdrawDlg.setIsCashierTypeCashier(isCashierTypeCashier);
                _selectCashdrawDlg.show(_defaultActivity.getFragmentManager(), "SELECT_CASHDRAW");
            }
        }
    }

    /**
     * Any exception, including one from loading the cash units, is printed and shown as a toast,
     * and the dialog does not appear.
     */
    public void showCashierInFragment(boolean isCashierTypeCashier) {
        try {
            CashierInPopupFragment.DoCallback callback = new CashierInPopupFragment.DoCallback() {
                @Override
                public void callback(List<Object> paramList) {
                    // The callback list order is fixed: unit list, total as Double, cashier type
                    // as String. Reordering it on the dialog side breaks these casts.
                    List<String> unitList = (List<String>) paramList.get(0);
                    Double totalUnitValue = (Double) paramList.get(1);
                    String cashierType = (String) paramList.get(2);

                    insertCashinData(unitList, totalUnitValue, cashierType);
                }
            };

            List<BasD> monetaryUnitList = getMonetaryUnitList();
            _cashierInDlg = CashierInPopupFragment.getInstance(_defaultActivity);
            _cashierInDlg.setCallback(callback);
            _cashierInDlg.setMonetaryUnitList(monetaryUnitList);
            _cashierInDlg.setIsCashierTypeCashier(isCashierTypeCashier);
            _cashierInDlg.show(_defaultActivity.getFragmentManager(), "CASHIER_IN_POPUP_FRAGMENT");
        } catch (Exception ex) {
            ex.printStackTrace();
            CToast.show(_defaultActivity, "Cashier In failed.", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Only modes 1 and 2 are handled. Any other value does nothing and leaves the mode dialog
     * open.
     */
    public void showCashierTypeDlg() {
        SelectUserModePopupFragment.DoCallback callback = new SelectUserModePopupFragment.DoCallback() {
            @Override
            public void callback(int userMode) {
                if (userMode == USERMODE_CASHIER_IN) {
                    showCashdrawDlg(true);
                    _selectUserModeDlg.dismiss();
                } else if (userMode == USERMODE_STAFF_BANKER) {
                    showCashdrawDlg(false);
                    _selectUserModeDlg.dismiss();
                }
            }
        };
        _selectUserModeDlg = SelectUserModePopupFragment.getInstance(_defaultActivity);
        _selectUserModeDlg.setCallback(callback);
        _selectUserModeDlg.show(_defaultActivity.getFragmentManager(), "SELECT_USERMODE");
    }

    private List<BasD> getMonetaryUnitList() throws Exception {
        BasBL basBL = BasBL.getInstance();
        return basBL.getCashUnitList();
    }

    /**
     * Steps run in order: record, notify, print. If recording throws, there is no menu callback
     * and no receipt. If printing throws, the cash-in stays recorded. Errors are printed and shown
     * as a toast.
     */
    public void insertCashinData(List<String> unitList, Double totalUnitValue, String cashierType) {
        try {
            String cashdrawSection = _defaultActivity.CASHDRAW_SECTION;
            String closeTypeStart = CashierBL.CASHIER_CLOSE_TYPE_START;
            String inputType = "1";
            Double amt = totalUnitValue;
            String rema = "";
            String accountCode = "";
            String posCode = _defaultActivity.POS_CODE;
            _cashierBL.CashierInProcess(cashdrawSection, unitList, inputType, amt, rema, accountCode, posCode, cashierType);

            if(_defaultApp.menuCallBack != null){
                boolean isPass = true;
                _defaultApp.menuCallBack.call(isPass);
                // Cleared after the call so a pending menu callback fires once.
                _defaultApp.setMenuCallBack(null);
            }

            // 영수증 출력
            Map<String, Object> bindDataMap = _defaultActivity.getCommonUtil().createBindData(unitList, totalUnitValue);
            DeviceController.getInstance().getXmlPrintService().executePrint("CashierIn", bindDataMap);
        } catch (Exception ex) {
            ex.printStackTrace();
            CToast.show(_defaultActivity, "Cashier In or receipt printing failed.", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Double-checked locking; the volatile field makes the instance visible only once fully built.
     * This overload never calls initController, and later context calls do not initialize an
     * existing instance, so whichever overload runs first decides whether _defaultApp and
     * _cashierBL are set.
     */
    public static CashierInPopupFragmentController getInstance() {
        if (null == singleton) {
            synchronized (CashierInPopupFragmentController.class) {
                if (null == singleton) {
                    singleton = new CashierInPopupFragmentController();
                }
            }
        }
        return singleton;
    }

    /**
     * The call that creates the instance initializes it; later calls with an activity rebind it.
     */
    public static CashierInPopupFragmentController getInstance(Context context) {
        if (null == singleton) {
            synchronized (CashierInPopupFragmentController.class) {
                if (null == singleton) {
                    Log.d(TAG, "create new instance");
                    singleton = new CashierInPopupFragmentController();
                    singleton.initController(context);
                }
            }
        }
        if (context instanceof DefaultActivity) {
            singleton._defaultActivity = (DefaultActivity) context;
        }
        return singleton;
    }
}
