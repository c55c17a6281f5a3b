/*
 * Lists stores as radio buttons and resolves which POS the device should use in the chosen store.
 * Confirm writes the store code to DefaultActivity.storeCode, rebuilds the REST client and asks
 * the server for a POS bound to this device's MAC address. If one is found, its code becomes
 * DefaultActivity.POS_CODE, mCallbackComplete gets it and the dialog closes. Otherwise the store's
 * POS list is fetched and passed to mCallback so the caller can offer a choice, and then the
 * dialog closes.
 */
package com.obvitro.upsalon.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.LayoutParams;
import android.widget.Toast;

import com.obvitro.upsalon.CommonDialogFragment;
import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.models.api.POSInfo;
import com.obvitro.upsalon.models.api.StoreUnit;
import com.obvitro.upsalon.sync.NetManager;
import com.obvitro.upsalon.util.CToast;
import com.obvitro.upsalon.util.ICallback;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.login_select_store_dlg_frag)
public class StoreSelectDialogFragment extends CommonDialogFragment
{
	private final String TAG = StoreSelectDialogFragment.class.getSimpleName();
	@App DefaultApp defaultApp;
	@Bean NetManager netMgr;
	DefaultActivity mActivity;
	private List<StoreUnit> storeUnitList;
	private StoreUnit selectStore;
	
	/**
	 * Receives the store's POS list when no POS is already bound to the device. Confirm does
	 * nothing while this is null.
	 */
	private ICallback<List<POSInfo>> mCallback;
	/**
	 * Receives the POS already bound to this device. It is called directly, so it must be set
	 * whenever a bound POS can be returned.
	 */
	private ICallback<POSInfo> mCallbackComplete;
	
	@ViewById RadioGroup storeid_radioGroup;
	
	public static StoreSelectDialogFragment newInstance(Activity activity, List<StoreUnit> storeUnitList)
	{
		StoreSelectDialogFragment f = StoreSelectDialogFragment_.builder().build();
		f.mActivity = (DefaultActivity) activity;
		f.storeUnitList = storeUnitList;
		return f;
	}
	
	public void setCallbackListener(ICallback<List<POSInfo>> callback)
	{
		mCallback = callback;
	}
	
	public void setCallbackCompleteListener(ICallback<POSInfo> callback)
	{
		mCallbackComplete = callback;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().setCanceledOnTouchOutside(false);
		return null;
	}
	
	@AfterViews
	public void init()
	{
		refresh();
	}
	
	public void refresh()
	{
		// Resets the choice so that confirm requires a new click after every redraw.
		selectStore = null;
		drawStoreList(storeUnitList);
	}
	
	@UiThread
	public void drawStoreList(List<StoreUnit> storeList)
	{
		if(storeList != null)
		{
			LayoutInflater inflater = (LayoutInflater) getActivity().getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			for(final StoreUnit store : storeList)
			{
				RadioButton _rbStore = (RadioButton) inflater.inflate(R.layout.row_select_posid, null);
				_rbStore.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				// Rows reuse the POS row layout, and the store code becomes the view id, so it
				// must parse as an int.
				_rbStore.setId(Integer.parseInt(store.STORE_CODE));
				_rbStore.setText(store.BUSINESS_NAME);
				_rbStore.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{ 
						selectStore = store; 
					}
				});
				storeid_radioGroup.addView(_rbStore);
			}
		}
	}
	
	@Click(R.id.dialog_confirm_btn)
	public void onClickConfirmBtn()
	{
		if(selectStore != null)
		{
			// With no list listener set, confirm quietly does nothing, with no toast and no
			// request.
			if(mCallback != null)
			{
				try
				{
					// storeCode is set before the client is rebuilt, so the MAC lookup that
					// follows is made for the selected store.
					DefaultActivity.storeCode = selectStore.STORE_CODE;
					defaultApp.setRestClientByStatic();
					Log.d(TAG,   "StoreCode = " + DefaultActivity.storeCode + " / selectStore = "+selectStore.toString());
					netMgr.reqGetPOSByMacAddress(mActivity, posCheckCallback);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		} else {
			CToast.show(getActivity(), "Please Select StoreID.", Toast.LENGTH_SHORT);
		}
	}
	
	ICallback<List<POSInfo>> poslistCallback = new ICallback<List<POSInfo>>()
	{
			@Override
			public void call(List<POSInfo> result) throws Exception
			{
				mCallback.call(result);
				// Pauses the calling thread for 200 ms after handing over the list, then
				// dismisses.
				Thread.sleep(200);
				dismiss();
			}
		};
		
	ICallback<POSInfo> posCheckCallback = new ICallback<POSInfo>()
	{
		@Override
		public void call(POSInfo result) throws Exception
		{
				// A null result means no POS is bound to this device, so the full list is
				// requested and poslistCallback handles it.
				if(result != null)
				{
					DefaultActivity.POS_CODE = result.getPOS_CODE();
					mCallbackComplete.call(result);
					// The same 200 ms pause runs before dismissal as in poslistCallback. An
					// exception from mCallbackComplete skips both.
					Thread.sleep(200);
					dismiss();
					Log.i(TAG, "++[POSInfo]++ device aleady Assign POS : PosCode = "+ DefaultActivity.POS_CODE);
				}
				else
				{
					netMgr.reqPOSList(getActivity(), poslistCallback);
				}
		}
	};
			
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}
}
