/*
 * Header cell that shows an employee's name. setItem stores the Emp and refresh() writes its name
 * into tvEmployeeName, while refresh(String) writes the given text instead and leaves the stored
 * Emp untouched.
 */
package com.obvitro.upsalon.salon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.Emp;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.salon_appointment_employee_title_view)
public class AppointmentEmployeeTitleView extends LinearLayout {
    final String TAG = "AppointmentEmployeeTitleView";

    @App
    DefaultApp defaultApp;

    private Emp emp;

    @ViewById
    public TextView tvEmployeeName;
    @ViewById
    public LinearLayout llRoot;


    public AppointmentEmployeeTitleView(Context context) {
        super(context);
    }

    public AppointmentEmployeeTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItem(Emp emp) {
        this.emp = emp;
    }

    /**
     * Needs setItem first, since with no Emp set this throws NullPointerException.
     */
    public void refresh(){
        tvEmployeeName.setText(emp.getName0());
    }

    public void refresh(String text){
        tvEmployeeName.setText(text);
    }
}
