/*
 * Shows an employee picker dialog around an EmpSearchView set to today's date, and returns the
 * chosen Emp through an ICallback<Emp>. Callers take the shared instance from getInstance, set the
 * callback and show it; on each resume the selection is reset and a search runs at once. The
 * search view's callback only stores the pick. Done passes it on, or null if there is none, and
 * Cancel passes null; the dialog then dismisses. onDestroy drops the shared instance so the next
 * getInstance builds a fresh one.
 */
package com.obvitro.upsalon.salon.searchview;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.obvitro.upsalon.CommonDialogFragment;
import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.Emp;
import com.obvitro.upsalon.order.EmpSearchView;
import com.obvitro.upsalon.util.ICallback;

import java.util.Calendar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.emp_searchview_fragment)
public class EmpSearchViewDlgFragment extends CommonDialogFragment {

	private static final String TAG = "EmpSearchView Dlg";
	
	private static volatile EmpSearchViewDlgFragment singleton;
	
	@App
	DefaultApp defaultApp;
	
	@ViewById
	Button doneBtn, cancelBtn;
	
	@ViewById
	EmpSearchView searchView1;
	
	private Emp selectedEmp;
	private ICallback<Emp> callback;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().setCanceledOnTouchOutside(false);
		
		return null;
	}

	@Override
	public void onResume() {
		super.onResume();
		
		DisplayMetrics metrics = new DisplayMetrics();
		DefaultActivity activity = (DefaultActivity)getActivity();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
        getDialog().getWindow().setGravity(Gravity.CENTER);
        
        // Clearing the pick before re-running the search means Done with no new selection returns
        // null rather than an employee from an earlier showing.
        selectedEmp = null;
		
		searchView1.init();
		searchView1.onClickBtnSearch();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		synchronized (EmpSearchViewDlgFragment.class) {
			// The field is cleared only if it still points at this instance, so a newer instance
			// built after this one is kept.
			if(singleton == this) {
				singleton = null;
			}
		}
	}
	
	@AfterViews
	public void init(){
		selectedEmp = new Emp();
		
		initLang();
		
		// The date is taken once, when the views are bound, not on each resume.
		searchView1.setDate(Calendar.getInstance());
		searchView1.setCallback(new ICallback<Emp>() {
			
			@Override
			public void call(Emp result) throws Exception {
				// Null results are ignored, which keeps the previous pick.
				if(result != null)
					selectedEmp = result;
			}
		});
	}
	
	@Click(R.id.cancelBtn)
	public void OnClickCancelBtn(){
	
		try {
			if(callback != null) {
				callback.call(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		dismiss();
	}
	
	@Click(R.id.doneBtn)
	public void OnClickDoneBtn(){
		
		// Callback exceptions are printed, so dismiss always runs.
		if(selectedEmp != null) {
			if(callback != null) {
				try {
					callback.call(selectedEmp);
				} catch (Exception e) {
					e.printStackTrace();
				}
	        }
		} else {
			if(callback != null) {
				try {
					callback.call(null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		dismiss();
	}
	
	private void initLang(){
		defaultApp.initViewLang();
	}
	
	/**
	 * double checked locking single instance
	 * return EmpSearchViewDlgFragment
	 */
	public static EmpSearchViewDlgFragment getInstance(){
		if(singleton == null){
			synchronized (EmpSearchViewDlgFragment.class) {
				if(singleton == null) {
					Log.d(TAG, "create new instance");
					singleton = EmpSearchViewDlgFragment_.builder().build();
					
					//상단 제목 hide
		            singleton.setStyle(STYLE_NO_TITLE, 0);
				}
			}
		}
		
		return singleton;
	}

	public ICallback<Emp> getCallback() {
		return callback;
	}

	public void setCallback(ICallback<Emp> callback) {
		this.callback = callback;
	}
	
}
