/*
 * Non-cancelable dialog fragment that tracks, in static state shared by every instance in the
 * process, which tags are showing. This stops the same tag from being shown twice and lets the
 * exit-dialog tag block all others. show() sets these flags, and both dismiss() and onDismiss()
 * clear them before an optional callback runs.
 */
package com.obvitro.upsalon;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.obvitro.upsalon.util.ICallback;

import java.util.HashMap;
import java.util.Map;

public class CommonDialogFragment extends DialogFragment {

	/**
	 * Set whenever the exit-dialog tag is requested. While true, show() refuses every other tag.
	 */
	private static boolean isShowExitDlg = false;
	/**
	 * Showing flag for each tag. A missing key counts as not showing.
	 */
	private static Map<String,Boolean> isShowDlgMap = new HashMap<String, Boolean>();
	private ICallback<Void> onDismissCallBackListener;

	public CommonDialogFragment() {
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		boolean isShowDialog = false;
		
		// The exit dialog is refused if any tag is marked showing. Otherwise isShowDialog stays
		// false, so it proceeds.
		if("MSG_EXIT_DLG_TAG".equalsIgnoreCase(tag)){
			isShowExitDlg = true;
			if(isShowDlgMap.containsValue(true)){
				Log.d(getClass().getName(), tag + " :::  isShowDlgMap is containsValue = true");
				return;
			}
		}else{
			if(isShowExitDlg){
				Log.d(getClass().getName(), tag + " :::  isShowExitDlg is true");
				return;
			}
			
			// Example: after show(m, "A") the map holds A=true, so a second show(m, "A") only logs
			// until A is dismissed.
			isShowDialog = isShowDlgMap.get(tag) == null ? false : isShowDlgMap.get(tag);
		}
		
		if(!isShowDialog){
			isShowDlgMap.put(tag, true);
			FragmentTransaction ft = manager.beginTransaction();

			// Removing a fragment already attached under this tag, in the same transaction, keeps
			// at most one per tag.
			Fragment prev = manager.findFragmentByTag(tag);
			if (prev != null) {
				ft.remove(prev);
			} 

			this.setCancelable(false);
			super.show(ft, tag);
		}else{
			Log.d(getClass().getName(), tag + " :::  is showing = " + isShowDialog);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Log.d(getClass().getName(), "onViewCreated() ");
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		Log.d(getClass().getName(), "onHiddenChanged hidden = " + hidden);
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d(getClass().getName(), "onResume() ");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Log.d(getClass().getName(), "onAttach() ");
	}

	@Override
	public void dismiss() {
		isShowDlgMap.put(getTag(), false);
		super.dismiss();
		isShowExitDlg = false;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Flags are cleared here too, because a dialog can close without dismiss() being called.
		isShowDlgMap.put(getTag(), false);
		isShowExitDlg = false;
		super.onDismiss(dialog);

		if (onDismissCallBackListener != null) {
			// Callback exceptions are caught so that dismissal still completes.
			try {
				onDismissCallBackListener.call(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void setOnDismissListener(ICallback<Void> onDismissCallBackListener) {
		this.onDismissCallBackListener = onDismissCallBackListener;
	}

}
