/*
 * Shows a fixed-size dialog with no title that the user can only close with its close button,
 * because touches outside are ignored.
 */
package com.obvitro.upsalon.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.obvitro.upsalon.CommonDialogFragment;
import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.login_dlg_fragment)
public class LoginDlgFragment extends CommonDialogFragment
{
	private final String TAG = LoginDlgFragment.class.getSimpleName();
	@App DefaultApp defaultApp;
	DefaultActivity mActivity;
	
	public static LoginDlgFragment newInstance(Activity activity)
	{
		LoginDlgFragment f = LoginDlgFragment_.builder().build();
		// The cast fails at once with ClassCastException if the activity is not a DefaultActivity.
		f.mActivity = (DefaultActivity) activity;
		return f;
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

		// Sizes the window in pixels from the two dimension resources, so the size follows the
		// device density buckets.
		getDialog().getWindow().setLayout(getResources().getDimensionPixelSize(R.dimen.login_dlg_horizontal_size)
				, getResources().getDimensionPixelSize(R.dimen.login_dlg_vertical_size));

		// Returning null lets the AndroidAnnotations subclass inflate login_dlg_fragment.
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
