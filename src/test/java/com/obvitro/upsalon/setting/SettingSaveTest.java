/*
 * Checks that the basic settings screen stores the telephone number only when Save is pressed.
 * open goes from the dashboard through PIN 1111 and returns the basic settings view from
 * SettingBasicSettingsView.getInstance. The test saves one value and checks operationBL, then
 * types an unsaved value, exits and reopens to see which value survives.
 */
package com.obvitro.upsalon.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.DefaultActivity_;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class SettingSaveTest {

	@After
	public void close() {
		AppDriver.close();
	}

	/** A basic setting typed and saved is stored; an unsaved edit is gone when the screen opens again. */
	@Test
	public void savedTelNumberIsStoredAndShownAgain() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		DefaultApp app = (DefaultApp) a.getApplication();
		SettingBasicSettingsView basic = open(a);
		basic.setting_telnumber.setText("310-555-0199");
		AppDriver.click(a.settingBaseFragment.getView().findViewById(R.id.setting_save_btn));
		// Save writes through to operationBL at once, so no reopen is needed to see the stored
		// value.
		assertEquals("310-555-0199", app.operationBL.getTelNumber());

		basic.setting_telnumber.setText("not saved");
		AppDriver.click(a.settingBaseFragment.getView().findViewById(R.id.setting_exit_btn));
		// Exit without Save leaves the settings and goes back to the dashboard.
		assertTrue(a.dashboardFragment.isVisible());
		basic = open(a);
		// The reopened field shows the saved number, not "not saved", so Exit discarded the edit
		// both on screen and in operationBL.
		assertEquals("310-555-0199", basic.setting_telnumber.getText().toString());
		assertEquals("310-555-0199", app.operationBL.getTelNumber());
	}

	private static SettingBasicSettingsView open(DefaultActivity_ a) throws Exception {
		AppDriver.tap(AppDriver.dashboardButton(a, "Settings"));
		AppDriver.enterPin(a, "1111");
		assertTrue(a.settingBaseFragment.isVisible());
		return SettingBasicSettingsView.getInstance(a);
	}
}
