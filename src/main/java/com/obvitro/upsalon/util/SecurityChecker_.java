/*
 * Builds one SecurityChecker_ on first request, bound to the application context, and fills its
 * app, preference and CommonUtil fields before returning it; later calls return the same object
 * and ignore their context.
 */
package com.obvitro.upsalon.util;

import android.content.Context;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.MyPrefs_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SecurityChecker_ extends SecurityChecker {

	private Context context_;
	private static SecurityChecker_ instance_;

	private SecurityChecker_(Context context) {
		context_ = context;
	}

	public static SecurityChecker_ getInstance_(Context context) {
		if (instance_ == null) {
			// The view-change notifier is unset while building and restored afterwards.
			OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
			instance_ = new SecurityChecker_(context.getApplicationContext());
			instance_.init_();
			OnViewChangedNotifier.replaceNotifier(previousNotifier);
		}
		return instance_;
	}

	private void init_() {
		myPrefs = new MyPrefs_(context_);
		defaultApp = DefaultApp_.getInstance();
		commonUtil = CommonUtil_.getInstance_(context_);
	}

}
