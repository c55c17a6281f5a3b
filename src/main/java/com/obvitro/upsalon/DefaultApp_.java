/*
 * Application subclass that publishes itself as a static singleton, creates the weather and REST
 * clients, and moves progress-spinner calls onto the main thread.
 */
package com.obvitro.upsalon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obvitro.upsalon.salon.weather.WeatherClient_;
import com.obvitro.upsalon.sync.RestClient_;

public final class DefaultApp_ extends DefaultApp {

	private static DefaultApp INSTANCE_;

	private Handler handler_ = new Handler(Looper.getMainLooper());

	public static DefaultApp getInstance() {
		return INSTANCE_;
	}

	public static void setForTesting(DefaultApp app) {
		INSTANCE_ = app;
	}

	@Override
	public void onCreate() {
		// The instance and clients are set before super.onCreate() so that the base startup can
		// use them.
		INSTANCE_ = this;
		init_();
		super.onCreate();
	}

	private void init_() {
		weatherClient = new WeatherClient_();
		restClient = new RestClient_();
	}

	@Override
	public void progressSpinner(final Context context, final Boolean isShow) {
		// Posting lets callers on any thread use this, but the spinner changes only after this
		// method returns.
		handler_.post(new Runnable() {
			@Override
			public void run() {
				DefaultApp_.super.progressSpinner(context, isShow);
			}
		});
	}

}
