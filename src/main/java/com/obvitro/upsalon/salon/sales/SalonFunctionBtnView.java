/*
 * A function button made of a toggle button and an icon, set up from a BtnLoc. The constructors
 * fill a table of function codes with toggle flags and icons. init(BtnLoc) then sets a numeric
 * view id, the label looked up by language code, the toggle flag and the icon. The child views
 * exist only after inflation, so init(BtnLoc) and the other methods that touch the children must
 * wait for it.
 */
package com.obvitro.upsalon.salon.sales;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.BasD;
import com.obvitro.upsalon.dao.BtnLoc;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringUtils;

@EViewGroup(R.layout.salon_function_button_view)
public class SalonFunctionBtnView extends RelativeLayout {

    final String TAG = "SalonFunctionBtnView";

    @App
    DefaultApp defaultApp;

    @ViewById
    ToggleButton funcToggleBtn;

    @ViewById
    ImageView btnIcon;

    /**
     * Keyed by function code. A code missing here yields null, which means no toggling and no icon
     * change.
     */
    private Map<String, FunctionBtnData> funcBtnData;
    /**
     * Only updated when the label's language code is non-empty; otherwise it keeps the value from
     * an earlier init.
     */
    private Boolean toggleButton = false;
    private BtnLoc btnLoc;

    /**
     * Counted in bytes of the default charset. With UTF-8, six Hangul characters already make 18
     * bytes, and seven (21 bytes) hide the icon.
     */
    private final int MAX_BUTTON_NAME_LENGTH = 18; //버튼 이름이 이 바이트 수를 넘으면 아이콘을 숨긴다

    public SalonFunctionBtnView(Context context) {
        super(context);
        init();
    }
    public SalonFunctionBtnView(Context context, AttributeSet attrs) { super(context, attrs); init(); }


    public void init() { //펑션 버튼 타입 정보.

        funcBtnData = new HashMap<String, FunctionBtnData>();

        funcBtnData.put("FL128", new FunctionBtnData(false, R.drawable.salon_sales_icon_split));
        funcBtnData.put("FL129", new FunctionBtnData(false, R.drawable.salon_sales_icon_combine));
        funcBtnData.put("FL130", new FunctionBtnData(true , R.drawable.salon_sales_icon_discount));
        funcBtnData.put("FL134", new FunctionBtnData(false, R.drawable.salon_sales_icon_newcheck));
        funcBtnData.put("FL137", new FunctionBtnData(true , R.drawable.icon_order_notax));
        funcBtnData.put("FL164", new FunctionBtnData(false, R.drawable.salon_sales_icon_employee));
        funcBtnData.put("FL165", new FunctionBtnData(false, R.drawable.salon_sales_icon_coupon));
    }

    public void init(BtnLoc _btnLoc){

            //펑션 코드 + POS 코드 + 업무 구분으로 뷰 ID 생성
            if(_btnLoc != null) {
                // Drops every FL and BS from the codes and joins them around POS_CODE. If POS_CODE
                // were "01", FL130 with BS2 would give "130012" and id 130012. Any non-digit part,
                // or a result past the int range, makes parseInt throw.
                String _id = _btnLoc.getFuncCode().replace("FL", "").concat(DefaultActivity.POS_CODE).concat(_btnLoc.getBusiSection().replace("BS", ""));
                setId(Integer.parseInt(_id));
            }

            // A null BtnLoc is still stored, but the early return leaves the label and icon from
            // any earlier setup.
            btnLoc = _btnLoc;
            if (btnLoc == null) {
                return;
            }
            FunctionBtnData _btnData = funcBtnData.get(btnLoc.getFuncCode());
            BasD _basD = btnLoc.getBasD();

            if (!StringUtils.isEmpty(_basD.getLangCode())) {

                Integer langCode = Integer.parseInt(_basD.getLangCode());
                String btnText = defaultApp.lang.get(langCode);
                funcToggleBtn.setEnabled(true);

                funcToggleBtn.setText(btnText);
                funcToggleBtn.setTextOn(btnText);
                funcToggleBtn.setTextOff(btnText);
                toggleButton = _btnData != null && _btnData.isToggleButton();
            // The icon is made visible first so that a long label can hide it. For an unknown code
            // the icon stays visible with whatever background it already had.
            btnIcon.setVisibility(View.VISIBLE);
            if (btnText.getBytes().length > MAX_BUTTON_NAME_LENGTH) {
                btnIcon.setVisibility(View.INVISIBLE);
            }else if(_btnData != null && _btnData.getIconId() != -1){
                btnIcon.setBackgroundResource(_btnData.getIconId());
            }
        }
    }


    public Boolean isToggleButton(){

        return toggleButton;
    }

    public BtnLoc getBtnLoc() { return btnLoc; }
    public void setChecked(boolean checked) {  funcToggleBtn.setChecked(checked); }
    public boolean isChecked() { return funcToggleBtn.isChecked(); }

    public void clearBtnState() {

        // Resets the label, enabled state, checked state and icon, but keeps btnLoc, the toggle
        // flag and the view id.
        funcToggleBtn.setText("");
        funcToggleBtn.setTextOn("");
        funcToggleBtn.setTextOff("");
        funcToggleBtn.setEnabled(false);

        funcToggleBtn.setChecked(false);
        btnIcon.setBackgroundResource(0);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l){
        funcToggleBtn.setOnClickListener(l);
    }

    private class FunctionBtnData {

        private boolean isToggleButton = false;
        private int iconId = -1;

        public FunctionBtnData(boolean isToggleButton, int iconId) {
            this.isToggleButton = isToggleButton;
            this.iconId = iconId;
        }

        public boolean isToggleButton() {
            return isToggleButton;
        }

        public void setToggleButton(boolean isToggleButton) {
            this.isToggleButton = isToggleButton;
        }

        public int getIconId() {
            return iconId;
        }

        public void setIconId(int iconId) {
            this.iconId = iconId;
        }
    }
}
