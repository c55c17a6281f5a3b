/*
 * Dialog that pages through employees on a fixed set of fifteen toggle buttons and hands the
 * chosen Emp to a caller-supplied callback. After views are bound, init builds the button array
 * and the group toggler, and onResume loads the current page; if a code was preset through
 * setSelectedEmpCode, onResume also shows that employee and checks its button. Each page load
 * rebinds buttons to employees, using the numeric employee code as the view id so the toggler can
 * check a button by id, and blanks the leftover buttons. currentSelectedId carries the choice
 * across page changes, and the select button passes selectedEmp to the callback before dismissing.
 */
package com.obvitro.upsalon.order.dialog;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obvitro.upsalon.CommonDialogFragment;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.EmployeeBL;
import com.obvitro.upsalon.dao.Emp;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.LangItem;
import com.obvitro.upsalon.util.ToggleButtonGroupToggler;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.select_employee_dlg_fragment)
public class SelectEmployeeDlgFragment extends CommonDialogFragment {

	@App DefaultApp defaultApp;

	@ViewById TextView select_cashdrawer_title;
	@ViewById TextView employee_name_label;
	@ViewById TextView employeeNameTxt;

	@ViewById Button selectEmployeeBtn;

	@ViewById ToggleButton employee_name1;
	@ViewById ToggleButton employee_name2;
	@ViewById ToggleButton employee_name3;
	@ViewById ToggleButton employee_name4;
	@ViewById ToggleButton employee_name5;
	@ViewById ToggleButton employee_name6;
	@ViewById ToggleButton employee_name7;
	@ViewById ToggleButton employee_name8;
	@ViewById ToggleButton employee_name9;
	@ViewById ToggleButton employee_name10;
	@ViewById ToggleButton employee_name11;
	@ViewById ToggleButton employee_name12;
	@ViewById ToggleButton employee_name13;
	@ViewById ToggleButton employee_name14;
	@ViewById ToggleButton employee_name15;

	private EmployeeBL employeeBL;
	private ICallback<Emp> callback;
	private static final String TAG = "SelectEmployee Dlg";

	/**
	 * Code preset by the caller before the dialog shows; a button click sets it back to null, so a
	 * later onResume does not reapply it.
	 */
	private String selectedEmpCode = null;
	private Emp selectedEmp;
	/**
	 * Page numbers start at 1, and the left arrow never moves below 1.
	 */
	private int page = 1;
	private ToggleButtonGroupToggler tglBtnGrpToggler;
	ToggleButton[] employeeBtnList;
	/**
	 * Id given to unused buttons, which are never added to the toggle group.
	 */
	private int DEFAULT_BTN_ID = 999999999;
	/**
	 * Id of the checked button, which is the parsed employee code, or -1 when nothing is chosen;
	 * it survives page changes so the choice is checked again when its page is shown.
	 */
	private int currentSelectedId = -1;

	@AfterViews
	public void init() {
		initLang();
		employeeBL = EmployeeBL.getInstance();
		tglBtnGrpToggler = new ToggleButtonGroupToggler();
		employeeBtnList = new ToggleButton[]{
				employee_name1,
				employee_name2,
				employee_name3,
				employee_name4,
				employee_name5,
				employee_name6,
				employee_name7,
				employee_name8,
				employee_name9,
				employee_name10,
				employee_name11,
				employee_name12,
				employee_name13,
				employee_name14,
				employee_name15
		};
	}

	private void initLang() {
		defaultApp.initViewLang(
				new LangItem(select_cashdrawer_title, 1559),
				new LangItem(selectEmployeeBtn, 5110)
		);

		employee_name_label.setText(defaultApp.lang.get(1837).concat(" : "));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only removes the title bar; returning null leaves inflating the @EFragment layout to the
		// generated subclass.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		return null;
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			getEmployeeListWithPage(page);
			if(selectedEmpCode != null) {
				Emp emp = employeeBL.getEmpByEmpCode(selectedEmpCode);
				employeeNameTxt.setText(emp.getName0());
				selectedEmp = emp;

				// Button ids are the parsed codes, so this id picks the button; a non-numeric code
				// throws here and is swallowed by the catch below.
				currentSelectedId = Integer.parseInt(selectedEmpCode);
				tglBtnGrpToggler.uncheckedAll();
				tglBtnGrpToggler.changeToggle(currentSelectedId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setSelectedEmpCode(String _selEmpCode){
		selectedEmpCode = _selEmpCode;
	}

	public void getEmployeeListWithPage(int page) throws Exception {
		// Removes the previous page's buttons from the group before they are rebound.
		tglBtnGrpToggler.clearGroup();

		List<Emp> empList = employeeBL.getEmpList(page);
		int idx = 0;
		for(final Emp emp : empList) {
			// Each employee takes the next button in array order.
			ToggleButton _tglBtn = employeeBtnList[idx];
			// The employee code becomes the view id, the key that the toggler and
			// currentSelectedId both use.
			_tglBtn.setId(Integer.parseInt(emp.getEmpCode()));
			_tglBtn.setText(emp.getName0());
			_tglBtn.setTextOff(emp.getName0());
			_tglBtn.setTextOn(emp.getName0());
			_tglBtn.setEnabled(true);
			_tglBtn.setChecked(false);
			_tglBtn.setBackgroundResource(R.drawable.selector_popup_darkgray_btn);
			_tglBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.d(TAG, "view id ::: "+v.getId());
					employeeNameTxt.setText(emp.getName0());
					tglBtnGrpToggler.changeToggle(v.getId());
					currentSelectedId = v.getId();
					// Clearing the preset code keeps onResume from overriding this manual choice.
					selectedEmpCode = null;
					selectedEmp = emp;
				}
			});
			tglBtnGrpToggler.addGroup(_tglBtn.getId(), _tglBtn);

			idx = idx+1;
		}

		// Blank out and disable the buttons not used on this page
		int btnLength = employeeBtnList.length;
		// Starts right after the last employee, so a page with 4 employees blanks buttons 5 to 15.
		for(int i=idx; i<btnLength; i++) {
			ToggleButton _tglBtn = employeeBtnList[i];
			_tglBtn.setId(DEFAULT_BTN_ID);
			_tglBtn.setText("");
			_tglBtn.setTextOff("");
			_tglBtn.setTextOn("");
			_tglBtn.setEnabled(false);
			_tglBtn.setBackgroundResource(R.color.grey6);
			_tglBtn.setOnClickListener(null);
		}

		// Checks the remembered selection again once the group has been rebuilt for this page.
		if(currentSelectedId != -1) {
			tglBtnGrpToggler.changeToggle(currentSelectedId);
		}
	}

	@Click(R.id.selectEmployeeBtn)
	public void onClickSelectEmployeeBtn() {
		try {
			if(callback != null) {
				// selectedEmp is set by a click or by the preset code in onResume.
				callback.call(selectedEmp);
			}
			// Dismisses even when no callback was set; an exception from the callback skips the
			// dismiss.
			dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Click(R.id.exitBtn)
	public void onClickExitBtn() {
		dismiss();
	}

	public ICallback<Emp> getCallback() {
		return callback;
	}

	public void setCallback(ICallback<Emp> callback) {
		this.callback = callback;
	}

	@Click(R.id.employeeMvLeft)
	public void onClickEmployeeMvLeft() {
		try {
			// Example: on page 1 the test is 0 > 0, which fails, so the page stays at 1.
			if(page-1 > 0) {
				page = page-1;
				getEmployeeListWithPage(page);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Click(R.id.employeeMvRight)
	public void onClickEmployeeMvRight() {
		try {
			// Fetches the next page only to test that it is non-empty; on the last page the list
			// is empty and nothing changes.
			int listSize = employeeBL.getEmpList(page+1).size();
			if(listSize > 0) {
				page = page+1;
				getEmployeeListWithPage(page);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
