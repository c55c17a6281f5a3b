/*
 * Runs a cash in/out dialog: the user picks an account from paged sub-group and account buttons,
 * keys an amount on a numeric pad, and on OK the entry is logged through CashierBL, the cash
 * drawer is opened and a slip is printed before the dialog closes. init runs after the views are
 * bound and loads the first sub-group page. A sub-group click loads page 1 of its accounts, and an
 * account click stores selectedAccountCode, which the OK key needs. The amount exists only as
 * formatted text in paydlgNumpadTextView and is parsed back on every key press. Instances are
 * shared through a static singleton that getInstance creates and onDismiss clears.
 */
package com.obvitro.upsalon.pay;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.CommonDialogFragment;
import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.CashierBL;
import com.obvitro.upsalon.business.us.PayBL;
import com.obvitro.upsalon.dao.Account;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.DeviceController;
import com.obvitro.upsalon.util.LangItem;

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

@EFragment(R.layout.pay_inout_fragment)
public class PayDlgFragment extends CommonDialogFragment {
    private static final String TAG = "Pay Dlg";

    /**
     * Account lists are fetched per mode; "1" picks one title and any other value the other, and
     * only "2" makes the logged amount negative.
     */
    @FragmentArg
    String payMode; // 1:입금거래유형, 2:출금거래유형

    /**
     * In this class it is only written to the debug log.
     */
    @FragmentArg
    String empCode; // 매출직원

    /**
     * The three business and device objects are fetched in init and stay null until the views are
     * bound.
     */
    private CashierBL _cashierBL;

    private PayBL payBL; // 입출금 사업로직

    private DeviceController _deviceCtrl; // 장치 접근 기능

    @App
    DefaultApp defaultApp;

    @Bean
    CommonUtil commonutil;

    /**
     * Holds the last sub-group page fetched by setAccountGroupInfo.
     */
    private List<Account> accountSubGroupList = null; // AccountGroup

    /**
     * Holds the last account page fetched by setAccountInfo.
     */
    private List<Account> accountList = null; // Account

    /**
     * Rebuilt in setAccountGroupInfo; the reset helpers iterate it, so they cannot run before the
     * first load.
     */
    private AccountGrpView[] accountGrpBtns; // 계정서브그룹

    private AccountView[] accountBtns; // 계정

    /**
     * The checked sub-group button; it lets a repeat click keep its state and a new click uncheck
     * the previous one.
     */
    private AccountGrpView lastSelGrpView = null; // 선택된 계정서브그룹 저장

    /**
     * The chosen sub-group code; account paging reuses it, and it is empty until a group is
     * clicked.
     */
    private String currnAccountGrpCode = ""; // 계정그룹 코드

    /**
     * Null until an account button is clicked; while it is null the OK key does nothing.
     */
    private String selectedAccountCode = null; // 계정코드

    /**
     * Pages are 1-based; moving left stops at page 1.
     */
    private int currAccountGrpPage = 1; // 계정그룹 현재페이지

    private int currAccountPage = 1; // 계정 현재페이지

    /**
     * volatile, so a thread that reads a non-null value also sees the fully built fragment.
     */
    private volatile static PayDlgFragment singleton = null; // 싱글톤

    @ViewById
	EditText etPayInOutMemo;

    @ViewById
    Button paydlg_numpad_1_btn, paydlg_numpad_2_btn, paydlg_numpad_3_btn,
            paydlg_numpad_4_btn, paydlg_numpad_5_btn, paydlg_numpad_6_btn,
            paydlg_numpad_7_btn, paydlg_numpad_8_btn, paydlg_numpad_9_btn,
            paydlg_numpad_0_btn, paydlg_numpad_00_btn, paydlg_numpad_clear_btn,
            paydlg_numpad_ok_btn, paydlg_numpad_close_btn, paydlgDelBtn;

    @ViewById
    TextView payDlgTitle, paydlgNumpadTextView, tvMemo, pagDlgSelectedItemName;

    @ViewById
    LinearLayout payitemGrpLayout;

    @ViewById
    AccountGrpView payitemGrp_01, payitemGrp_02, payitemGrp_03, payitemGrp_04,
            payitemGrp_05, payitemGrp_06, payitemGrp_07, payitemGrp_08;

    @ViewById
    Button payitemGrpMvLeft, payitemGrpMvRight; // 계정서브그룹 좌우이동 버튼

    @ViewById
    Button payitemMvLeft, payitemMvRight; // 입출금 항목 좌우이동 버튼

    @ViewById
    AccountView payitem_01, payitem_02, payitem_03, payitem_04, payitem_05,
            payitem_06, payitem_07, payitem_08, payitem_09, payitem_10,
            payitem_11, payitem_12, payitem_13, payitem_14, payitem_15,
            payitem_16, payitem_17, payitem_18;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The no-title feature must be requested before content is added to the window. Returning
        // null leaves inflation of the annotated layout to the generated subclass.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the dialog do not close it, so it closes only through OK, close or the
        // exit button.
        getDialog().setCanceledOnTouchOutside(false);

        return null;
    }

    @Override
    public void onResume() {
        super.onResume();

        DisplayMetrics outMetrics = new DisplayMetrics();

        // The host activity must be a DefaultActivity, or this cast throws.
        DefaultActivity activity = (DefaultActivity) getActivity();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        Window win = getDialog().getWindow();
        // The window is sized to 90% of the display on every resume, e.g. a 1920×1080 display
        // gives 1728×972, truncated by the int cast.
        win.setLayout((int) (outMetrics.widthPixels * 0.9),
                (int) (outMetrics.heightPixels * 0.9));
        win.setGravity(Gravity.CENTER);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The buttons and selectedAccountCode are reset here, so each showing starts with no account
        // chosen. The group page restarts at 1 in init on the next showing.
        super.onDismiss(dialog);
        // 버튼 상태 초기화
        resetAllAcountGrpBtnStatus();
        resetAllAcountBtnStatus();
        selectedAccountCode = null;
        synchronized (PayDlgFragment.class) {
            // Only the stored instance clears the field, so dismissing an older instance cannot
            // drop a newer one.
            if (singleton == this) {
                singleton = null;
            }
        }
    }
    
    private void initLang() {
		// Each LangItem pairs a view with a text key, and the pairs are handed to
		// defaultApp.initViewLang.
		defaultApp.initViewLang(
    			new LangItem(tvMemo, 1146),
    			new LangItem(paydlg_numpad_clear_btn, 5845),
    			new LangItem(paydlg_numpad_close_btn, 6441),
    			new LangItem(paydlg_numpad_ok_btn, 5110)
    		);
    }

    @AfterViews
    public void init() {
        Log.d(TAG, "init payMode = " + payMode + " empCode = " + empCode);
        // load lang
		initLang();

        payBL = PayBL.getInstance();
        _cashierBL = CashierBL.getInstance();
        _deviceCtrl = DeviceController.getInstance();
        // Group selection and group page are reset here, so a reused singleton starts again from
        // the first sub-group page.
        lastSelGrpView = null;
        currAccountGrpPage = 1;

        // The memo is cleared on every showing, so a showing never keeps an old memo.
        etPayInOutMemo.setText("");

        String paytitle = "1".equals(payMode) ? defaultApp.lang.get(1510) : defaultApp.lang.get(1511);
        payDlgTitle.setText(paytitle);
        // The display starts at currencyFormat(0); the keypad handler later strips and parses this
        // text.
        paydlgNumpadTextView.setText(defaultApp.cultureMng.currencyFormat(0d));

        // 초기 계좌그룹 로드
        try {
            // A failed load is only logged, and the dialog stays open with whatever buttons were
            // set before the failure.
            setAccountGroupInfo(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Click({R.id.paydlg_numpad_1_btn, R.id.paydlg_numpad_2_btn,
            R.id.paydlg_numpad_3_btn, R.id.paydlg_numpad_4_btn,
            R.id.paydlg_numpad_5_btn, R.id.paydlg_numpad_6_btn,
            R.id.paydlg_numpad_7_btn, R.id.paydlg_numpad_8_btn,
            R.id.paydlg_numpad_9_btn, R.id.paydlg_numpad_0_btn,
            R.id.paydlg_numpad_00_btn, R.id.paydlgDelBtn,
            R.id.paydlg_numpad_clear_btn, R.id.paydlg_numpad_ok_btn,
            R.id.paydlg_numpad_close_btn})
    public void cashboardBtnOnClick(View v) {
        // Every key shares this handler and branches on the view's tag: numpad, ok, clear, close
        // or del.
        Button btn = (Button) v;
        String btnTag = (String) btn.getTag();
        String btnValueString = btn.getText().toString();
        String inputString = currentyFormatToNormalString(paydlgNumpadTextView.getText().toString());
        // The display is parsed before any branch, so a display that is not a plain number after
        // stripping throws here for every key.
        double inputValue = Double.parseDouble(inputString);

        if (btnTag.equalsIgnoreCase("numpad")) {
            // Digits are refused once the unformatted text has 14 characters, which bounds the
            // amount.
            if (inputString.length() >= 14)
                return;

            // The key's text is appended to the unformatted amount and the parsed result is scaled
            // by 10, or by 100 for the 00 key; the formatted write-back at the end decides which
            // decimals are kept.
            inputString = inputString + btnValueString;
            if (btnValueString.equals("00")) {
                inputValue = Double.parseDouble(inputString) * 100d;
            } else {
                inputValue = Double.parseDouble(inputString) * 10d;
            }
        } else if (btnTag.equalsIgnoreCase("ok")) {
            // With no account chosen, OK returns without logging, printing or closing.
            if (selectedAccountCode != null) {
                // The log is written before the drawer opens and printing starts. If it fails,
                // the drawer stays shut, nothing prints and the dialog stays open.
                try {
                    addCashdrawLog();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    return;
                }

                try {
                    Map<String, Object> bindData = new HashMap<>();
					// An empty memo is passed to createBindData as null, not as an empty string.
					if(etPayInOutMemo.getText().toString().length() > 0) {
						bindData = commonutil.createBindData(payDlgTitle.getText().toString()
								, pagDlgSelectedItemName.getText().toString().trim()
								, paydlgNumpadTextView.getText().toString().trim()
								, etPayInOutMemo.getText().toString().trim());
					} else {
						bindData = commonutil.createBindData(payDlgTitle.getText().toString()
								, pagDlgSelectedItemName.getText().toString().trim()
								, paydlgNumpadTextView.getText().toString().trim()
								, null);
					}

                    // Drawer and print failures are only logged; by then the entry is saved, and
                    // the dialog still closes.
                    _deviceCtrl.getXmlPrintService().openCashDrawer();
                    _deviceCtrl.getXmlPrintService().executePrint("PayInOut", bindData);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                dismiss();
            }
            return;
        } else if (btnTag.equalsIgnoreCase("clear")) {
            inputValue = 0d;
        } else if (btnTag.equalsIgnoreCase("close")) {
            // Close has no return, so after dismiss the display is rewritten with the unchanged
            // amount.
            dismiss();
        } else if (btnTag.equalsIgnoreCase("del")) { // 자리수 빼기
            // Dividing by 10 removes the last place once the value is reformatted, e.g. 530
            // becomes 53; a value whose last place is not zero depends on how currencyFormat
            // rounds.
            inputValue = Double.parseDouble(inputString) / 10d;
        }

        paydlgNumpadTextView.setText(defaultApp.cultureMng.currencyFormat(inputValue));
    }

    @Click({R.id.payitemGrp_09_btn})
    public void onClickExitBtn(){
        // A second close path that does not go through the keypad handler.
        dismiss();
    }

    // 통화형식에서 일반형식으로 변환
    // ￦5000 => 5000
    private String currentyFormatToNormalString(String value) {
        // Drops the first character, taken to be a one-character currency sign, and every comma,
        // e.g. ￦5,000 gives 5000; an empty string throws StringIndexOutOfBoundsException.
        return value.substring(1).replace(",", "");
    }

    // 출납로그 저장(입출금)
    private void addCashdrawLog() {
        // Reads type, memo and amount from the screen. Every checked failure, a parse error
        // included, is rethrown as RuntimeException, the type the OK branch catches.
        try {
            String inputType = payMode;
            String rema = etPayInOutMemo.getText().toString();
            String amt = currentyFormatToNormalString(paydlgNumpadTextView.getText().toString());
            double amount = Double.parseDouble(amt);

            // Withdrawals are stored as negative amounts, e.g. 5000 in mode "2" is logged as
            // -5000; every other mode keeps the sign.
            if ("2".equals(payMode)) {
                amount *= -1;
            }

            String cashdrawSection = DefaultActivity.CASHDRAW_SECTION;
            String posCode = DefaultActivity.POS_CODE;

            _cashierBL.addCashdrawLog(inputType, amount, rema,
                    selectedAccountCode, cashdrawSection, posCode, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // 계정그룹 정보 설정
    private void setAccountGroupInfo(int pageNumber) throws Exception {
        // Fetches the page held in currAccountGrpPage, which callers set before calling. The
        // arrays are rebuilt from the bound views on each call and must exist before the reset
        // helper runs, which is why they come first.
        accountGrpBtns = new AccountGrpView[]{
                payitemGrp_01, payitemGrp_02, payitemGrp_03,
                payitemGrp_04, payitemGrp_05, payitemGrp_06,
                payitemGrp_07, payitemGrp_08};

        accountBtns = new AccountView[]{
                payitem_01, payitem_02, payitem_03, payitem_04, payitem_05,
                payitem_06, payitem_07, payitem_08, payitem_09, payitem_10,
                payitem_11, payitem_12, payitem_13, payitem_14, payitem_15,
                payitem_16, payitem_17, payitem_18};

        // 계정그룹 버튼 초기화
        resetAllAcountGrpBtnStatus();
        // Cleared along with the buttons, so no group from an earlier page stays selected.
        lastSelGrpView = null;

        accountSubGroupList = payBL.getAccountSubGroupList(payMode, currAccountGrpPage);
        // The loop indexes the eight-view accountGrpBtns array, so ACCOUNT_SUBGROUP_COUNT_PER_PAGE
        // must be at most 8. Slots past the list's end are disabled, and an entry with a null name
        // stays cleared but keeps its earlier enabled state.
        for (int i = 0; i < PayBL.ACCOUNT_SUBGROUP_COUNT_PER_PAGE; i++) {

            if (accountSubGroupList.size() <= i) {
                AccountGrpView accountGrpView = accountGrpBtns[i];
                accountGrpView.setEnabled(false);
            } else {
                final Account account = accountSubGroupList.get(i);
                String name = account.getName();
                if (name != null) {
                    AccountGrpView accountGrpView = accountGrpBtns[i];
                    accountGrpView.setTextOn(name);
                    accountGrpView.setTextOff(name);
                    accountGrpView.setAccountGrp(account);
                    accountGrpView.setChecked(false);
                    accountGrpView.setEnabled(true);
                    accountGrpView.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        // 버튼 클릭시 Toggle 형식으로 사용
                                        AccountGrpView currBtn = (AccountGrpView) view;

                                        // A button cleared by the reset helper has no group, so it
                                        // is unchecked and the click is ignored.
                                        if(currBtn.getAccountGrp() == null) {
                                            currBtn.setChecked(false);
                                            return;
                                        }

                                        if (lastSelGrpView != null) {
                                            // 같은값을 선택했을 경우 버튼 상태 변경 없이 종료
                                            if (currBtn.getAccountGrp().get_id() ==
                                                    lastSelGrpView.getAccountGrp().get_id()) {
                                                // A repeat click on the selected group is checked
                                                // again so it stays selected, and the account list
                                                // is not reloaded.
                                                lastSelGrpView.setChecked(true);
                                                return;
                                            }
                                            // 이전값 체크해제
                                            lastSelGrpView.setChecked(false);
                                        }

                                        // 현재값 설정
                                        lastSelGrpView = currBtn;

                                        // 계정정보 조회
                                        currnAccountGrpCode = account.getAccountCode();
                                        // Each newly chosen sub-group shows its accounts from page
                                        // 1.
                                        currAccountPage = 1;
                                        setAccountInfo(currnAccountGrpCode, currAccountPage);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                    );
                }
            }
        }
    }

    // 계정정보 변경
    private void setAccountInfo(String subGroupCode, int pageNumber) throws Exception {
        // 계정 버튼 초기화
        resetAllAcountBtnStatus();

        // Fills the account buttons in order from the fetched page. The loop indexes the
        // eighteen-view accountBtns array, so ACCOUNT_COUNT_PER_PAGE must be at most 18.
        accountList = payBL.getAccountListsWithSubGroup(payMode, subGroupCode, pageNumber);

        for (int i = 0; i < PayBL.ACCOUNT_COUNT_PER_PAGE; i++) {

            if (accountList.size() <= i) {
                // The reset helper leaves enabled state alone, so unused slots are disabled here.
                accountBtns[i].setEnabled(false);
            } else {
                Account account = accountList.get(i);

                AccountView v = accountBtns[i];
                v.setText(account.getName());
                v.setAccount(account);
                v.setEnabled(true);
                v.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AccountView av = (AccountView) v;
                                String accountName = av.getAccount().getName();
                                // The code is stored even when the name is empty; only the label
                                // update is skipped.
                                selectedAccountCode = av.getAccount().getAccountCode();
                                Log.d(TAG, "accountView click " + accountName + " accountCode = " + selectedAccountCode);
                                if (accountName.length() > 0) {
                                    pagDlgSelectedItemName.setText(av.getText().toString());
                                }
                            }
                        });
            }
        }
    }

    // 모든 계정서브그룹 버튼 상태 초기화
    private void resetAllAcountGrpBtnStatus() {
        // Clears text, group and check state but leaves enabled state and click listeners, which
        // is why the group listener checks for a null group.
        for (AccountGrpView v : accountGrpBtns) {
            v.setTextOn("");
            v.setTextOff("");
            v.setAccountGrp(null);
            v.setChecked(false);
        }
    }

    // 모든 계정 버튼 상태 초기화
    private void resetAllAcountBtnStatus() {
        // Leaves enabled state and listeners in place; setAccountInfo disables the unused slots.
        for (AccountView v : accountBtns) {
            v.setText("");
            v.setAccount(null);
        }
    }

    // 계정서브그룹 아이템 이동 (이전)
    @Click(R.id.payitemGrpMvLeft)
    public void onClickItemGrpMvLeft() {
        try {
            // Moves back only while the page is above 1.
            if (currAccountGrpPage - 1 > 0) {
                currAccountGrpPage -= 1;
                Log.d(TAG, ":::::::::::::::::::::::::::::::::::::::::::");
                Log.d(TAG, "prevPage :: " + currAccountGrpPage);
                Log.d(TAG, ":::::::::::::::::::::::::::::::::::::::::::");
                setAccountGroupInfo(currAccountGrpPage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 계정서브그룹 아이템 이동 (다음)
    @Click(R.id.payitemGrpMvRight)
    public void onClickItemGrpMvRight() {
        try {
            List<Account> accountSubGroupList =
                    payBL.getAccountSubGroupList(payMode, currAccountGrpPage + 1);
            if (accountSubGroupList.size() > 0) {
                currAccountGrpPage += 1;
                Log.d(TAG, ":::::::::::::::::::::::::::::::::::::::::::");
                Log.d(TAG, "prevPage :: " + currAccountGrpPage);
                Log.d(TAG, ":::::::::::::::::::::::::::::::::::::::::::");
                setAccountGroupInfo(currAccountGrpPage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 계정 아이템 이동 (이전)
    @Click(R.id.payitemMvLeft)
    public void onClickItemMvLeft() {
        try {
            // Moves back only while the account page is above 1.
            if (currAccountPage - 1 > 0) {
                currAccountPage -= 1;
                Log.d(TAG, ":::::::::::::::::::::::::::::::::::::::::::");
                Log.d(TAG, "prevPage :: " + currAccountPage);
                Log.d(TAG, ":::::::::::::::::::::::::::::::::::::::::::");
                setAccountInfo(currnAccountGrpCode, currAccountPage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 계정 아이템 이동 (다음)
    @Click(R.id.payitemMvRight)
    public void onClickItemMvRight() {
        try {
            List<Account> accountList =
                    payBL.getAccountListsWithSubGroup(payMode, currnAccountGrpCode, currAccountPage + 1);

            if (accountList != null && accountList.size() > 0) {
                currAccountPage += 1;
                Log.d(TAG, ":::::::::::::::::::::::::::::::::::::::::::");
                Log.d(TAG, "prevPage :: " + currAccountPage);
                Log.d(TAG, ":::::::::::::::::::::::::::::::::::::::::::");
                setAccountInfo(currnAccountGrpCode, currAccountPage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 싱글턴 객체생성
    public static PayDlgFragment getInstance() {
        // Double-checked locking on the volatile field keeps a single shared instance until it is
        // dismissed.
        if (singleton == null) {
            synchronized (PayDlgFragment.class) {
                if (singleton == null) {
                    Log.d(TAG, "create new instance");
                    // Always created in mode "1" with no empCode; an existing instance is returned
                    // as it is, whatever its mode.
                    singleton = PayDlgFragment_.builder().payMode("1").build();
                    singleton.setStyle(STYLE_NO_TITLE, 0);
                }
            }
        }
        return singleton;
    }

    public static PayDlgFragment getInstance(String mode, String empCode) {
        if (singleton == null) {
            synchronized (PayDlgFragment.class) {
                if (singleton == null) {
                    Log.d(TAG, "create new instance");
                    // A new instance gets mode and empCode from the builder; theme 0 with
                    // STYLE_NO_TITLE keeps the default dialog theme.
                    singleton = PayDlgFragment_.builder().payMode(mode).empCode(empCode).build();
                    singleton.setStyle(STYLE_NO_TITLE, 0);
                }
            }
        } else {
            Log.d(TAG, "setPayMode = " + mode + " empCode = " + empCode);
            // An existing instance gets a fresh argument bundle, keyed by the @FragmentArg field
            // names, which replaces its earlier arguments.
            Bundle bundle = new Bundle();
            bundle.putString("payMode", mode);
            bundle.putString("empCode", empCode);
            singleton.setArguments(bundle);
        }

        return singleton;
    }
}
