/*
 * Collects a company ID and an optional server URL, then either enters demo mode or checks the
 * company ID against the server. The REST client is rebuilt after each change to the server URL or
 * company ID. Demo mode writes fixed POS values to the static fields on DefaultActivity and to
 * preferences, then starts the demo. Otherwise the licence lookup is followed by a store-list
 * request. That list goes to the caller through mCallback, and only then is the dialog dismissed,
 * so the dialog stays open while the requests are pending.
 */
package com.obvitro.upsalon.login;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.obvitro.upsalon.CommonDialogFragment;
import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.MyPrefs_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.models.api.Store;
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
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment(R.layout.login_auth_dlg_frag)
public class AuthDialogFragment extends CommonDialogFragment
{
	private final String TAG = AuthDialogFragment.class.getSimpleName();
	@App DefaultApp defaultApp;
	@Pref MyPrefs_ myPrefs;
	@Bean NetManager netMgr;
	@ViewById EditText editCompanyID, editServerIP;
	
	/**
	 * Receives the store list through storelistCallback, which calls it directly, so it must be
	 * set before the user confirms.
	 */
	ICallback<List<StoreUnit>> mCallback;
	
	public static AuthDialogFragment newInstance()
	{
		return AuthDialogFragment_.builder().build();
	}
	
	public void setCallbackListener(ICallback<List<StoreUnit>> callback)
	{
		mCallback = callback;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// requestFeature has to run before the window content is added, which is why it is called
		// here rather than in init.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().setCanceledOnTouchOutside(false);
		// Returning null lets the AndroidAnnotations subclass inflate the layout given in
		// @EFragment.
		return null;
	}
	
	@AfterViews
	public void init()
	{
		refresh();
	}
	
	public void refresh()
	{
	}
	
	@Click(R.id.dialog_confirm_btn)
	public void onClickConfirmBtn()
	{
		final String companyId = editCompanyID.getText().toString().trim();
		if (companyId.length() > 0)
		{
			String serverIp = editServerIP.getText().toString().trim();
			if (serverIp.length() > 0)
			{
				boolean isHttpStr = serverIp.startsWith("http://");
				boolean isApiStr  = serverIp.endsWith("/api");
				if (isHttpStr && isApiStr)
				{
					DefaultActivity.serverUrl = serverIp;
					defaultApp.setRestClientByStatic();
				} else {
					CToast.show(getActivity(), "Server URL Pattern format is invalid.", Toast.LENGTH_SHORT);
					return;
				}
			}
			else
			{
				// A blank server field drops the stored URL and reinitialises the base POS info
				// before the client is rebuilt.
				myPrefs.serverUrl().remove();
				((DefaultActivity) getActivity()).initPosBaseInfo();
				defaultApp.setRestClientByStatic();
			}
			
			// The comparison ignores case, so "#updemo$" also enters demo mode and skips the
			// licence request.
			if("#UPDEMO$".equalsIgnoreCase(companyId))
			{
				// Start with POS DEMO MODE.
				DefaultActivity.POS_MODE =  "POS_MODE_DEMO";
				DefaultActivity.companyID = "uptabsalondev";
				DefaultActivity.storeCode = "1000";
				DefaultActivity.POS_CODE = "10";

				myPrefs.posMODE().put(DefaultActivity.POS_MODE);
				myPrefs.companyID().put(DefaultActivity.companyID);
				myPrefs.storeCode().put(DefaultActivity.storeCode);
				myPrefs.posID().put(DefaultActivity.POS_CODE);
				// This saves whatever DefaultActivity.serverUrl holds after the branch above,
				// which may be the URL just typed.
				myPrefs.serverUrl().put(DefaultActivity.serverUrl);

				myPrefs.isRegPosInfo().put(true);
				Log.d(TAG, "++++ [ savePOSInfos to myPrefs ] ++++ \n"
						+ " / serverUrl = " + DefaultActivity.serverUrl
						+ " / companyID = " + DefaultActivity.companyID
						+ " / storeCode = " + DefaultActivity.storeCode
						+ " / POS_CODE = " + DefaultActivity.POS_CODE
						+ "\n++++ [ savePOSInfos to myPrefs ] ++++ \n");

				((DefaultActivity) getActivity()).startWithDemoVer(true);
				dismiss();
			}
			else
			{
				// Dismissal is left to storelistCallback, so a failed lookup keeps the dialog open
				// for another attempt.
				netMgr.reqStoreFromLicence(getActivity(), companyId, new ICallback<Store>()
					{
						@Override
						public void call(Store result) throws Exception
						{
							if(result != null)
							{
								DefaultActivity.companyID = companyId;
								// Rebuilt after companyID is assigned, so the store-list request
								// that follows goes out with the new company ID.
								defaultApp.setRestClientByStatic();
								netMgr.reqCompanyStoreList(getActivity(), storelistCallback);
								Log.d(TAG, "++Store info = " + result.toString());
							}
							else
							{
								// The toast is posted to the UI thread because this callback is
								// not guaranteed to run on it.
								getActivity().runOnUiThread(new Runnable()
								{
									@Override
									public void run()
									{
										CToast.show(getActivity(), "Please check your CompanyID.", Toast.LENGTH_SHORT);
									}
								});
							}
						}
					});
			}
		} else {
			CToast.show(getActivity(), "Please enter CompanyID.", Toast.LENGTH_SHORT);
		}
	}
	
	/**
	 * Hands the list to mCallback, pauses the calling thread for 200 ms, then dismisses. An
	 * exception from mCallback skips the dismissal.
	 */
	ICallback<List<StoreUnit>> storelistCallback = new ICallback<List<StoreUnit>>()
	{
		@Override
		public void call(List<StoreUnit> result) throws Exception
		{
				mCallback.call(result);
				Thread.sleep(200);
				dismiss();
		}
	};
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}
}
