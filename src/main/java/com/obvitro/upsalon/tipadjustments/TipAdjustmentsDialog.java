/*
 * A dialog fragment for adjusting the gratuity on an existing payment record, in one of three
 * modes picked by the fragment tag it is shown with. The caller gets the shared instance from
 * getInstance, which stores the SaleAC, and shows it; init then fills the labels from that SaleAC
 * and binds to the uCharge messenger service. The number pad's OK leads through a print-or-not
 * confirmation into adjustTip. Cash and offline changes are saved at once. Card changes, and cash
 * changes replacing an earlier card tip, are sent to uCharge and finished in UCBrReceiver when the
 * adjustment broadcast comes back.
 */
package com.obvitro.upsalon.tipadjustments;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.DORSAZA.ucharge.addin.AuthRequest;
import com.DORSAZA.ucharge.addin.AuthResponse;
import com.DORSAZA.ucharge.addin.CCPaymentData;
import com.DORSAZA.ucharge.addin.Service;
import com.DORSAZA.ucharge.addin.UCBroadcastReceiver;
import com.DORSAZA.ucharge.addin.tender.Enums;
import com.obvitro.upsalon.CommonDialogFragment;
import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.EmployeeBL;
import com.obvitro.upsalon.business.us.SaleBL;
import com.obvitro.upsalon.dao.Emp;
import com.obvitro.upsalon.dao.EmpPolicy;
import com.obvitro.upsalon.dao.Posunit;
import com.obvitro.upsalon.dao.SaleAC;
import com.obvitro.upsalon.dao.SaleACDetail;
import com.obvitro.upsalon.dao.SaleItemCommission;
import com.obvitro.upsalon.dao.SaleTip;
import com.obvitro.upsalon.order.dialog.SelectEmployeeDlgFragment;
import com.obvitro.upsalon.order.dialog.SelectEmployeeDlgFragment_;
import com.obvitro.upsalon.util.CToast;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.DeviceController;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.LangItem;
import com.obvitro.upsalon.util.MessageDlgFragment;
import com.obvitro.upsalon.util.MessageDlgFragment_;
import com.obvitro.upsalon.util.MonetaryCalculator;
import com.obvitro.upsalon.util.NumPadLayout;
import com.obvitro.upsalon.util.SaleCheck;

import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.tipadjustments_popup)
public class TipAdjustmentsDialog extends CommonDialogFragment {

    /**
     * The three mode strings double as fragment tags: init and adjustTip compare getTag() against
     * them, so the dialog must be shown with one of these as its tag.
     */
    public static String TIP_MODE_CASH = "Cash";
    public static String TIP_MODE_CARD = "Credit Card";
    public static String TIP_MODE_OFFLINE = "Offline C.C";

    private static final String TAG = "TenderCashPayment";
    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance; onDismiss
     * clears it so the next call builds a fresh dialog.
     */
    private static volatile TipAdjustmentsDialog singleton = null;
    /**
     * Set in onServiceConnected and cleared only in onServiceDisconnected, so it stays non-null
     * after onStop unbinds, and onStart uses that to decide to bind again.
     */
    Messenger _service = null;
    private UCBrReceiver ucBR;

    @Bean
    CommonUtil _commonUtil;

    @App
    DefaultApp mDefaultApp;

    @ViewById
    NumPadLayout numPadLayout;
    @ViewById
    TextView tip_adjust_title;
    @ViewById
    TextView tip_gratuity_balance;
    @ViewById
    ImageView tip_adjust_icon;

    @ViewById
    TextView tip_server_label;
    @ViewById
    TextView tip_total_charge_label;
    @ViewById
    TextView tip_receipt_no_label;
    @ViewById
    TextView tip_date_time_label;
    @ViewById
    TextView tip_troutd_label;
    @ViewById
    TextView tip_gratuity_label;
    @ViewById
    TextView tip_pre_grqtuity_label;
    @ViewById
    TextView tip_old_gratuity_label;

    @ViewById
    TextView tip_server;
    @ViewById
    Button tip_btn_select_employee;
    @ViewById
    TextView tip_total_charge;
    @ViewById
    TextView tip_receipt_no;
    @ViewById
    TextView tip_date_time;
    @ViewById
    TextView tip_troutd;
    @ViewById
    TextView tip_pre_grqtuity;
    @ViewById
    TextView tip_old_gratuity;

    private SaleBL saleBL;
    private SaleAC mSaleAc;
    private Emp mSelectedEmp;
    private ProgressDialog progressDialog;
    DeviceController _deviceCtrl;
    private boolean isPrint;
    Context _context;
    MonetaryCalculator monCalc = new MonetaryCalculator();

    private String TIP_MODE;
    /**
     * Kept between calls: if the pad text is empty when adjustTip runs, the previous value
     * (initially 0.0) is used and passed on to the printout.
     */
    private Double gratuity = 0.0d;
    boolean _bound;

    @Override
    public void onStart() {
        // ucBR is created in init, which runs after the views are injected and before onStart, so
        // it is not null when registered here.
        super.onStart();

        // Listen for uCharge adjustment / void results
        IntentFilter finter = new IntentFilter();
        finter.addAction("com.DORSAZA.ucharge.service.crdadj");
        finter.addAction("com.DORSAZA.ucharge.service.crdvoid");
        // Registered on every start and unregistered on every stop, so the pair stays balanced
        // while the dialog moves between those two states.
        _context.registerReceiver(ucBR, finter);

        // Bind again to the service after a previous stop
        if (!_bound && _service != null) {
            Intent intent = new Intent();
            intent.setClassName("com.DORSAZA.ucharge", "com.DORSAZA.ucharge.service.UCService");
            _context.bindService(intent, _connection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onStop() {
        // Unbinding here leaves _service non-null, so reqCreditAdjustment can still try to send
        // while stopped, and its catch then turns the spinner off.
        super.onStop();
        // Unbind from the service
        if (_bound) {
            _context.unbindService(_connection);
            _bound = false;
        }
        _context.unregisterReceiver(ucBR);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning null leaves layout inflation to the class generated by the EFragment
        // annotation, which inflates tipadjustments_popup when the superclass returns no view.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        Log.d("Tip", " onCreateView() ");
        return null;
    }

    /**
     * Must be called before the views are set up, because setTextSaleDatas reads mSaleAc only
     * once, inside init.
     */
    public void setData(SaleAC saleAc) {
        mSaleAc = saleAc;
    }

    @AfterViews
    public void init() {
        _context = getActivity();
        Log.d("Tip", " void init() ");
        saleBL = SaleBL.getInstance();
        _deviceCtrl = DeviceController.getInstance();

        numPadLayout.setShowMsgLayout(false);
        numPadLayout.setOKText(mDefaultApp.lang.get(5110));
        numPadLayout.setInputMaxLength(10);
        numPadLayout.setCurrencyMode(true);
        numPadLayout.setOkCallback(okCallBack);
        // The pad writes typed digits into tip_gratuity_balance, and okCallBack, makeContentsView,
        // adjustTip and the receiver all read the gratuity back from that view's text.
        numPadLayout.setTargetView(tip_gratuity_balance);

        // getTag() is the tag passed to show(); any tag other than the cash or card strings gets
        // the offline title and icon here.
        TIP_MODE = getTag();
        if (TIP_MODE.equals(TIP_MODE_CASH)) {
            tip_adjust_title.setText(mDefaultApp.lang.get(1584));
            tip_adjust_icon.setImageResource(R.drawable.icon_title_cash);

        } else if (TIP_MODE.equals(TIP_MODE_CARD)) {
            tip_adjust_title.setText(mDefaultApp.lang.get(1460));
            tip_adjust_icon.setImageResource(R.drawable.icon_title_card);

        } else {
            tip_adjust_title.setText(mDefaultApp.lang.get(1642));
            tip_adjust_icon.setImageResource(R.drawable.icon_title_offlinecc);
        }

        ucBR = new UCBrReceiver();
        Intent intent = new Intent();
        intent.setClassName("com.DORSAZA.ucharge", "com.DORSAZA.ucharge.service.UCService");
        _context.bindService(intent, _connection, Context.BIND_AUTO_CREATE);

        setTextSaleDatas();
        initLang();
    }

    private void setTextSaleDatas() {
        // Without a SaleAC every field is left blank and mSelectedEmp stays null.
        if (mSaleAc != null) {
            Emp emp = null;
            SaleTip saleTip = mSaleAc.getSaleTip();
            // Employee choice: the tip's employee if a positive tip exists, else the first
            // commission employee of the sale, else the employee looked up by
            // DefaultActivity.EMP_CODE; if the lookup throws, emp stays null.
            if (saleTip != null && saleTip.getPayamt() > 0) {
                emp = mSaleAc.getSaleTip().getTipEmpInfo();

            } else {
                try {
                    List<SaleItemCommission> commissions = saleBL.getSaleItemCommisions(mSaleAc.getHdate(), mSaleAc.getSalenum());
                    if (commissions != null && commissions.size() > 0) {
                        emp = commissions.get(0).getEmp();
                    } else {
                        emp = EmployeeBL.getInstance().getEmpByEmpCode(DefaultActivity.EMP_CODE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mSelectedEmp = emp;

            tip_server.setText(mSelectedEmp != null ? mSelectedEmp.getName0() : "");
            // The check link is split after its eighth character, so a link "ABCDEFGH123" shows as
            // receipt "ABCDEFGH_123"; a link shorter than eight characters makes substring throw.
            String hdate = mSaleAc.getSaleH().getCheckLink().substring(0, 8);  // 0 - 8
            String hno = mSaleAc.getSaleH().getCheckLink().substring(8);        // 8 -
            final String receiptNumber = hdate + "_" + hno;
            tip_receipt_no.setText(receiptNumber);
            if (mSaleAc.getModDate() != null) {
                tip_date_time.setText(DateFormat.format("MM/dd/yyyy", mSaleAc.getModDate()));

            } else {
                tip_date_time.setText("");
            }

            SaleACDetail detail = mSaleAc.getSaleACDetailInfo();
            String troutD = "";
            // The reference number is shown only for payments whose section is "PY101", built as
            // data1 followed by data0, so data1 "12" and data0 "345" show "12345".
            if (detail != null && "PY101".equalsIgnoreCase(mSaleAc.getPaymentSection())) {
                troutD = detail.getData1() + detail.getData0();
            }
            tip_troutd.setText(troutD);

            tip_pre_grqtuity.setText(mDefaultApp.cultureMng.currencyFormatWithoutSymbol(mSaleAc.getSaleH().getPretip()));
            // The old gratuity shows 0.0 when the sale has no SaleTip record.
            Double tipAmt = mSaleAc.getSaleTip() != null ? mSaleAc.getSaleTip().getPayamt() : 0.0;
            tip_old_gratuity.setText(mDefaultApp.cultureMng.currencyFormatWithoutSymbol(tipAmt));
            tip_total_charge.setText(mDefaultApp.cultureMng.currencyFormatWithoutSymbol(mSaleAc.getPayamt()));
        }
    }

    @Click(R.id.exit_btn)
    public void onClickExitBtn(View v) {
        dismiss();
    }

    @Click(R.id.tip_btn_select_employee)
    public void onClickSelectEmployee(View v) {
        final SelectEmployeeDlgFragment dialog = new SelectEmployeeDlgFragment_();
        // A null choice leaves the current employee unchanged; the picker is dismissed either way.
        dialog.setCallback(new ICallback<Emp>() {
            @Override
            public void call(Emp employee) throws Exception {
                if (employee != null) {
                    mSelectedEmp = employee;
                    tip_server.setText(mSelectedEmp.getName0());
                }
                dialog.dismiss();
            }
        });
        dialog.show(getFragmentManager(), "SelectEmployeeDlgFragment");
    }

    /**
     * The Double passed in is not used; the amount is read as text from tip_gratuity_balance, and
     * an empty entry only shows a toast.
     */
    ICallback<Double> okCallBack = new ICallback<Double>() {
        @Override
        public void call(Double result) throws Exception {
            final String gratuity = tip_gratuity_balance.getText().toString();
            if (gratuity != null && gratuity.length() > 0) {
                // Both buttons of this confirmation go on to adjustTip; OK sets isPrint so
                // printTipAdjust prints the customer slip, Cancel clears it so only the adjustment
                // (and, for cash, the drawer) happens.
                final MessageDlgFragment msgDlg = MessageDlgFragment_.builder().build();
                msgDlg.setTitleName(mDefaultApp.lang.get(5465));
                msgDlg.setContnetsView(makeContentsView());
                msgDlg.setCancelBtnVisibility(View.VISIBLE);
                msgDlg.setOkBtnTxt(mDefaultApp.lang.get(5108));
                msgDlg.setCancelBtnTxt(mDefaultApp.lang.get(5109));
                msgDlg.show(getFragmentManager(), "MSG_DLG_TAG");
                // The callbacks are attached after show(), so they must be in place before the
                // user can press a button.
                msgDlg.setCallbackOk(new ICallback<Void>() {
                    @Override
                    public void call(Void result) throws Exception {
                        isPrint = true;
                        msgDlg.dismiss();
                        adjustTip();
                    }
                });

                msgDlg.setCallbackCancel(new ICallback<Void>() {
                    @Override
                    public void call(Void result) throws Exception {
                        isPrint = false;
                        msgDlg.dismiss();
                        adjustTip();
                    }
                });

            } else {
                CToast.show(_context, mDefaultApp.lang.get(5178), Toast.LENGTH_SHORT);
            }
        }
    };

    private void initLang() {
        mDefaultApp.initViewLang(new LangItem(tip_server_label, 1009),
                new LangItem(tip_gratuity_label, 1657),
                new LangItem(tip_btn_select_employee, 1559),
                new LangItem(tip_total_charge_label, 1652),
                new LangItem(tip_receipt_no_label, 1653),
                new LangItem(tip_date_time_label, 1654),
                new LangItem(tip_troutd_label, 5246),
                new LangItem(tip_pre_grqtuity_label, 1656),
                new LangItem(tip_old_gratuity_label, 1657)
        );
    }

    /**
     * Builds the confirmation body: sale amount, pre-gratuity, new gratuity and amount due, where
     * due is the sale amount plus the gratuity, e.g. 50.00 and 8.00 show 58.00.
     */
    private ViewGroup makeContentsView() {
        LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.message_dlg_print_recepipt_content_view, null);

        ((TextView) viewGroup.findViewById(R.id.tv_subTotal)).setText(
                mDefaultApp.cultureMng.currencyFormatWithoutSymbol(mSaleAc.getPayamt()));
        ((TextView) viewGroup.findViewById(R.id.tv_preGratuity)).setText(
                mDefaultApp.cultureMng.currencyFormatWithoutSymbol(mSaleAc.getPretip()));
        // The pad text is parsed as a plain decimal; okCallBack only reaches here with non-empty
        // text.
        Double gratuity = Double.valueOf(tip_gratuity_balance.getText().toString());
        ((TextView) viewGroup.findViewById(R.id.tv_Gratuity)).setText(
                mDefaultApp.cultureMng.currencyFormatWithoutSymbol(gratuity));

        ((TextView) viewGroup.findViewById(R.id.tv_AmountDue)).setText(
                mDefaultApp.cultureMng.currencyFormatWithoutSymbol(
                        monCalc.setValue(mSaleAc.getPayamt()).add(gratuity).getValue())
        );
        return viewGroup;
    }

    // ================ ADJUST TIP ================ \\
    protected void adjustTip() {
        try {
            String strGratuity = tip_gratuity_balance.getText().toString();
            if (strGratuity != null && strGratuity.length() > 0) {
                gratuity = Double.valueOf(strGratuity);
            }

            if (TIP_MODE.equals(TIP_MODE_CASH)) {
                mSaleAc.setSaleTipPaymentSection("PY100");
                mSaleAc.setSaleTipAppType("3");

                SaleTip oldSaleTip = mSaleAc.getSaleTip();
                // A cash tip replacing a tip recorded with section "PY101" and app type "1" first
                // needs the card charge reset: the adjustment asks for the sale amount with a zero
                // tip, and the cash tip is saved only once uCharge answers.
                if(oldSaleTip != null &&
                        oldSaleTip.getPaymentSection().equals("PY101") && oldSaleTip.getAppType().equals("1")) {
                    // Without uCharge the method returns before any callback or dismiss, so the
                    // dialog stays open, although the SaleAC tip fields set above keep their new
                    // values.
                    if(!_commonUtil.isUchargeInstalled()) {

                        CToast.show(_context, mDefaultApp.lang.get(6657), Toast.LENGTH_SHORT);
                        return;
                    }
                    AuthRequest req = new AuthRequest();
                    CCPaymentData pay = new CCPaymentData();
                    pay.setTenderAmount(mSaleAc.getPayamt().floatValue());
                    pay.setTipAmount((float)0);

                    req.setPaymentData(pay);
                    req.setItemNumber(mSaleAc.getSaleACDetailInfo().getData0());
                    req.setBatchNumber(mSaleAc.getSaleACDetailInfo().getData1());
                    req.setRefNum(mSaleAc.getSaleACDetailInfo().getData3());

                    reqCreditAdjustment(req);

                    return;
                } else {
                    // mSelectedEmp must be set here; a null employee throws, which the outer catch
                    // reports through a toast and callback(false).
                    saleBL.updateSaleTip(mSaleAc, gratuity, mSelectedEmp.getEmpCode());
                }

            } else if (TIP_MODE.equals(TIP_MODE_CARD)) {
                mSaleAc.setSaleTipPaymentSection("PY101");
                mSaleAc.setSaleTipAppType("1");

                if(!_commonUtil.isUchargeInstalled()) {

                    CToast.show(_context, mDefaultApp.lang.get(6657), Toast.LENGTH_SHORT);
                    return;
                }

                /** Request credit adjustment */
                AuthRequest req = new AuthRequest();
                CCPaymentData pay = new CCPaymentData();
                // The card is adjusted to the sale amount plus the new tip, e.g. 50.00 with 8.00
                // gives a tender of 58.00 and a tip of 8.00, both sent as float.
                pay.setTenderAmount(monCalc.setValue(mSaleAc.getPayamt()).add(gratuity).getValue().floatValue());
                pay.setTipAmount(gratuity.floatValue());

                req.setPaymentData(pay);
                req.setItemNumber(mSaleAc.getSaleACDetailInfo().getData0());
                req.setBatchNumber(mSaleAc.getSaleACDetailInfo().getData1());

                // The same detail fields feed the request as in the cash branch: data0 as item
                // number, data1 as batch number and data3 as reference number.
                String cardNumber = mSaleAc.getSaleACDetailInfo().getData3();
                req.setRefNum(cardNumber);

                try {
                    // Credentials are chosen by matching the account id stored in data5: first
                    // against the POS unit's account, otherwise against each employee's policy,
                    // taking the first match; with no match the request goes out without
                    // credentials.
                    String ucid = mSaleAc.getSaleACDetailInfo().getData5();
                    Posunit posunit = mDefaultApp.basBL.getUChargeAccountByPosCode(DefaultActivity.POS_CODE);
                    if(ucid.equals(posunit.getStr4())) {
                        req.setUCId(posunit.getStr4());
                        req.setUCPassword(posunit.getStr5());

                    } else {
                        List<Emp> empLists = mDefaultApp.employeeBL.getEmpListAll();
                        for(Emp emp : empLists) {
                            EmpPolicy empPolicy = emp.getEmpPolicy();
                            if(empPolicy != null && ucid.equals(empPolicy.getUchargeId())) {
                                req.setUCId(empPolicy.getUchargeId());
                                req.setUCPassword(empPolicy.getUchargePwd());
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                reqCreditAdjustment(req);
                return;

            } else if (TIP_MODE.equals(TIP_MODE_OFFLINE)) {
                mSaleAc.setSaleTipPaymentSection("PY101");
                mSaleAc.setSaleTipAppType("3");

                saleBL.updateSaleTip(mSaleAc, gratuity, mSelectedEmp.getEmpCode());
            }

            // Reached only for cash tips not replacing a card tip, for offline tips, or for a tag
            // matching no mode, which saves nothing but still prints and reports success.
            printTipAdjust();

        } catch(Exception e) {
            e.printStackTrace();
            CToast.show(_context, e.toString(), Toast.LENGTH_SHORT);
            if (tipAdjustCallback != null) {tipAdjustCallback.callback(false);}
            return;
        }

        if (tipAdjustCallback != null) {tipAdjustCallback.callback(true);}
        dismiss();
    }

    /**
     * The customer slip is printed only if the user chose print; for cash the drawer opens whether
     * or not a slip was printed. Print errors are logged and never reach the caller.
     */
    private void printTipAdjust() {
        try {
            if (isPrint) {
                SaleCheck saleCheck = new SaleCheck(mSaleAc.getSaleH());
                Map<String, Object> bindDataMap = _commonUtil.createBindDataForTip(
                        saleCheck, mSaleAc, TIP_MODE, gratuity);

                _deviceCtrl.getXmlPrintService().executePrint("tipadjustment_customer", bindDataMap);
            }

            if(TIP_MODE.equals(TIP_MODE_CASH)) {
                _deviceCtrl.getXmlPrintService().openCashDrawer();
            }

        } catch (Exception e) {e.printStackTrace();}
    }

    /**
     * Runs off the UI thread through the Background annotation. The spinner started here is
     * stopped either by the receiver's answer or by the catch below.
     */
    @Background
    public void reqCreditAdjustment(AuthRequest req) {
        mDefaultApp.progressSpinner(_context, true);
        Message msg = Message.obtain();
        msg.arg1 = Service.SERVICE_CREDIT_ADJUSTMENT;
        msg.getData().putParcelable("req", req);
        try {
            // With no service connected _service is null, so this throws and the catch turns off
            // the spinner.
            _service.send(msg);
        } catch (Exception ex) {
            ex.printStackTrace();
            mDefaultApp.progressSpinner(_context, false);
        }
    }

    private ServiceConnection _connection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName className) {
            // This is called when the connection with the service has been
            // unexpectedly disconnected -- that is, its process crashed.
            _service = null;
            _bound = false;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Only this callback marks the dialog bound; a bind request alone does not.
            _service = new Messenger(service);
            _bound = true;
        }
    };

    /**
     * Only the credit adjustment result is handled; the other callbacks are empty, although
     * onStart also registers the void action.
     */
    public class  UCBrReceiver extends UCBroadcastReceiver {
        @Override
        public void onCreditAdjustmentReceived() {
            AuthResponse resp = getAuthResponse();
            // Only an Open status counts as success; any other status shows uCharge's response
            // message and leaves the tip unsaved and the dialog open.
            if(resp.getAuthorizationStatus() == Enums.AuthStatus.Open) {
                try {
                    // The gratuity is read again from the pad text, not from the field, with 0.0
                    // when the text is empty.
                    String strGratuity = tip_gratuity_balance.getText().toString();
                    Double gratuity = 0.0d;
                    if (strGratuity != null && strGratuity.length() > 0) {
                        gratuity = Double.valueOf(strGratuity);
                    }
                    saleBL.updateSaleTip(mSaleAc, gratuity, mSelectedEmp.getEmpCode());
                    // Unlike adjustTip, here the caller is told success before the slip prints and
                    // the dialog closes.
                    if (tipAdjustCallback != null) {tipAdjustCallback.callback(true);}
                    printTipAdjust();
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    CToast.show(_context, e.toString(), Toast.LENGTH_SHORT);
                }

            } else {
                CToast.show(_context, resp.getResponseMessage(), Toast.LENGTH_SHORT);
            }
            // Reached on every outcome, including a failed save, so the spinner started in
            // reqCreditAdjustment always stops.
            mDefaultApp.progressSpinner(_context, false);
        }

        @Override
        public void onCreditSettlementReceived() {
        }
        @Override
        public void onCreditVoidReceived() {
        }
        @Override
        public void onCustomerSearchReceived() {
        }
        @Override
        public void onCustomerUpdateReceived() {
        }

        @Override
        public void onFlexGiftTransactionReceived() {

        }

        @Override
        public void onUCSettingReceived() {

        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Locks on the class, as getInstance does, and clears the shared instance only if it is
        // this dialog, so a newer instance is not lost.
        synchronized (TipAdjustmentsDialog.class) {
            if (singleton == this) {
                singleton = null;
            }
        }
    }

    private TipAdjustCallback tipAdjustCallback;

    public void setCallback(TipAdjustCallback callback) {
        tipAdjustCallback = callback;
    }

    /**
     * Called with true after a saved tip and with false when adjustTip throws; it is not called
     * when uCharge is missing or reports failure.
     */
    public interface TipAdjustCallback {
        void callback(boolean isSucess);
    }

    /**
     * Returns one shared dialog until it is dismissed; a repeated call keeps the existing dialog
     * and only swaps its SaleAC, which reaches the labels only if init has not run yet.
     */
    public static TipAdjustmentsDialog getInstance(Context context, SaleAC saleAc) {
        if (singleton == null) {
            synchronized (TipAdjustmentsDialog.class) {
                if (singleton == null) {
                    Log.d(TAG, "create new instance");
                    singleton = TipAdjustmentsDialog_.builder().build();
                    singleton.setStyle(STYLE_NO_TITLE, 0);
                    singleton.setData(saleAc);
                }
            }
        } else {
            singleton.setData(saleAc);
        }
        return singleton;
    }
}
