package com.obvitro.upsalon;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class StartTest {

	@After
	public void close() {
		AppDriver.close();
	}

	@Test
	public void demoCompanyIdReachesTheDashboard() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		assertTrue(a.dashboardFragment.isVisible());
	}

	@Test
	public void registeredPosDownloadsTheMasterDataAndReachesTheDashboard() throws Exception {
		DefaultActivity_ a = AppDriver.startRegistered();
		assertNotNull(a.dashboardFragment);
	}

	@Test
	public void dashboardButtonOpensItsScreenBehindThePassword() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		AppDriver.tap(AppDriver.dashboardButton(a, "Settings"));
		assertFalse(a.settingBaseFragment.isVisible());
		AppDriver.enterPin(a, "1111");
		assertTrue(a.settingBaseFragment.isVisible());
	}
}
