package com.obvitro.upsalon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obvitro.upsalon.dashboard.DashboardBtnItemView;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Drives the program from its launcher under Robolectric, as a person would. */
public final class AppDriver {

	private static ActivityController<DefaultActivity_> current;

	private AppDriver() {
	}

	/** Runs the main looper until done holds; the app's @Background work runs on its own threads meanwhile. */
	public static void idleUntil(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) return;
			Thread.sleep(20);
		}
		throw new AssertionError("timed out waiting");
	}

	/** Lets posted and background work settle. */
	public static void settle() throws Exception {
		long end = System.currentTimeMillis() + 500;
		idleUntil(() -> System.currentTimeMillis() > end);
	}

	/** The launcher, up to the company dialog (or, when the prefs hold a registration, on its way past it). */
	public static DefaultActivity_ launch() {
		if (Boolean.getBoolean("app.log")) org.robolectric.shadows.ShadowLog.stream = System.out;
		installUCharge();
		current = Robolectric.buildActivity(DefaultActivity_.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return current.get();
	}

	/**
	 * Robolectric's host part for the U-Charge payment app (its stand-in in stubs/com/DORSAZA/ucharge):
	 * the package counts as installed and binding to its service gives the stand-in service.
	 */
	private static void installUCharge() {
		PackageInfo uCharge = new PackageInfo();
		uCharge.packageName = "com.DORSAZA.ucharge";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(uCharge);
		Intent bind = new Intent().setClassName(uCharge.packageName, com.DORSAZA.ucharge.service.UCService.class.getName());
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(bind.getComponent(),
				Robolectric.buildService(com.DORSAZA.ucharge.service.UCService.class, bind).create().get().onBind(bind));
	}

	/** Runs the next activity the app started for a result (a U-Charge stand-in's) and hands its result back to the app. */
	public static void runStartedForResult(Activity a) throws Exception {
		ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		if (started == null) throw new AssertionError("no activity started for a result");
		Activity other = Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class),
				started.intent).setup().get();
		shadowOf(a).receiveResult(started.intent, shadowOf(other).getResultCode(), shadowOf(other).getResultIntent());
		settle();
	}

	/** Closes the launched activity and the back office (call it from each test's @After). */
	public static void close() {
		backoffice.BackOffice.stop();
		if (current == null) return;
		current.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		current = null;
	}

	/** Enters a company ID (and a server URL, or "") in the company dialog and confirms. */
	public static void enterCompany(DefaultActivity a, String companyId, String serverUrl) {
		DialogFragment auth = (DialogFragment) a.getFragmentManager().findFragmentByTag("AuthDialog");
		((EditText) auth.getDialog().findViewById(R.id.editCompanyID)).setText(companyId);
		((EditText) auth.getDialog().findViewById(R.id.editServerIP)).setText(serverUrl);
		auth.getDialog().findViewById(R.id.dialog_confirm_btn).performClick();
	}

	/**
	 * The demo start: the company ID #UPDEMO$ copies the demo database and opens the dashboard. The
	 * server field points the app at the back-office stand-in, started here on a free port.
	 */
	public static DefaultActivity_ startDemo() throws Exception {
		backoffice.BackOffice.start(0);
		final DefaultActivity_ a = launch();
		enterCompany(a, "#UPDEMO$", backoffice.BackOffice.url());
		idleUntil(() -> a.dashboardFragment != null && a.dashboardFragment.isVisible());
		return a;
	}

	/**
	 * The commercial start with the registration already in the prefs (the licence lookup of the
	 * company dialog always refuses): version check, master-data download from the back office at
	 * the back-office stand-in (started here on a free port), then the dashboard.
	 */
	public static DefaultActivity_ startRegistered() throws Exception {
		String serverUrl = backoffice.BackOffice.start(0) == null ? null : backoffice.BackOffice.url();
		MyPrefs_ prefs = new MyPrefs_(RuntimeEnvironment.getApplication());
		prefs.posMODE().put("POS_MODE_COMMERCIAL");
		prefs.companyID().put("uptabsalondev");
		prefs.storeCode().put("1000");
		prefs.posID().put("10");
		prefs.serverUrl().put(serverUrl);
		prefs.isRegPosInfo().put(true);
		final DefaultActivity_ a = launch();
		idleUntil(() -> a.dashboardFragment != null && a.dashboardFragment.isVisible());
		return a;
	}

	/** Taps a view and lets what it starts settle; waits out the app's double-click guard first. */
	public static void tap(View v) throws Exception {
		Thread.sleep(1250);
		v.performClick();
		settle();
	}

	/** Clicks a view whose handler has no double-click guard (no wait first) and lets what it starts settle. */
	public static void click(View v) throws Exception {
		v.performClick();
		settle();
	}

	/** The dashboard button whose label is the given text (its BasD/Lang name, e.g. "Cashier In"). */
	public static View dashboardButton(DefaultActivity a, String label) {
		View found = find(a.dashboardFragment.getView(), label, DashboardBtnItemView.class);
		if (found == null) throw new AssertionError("no dashboard button " + label);
		return found;
	}

	/** Enters a PIN in the open password dialog (digits, then OK). */
	public static void enterPin(DefaultActivity a, String pin) throws Exception {
		DialogFragment dlg = (DialogFragment) a.getFragmentManager().findFragmentByTag("PASSWORDDLG_TAG");
		if (dlg == null || dlg.getDialog() == null) throw new AssertionError("no password dialog");
		View root = dlg.getDialog().getWindow().getDecorView();
		for (char c : pin.toCharArray()) {
			((Button) find(root, String.valueOf(c), Button.class)).performClick();
		}
		settle();
	}

	/**
	 * Cashier in from the dashboard: the PIN, the first free drawer, the starting cash typed as an
	 * amount on the count dialog's number pad (e.g. "150.00"), OK.
	 */
	public static void cashierIn(DefaultActivity a, String pin, String amount) throws Exception {
		idleUntil(() -> find(a.dashboardFragment.getView(), "Cashier In", DashboardBtnItemView.class) != null);
		tap(dashboardButton(a, "Cashier In"));
		enterPin(a, pin);
		View drawers = ((DialogFragment) a.getFragmentManager().findFragmentByTag("SELECT_CASHDRAW")).getView();
		drawers.findViewById(R.id.cashdrawer_item1).performClick();
		drawers.findViewById(R.id.cashdrawer_ok).performClick();
		settle();
		View count = ((DialogFragment) a.getFragmentManager().findFragmentByTag("CASHIER_IN_POPUP_FRAGMENT")).getView();
		count.findViewById(R.id.cashierin_userinput).performClick();
		for (char c : amount.replace(".", "").replace(",", "").toCharArray()) {
			count.findViewById(a.getResources().getIdentifier("numpad_" + c + "_btn", "id", a.getPackageName())).performClick();
		}
		count.findViewById(R.id.okbtn).performClick();
		settle();
	}

	/**
	 * A receipt printer on a local port, with the receipt printer prefs pointed at it (IP printer);
	 * what it receives is appended, as ISO-8859-1 text, to the returned buffer.
	 */
	public static StringBuffer receiptPrinter() throws java.io.IOException {
		final java.net.ServerSocket server = new java.net.ServerSocket(0, 50, java.net.InetAddress.getLoopbackAddress());
		final StringBuffer received = new StringBuffer();
		Thread t = new Thread(() -> {
			while (true) {
				try (java.net.Socket s = server.accept()) {
					java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					for (int n; (n = s.getInputStream().read(buf)) > 0;) out.write(buf, 0, n);
					received.append(new String(out.toByteArray(), java.nio.charset.StandardCharsets.ISO_8859_1));
				} catch (java.io.IOException e) {
					return;
				}
			}
		});
		t.setDaemon(true);
		t.start();
		MyPrefs_ prefs = new MyPrefs_(RuntimeEnvironment.getApplication());
		prefs.receiptPrinterModel().put("IP_PRINTER");
		prefs.receiptPrinterIPIp().put("127.0.0.1");
		prefs.receiptPrinterIPPort().put(String.valueOf(server.getLocalPort()));
		return received;
	}

	/** The first view of the given type below root that is, or holds, a text view showing text. */
	public static View find(View root, String text, Class<? extends View> type) {
		if (type.isInstance(root) && holdsText(root, text)) return root;
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				View v = find(g.getChildAt(i), text, type);
				if (v != null) return v;
			}
		}
		return null;
	}

	private static boolean holdsText(View v, String text) {
		if (v instanceof TextView) return text.contentEquals(((TextView) v).getText());
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++)
				if (holdsText(g.getChildAt(i), text)) return true;
		}
		return false;
	}
}
