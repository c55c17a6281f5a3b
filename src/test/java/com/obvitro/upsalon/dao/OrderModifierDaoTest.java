/*
 * Checks that an order modifier, inserted with an id made by createId from its keys, is read back
 * by that text id through the DAO's loadDeep.
 */
package com.obvitro.upsalon.dao;

import static org.junit.Assert.assertEquals;

import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.DefaultApp_;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class OrderModifierDaoTest {

	@After
	public void close() {
		AppDriver.close();
	}

	@Test
	public void aModifierIsDeepLoadedByItsTextId() throws Exception {
		AppDriver.startDemo();
		OrderModifierDao dao = DefaultApp_.getInstance().getDaoSession().getOrderModifierDao();
		OrderModifier m = new OrderModifier();
		m.setHdate("20261201");
		m.setHno("1000");
		m.setPosCode("10");
		m.setSno(1);
		m.setModifierEntityCode("12");
		m.setName("Extra foil");
		// createId runs after every key field is set, and the insert and the lookup both use the
		// resulting get_id().
		m.createId();
		dao.insert(m);

		assertEquals("Extra foil", dao.loadDeep(m.get_id()).getName());
	}
}
