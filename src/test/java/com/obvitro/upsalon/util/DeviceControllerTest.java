package com.obvitro.upsalon.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.DefaultActivity_;
import com.obvitro.upsalon.MyPrefs_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.OperationBL;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class DeviceControllerTest {

	@After
	public void close() {
		AppDriver.close();
		System.clearProperty("serialport.dir");
	}

	private static void choose(Spinner s, String item) throws Exception {
		for (int i = 0; i < s.getCount(); i++) {
			if (item.equals(s.getItemAtPosition(i).toString())) {
				s.setSelection(i);
				AppDriver.settle();
				return;
			}
		}
		throw new AssertionError("no " + item);
	}

	@Test
	public void creditCardSettingFillsTheServerOfTheChosenNetworkAndMode() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		AppDriver.tap(AppDriver.dashboardButton(a, "Settings"));
		AppDriver.enterPin(a, "1111");
		View root = a.settingBaseFragment.getView();
		AppDriver.tap(root.findViewById(R.id.setting_menu_creditcard_btn));
		Spinner provider = (Spinner) root.findViewById(R.id.setting_spinner_Provider);
		Spinner mode = (Spinner) root.findViewById(R.id.setting_spinner_portmode);
		TextView ip = (TextView) root.findViewById(R.id.setting_serverip);
		TextView port = (TextView) root.findViewById(R.id.setting_serverport);

		choose(provider, "KCP");
		choose(mode, "TEST");
		assertEquals("203.238.36.151", ip.getText().toString());
		assertEquals("19976", port.getText().toString());
		choose(mode, "REAL");
		assertEquals("203.238.36.152", ip.getText().toString());
		assertEquals("9976", port.getText().toString());

		// A network the server table does not list leaves the fields empty for the user to fill.
		choose(provider, "SPC");
		assertEquals("", ip.getText().toString());
		assertEquals("", port.getText().toString());

		OperationBL op = OperationBL.getInstance();
		op.setDownloadKeyValue("1"); // a key of the network set before
		choose(provider, "KOCES");
		AppDriver.tap(root.findViewById(R.id.setting_save_btn));
		assertEquals("KOCES", op.getVanName());
		assertEquals("211.192.167.38", op.getVanServerIP());
		assertEquals("10201", op.getVanServerPort());
		assertEquals("another network's key is dropped", "", op.getDownloadKeyValue());
	}

	/**
	 * A sign pad model that the model list does not name (here NICE, a card network) on a COM port
	 * that opens: the app starts to the dashboard, with no sign pad.
	 */
	@Test
	public void signPadOfAnUnlistedModelLeavesTheAppWithoutASignPad() throws Exception {
		File dev = Files.createTempDirectory("dev").toFile();
		dev.deleteOnExit();
		File com2 = new File(dev, "ttyS2");
		com2.createNewFile();
		com2.deleteOnExit();
		System.setProperty("serialport.dir", dev.getPath());
		MyPrefs_ prefs = new MyPrefs_(RuntimeEnvironment.getApplication());
		prefs.signPadName().put("NICE");
		prefs.signPadPortName().put("COM2");

		DefaultActivity_ a = AppDriver.startDemo();
		assertTrue(a.dashboardFragment.isVisible());
		assertFalse(DeviceController.getInstance()._initDeviceResult);
	}
}
