/*
 * Lists a store's POS terminals as radio buttons and lets the user pick one. Each row's click
 * listener records its POSInfo in selectPos, and confirm reads that field. Confirm writes the
 * chosen code to DefaultActivity.POS_CODE and rebuilds the REST client. It then signals completion
 * through mCallbackComplete with a null request and dismisses. A second callback turns a
 * product-key response into that same completion signal, and a toast is shown when the response is
 * null.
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
import com.obvitro.upsalon.models.api.ProductKeyMasterRequest;
import com.obvitro.upsalon.models.api.ProductKeyMasterResponse;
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

@EFragment(R.layout.login_select_posid_dlg_frag)
public class PosIdSelectDialogFragment extends CommonDialogFragment
{
	private final String TAG = PosIdSelectDialogFragment.class.getSimpleName();
	@App DefaultApp defaultApp;
	@Bean NetManager netMgr;
	DefaultActivity mActivity;
	private List<POSInfo> storePosList;
	private POSInfo selectPos;
	
	/**
	 * Called with null from the confirm button, or with the product key master from callback, so
	 * the receiver must accept both.
	 */
	private ICallback<ProductKeyMasterRequest> mCallbackComplete;
	@ViewById RadioGroup posid_radioGroup;
	
	/**
	 * The activity must be a DefaultActivity. posList must be non-null, because drawPosList
	 * iterates it without a check.
	 */
	public static PosIdSelectDialogFragment newInstance(Activity activity, List<POSInfo> posList)
	{
		PosIdSelectDialogFragment f = PosIdSelectDialogFragment_.builder().build();
		f.mActivity = (DefaultActivity) activity;
		f.storePosList = posList;
		return f;
	}
	
	public void setCallbackListener(ICallback<ProductKeyMasterRequest> callback)
	{
		mCallbackComplete = callback;
	}
	
	/**
	 * drawPosList appends rows without clearing the group, so a second delivery adds duplicate
	 * rows.
	 */
	ICallback<List<POSInfo>> poslistCallback = new ICallback<List<POSInfo>>()
	{
		@Override
		public void call(List<POSInfo> result) throws Exception
		{
			drawPosList(result);
		}
	};

	/**
	 * Dismisses only on a non-null response, so a failed registration leaves the dialog open and
	 * shows two toasts.
	 */
	private ICallback<ProductKeyMasterResponse> callback = new ICallback<ProductKeyMasterResponse>()
	{
		@Override
		public void call(ProductKeyMasterResponse result) throws Exception {
			if (result != null) {
				mCallbackComplete.call(result.getProductKeyMaster());
				dismiss();
			} else {
				CToast.show(getActivity(), defaultApp.lang.get(6630), Toast.LENGTH_SHORT);
				CToast.show(getActivity(), "POS registration unsuccessful Please try again.", Toast.LENGTH_SHORT);
			}

		}
	};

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
		// Cleared before redrawing so that no previous choice is confirmed without a new click.
		selectPos = null;
		if (storePosList != null)
			drawPosList(storePosList);
	}
	
	@UiThread
	public void drawPosList(List<POSInfo> posList)
	{
		LayoutInflater inflater = (LayoutInflater) getActivity().getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for(final POSInfo pos : posList)
		{
			RadioButton _rbPOS = (RadioButton) inflater.inflate(R.layout.row_select_posid, null);
			_rbPOS.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			// The POS code becomes the view id, so it must parse as an int. For example, "10"
			// gives id 10, while a non-numeric code throws NumberFormatException.
			_rbPOS.setId(Integer.parseInt(pos.getPOS_CODE()));
			_rbPOS.setText(pos.getNAME());
			_rbPOS.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{ 
					// The selection is tracked here rather than read from the RadioGroup's checked
					// id.
					selectPos = pos; 
				}
			});
			posid_radioGroup.addView(_rbPOS);
		}
	}
	
	@Click(R.id.dialog_confirm_btn)
	public void onClickConfirmBtn()
	{
		if(selectPos != null)
		{
			try
			{
				DefaultActivity.POS_CODE = selectPos.getPOS_CODE();
				defaultApp.setRestClientByStatic();
				Log.d(TAG,   "PosCode = " + DefaultActivity.POS_CODE + " / selectPos = "+selectPos.toString());
				// If the callback throws, the catch below prints the trace and the dialog stays
				// open.
				mCallbackComplete.call(null);
				dismiss();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			CToast.show(getActivity(), "Please Select PosID.", Toast.LENGTH_SHORT);
		}
	}
	
	@Click(R.id.close_btn)
	public void onClickExitBtn()
	{
		dismiss();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}
}
