/*
 * Drives the demo app's dashboard to check how function buttons apply per-group security rules to
 * the employee whose PIN is entered. The first test has PIN 2222 refused at Settings with an error
 * dialog, then deletes that group's rule for the function and gets in with the same PIN. The
 * second turns on cashier auto-login for the POS and shows Settings opening without a PIN while
 * the cashier is in. After a cashier out it shows that Settings asks for a PIN again.
 */
package com.obvitro.upsalon.business.us;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.view.View;

import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultActivity_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.Pos;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** A function button asks the group's rule (SECURITY_DETAIL) for the employee whose PIN was entered. */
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
		// The null check comes first because settingBaseFragment may not exist yet when Settings
		// was refused.
		assertFalse(a.settingBaseFragment != null && a.settingBaseFragment.isVisible());
		DialogFragment refused = (DialogFragment) a.getFragmentManager().findFragmentByTag("SECURITY_ERROR_DLG");
		assertNotNull(refused);
		// The error dialog is dismissed and the UI settled before the next tap, so that the tap
		// reaches the dashboard.
		refused.dismiss();
		AppDriver.settle();

		// without a rule for the group the function is open to whoever signed in
		SecurityBL security = Till.app().securityBL;
		// Deletes the group 200 rule for FL158 straight through the DAO, so the next attempt finds
		// no rule.
		Till.app().getDaoSession().getSecurityDetailDao().delete(security.getSecurityDetailByFuncCode("200", "FL158"));
		AppDriver.tap(AppDriver.dashboardButton(a, "Settings"));
		AppDriver.enterPin(a, "2222");
		assertTrue(a.settingBaseFragment.isVisible());
	}

	/** A cashier's auto-login ends with the cashier out: settings ask for a PIN again. */
	@Test
	public void autoLoginEndsWithTheCashierOut() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		Pos pos = Till.app().basBL.getPosById(DefaultActivity.POS_CODE);
		pos.setUseCashierAutologin(true);
		// The flag is written through the DAO, so it is stored and not held only on the loaded
		// entity.
		Till.app().getDaoSession().getPosDao().update(pos);
		AppDriver.cashierIn(a, "1111", "100.00");
		// the cashier in signs in for settings
		AppDriver.tap(AppDriver.dashboardButton(a, "Settings"));
		// No PIN is entered here: with auto-login the cashier who is in opens Settings.
		assertTrue(a.settingBaseFragment.isVisible());
		AppDriver.click(a.settingBaseFragment.getView().findViewById(R.id.setting_exit_btn));

		AppDriver.tap(AppDriver.dashboardButton(a, "Cashier Out"));
		AppDriver.enterPin(a, "1111");
		View count = a.cashierOutBaseFragment.getView();
		// Selects the count box, keys 1 and confirms, then accepts the report and the closing
		// message.
		count.findViewById(R.id.cashierout_userinput).performClick();
		count.findViewById(R.id.cashierout_numpad_1_btn).performClick();
		AppDriver.click(count.findViewById(R.id.cashierout_ok_btn));
		AppDriver.click(((DialogFragment) a.getFragmentManager().findFragmentByTag("CASHIER_OUT_REPORT1")).getView().findViewById(R.id.cashierout_ok_btn));
		AppDriver.click(((DialogFragment) a.getFragmentManager().findFragmentByTag("MSG_DLG_TAG")).getView().findViewById(R.id.okBtn));
		assertTrue(a.dashboardFragment.isVisible());

		AppDriver.tap(AppDriver.dashboardButton(a, "Settings"));
		// With the cashier out, Settings waits for a PIN, and 2222 is still refused by the group
		// rule.
		assertFalse(a.settingBaseFragment.isVisible());
		AppDriver.enterPin(a, "2222");
		assertFalse(a.settingBaseFragment.isVisible());
	}
}
