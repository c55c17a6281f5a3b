/*
 * Checks that a choice dialog showing for a table is gone, not crashing, after the activity is
 * recreated. The test inserts a Tab and opens the dialog for it, then calls recreate. It reads
 * AppDriver's static current controller by reflection to reach the new activity and looks for the
 * dialog's fragment there.
 */
package com.obvitro.upsalon.table;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;

import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.DefaultActivity_;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.dao.Tab;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

@RunWith(AppTestRunner.class)
public class ChoiceDlgTest {

	@After
	public void close() {
		AppDriver.close();
	}

	@SuppressWarnings("unchecked")
	@Test
	public void choiceDialogOpenWhenTheActivityIsRecreatedClosesInsteadOfCrashing() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		Tab tab = new Tab("T1");
		tab.setTabCode("T1");
		((DefaultApp) a.getApplication()).getDaoSession().getTabDao().insert(tab);
		a.showChoiceDlgFragment(tab);
		AppDriver.settle();
		assertTrue(((DialogFragment) a.getFragmentManager().findFragmentByTag("choiceDlgFragment")).getDialog().isShowing());

		// the system recreates the activity and its fragments (a configuration change, a process restore)
		a.recreate();
		AppDriver.settle();
		java.lang.reflect.Field current = AppDriver.class.getDeclaredField("current");
		current.setAccessible(true);
		// After recreate, the controller held in AppDriver.current yields the new activity
		// instance.
		DefaultActivity_ b = ((ActivityController<DefaultActivity_>) current.get(null)).get();
		assertNotSame(a, b);
		// No fragment with the dialog's tag is attached to the recreated activity.
		assertNull(b.getFragmentManager().findFragmentByTag("choiceDlgFragment"));
	}
}
