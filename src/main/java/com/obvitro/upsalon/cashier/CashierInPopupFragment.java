/*
 * Dialog for counting cash into the drawer. Each denomination gets a label button and a count
 * toggle, and a separate amount toggle lets the user type a total directly. Callers get the shared
 * instance, set the units, the cashier-type flag and the callback, then show it; each resume
 * rebuilds the widgets from those settings and opens the cash drawer. The numeric pad writes into
 * the selected toggle, and every change recomputes the total. Count mode and amount mode are
 * exclusive. On OK the shown values and total go to the callback, and the dialog closes.
 */
package com.obvitro.upsalon.cashier;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obvitro.upsalon.CommonDialogFragment;
import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.CashierBL;
import com.obvitro.upsalon.dao.BasD;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.DeviceController;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.MonetaryCalculator;
import com.obvitro.upsalon.util.NumPadLayout;
import com.obvitro.upsalon.util.NumberConvertUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.cashier_in_fragment_1)
public class CashierInPopupFragment extends CommonDialogFragment
        implements View.OnClickListener {

    private final static String TAG = "CashierInPopupFragment";
    /**
     * Number of denomination slots; label and item button ids run from 1 to this value.
     */
    private static int CASHITEMCOUNT = 12;
    /**
     * Modes for resetUnitItemList: PUSH stashes and zeroes the item counts, and POP restores them.
     */
    private static int PUSH_VALUE = 0;
    private static int POP_VALUE = 1;
    /**
     * One fragment is shared by every caller until it is dismissed. Call the setters before each
     * show: initWidget and initLang read them on resume.
     */
    private static volatile CashierInPopupFragment singleton = null;
    @Bean
    CommonUtil _commonUtil;
    @App
    DefaultApp _defaultApp;
    /**
     * Denominations from the caller; only the first CASHITEMCOUNT entries are shown, in reverse
     * order.
     */
    private List<BasD> _monetaryUnitList = null;
    /**
     * Label buttons bound to a denomination, in slot order; its size bounds the loop in
     * setTotalValue.
     */
    private List<Button> _itemLabelBtnList = null;
    /**
     * Enabled count toggles in slot order, followed by the amount toggle; used to cycle the
     * selection on OK.
     */
    private List<ToggleButton> _itemToggleBtnList = null;
    private List<String> _unitList = null;
    /**
     * Toggle currently fed by the numeric pad; it stays set between shows of the shared instance.
     */
    private ToggleButton _currentSelectedToggleBtn = null;
    private DefaultActivity _defaultActivity;
    /**
     * Counts stashed while the amount toggle is selected; index 0 holds slot 1.
     */
    private List<String> _tempItemToggleBtnListValue = null;
    /**
     * Typed amount stashed while a count toggle is selected. initWidget does not reset it, so it
     * carries into the next show.
     */
    private String _tempUserInputValue = "0.00";
    private boolean _isCashierTypeCashier = false;
    @ViewById
    Button okbtn;
    @ViewById
    TextView cashierTitle;
    @ViewById
    TextView cashierin_total_label;
    @ViewById
    TextView cashierin_userinput_label;
    @ViewById
    ToggleButton cashierin_userinput;
    @ViewById
    TextView cashierin_total;
    @ViewById
    View cashierin_userinput_underline;
    @ViewById
    NumPadLayout numPadLayout;
    @ViewById
    RadioGroup rgStaffBankerType;
    @ViewById
    RadioButton rbStore;
    @ViewById
    RadioButton rbStaff;
    private DoCallback cashierInCallback;

    public void setCallback(DoCallback cashierInCallback) {
        this.cashierInCallback = cashierInCallback;
    }

    /**
     * Results are packed in a fixed order (unit list, total, type), so the receiver reads them by
     * position. Nothing happens when no callback is set.
     */
    private void doCallback(List<String> unitList, Double totalUnitValue, String staffStoreType) {
        if (this.cashierInCallback != null) {
            List<Object> arrayList = new ArrayList<Object>();
            arrayList.add(unitList);
            arrayList.add(totalUnitValue);
            arrayList.add(staffStoreType);
            this.cashierInCallback.callback(arrayList);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this runs here. Outside
        // touches do not dismiss the dialog.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);

        return null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Log.d(TAG, "onDismiss");
        // The shared reference is cleared only if it still points at this dialog, so a newer
        // instance is not dropped.
        synchronized (CashierInPopupFragment.class) {
            if (singleton == this) {
                singleton = null;
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference set through getInstance.
        this._defaultActivity = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Labels and buttons are rebuilt on every resume, so values set through the setters since
        // the last show take effect. The drawer opens each time.
        initLang();
        initWidget();
        openCashDrawer();
    }

    @Override
    public void onClick(View v) {
        // Toggles carry the tags set in initWidget. Any other click comes from a denomination
        // label, whose tag holds its unit value instead.
        Button btn = (Button) v;
        String viewTag = btn.getTag().toString();
        if ((viewTag.equalsIgnoreCase("cashierinitem")) || (viewTag.equalsIgnoreCase("userinput"))) {
            setCurrentSelectedToggleBtn((ToggleButton) v);
        } else {
            cashierinLableBtnClickProcess(btn);
        }
    }

    /**
     * Runs once the views are bound. It configures the numeric pad for count entry (no currency
     * mode, at most three digits) and aims it at the toggle that initWidget selected.
     */
    @AfterViews
    public void init() {

        initLang();
        initWidget();

        numPadLayout.setShowMsgLayout(false);
        numPadLayout.setTargetView(_currentSelectedToggleBtn);
        numPadLayout.setCurrencyMode(false);
        numPadLayout.setOKText(_defaultApp.lang.get(6843));
        numPadLayout.setInputMaxLength(3);

        // On OK the typed text becomes the toggle's textOff, since unchecking a ToggleButton
        // replaces its text with textOff. Selection then moves to the next toggle in
        // _itemToggleBtnList.
        numPadLayout.setOkCallback(new ICallback<Double>() {
            @Override
            public void call(Double data) throws Exception {
                String value = _currentSelectedToggleBtn.getText().toString();
                _currentSelectedToggleBtn.setTextOff(value);
                _currentSelectedToggleBtn.setText(value);
                setNextItemBtnSelect();
            }
        });
        // On each keystroke the count text is copied to textOn and textOff, so changes to the
        // checked state keep it. When the pad reports zero, the text is forced to "0". For the
        // amount toggle, only the total is refreshed.
        numPadLayout.setInputCallback(new ICallback<Double>() {
            @Override
            public void call(Double data) throws Exception {
                if (_currentSelectedToggleBtn == cashierin_userinput) {
                    setTotalValue();
                } else {
                    String value = _currentSelectedToggleBtn.getText().toString();
                    _currentSelectedToggleBtn.setTextOn(value);
                    _currentSelectedToggleBtn.setTextOff(value);
                    _currentSelectedToggleBtn.setText(value);
                    if (data.compareTo(Double.valueOf(0)) == 0) {
                        _currentSelectedToggleBtn.setTextOn("0");
                        _currentSelectedToggleBtn.setTextOff("0");
                        _currentSelectedToggleBtn.setText("0");
                    }
                    setTotalValue();
                }
            }
        });
        // The staff/store radio group stays hidden; the reported type comes from
        // _isCashierTypeCashier.
        rgStaffBankerType.setVisibility(View.GONE);
    }

    @Click(R.id.exitbtn)
    public void onExitBtnClick() {
        dismiss();
    }

    @Click(R.id.okbtn)
    public void onOkBtnClick() {
        // Copies the on-screen values into _unitList before the callback reads it.
        makeUnitList();

        String cashierType;
        // The displayed total is parsed after dropping grouping commas; for example, "1,250.00"
        // gives 1250.0.
        Double totalUnitValue = Double.valueOf(cashierin_total.getText().toString().replace(",", ""));

        if (_isCashierTypeCashier) {
            cashierType = CashierBL.CASHIER_TYPE_CASHIER;
        } else {
            cashierType = CashierBL.CASHIER_TYPE_STAFFBANK;
        }

        doCallback(_unitList, totalUnitValue, cashierType);

        dismiss();
    }

    private void openCashDrawer() {
        // Exceptions from the print service are printed and swallowed, so a failure to open the
        // drawer does not stop the dialog.
        try {
            DeviceController.getInstance().getXmlPrintService().openCashDrawer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Index 0 gets the typed amount without commas. Indexes 1 to 12 get each item toggle's text in
     * slot order, and unbound slots keep the empty text set by initWidget. Because the modes are
     * exclusive, in amount mode the counts read "0", and in count mode the amount reads "0.00".
     * All twelve item ids are looked up and read, so the layout must define each one.
     */
    private void makeUnitList() {
        View view = getView();

        _unitList.set(0, cashierin_userinput.getText().toString().replace(",", ""));
        for (int x = 1; x <= this.CASHITEMCOUNT; x++) {
            String itemBtnID = "cashierin_item" + x;
            int resourcesID = getResources().getIdentifier(itemBtnID, "id", "com.obvitro.upsalon");
            ToggleButton toggleBtn = (ToggleButton) view.findViewById(resourcesID);
            String unitCountValue = toggleBtn.getText().toString();
            _unitList.set(x, unitCountValue);
        }
    }

    /**
     * Maps a label to its item toggle by resource name, for example cashierin_label_btn3 to
     * cashierin_item3. It then selects that toggle and adds one to its count, so each tap on a
     * denomination counts one more of that unit.
     */
    private void cashierinLableBtnClickProcess(Button labelBtn) {
        String itemBtnId = getResources().getResourceName(labelBtn.getId()).replace("cashierin_label_btn", "cashierin_item");
        View view = getView();
        int resourcesID = getResources().getIdentifier(itemBtnId, "id", "com.obvitro.upsalon");
        ToggleButton toggleBtn = (ToggleButton) view.findViewById(resourcesID);

        if (toggleBtn != null) {
            setCurrentSelectedToggleBtn(toggleBtn);
            String itemString = _currentSelectedToggleBtn.getText().toString();
            int count = Integer.parseInt(itemString) + 1;
            itemString = Integer.toString(count);
            setCurrentSelectedToggleBtnText(itemString);
            setTotalValue();
        }
    }

    /**
     * A null list is ignored and the previous list is kept; changes appear on the next resume.
     */
    public void setMonetaryUnitList(List<BasD> monetaryList) {
        if (monetaryList != null) {
            this._monetaryUnitList = monetaryList;
        }
    }

    public void setIsCashierTypeCashier(boolean isCashierTypeCashier) {
        this._isCashierTypeCashier = isCashierTypeCashier;
    }

    private void initFragment(Context context) {
        this._defaultActivity = (DefaultActivity) context;
    }

    /**
     * Moves the pad to onBtn. The old toggle is unchecked with its text copied into textOn and
     * textOff, so unchecking keeps its value. Leaving the amount toggle restores the stashed
     * counts, saves the formatted amount, and shows 0.00. Entering it stashes and zeroes the
     * counts and shows the saved amount. Reselecting the amount toggle runs both steps, so its
     * value survives. The pad then switches to currency mode with up to nine digits for the
     * amount, or to three digits for counts, and the total is recomputed.
     */
    private void setCurrentSelectedToggleBtn(ToggleButton onBtn) {
        if (_currentSelectedToggleBtn != null) {
            _currentSelectedToggleBtn.setChecked(false);
            _currentSelectedToggleBtn.setTextOn(_currentSelectedToggleBtn.getText());
            _currentSelectedToggleBtn.setTextOff(_currentSelectedToggleBtn.getText());

            if (_currentSelectedToggleBtn == cashierin_userinput) {
                setLabelUnderLineColor(cashierin_userinput_underline, false);

                resetUnitItemList(this.POP_VALUE);
                _tempUserInputValue = _defaultApp.cultureMng.currencyFormatWithoutSymbol(NumberConvertUtil.convertStringToDouble(cashierin_userinput.getText().toString().replace(",", "")));
                cashierin_userinput.setText("0.00");
                cashierin_userinput.setTextOn("0.00");
                cashierin_userinput.setTextOff("0.00");
            }
        }

        if (onBtn == cashierin_userinput) {
            resetUnitItemList(this.PUSH_VALUE);

            cashierin_userinput.setText(_tempUserInputValue);
            cashierin_userinput.setTextOn(_tempUserInputValue);
            cashierin_userinput.setTextOff(_tempUserInputValue);
        }

        this._currentSelectedToggleBtn = onBtn;
        this._currentSelectedToggleBtn.setChecked(true);
        if (_currentSelectedToggleBtn == cashierin_userinput) {
            setLabelUnderLineColor(cashierin_userinput_underline, true);
            numPadLayout.setCurrencyMode(true);
            numPadLayout.setInputMaxLength(9);
        } else {
            numPadLayout.setCurrencyMode(false);
            numPadLayout.setInputMaxLength(3);
        }
        numPadLayout.setTargetView(_currentSelectedToggleBtn);
        setTotalValue();
    }

    /**
     * Highlights the amount field's underline while that field is selected.
     */
    private void setLabelUnderLineColor(View targetView, boolean isBright) {
        if (isBright) {
            Drawable unlockIcon = getResources().getDrawable(R.drawable.popup_textview_underline_selected);
            targetView.setBackgroundDrawable(unlockIcon);
        } else {
            Drawable unlockIcon = getResources().getDrawable(R.drawable.popup_textview_underline_normal);
            targetView.setBackgroundDrawable(unlockIcon);
        }
    }


    /**
     * Keeps text, textOn and textOff equal, so a later check or uncheck does not change the shown
     * count.
     */
    private void setCurrentSelectedToggleBtnText(String textValue) {
        if (_currentSelectedToggleBtn != null) {
            _currentSelectedToggleBtn.setText(textValue);
            _currentSelectedToggleBtn.setTextOn(textValue);
            _currentSelectedToggleBtn.setTextOff(textValue);
        }
    }


    /**
     * In amount mode the total is the typed amount. Otherwise it sums unit value times count over
     * the bound slots; for example, tag 500 with count 3 plus tag 100 with count 2 gives 1700.
     * Slot x's label and item ids must line up as initWidget bound them. The sum passes through
     * MonetaryCalculator before culture formatting.
     */
    private void setTotalValue() {
        View view = getView();
        Double totalValue = 0.0;

        if (_currentSelectedToggleBtn == cashierin_userinput) {
            totalValue = Double.parseDouble(cashierin_userinput.getText().toString().replace(",", ""));
        } else {
            for (int x = 1; x <= _itemLabelBtnList.size(); x++) {
                String labelBtnID = "cashierin_label_btn" + x;
                int resourcesID = getResources().getIdentifier(labelBtnID, "id", "com.obvitro.upsalon");
                Button btn = (Button) view.findViewById(resourcesID);
                Double value = Double.parseDouble(btn.getTag().toString().replace(",", ""));

                String itemBtnID = "cashierin_item" + x;
                resourcesID = getResources().getIdentifier(itemBtnID, "id", "com.obvitro.upsalon");
                ToggleButton toggleBtn = (ToggleButton) view.findViewById(resourcesID);
                Double countValue = 0.0;
                String tempStr = toggleBtn.getText().toString();
                tempStr = tempStr.replace(",", "");
                countValue = Double.parseDouble(tempStr);
                totalValue = totalValue + (value * countValue);
            }
        }
        cashierin_total.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(new MonetaryCalculator(totalValue).getValue()));
    }

    /**
     * Selects the toggle after the current one, wrapping to the first. With three denominations
     * the order is item1, item2, item3, amount, then item1 again. Nothing happens if the current
     * toggle is not in the list.
     */
    private void setNextItemBtnSelect() {
        if (_currentSelectedToggleBtn != null) {
            for (int x = 0; x < _itemToggleBtnList.size(); x++) {
                ToggleButton btn = _itemToggleBtnList.get(x);
                if (btn.equals(_currentSelectedToggleBtn)) {
                    int nextcount = (x + 1) % _itemToggleBtnList.size();
                    ToggleButton btn1 = _itemToggleBtnList.get(nextcount);
                    setCurrentSelectedToggleBtn(btn1);
                    break;
                }
            }
        }
    }

    /**
     * Resets every list, blanks and disables all twelve slots, then binds the first min(size, 12)
     * denominations. _unitList starts with one amount entry and gains a "0" per slot, for 13
     * entries in all. Views that are missing are skipped here.
     */
    private void initWidget() {
        _itemLabelBtnList = new ArrayList<Button>();
        _itemToggleBtnList = new ArrayList<ToggleButton>();
        _tempItemToggleBtnListValue = new ArrayList<String>();
        _unitList = new ArrayList<String>();
        _unitList.add("0.00");

        List<Button> _tempLableBtnList = new ArrayList<Button>();
        List<ToggleButton> _tempItemToggleBtnList = new ArrayList<ToggleButton>();

        View view = getView();
        for (int x = 1; x <= this.CASHITEMCOUNT; x++) {
            String labelBtnID = "cashierin_label_btn" + x;
            int resourcesID = getResources().getIdentifier(labelBtnID, "id", "com.obvitro.upsalon");

            Button btn = (Button) view.findViewById(resourcesID);
            if (btn != null) {
                btn.setText("");
                _tempLableBtnList.add(btn);
            }
            String itemBtnID = "cashierin_item" + x;
            resourcesID = getResources().getIdentifier(itemBtnID, "id", "com.obvitro.upsalon");
            ToggleButton toggleBtn = (ToggleButton) view.findViewById(resourcesID);
            if (toggleBtn != null) {
                toggleBtn.setTag("cashierinitem");
                toggleBtn.setText("");
                toggleBtn.setTextOn("");
                toggleBtn.setTextOff("");
                toggleBtn.setEnabled(false);
                _tempItemToggleBtnList.add(toggleBtn);
            }
            _unitList.add("0");
        }

        if ((_monetaryUnitList != null) && (_monetaryUnitList.size() > 0)) {

            int monetaryUnitSize = 0;
            if (_monetaryUnitList.size() < CASHITEMCOUNT) {
                monetaryUnitSize = this._monetaryUnitList.size();
            } else {
                monetaryUnitSize = this.CASHITEMCOUNT;
            }
            for (int x = 0; x < monetaryUnitSize; x++) {
                // Denominations are placed in reverse: with units A, B, C, slot 1 gets C and slot
                // 3 gets A. With more than 12 entries, only indexes 0 to 11 are used, still
                // reversed.
                BasD data = _monetaryUnitList.get(monetaryUnitSize - x - 1);

                Button btn = _tempLableBtnList.get(x);
                // The tag holds the unit value that setTotalValue parses and multiplies by the
                // count.
                btn.setTag(data.getData1());
                btn.setText(data.getName());
                btn.setOnClickListener(this);
                _itemLabelBtnList.add(btn);

                ToggleButton toggleBtn = _tempItemToggleBtnList.get(x);
                toggleBtn.setText("0");
                toggleBtn.setTextOn("0");
                toggleBtn.setTextOff("0");
                toggleBtn.setEnabled(true);
                toggleBtn.setOnClickListener(this);
                _itemToggleBtnList.add(toggleBtn);
            }
        }


        ToggleButton userInputToggleBtn = (ToggleButton) view.findViewById(R.id.cashierin_userinput);
        userInputToggleBtn.setTag("userinput");
        userInputToggleBtn.setOnClickListener(this);

        // Selection starts on slot 1, even when no denomination is bound to it.
        String itemBtnID = "cashierin_item1";
        int resourcesID = getResources().getIdentifier(itemBtnID, "id", "com.obvitro.upsalon");
        ToggleButton toggleBtn = (ToggleButton) view.findViewById(resourcesID);
        if (toggleBtn != null) {
            setCurrentSelectedToggleBtn(toggleBtn);
        }

        String temp = "0.00";
        cashierin_total.setText(temp);
        cashierin_userinput.setText(temp);
        cashierin_userinput.setTextOn(temp);
        cashierin_userinput.setTextOff(temp);

        // Appended last, so setNextItemBtnSelect reaches the amount toggle after the final slot.
        this._itemToggleBtnList.add(cashierin_userinput);
    }


    /**
     * PUSH appends the current text of slots 1 to n (n = min(units, 12)) to the stash and shows
     * "0". POP writes stash entry x-1 back to slot x where one exists. For example, counts 2, 0, 5
     * are stashed as ["2","0","5"] and shown as 0 until POP restores them.
     */
    private void resetUnitItemList(int mode) {

        View view = getView();

        if (mode == this.PUSH_VALUE) {
            if ((_monetaryUnitList != null) && (_monetaryUnitList.size() > 0)) {
                int monetaryUnitSize = 0;
                if (_monetaryUnitList.size() < CASHITEMCOUNT) {
                    monetaryUnitSize = this._monetaryUnitList.size();
                } else {
                    monetaryUnitSize = this.CASHITEMCOUNT;
                }



                for (int x = 1; x <= monetaryUnitSize; x++) {
                    String itemBtnID = "cashierin_item" + x;
                    int resourcesID = getResources().getIdentifier(itemBtnID, "id", "com.obvitro.upsalon");
                    ToggleButton toggleBtn = (ToggleButton) view.findViewById(resourcesID);
                    if (toggleBtn != null) {
                        String value = toggleBtn.getText().toString();
                        _tempItemToggleBtnListValue.add(value);
                        toggleBtn.setTag("cashierinitem");
                        toggleBtn.setText("0");
                        toggleBtn.setTextOn("0");
                        toggleBtn.setTextOff("0");
                    }

                }
            }
        } else if (mode == this.POP_VALUE) {
            if ((_monetaryUnitList != null) && (_monetaryUnitList.size() > 0)) {

                int monetaryUnitSize = 0;
                if (_monetaryUnitList.size() < CASHITEMCOUNT) {
                    monetaryUnitSize = this._monetaryUnitList.size();
                } else {
                    monetaryUnitSize = this.CASHITEMCOUNT;
                }

                for (int x = 1; x <= monetaryUnitSize; x++) {
                    String itemBtnID = "cashierin_item" + x;
                    int resourcesID = getResources().getIdentifier(itemBtnID, "id", "com.obvitro.upsalon");
                    ToggleButton toggleBtn = (ToggleButton) view.findViewById(resourcesID);
                    if ((toggleBtn != null) && (x - 1 < _tempItemToggleBtnListValue.size())) {
                        String value = _tempItemToggleBtnListValue.get(x - 1);
                        toggleBtn.setTag("cashierinitem");
                        toggleBtn.setText(value);
                        toggleBtn.setTextOn(value);
                        toggleBtn.setTextOff(value);
                    }
                }
            }
            // The stash is emptied even when no denominations are set, so the next PUSH starts
            // from an empty list.
            _tempItemToggleBtnListValue.clear();
        }
    }

    private void initLang() {
        // The title depends on the cashier-type flag; all texts come from the app's language table
        // by numeric key.
        if (_isCashierTypeCashier == false) {
            cashierTitle.setText(_defaultApp.lang.get(6676));
        } else {
            cashierTitle.setText(_defaultApp.lang.get(1347));
        }

        cashierin_userinput_label.setText(_defaultApp.lang.get(6478));
        cashierin_total_label.setText(_defaultApp.lang.get(1585));

        okbtn.setText(_defaultApp.lang.get(5110));
    }

    public static CashierInPopupFragment getInstance(Context context) {
        // Double-checked creation on a volatile field. Each call's context is kept, and it must be
        // a DefaultActivity.
        if (singleton == null) {
            synchronized (CashierInPopupFragment.class) {
                if (singleton == null) {
                    Log.d(TAG, "create new instance");
                    singleton = CashierInPopupFragment_.builder().build();

                    singleton.setStyle(STYLE_NO_TITLE, 0);
                }
            }
        }
        singleton.initFragment(context);
        return singleton;
    }

    public interface DoCallback {
        void callback(List<Object> arrayList);
    }
}
