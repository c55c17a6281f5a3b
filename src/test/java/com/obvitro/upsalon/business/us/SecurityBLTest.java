package com.obvitro.upsalon.business.us;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;

import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.DefaultActivity_;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 23: a function button asks the group's rule (SECURITY_DETAIL) for the employee whose PIN was entered. */
@RunWith(AppTestRunner.class)
public class SecurityBLTest {

	@After
	public void close() {
		AppDriver.close();
	}

	@Test
	public void groupRuleRefusesTheStylistAndNoRuleLetsHerIn() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		// stylists (group 200) are refused settings (FL158, action 0)
		AppDriver.tap(AppDriver.dashboardButton(a, "Settings"));
		AppDriver.enterPin(a, "2222");
		assertFalse(a.settingBaseFragment != null && a.settingBaseFragment.isVisible());
		DialogFragment refused = (DialogFragment) a.getFragmentManager().findFragmentByTag("SECURITY_ERROR_DLG");
		assertNotNull(refused);
		refused.dismiss();
		AppDriver.settle();

		// without a rule for the group the function is open to whoever signed in
		SecurityBL security = Till.app().securityBL;
		Till.app().getDaoSession().getSecurityDetailDao().delete(security.getSecurityDetailByFuncCode("200", "FL158"));
		AppDriver.tap(AppDriver.dashboardButton(a, "Settings"));
		AppDriver.enterPin(a, "2222");
		assertTrue(a.settingBaseFragment.isVisible());
	}
}
