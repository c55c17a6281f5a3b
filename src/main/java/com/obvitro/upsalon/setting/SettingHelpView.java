/*
 * Settings panel that shows the bundled HTML manual from the app's assets in a WebView with pinch
 * zoom; getInstance shares one panel per context.
 */
package com.obvitro.upsalon.setting;

import android.app.FragmentManager;
import android.content.Context;
import android.util.Log;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.obvitro.upsalon.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.setting_help_view)
public class SettingHelpView extends LinearLayout {

	private static final String TAG = SettingHelpView.class.getSimpleName();

	private static volatile SettingHelpView singleton = null;

	@ViewById
    WebView wvHelp;

	/**
	 * Zoom is enabled but the on-screen zoom buttons are hidden, leaving pinch gestures.
	 */
	@AfterViews
	public void loadHelp(){

		wvHelp.loadUrl("file:///android_asset/help/UPTABSalonManual.htm");

		wvHelp.getSettings().setSupportZoom(true);
		wvHelp.getSettings().setBuiltInZoomControls(true);
		wvHelp.getSettings().setDisplayZoomControls(false);
	}

	public SettingHelpView(Context context) {
		super(context);
	}

	public SettingHelpView(Context context, FragmentManager fragmentManager){
		super(context);
	}

	/**
	 * Only the context is compared, so a different fragment manager alone still returns the
	 * existing panel.
	 */
	public static SettingHelpView getInstance(Context context, FragmentManager fragmentManager) {
		// Double check locking pattern
		if(singleton == null || singleton.getContext() != context) {
			synchronized (SettingHelpView.class) {
				if(singleton == null || singleton.getContext() != context) {
					Log.d(TAG, "create new instance");
					singleton = SettingHelpView_.build(context, fragmentManager);
				}
			}
		}
		return singleton;
	}
}
