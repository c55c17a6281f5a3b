package com.obvitro.upsalon.salon.weather;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.DefaultActivity_;
import com.obvitro.upsalon.R;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class WeatherTest {

	@After
	public void close() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		AppDriver.close();
	}

	@Test
	public void summaryShowsTheWeekForecastOfTheWeatherService() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		// The weather client's fixed http://api.openweathermap.org URL reaches the stand-in through
		// the JVM's HTTP proxy setting (the back-office stand-in answers the weather path too), so
		// no test binds port 80; loopback calls to the back office bypass the proxy.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(new URL(backoffice.BackOffice.url()).getPort()));

		AppDriver.cashierIn(a, "1111", "100.00");
		AppDriver.tap(AppDriver.dashboardButton(a, "Summary"));
		AppDriver.enterPin(a, "1111");
		final View summary = a.salonSummaryFragment.getView();
		AppDriver.idleUntil(() -> ((TextView) summary.findViewById(R.id.tvWeek7)).getText().length() > 0);

		// day labels from today; the stand-in's icons: clear, few clouds, scattered clouds, ...
		Calendar day = Calendar.getInstance();
		SimpleDateFormat name = new SimpleDateFormat("EEE", Locale.US);
		int[] labels = { R.id.tvWeek1, R.id.tvWeek2, R.id.tvWeek3, R.id.tvWeek4, R.id.tvWeek5, R.id.tvWeek6, R.id.tvWeek7 };
		for (int id : labels) {
			assertEquals(name.format(day.getTime()), ((TextView) summary.findViewById(id)).getText().toString());
			day.add(Calendar.DATE, 1);
		}
		assertEquals(R.drawable.salon_weather_clear, shadowOf(summary.findViewById(R.id.ivWeek1).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.salon_weather_fewclouds, shadowOf(summary.findViewById(R.id.ivWeek2).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.salon_weather_scatteredclouds, shadowOf(summary.findViewById(R.id.ivWeek3).getBackground()).getCreatedFromResId());
	}
}
