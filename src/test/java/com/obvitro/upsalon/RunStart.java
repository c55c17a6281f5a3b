package com.obvitro.upsalon;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command, not a test (its name is outside surefire's default includes, so only
 * -Dtest=RunStart runs it): the back-office stand-in, the launcher activity from the manifest (with the
 * U-Charge app's stand-in installed and bound, by AppDriver.launch), the
 * company ID of -Dcompany (default the demo's #UPDEMO$) with the stand-in's URL in the server field;
 * then it prints the texts of the screen reached (the dashboard or the refusal) and saves the
 * activity window as target/start-screen.png.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi") // a tablet's screen
public class RunStart {

	@After
	public void close() {
		AppDriver.close();
	}

	@Test
	public void start() throws Exception {
		backoffice.BackOffice.start(0);
		final DefaultActivity_ a = AppDriver.launch();
		String company = System.getProperty("company", "#UPDEMO$");
		System.out.println("company ID " + company + ", server " + backoffice.BackOffice.url());
		AppDriver.enterCompany(a, company, backoffice.BackOffice.url());
		AppDriver.idleUntil(() -> a.dashboardFragment != null && a.dashboardFragment.isVisible()
				|| toast() != null && !toast().startsWith("Start with a Demo") || ShadowAlertDialog.getLatestAlertDialog() != null);
		AppDriver.settle();

		System.out.println("---- screen ----");
		printTexts(a.getWindow().getDecorView());
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing()) printTexts(d.getWindow().getDecorView());
		if (toast() != null) System.out.println("toast: " + toast());
		System.out.println("----------------");
		File png = new File("target/start-screen.png");
		save(a, png);
		System.out.println("screenshot: " + png.getAbsolutePath());
	}

	private static String toast() {
		Toast t = ShadowToast.getLatestToast();
		if (t == null || t.getView() == null) return null;
		TextView msg = (TextView) t.getView().findViewById(R.id.toast_msg);
		return msg == null ? null : msg.getText().toString();
	}

	private static void printTexts(View v) {
		if (!v.isShown()) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println(((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) printTexts(((ViewGroup) v).getChildAt(i));
	}

	private static void save(Activity a, File png) throws Exception {
		View decor = a.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		png.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
