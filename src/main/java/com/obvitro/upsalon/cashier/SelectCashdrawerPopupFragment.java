/*
 * Shows a dialog of up to eight toggle buttons, one per free cash drawer, and hands the chosen
 * drawer's id to a callback. A drawer is left out when its id matches, ignoring case, the drawer
 * section of any cashier bank returned for the start close type. getInstance creates or reuses the
 * shared instance and records the calling activity. setIsCashierTypeCashier must be called before
 * the views are bound, because init reads it for the title. Clicks keep at most one button
 * checked; OK reports that button's tag and dismisses, and onDismiss clears both the selection and
 * the shared instance.
 */
package com.obvitro.upsalon.cashier;

import android.content.Context;
import android.content.DialogInterface;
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
import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.BasBL;
import com.obvitro.upsalon.business.us.CashierBL;
import com.obvitro.upsalon.dao.BasD;
import com.obvitro.upsalon.dao.CashierBank;
import com.obvitro.upsalon.util.LangItem;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.select_cashdrawer)
public class SelectCashdrawerPopupFragment extends CommonDialogFragment
	   	implements View.OnClickListener {
	/**
	 * Receives a one-element list whose only item is the chosen drawer id as a String.
	 */
	public static interface DoCallback {
		void callback(List<Object> param);
	}

	private final static String TAG = "SelectCashdrawerPopupFragment";
	
	@App DefaultApp _defaultApp;
	
	@ViewById TextView select_cashdrawer_title;
	@ViewById Button cashdrawer_ok;
	
	/**
	 * One instance is shared until it is dismissed. It is volatile so the double-checked locking in
	 * getInstance publishes it fully built.
	 */
	private static volatile SelectCashdrawerPopupFragment singleton = null;

	private DefaultActivity _defaultActivity;

	private DoCallback selectCashdrawerCallback;

	public void setCallback( DoCallback callback )
	{
		selectCashdrawerCallback = callback;
	}

	/**
	 * Does nothing when no callback has been set.
	 */
	private void doCallback( String cashdrawerId )
	{
		if ( selectCashdrawerCallback != null )
		{
			List<Object> params = new ArrayList<Object>();
			params.add( cashdrawerId );

			selectCashdrawerCallback.callback( params );
		}
	}

	/**
	 * Buttons cashdrawer_item1 to cashdrawer_item8 are looked up, and this count also caps how
	 * many drawers are shown.
	 */
	private static int CASHDRAWCOUNT = 8;

	private List<ToggleButton> _cashdraweToggleBtnList;
	private List<BasD> _cashdrawList;
	/**
	 * The one checked button, or null; its tag is the drawer id set in initWidget.
	 */
	private ToggleButton _currentSelectedCashdrawer = null;

	/**
	 * Chooses which title text initLang shows; true unless changed before the views are bound.
	 */
	private boolean _isCashierTypeCashier = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The title feature has to be requested before the dialog's content is set, so this
		// happens while the view is being created.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().setCanceledOnTouchOutside(false);
	    return null; 
	}
	
	@AfterViews
	public void init() {
	    initLang();
	    initWidget();
	}
	
	@Click(R.id.cashier_exitBtn)
	public void onExitBtnClick() {
	    dismiss();
	}
	
	@Click(R.id.cashdrawer_ok)
	public void onOkBtnClick() {
	    // OK is ignored until a drawer is chosen; the button is unchecked before dismissing so it
	    // does not stay checked.
	    if(_currentSelectedCashdrawer != null) {
	    	doCallback(_currentSelectedCashdrawer.getTag().toString());
		    _currentSelectedCashdrawer.setChecked(false);
		    dismiss();
	    }
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		Log.d("SelectCashdrawerPopupFragment", "onDismiss");
		// Clears the selection so nothing stays checked after a dismiss.
		setCurrentSelectedToggleBtn(null);
		// The shared slot is cleared only if it still holds this instance, so dismissing an older
		// instance cannot drop a newer one.
		synchronized (SelectCashdrawerPopupFragment.class) {
			if (singleton == this) {
				singleton = null;
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		_defaultActivity = null;
	}
	
	@Override
	public void onClick(View v) {
	    ToggleButton toggleBtn = (ToggleButton)v;
	    setCurrentSelectedToggleBtn(toggleBtn);
	}
	
	public void setIsCashierTypeCashier(boolean isCashierTypeCashier) {
	    _isCashierTypeCashier = isCashierTypeCashier;
	}
	
	// 현재 선택된 토글 버튼 설정..
	private void setCurrentSelectedToggleBtn(ToggleButton toggleBtn) {
	    // Clicking the already checked button leaves it checked, since it is unchecked here and
	    // checked again below.
	    if(_currentSelectedCashdrawer != null)
	        _currentSelectedCashdrawer.setChecked(false);

	    _currentSelectedCashdrawer = toggleBtn;
	    
	    if(toggleBtn != null)
	        _currentSelectedCashdrawer.setChecked(true);
	}
	
	// 초기화..
	private void initFragment(Context context)
	{
	    // 현재 액티비티 얻기..
	    _defaultActivity = (DefaultActivity)context;
	}


	private void initWidget()
	{
	    // Any selection is dropped first, so a showing never starts with one checked.
	    setCurrentSelectedToggleBtn(null);

	    // Buttons found in the layout are kept in order, blanked and disabled, and a missing id is
	    // skipped; drawer i is therefore shown on the i-th button found.
	    _cashdraweToggleBtnList = new ArrayList<ToggleButton>();

	    for(int i = 1 ; i <= CASHDRAWCOUNT ; i++) 
	    {
	        String llID = "cashdrawer_item" + i;
			// For example, i = 3 looks up the id named "cashdrawer_item3" in the app package.
			int resourceID = getResources().getIdentifier(llID, "id", "com.obvitro.upsalon");
			
	        View view = getView();
	        
	        ToggleButton toggleBtn = (ToggleButton)view.findViewById(resourceID);
	        
	        if(toggleBtn != null) {
	            toggleBtn.setText("");
	            toggleBtn.setTextOn("");
	            toggleBtn.setTextOff("");
	            toggleBtn.setEnabled(false);

	            _cashdraweToggleBtnList.add(toggleBtn);
	        }
	    }

	    makeCashdrawList();

	    // Only the first min(free drawers, 8) buttons get a name, a drawer-id tag and this click
	    // listener; five free drawers enable buttons 1 to 5 and leave 6 to 8 blank and disabled.
	    if(_cashdrawList != null && _cashdrawList.size() > 0) {
	        int cashDrawListSize;

	        if(_cashdrawList.size() < CASHDRAWCOUNT)
	            cashDrawListSize = _cashdrawList.size();
	        else
	            cashDrawListSize = CASHDRAWCOUNT;

	        for(int i = 0 ; i < cashDrawListSize ; i++) {
	            BasD data = _cashdrawList.get(i);
	            ToggleButton toggleBtn = _cashdraweToggleBtnList.get(i);
	            toggleBtn.setText(data.getName());
	            toggleBtn.setTextOn(data.getName());
	            toggleBtn.setTextOff(data.getName());
	            toggleBtn.setTag(data.get_id());
	            toggleBtn.setEnabled(true);

	            toggleBtn.setOnClickListener(this);
	        }
	    }
	}

	/**
	 * With no open cashier banks every drawer is listed; an exception is printed and swallowed, so
	 * the list keeps whatever it held when the exception was thrown.
	 */
	private void makeCashdrawList() {
		try {
			    BasBL basBL = BasBL.getInstance();
			    List<BasD> tempList = basBL.getCashDrawerList();
			
			    CashierBL cashierBL = CashierBL.getInstance();
			    List<CashierBank> cashierBankList = cashierBL.getCashierBankListByCloseType(CashierBL.CASHIER_CLOSE_TYPE_START);
			
			    _cashdrawList = new ArrayList<BasD>();
			
			    if(tempList != null)
			    {
			        if(cashierBankList != null && cashierBankList.size() > 0) {
			            for(BasD basD : tempList) {
			                Boolean isFindCashdraw = false;
			                for(CashierBank cashierBank : cashierBankList) {
			                    if(cashierBank.getCashdrawSection().equalsIgnoreCase(basD.get_id())) {
			                        isFindCashdraw = true;
			                        break;
			                    }
			                }
			                // 캐쉬드로우가 현재 사용중인지 아닌지 체크하여 사용안하는 경우만 리스트에 추가..
			                if(!isFindCashdraw)
			                _cashdrawList.add(basD);
			            }
			        }
			        else
			        {
			            // 사용중인 캐쉬드로어가 없는 경우.. 기존 로직대로 처리..
			            for(BasD basD : tempList)
			            _cashdrawList.add(basD);
			        }
			    }
			    
		} catch (Exception e) {
				e.printStackTrace();
		}
	}
	
	private void initLang() {
	    // The title uses lang entry 6675 when the type is not cashier and 6796 otherwise, and the
	    // OK button takes entry 5110.
	    if(_isCashierTypeCashier == false)
	        select_cashdrawer_title.setText(_defaultApp.lang.get(6675));
	    else
	        select_cashdrawer_title.setText(_defaultApp.lang.get(6796));
	    _defaultApp.initViewLang(new LangItem(cashdrawer_ok, 5110) );
	}
	
	/**
	 * The double-checked lock builds the instance only once, but initFragment runs on every call,
	 * so the stored activity follows the most recent caller.
	 */
	public static SelectCashdrawerPopupFragment getInstance(Context context) {
		  if(singleton == null) {
		   synchronized (SelectCashdrawerPopupFragment.class) {
		    if(singleton == null) {
		     Log.d(TAG, "create new instance");
		     singleton = SelectCashdrawerPopupFragment_.builder().build();
		     singleton.setStyle(STYLE_NO_TITLE, 0);
		    }
		   }
		  }
		  singleton.initFragment(context);
		  return singleton;
		 }
}
