/*
 * A toggle button that stands for one employee. bind shows the Emp's name and leaves the button
 * enabled and unchecked, clearBtn empties and disables it, and init applies the fixed look once
 * the view is set up.
 */
package com.obvitro.upsalon.salon.sales;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ToggleButton;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.Emp;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EView;

@EView
public class SalonEmployeeBtnView extends ToggleButton {

    final String TAG = "SalonEmployeeBtnView";

    @App
    DefaultApp defaultApp;

    private Emp empInfo;

    public SalonEmployeeBtnView(Context context) {
        super(context);
    }
    public SalonEmployeeBtnView(Context context, AttributeSet attrs) { super(context, attrs); }


    @AfterViews
    public void init() {
        setBackgroundResource(R.drawable.selector_salon_sales_employee_btn);
        setTextColor(getResources().getColorStateList(R.drawable.selector_order_bottom_btn_textcolor));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16); //딱맞게 size 강제조정
        setTypeface(null, Typeface.NORMAL);
    }


    public void bind(Emp emp){

        empInfo = emp;

        setEnabled(true);
        setChecked(false);

        // The name goes into text, textOn and textOff because a ToggleButton replaces its label
        // with textOn or textOff whenever its checked state changes.
        setText(emp.getName0());
        setTextOff(emp.getName0());
        setTextOn(emp.getName0());
    }

    public void clearBtn() {

        // Leaves the checked state as it was; the next bind unchecks it.
        empInfo = null;

        setEnabled(false);

        setText("");
        setTextOff("");
        setTextOn("");
    }

    public Emp getEmpInfo() { return empInfo; }
    public void setEmpInfo(Emp empInfo) {this.empInfo = empInfo; }
}
