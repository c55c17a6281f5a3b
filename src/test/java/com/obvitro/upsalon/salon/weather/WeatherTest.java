package com.obvitro.upsalon.salon.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.DefaultActivity_;
import com.obvitro.upsalon.R;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.ThreadPoolExecutor;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class WeatherTest {

	@After
	public void close() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		System.clearProperty("backoffice.seed");
		AppDriver.close();
	}

	/** The store downloaded from the back office is in Seattle: the Summary shows Seattle's week, not the demo's Los Angeles. */
	@Test
	public void summaryShowsTheWeekForecastOfTheStoresPlace() throws Exception {
		DefaultActivity_ a = startInStoreAt("Seattle", "WA");
		View summary = openSummary(a);
		AppDriver.idleUntil(() -> ((TextView) summary.findViewById(R.id.tvWeek7)).getText().length() > 0);

		// day labels from today; the seed's Seattle icons: light rain, shower rain, broken clouds, ...
		Calendar day = Calendar.getInstance();
		SimpleDateFormat name = new SimpleDateFormat("EEE", Locale.US);
		int[] labels = { R.id.tvWeek1, R.id.tvWeek2, R.id.tvWeek3, R.id.tvWeek4, R.id.tvWeek5, R.id.tvWeek6, R.id.tvWeek7 };
		for (int id : labels) {
			assertEquals(name.format(day.getTime()), ((TextView) summary.findViewById(id)).getText().toString());
			day.add(Calendar.DATE, 1);
		}
		assertEquals(R.drawable.salon_weather_rain, shadowOf(summary.findViewById(R.id.ivWeek1).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.salon_weather_showerrain, shadowOf(summary.findViewById(R.id.ivWeek2).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.salon_weather_brokenclouds, shadowOf(summary.findViewById(R.id.ivWeek3).getBackground()).getCreatedFromResId());
	}

	/** The weather service doesn't know the store's place ("city not found"): the Summary shows no week and stays up. */
	@Test
	public void placeTheServiceDoesNotKnowLeavesTheWeekEmpty() throws Exception {
		DefaultActivity_ a = startInStoreAt("Nowhere", "ZZ");
		View summary = openSummary(a);
		ThreadPoolExecutor background = (ThreadPoolExecutor) BackgroundExecutor.DEFAULT_EXECUTOR;
		AppDriver.idleUntil(() -> background.getActiveCount() == 0 && background.getQueue().isEmpty());
		AppDriver.settle();

		assertEquals("", ((TextView) summary.findViewById(R.id.tvWeek1)).getText().toString());
		assertEquals("", ((TextView) summary.findViewById(R.id.tvWeek7)).getText().toString());
		assertTrue(a.salonSummaryFragment.isVisible());
	}

	/** The registered start, with the store record (BasD CF100) of the back office's download in city, state. */
	private static DefaultActivity_ startInStoreAt(String city, String state) throws Exception {
		JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/backoffice/seed.json").toPath()),
				StandardCharsets.UTF_8)).getAsJsonObject();
		for (JsonElement row : seed.getAsJsonObject("download").getAsJsonArray("BAS_D")) {
			JsonObject r = row.getAsJsonObject();
			if ("CF100".equals(r.get("_ID").getAsString())) {
				r.addProperty("DATA11", city);
				r.addProperty("DATA12", state);
			}
		}
		File file = File.createTempFile("seed", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
		System.setProperty("backoffice.seed", file.getPath());
		return AppDriver.startRegistered();
	}

	private static View openSummary(DefaultActivity_ a) throws Exception {
		// The weather client's fixed http://api.openweathermap.org URL reaches the stand-in through
		// the JVM's HTTP proxy setting (the back-office stand-in answers the weather path too), so
		// no test binds port 80; loopback calls to the back office bypass the proxy.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(new URL(backoffice.BackOffice.url()).getPort()));
		AppDriver.cashierIn(a, "1111", "100.00");
		AppDriver.tap(AppDriver.dashboardButton(a, "Summary"));
		AppDriver.enterPin(a, "1111");
		return a.salonSummaryFragment.getView();
	}
}
