package com.obvitro.upsalon.serviceprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.business.us.OperationBL;
import com.obvitro.upsalon.dao.OrderItem;
import com.obvitro.upsalon.util.CommonUtil_;
import com.obvitro.upsalon.util.DeviceController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** XML-form printing (print forms from the assets) to LAN printers that the printer settings point at this machine. */
@RunWith(AppTestRunner.class)
public class XMLPrintServiceTest {

	/**
	 * Each LanPrinter adds itself here in its constructor, so close() can shut down every server a
	 * test opened.
	 */
	private final List<LanPrinter> printers = new ArrayList<>();

	@After
	public void close() throws Exception {
		AppDriver.close();
		// Closing the ServerSocket makes the blocked accept() throw, which the listener thread
		// catches, so its loop ends.
		for (LanPrinter p : printers) p.server.close();
	}

	/** A printer on a local port: keeps what each connection sent, one job a connection. */
	private final class LanPrinter {
		/**
		 * Port 0 lets the OS pick a free port, which port() reports to the printer settings.
		 */
		final ServerSocket server = new ServerSocket(0);
		/**
		 * The listener thread writes this list and the test thread reads it, so every access
		 * synchronizes on the list itself.
		 */
		final List<String> jobs = new ArrayList<>();

		LanPrinter() throws Exception {
			printers.add(this);
			Thread t = new Thread(() -> {
				try {
					while (true) {
						// One connection is one job: bytes are read until the sender closes its
						// side and read() returns -1.
						try (Socket s = server.accept(); InputStream in = s.getInputStream()) {
							ByteArrayOutputStream job = new ByteArrayOutputStream();
							byte[] buf = new byte[4096];
							for (int n; (n = in.read(buf)) > 0;) job.write(buf, 0, n);
							synchronized (jobs) {
								// ISO-8859-1 turns each byte into the char of the same value, so
								// the esc() strings compare byte for byte.
								jobs.add(job.toString("ISO-8859-1"));
							}
						}
					}
				} catch (Exception closed) {
				}
			});
			// A daemon thread still blocked in accept() does not keep the JVM alive after the
			// tests.
			t.setDaemon(true);
			t.start();
		}

		String port() {
			return String.valueOf(server.getLocalPort());
		}

		/**
		 * Waits until at least i + 1 jobs have arrived, then returns the i-th in arrival order.
		 */
		String job(int i) throws Exception {
			AppDriver.idleUntil(() -> {
				synchronized (jobs) {
					return jobs.size() > i;
				}
			});
			synchronized (jobs) {
				return jobs.get(i);
			}
		}
	}

	/**
	 * Builds one char per value; together with the ISO-8859-1 decoding, each value from 0 to 255
	 * stands for exactly one byte.
	 */
	private static String esc(int... bytes) {
		StringBuilder sb = new StringBuilder();
		for (int b : bytes) sb.append((char) b);
		return sb.toString();
	}

	@Test
	public void payInSlipAndDrawerKickGoToTheLanReceiptPrinter() throws Exception {
		AppDriver.startDemo();
		LanPrinter receipt = new LanPrinter();
		OperationBL op = OperationBL.getInstance();
		op.setReceiptPrinterMode("IP_PRINTER");
		op.setReceiptPrinterIPIp("127.0.0.1");
		op.setReceiptPrinterIPPort(receipt.port());
		DefaultActivity.EMP_CODE = "100001"; // as the Pay In screen's PIN check leaves it

		XMLPrintService print = DeviceController.getInstance().getXmlPrintService();
		print.executePrint("PayInOut", CommonUtil_.getInstance_(DefaultApp_.getInstance())
				.createBindData("Pay In", "Tips", "12.50", null));
		String slip = receipt.job(0);

		// Centred, bold, double-size title; label left and value right on a 42-column row.
		assertTrue(slip.startsWith(esc(0x1B, 0x61, 0x01, 0x1B, 0x45, 0x01, 0x1B, 0x2D, 0x00, 0x1D, 0x21, 0x11, 0x1D, 0x42, 0x00)
				+ "Pay In\n"));
		// The label and padded value fill a 42-column row: "Employee" is 8 characters plus 34, and
		// "Amount" is 6 plus 36.
		assertTrue(slip.contains("Employee" + String.format("%34s", "Manager Demo") + "\n"));
		assertTrue(slip.contains("Amount" + String.format("%36s", "12.50") + "\n"));
		assertFalse("no memo given, its row is hidden", slip.contains("Memo"));
		assertTrue("fed and cut", slip.endsWith(esc(0x1B, 0x64, 0x00) + "\n" + esc(0x1D, 0x56, 0x01, 0x1B, 0x64, 0x00) + "\n"));

		print.openCashDrawer();
		// The drawer kick arrives over its own connection, so it is job 1 and contains only these
		// five bytes.
		assertEquals(esc(0x1B, 0x70, 0x00, 0x19, 0x78), receipt.job(1));
	}

	/**
	 * The amount is 10 per unit, so a quantity of 2 gives 20.0; the ordered flag marks an item
	 * already sent.
	 */
	private static OrderItem item(String name, double qty, boolean ordered) {
		OrderItem i = new OrderItem();
		i.setItemName(name);
		i.setQty(qty);
		i.setAmt(10.0 * qty);
		i.setOrderedItem(ordered);
		return i;
	}

	@Test
	public void kitchenAndOrderSlipsGoToTheirPrintersWithOneRowPerItem() throws Exception {
		AppDriver.startDemo();
		LanPrinter kitchen = new LanPrinter();
		LanPrinter order = new LanPrinter();
		OperationBL op = OperationBL.getInstance();
		op.setKitchenPrinterModel("IP_PRINTER");
		op.setKitchenPrinterIPIp("127.0.0.1");
		op.setKitchenPrinterIPPort(kitchen.port());
		op.setOrderPrinterModel("IP_PRINTER");
		op.setOrderPrinterIPIp("127.0.0.1");
		op.setOrderPrinterIPPort(order.port());

		Map<String, Object> data = new HashMap<>();
		data.put("@tablename", "Service");
		data.put("isNewOrder", false);
		data.put("itemlist", Arrays.asList(item("Haircut", 2, false), item("Shampoo", 1, true), item("Color", 1, false)));
		XMLPrintService print = DeviceController.getInstance().getXmlPrintService();
		print.executePrint("Kitchen", data);
		String slip = kitchen.job(0);
		assertTrue(slip.contains("KITCHEN ORDER"));
		assertTrue(slip.contains("2   Haircut\n"));
		assertTrue(slip.contains("1   Color\n"));
		assertFalse("already sent to the kitchen", slip.contains("Shampoo"));
		// "Table" is 5 characters, plus 37 of padding, which makes a 42-column row.
		assertTrue(slip.contains("Table" + String.format("%37s", "Service")));
		assertFalse("rows whose value is absent are hidden", slip.contains("Check #") || slip.contains("Server"));

		print.executePrint("OrderCheck", data);
		String check = order.job(0);
		// On the order check, items not yet ordered are starred, ordered ones keep the space.
		assertTrue(check.contains("* Haircut"));
		assertTrue(check.contains("  Shampoo"));
		assertTrue(check.contains("* Color"));
		// Only one kitchen job exists, so the OrderCheck print went only to the order printer.
		synchronized (kitchen.jobs) {
			assertEquals(1, kitchen.jobs.size());
		}
	}

	@Test
	public void signatureOnTheMerchantCopyPrintsAsStripesOfBitImage() throws Exception {
		AppDriver.startDemo();
		LanPrinter receipt = new LanPrinter();
		OperationBL op = OperationBL.getInstance();
		op.setReceiptPrinterMode("IP_PRINTER");
		op.setReceiptPrinterIPIp("127.0.0.1");
		op.setReceiptPrinterIPPort(receipt.port());
		Bitmap sign = Bitmap.createBitmap(320, 150, Bitmap.Config.ARGB_8888);
		sign.eraseColor(Color.WHITE);
		for (int x = 0; x < 10; x++) sign.setPixel(x, 0, Color.BLACK); // a stroke on the top row

		Map<String, Object> data = new HashMap<>();
		data.put("@signimage", sign);
		DeviceController.getInstance().getXmlPrintService().executePrint("eachtender_merchant", data);
		String slip = receipt.job(0);

		// Line spacing 24, left margin 96, then 150 rows in 7 stripes of 24 dots: 320 columns of 3 bytes each.
		String stripe = esc(0x1B, 0x2A, 0x21, 0x40, 0x01);
		int at = slip.indexOf(esc(0x1B, 0x33, 24, 0x1D, 0x4C, 96, 0) + stripe);
		assertTrue(at >= 0);
		// The first stripe's column data starts after the 7-byte spacing and margin prefix and the
		// 5-byte stripe header.
		int first = at + 7 + stripe.length();
		for (int s = 0; s < 7; s++) {
			// Each stripe is a 5-byte header, 960 data bytes and a newline, 966 in all, so stripe
			// 1 starts at at + 7 + 966 = at + 973.
			int start = at + 7 + s * (stripe.length() + 960 + 1);
			assertEquals(stripe, slip.substring(start, start + stripe.length()));
			assertEquals('\n', slip.charAt(start + stripe.length() + 960));
		}
		for (int x = 0; x < 320; x++) {
			// the top dot of a column is the high bit of its first byte
			assertEquals("column " + x, x < 10 ? 0x80 : 0, slip.charAt(first + 3 * x));
			assertEquals(0, slip.charAt(first + 3 * x + 1));
		}
		// After seven stripes of 966 bytes, the restoring sequence starts at at + 7 + 6762 = at +
		// 6769.
		int end = at + 7 + 7 * (stripe.length() + 960 + 1);
		assertEquals("margin and line spacing set back", esc(0x1D, 0x4C, 0, 0, 0x1B, 0x33, 30), slip.substring(end, end + 7));
	}

	@Test
	public void dayCloseReportPrintsEachAmountItIsGiven() throws Exception {
		AppDriver.startDemo();
		// total 100,000 with 20,000 of service sales, 5,000 off: net 95,000 = supply 86,364 + tax 8,636
		byte[] msg = DeviceController.getInstance().getPrintService().MakeDayClosetMsg("Demo", "2026-12-01", "2026-12-01", "Manager",
				100000, 20000, 5000, 86364, 8636, 95000, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
		// Runs of spaces collapse to one, so the checks do not depend on how many pad characters
		// the report uses; the bytes are decoded with the app's own encoding.
		String report = new String(msg, OperationBL.getEncoding()).replaceAll(" +", " ");
		for (String line : new String[] { "매 출 총 액 : 100000\n", "서비스매출 : 20000\n", "할 인 총 액 : 5000\n",
				"순 매 출 액 : 95000\n", "공 급 가 액 : 86364\n", "부 가 세 액 : 8636\n" }) {
			assertTrue(line, report.contains(line));
		}
	}
}
