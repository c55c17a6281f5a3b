/*
 * Shows the full details of one dashboard notice in a dialog with no title bar. getInstance keeps
 * a single shared instance: it creates one when none exists and otherwise only replaces the stored
 * notice. The notice reference is copied into the labels by setNoticeData() on each onResume.
 * onDismiss clears the shared instance, so the next getInstance call builds a new dialog.
 */
package com.obvitro.upsalon.dashboard;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.obvitro.upsalon.CommonDialogFragment;
import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.DashboardBL;
import com.obvitro.upsalon.business.us.EmployeeBL;
import com.obvitro.upsalon.dao.Emp;
import com.obvitro.upsalon.dao.Notice;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.CultureManager;
import com.obvitro.upsalon.util.DeviceController;
import com.obvitro.upsalon.util.LangItem;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.dashboard_notice_detail)
public class NoticeDlgFragment extends CommonDialogFragment {
	private static final String TAG = "NoticeDlgFragment Dlg";

	private volatile static NoticeDlgFragment singleton;

	// Reuses the dialog instance until it is dismissed and only swaps the shown notice.
	public static NoticeDlgFragment getInstance(Notice notice) {

		// Double-checked locking on the volatile static field creates the instance when there is
		// none; later calls only replace the notice.
		if (singleton == null) {
			synchronized (NoticeDlgFragment.class) {

				if (singleton == null) {
					Log.d(TAG, "create new instance");

					// The style is set only once, on creation, before the dialog is first shown.
					singleton = NoticeDlgFragment_.builder().build();

					singleton.setStyle(STYLE_NO_TITLE, 0);

					singleton.setNoticeData(notice);
				}
			}
		}
		else {
			singleton.setNoticeData(notice);
		}

		return singleton;
	}

	@Bean
	CommonUtil commonUtil;

	@App
	DefaultApp defaultApp;
	@ViewById
	TextView tv_notice_main_title;
	@ViewById
	TextView tv_notice_title_label;
	@ViewById
	TextView tv_notice_contents_label;
	@ViewById
	TextView tv_notice_ending_date_label;
	
	@ViewById
	TextView tv_notice_writer;
	@ViewById
	TextView tv_notice_title;
	@ViewById
	TextView tv_notice_type;
	@ViewById
	TextView tv_notice_contents;
	@ViewById
	TextView tv_notice_ending_date;
	@ViewById
	TextView tv_notice_date;
	@ViewById
	Button bt_notice_exit;
	@FragmentArg
	String currentEmpCode;

	DeviceController _deviceCtrl;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Returning null lets the subclass generated by the annotation processor inflate the
		// layout given in @EFragment.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().setCanceledOnTouchOutside(true);

		return null;
	}

	@Override
	public void onResume() {
		super.onResume();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		DefaultActivity activity = (DefaultActivity) getActivity();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);

		getDialog().getWindow().setGravity(Gravity.CENTER);
		// Refills fields on every resume so the dialog shows the notice passed most recently
		// to getInstance.
		setNoticeData();

	}

	@AfterViews
	public void init() {
		try {
			initLang();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@UiThread
	public void setNoticeData() {
		// Set on each fill so long note text can be scrolled inside the text view.
		tv_notice_contents.setMovementMethod(new ScrollingMovementMethod());
		if (mNotice != null) {
			String sectionType = DashboardBL.getInstance()
					.getNoticeSectionName(mNotice.getNoticeSection());
			tv_notice_type.setText(sectionType);
			try {
				// If no employee matches the code, emp is null and the resulting exception is
				// caught here; the writer line then keeps its earlier text while the remaining
				// fields are still set.
				Emp emp = EmployeeBL.getInstance().getEmpByEmpCode(
						mNotice.getModEmp());
				String empName = emp.getName0();
				// Writer line is the localized label 1278, two spaces, and the employee name.
				tv_notice_writer.setText(String.format("%s  %s",
						defaultApp.lang.get(1278),
						empName));
			} catch (Exception e) {
				e.printStackTrace();
			}
			tv_notice_title.setText(mNotice.getTitle());
			tv_notice_contents.setText(mNotice.getNote());
			if (mNotice.getEnddate() != null) {
				tv_notice_ending_date.setText(CultureManager.getInstance()
						.dateToLocaleFormatString(mNotice.getEnddate()));
			} else {
				tv_notice_ending_date.setText("");
			}
		} else {
			tv_notice_type.setText("");
			tv_notice_writer.setText("");
			tv_notice_title.setText("");
			tv_notice_contents.setText("");
			tv_notice_ending_date.setText("");

		}
	}

	@Click(R.id.bt_notice_exit)
	public void OnCloseBtnClick() {
		dismiss();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Clears the shared reference only if it still points at this dialog, under the same lock
		// that getInstance uses.
		synchronized (NoticeDlgFragment.class) {
			if (singleton == this) {
				singleton = null;
			}
		}
	}

	private void initLang(){
	
		
		defaultApp.initViewLang(
		new LangItem(tv_notice_main_title, 1239),
		new LangItem(tv_notice_title_label, 1275),
		new LangItem(tv_notice_contents_label, 1307),
		new LangItem(tv_notice_ending_date_label, 1280)
		);
		
	}
	/**
	 * Set by setNoticeData(Notice) and read by setNoticeData(), which fills the views; it may be
	 * null, in which case all detail fields are emptied.
	 */
	private Notice mNotice;

	public void setNoticeData(Notice notice) {
		mNotice = notice;
	}

}
