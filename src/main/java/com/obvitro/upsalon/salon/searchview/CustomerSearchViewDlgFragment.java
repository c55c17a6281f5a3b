/*
 * Shows a customer picker dialog that either takes a customer chosen in the embedded
 * CustomerSearchView or builds one from a typed card number, names and mobile, and returns it
 * through an ICallback<CustomerSimple>. Callers get the shared instance from getInstance, register
 * the callback (optionally enabling the manual-entry toggle button) and show it. The search view's
 * own callback only records the pick in selectedCustomer; nothing reaches the caller until Done or
 * Cancel. Done passes the picked or typed customer, or null if there is none, and Cancel always
 * passes null; both then dismiss. onDestroy releases the callback and the shared instance.
 */
package com.obvitro.upsalon.salon.searchview;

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
import android.widget.Toast;

import com.obvitro.upsalon.CommonDialogFragment;
import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.models.api.CustomerSimple;
import com.obvitro.upsalon.order.CustomerSearchView;
import com.obvitro.upsalon.util.CToast;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.LangItem;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang.StringUtils;

@EFragment(R.layout.customer_searchview_fragment)
public class CustomerSearchViewDlgFragment extends CommonDialogFragment {

	private static final String TAG = "SearchView Dlg";
	
	/**
	 * One instance is shared by every caller through getInstance until the dialog is destroyed,
	 * so the callback and the input-button flag stay set while it lives. volatile makes sure a thread that skips the lock
	 * never sees a half-built instance.
	 */
	private static volatile CustomerSearchViewDlgFragment singleton;
	
	@App
	DefaultApp defaultApp;
	
	@ViewById
	Button doneBtn, cancelBtn, inputCustomerBtn;
	
	@ViewById
	CustomerSearchView searchView1;
	
	@ViewById
	LinearLayout llInputCustomer, llCustomerSearchView;
	
	@ViewById
	TextView tvCardNoTxt, tvFirstNameTxt, tvLastNameTxt, tvMobileTxt;
	
	@ViewById
	EditText etCardNo, etFirstName, etLastName, etMobile;
	
	/**
	 * Holds the current pick; it is reset to null on each resume and on every mode switch, so a
	 * pick from an earlier showing or from the other mode is not returned.
	 */
	private CustomerSimple selectedCustomer;
	private ICallback<CustomerSimple> callback;
	
	/**
	 * Set only through the two-argument setCallback; it can only turn the manual-entry button on,
	 * never off.
	 */
	private boolean isShowInputCustomerBtn = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// Outside taps do not close the dialog, which leaves Done and Cancel, each notifying the
		// callback first, as the on-screen ways out.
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
        
        selectedCustomer = null;
        
        if(isShowInputCustomerBtn)
        	inputCustomerBtn.setVisibility(View.VISIBLE);
		
        searchView1.init();
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		
		defaultApp.setBlueToothMSREnd();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Dropping the callback keeps the destroyed dialog from holding on to the caller. The
		// singleton is cleared only if it is still this instance, so a newer one built by
		// getInstance is left alone.
		callback = null;
		synchronized (CustomerSearchViewDlgFragment.class) {
			if(singleton == this)
				singleton = null;
		}
	}
	
	@AfterViews
	public void init(){
		selectedCustomer = new CustomerSimple();
		
		initLang();
		
		searchView1.setActivity(getActivity());
		searchView1.setCallback(new ICallback<CustomerSimple>() {
			
			@Override
			public void call(CustomerSimple result) throws Exception {
				// Null results are ignored, so a search that reports nothing keeps the earlier
				// pick.
				if(result != null)
					selectedCustomer = result;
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

		// A visible input pane means manual-entry mode: at least one of first or last name is
		// required, otherwise a toast is shown and the dialog stays open.
		if(llInputCustomer.getVisibility() == View.VISIBLE) {
			boolean isFirstNameEmpty = StringUtils.isEmpty(etFirstName.getText().toString());
			boolean isLastNameEmpty = StringUtils.isEmpty(etLastName.getText().toString());
			if(isFirstNameEmpty && isLastNameEmpty) {
				CToast.show(getActivity(), defaultApp.lang.get(1769), Toast.LENGTH_SHORT);
				return;
			}
			
			selectedCustomer = new CustomerSimple();
			
			selectedCustomer.setCardNo(etCardNo.getText().toString());
			
			// The display name adds a space only when a first name exists. For example, first
			// "Ann" and last "Lee" give "Ann Lee", and first "" with last "Lee" gives "Lee".
			String customerName = "";
			customerName += etFirstName.getText().toString();
			if(!StringUtils.isEmpty(customerName))
				customerName += " ";
			customerName += etLastName.getText().toString();
			
			selectedCustomer.setCustomerName(customerName);
			selectedCustomer.setFirstName(etFirstName.getText().toString());
			selectedCustomer.setLastName(etLastName.getText().toString());
			selectedCustomer.setMobile(etMobile.getText().toString());
		}
		
		// Callback exceptions are printed rather than thrown, so dismiss is always reached. Having
		// no pick gives the callback null, the same as Cancel.
		if(selectedCustomer != null) {
			if(callback != null) {
				try {
					callback.call(selectedCustomer);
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
	
	@Click(R.id.inputCustomerBtn)
	public void OnClickInputCustomerBtn(){
		// Switches between the search pane and the input pane, clearing the typed fields and the
		// current pick on each switch.
		if(llInputCustomer.getVisibility() == View.GONE) {
			llInputCustomer.setVisibility(View.VISIBLE);
			llCustomerSearchView.setVisibility(View.GONE);
		} else {
			llInputCustomer.setVisibility(View.GONE);
			llCustomerSearchView.setVisibility(View.VISIBLE);
		}
		
		etCardNo.setText("");
		etFirstName.setText("");
		etLastName.setText("");
		etMobile.setText("");
		
		selectedCustomer = null;
	}
	
	private void initLang(){
		defaultApp.initViewLang(
				new LangItem(tvCardNoTxt, 5438),
				new LangItem(tvFirstNameTxt, 1315),
				new LangItem(tvLastNameTxt, 1313),
				new LangItem(tvMobileTxt, 1475),
				new LangItem(inputCustomerBtn, 6460)
				);
	}
	
	/**
	 * double checked locking single instance
	 * return CustomerSearchViewDlgFragment
	 */
	public static CustomerSearchViewDlgFragment getInstance(){
		if(singleton == null){
			synchronized (CustomerSearchViewDlgFragment.class) {
				if(singleton == null) {
					Log.d(TAG, "create new instance");
					// The instance comes from the AndroidAnnotations builder, so view injection
					// and @AfterViews run on it; the no-title style is set once, at creation.
					singleton = CustomerSearchViewDlgFragment_.builder().build();
					
					//상단 제목 hide
		            singleton.setStyle(STYLE_NO_TITLE, 0);
				}
			}
		}
		
		return singleton;
	}

	public ICallback<CustomerSimple> getCallback() {
		return callback;
	}

	public void setCallback(ICallback<CustomerSimple> callback) {
		this.callback = callback;
	}
	
	public void setCallback(ICallback<CustomerSimple> callback, boolean isShowInputCustomerBtn) {
		this.callback = callback;
		this.isShowInputCustomerBtn = isShowInputCustomerBtn;
	}
	
}
