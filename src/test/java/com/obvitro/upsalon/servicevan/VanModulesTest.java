package com.obvitro.upsalon.servicevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.DefaultActivity_;
import com.obvitro.upsalon.MyPrefs_;
import com.obvitro.upsalon.util.DeviceController;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.security.KeyFactory;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.IntConsumer;

import javax.crypto.Cipher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import vanhost.VanHost;

/**
 * Card approvals through the VAN module that the settings choose, as the KR card tender calls it
 * (DeviceController.initVan with the tender's handler, then VanIf.approveCredit), against the VAN
 * host stand-in (stubs/vanhost) of that network on a local port that the VAN server settings point
 * at. The host approves with its own numbers (00000001, ...), names the issuer by the card's first
 * digit (9 -> BC, code 09), the merchant as "M" + terminal ID, and refuses over 1,000,000 won.
 */
@RunWith(AppTestRunner.class)
public class VanModulesTest {

	private static final String TRACK2 = "9410123412341234=2712";
	private static final String DATE = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d";

	private final List<Bundle> results = new ArrayList<>();
	private DefaultActivity_ activity;
	private DeviceController dc;

	@After
	public void close() throws Exception {
		VanHost.stop();
		AppDriver.close();
	}

	/** Demo start, the VAN host stand-in of the network, the settings pointing at it, and initVan. */
	private void chooseVan(String vanName) throws Exception {
		activity = AppDriver.startDemo();
		MyPrefs_ prefs = new MyPrefs_(RuntimeEnvironment.getApplication());
		prefs.vanName().put(vanName);
		prefs.terminalID().put("1234567890");
		prefs.companyID().put("2148612345");
		prefs.downloadKeyValue().put("1"); // keys already downloaded
		initVan(VanHost.start(vanName, 0).port());
	}

	/** initVan as the KR card tender runs it, with the VAN server settings at 127.0.0.1:port. */
	private void initVan(int port) {
		MyPrefs_ prefs = new MyPrefs_(RuntimeEnvironment.getApplication());
		prefs.vanServerIP().put("127.0.0.1");
		prefs.vanServerPort().put(String.valueOf(port));
		dc = DeviceController.getInstance();
		dc.initVan(activity, resultHandler());
	}

	/** The handler the tender gives the VAN module; it keeps each result. */
	private Handler resultHandler() {
		return new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				results.add(msg.getData());
			}
		};
	}

	/**
	 * The first request that call (given the port) sends, taken by a socket that answers nothing and
	 * hangs up; the call's result (a failure) is awaited.
	 */
	private byte[] requestOf(IntConsumer call) throws Exception {
		BlockingQueue<byte[]> requests = new LinkedBlockingQueue<>();
		try (ServerSocket taker = new ServerSocket(0)) {
			Thread t = new Thread(() -> {
				try {
					while (true) {
						try (Socket s = taker.accept()) {
							ByteArrayOutputStream in = new ByteArrayOutputStream();
							for (int b; (b = s.getInputStream().read()) >= 0;) in.write(b);
							requests.add(in.toByteArray());
						}
					}
				} catch (IOException closed) {
				}
			});
			t.setDaemon(true);
			t.start();
			int n = results.size();
			call.accept(taker.getLocalPort());
			assertFalse(result(n).getBoolean("RESULT"));
			return requests.take();
		}
	}

	private Bundle result(int i) throws Exception {
		AppDriver.idleUntil(() -> results.size() > i);
		return results.get(i);
	}

	/** The issuer, acquirer and merchant the host names for TRACK2 on terminal 1234567890. */
	private static void assertCard(ResVan res) {
		assertEquals("BC", res.cardName);
		assertEquals("issuer code", "09", res.ctCode);
		assertEquals("BC", res.aqName);
		assertEquals("M1234567890", res.companyNo);
	}

	@Test
	public void ksnetCardAndCashReceiptApprovalsCancelRefusalAndSilentHost() throws Exception {
		chooseVan("KSNET");
		dc.getVanIf().approveCredit(true, false, TRACK2, 0, 15000, 0.0, 1364);

		Bundle ok = result(0);
		assertTrue(ok.getString("MSG"), ok.getBoolean("RESULT"));
		ResVan res = dc._resVan;
		assertEquals(ResVan.ResVanAppType.APPROVE.name(), res.appType);
		assertEquals("00000001", res.appNo);
		assertEquals("000000000001", res.appSeqNo);
		assertTrue(res.appDate, res.appDate.matches(DATE));
		assertCard(res);
		String appDate = res.appDate;

		// Cash receipt, as the KR cash tender asks for it (income deduction, phone number keyed in).
		dc.getVanIf().approveCashReceipt(false, false, true, "", "0212345678", "", "", "", 11000, 0, 1000);
		assertTrue(result(1).getBoolean("RESULT"));
		assertEquals("00000002", res.appNo);
		assertEquals("현금(소득공제)", res.ctName);

		// The card approval cancelled; a second cancel of it finds no approval left.
		dc.getVanIf().cancleCredit(true, false, "00000001", appDate, "000000000001", TRACK2, 0, 15000, 0.0, 1364);
		assertTrue(result(2).getString("MSG"), result(2).getBoolean("RESULT"));
		assertEquals(ResVan.ResVanAppType.CANCEL.name(), res.appType);
		assertEquals("00000003", res.appNo);
		dc.getVanIf().cancleCredit(true, false, "00000001", appDate, "000000000001", TRACK2, 0, 15000, 0.0, 1364);
		assertFalse(result(3).getBoolean("RESULT"));
		assertTrue(result(3).getString("MSG"), result(3).getString("MSG").contains("NO ORIGINAL APPROVAL"));

		dc.getVanIf().approveCredit(true, false, TRACK2, 0, 1500000, 0.0, 136364);
		Bundle refused = result(4);
		assertFalse(refused.getBoolean("RESULT"));
		assertTrue(refused.getString("MSG"), refused.getString("MSG").contains("LIMIT EXCEEDED"));
		assertEquals("the refusal leaves the last result", "00000003", res.appNo);

		// A socket that takes the request and closes without a reply.
		try (ServerSocket silent = new ServerSocket(0)) {
			Thread t = new Thread(() -> {
				try (Socket s = silent.accept()) {
					while (s.getInputStream().read() >= 0) {
					}
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			t.setDaemon(true);
			t.start();
			initVan(silent.getLocalPort());
			dc.getVanIf().approveCredit(true, false, TRACK2, 0, 15000, 0.0, 1364);
			Bundle none = result(5);
			assertFalse(none.getBoolean("RESULT"));
			assertTrue(none.getString("MSG"), none.getString("MSG").startsWith("승인실패"));
		}
	}

	@Test
	public void kocesApprovalAndRefusal() throws Exception {
		chooseVan("KOCES");
		dc.getVanIf().approveCredit(true, true, TRACK2, 3, 15000, 0.0, 1364);

		Bundle ok = result(0);
		assertTrue(ok.getString("MSG"), ok.getBoolean("RESULT"));
		ResVan res = dc._resVan;
		assertEquals(ResVan.ResVanAppType.APPROVE.name(), res.appType);
		assertEquals("00000001", res.appNo);
		assertTrue(res.appDate, res.appDate.matches(DATE));
		assertEquals("2712", res.yyyymm);
		assertEquals("03", res.inmm);
		assertCard(res);
		assertEquals("BC", res.ctName);
		assertEquals(15000.0, res.appAmt, 0.0);

		dc.getVanIf().approveCredit(true, true, TRACK2, 0, 1500000, 0.0, 136364);
		Bundle refused = result(1);
		assertFalse(refused.getBoolean("RESULT"));
		assertTrue(refused.getString("MSG"), refused.getString("MSG").startsWith("승인실패"));
		assertTrue(refused.getString("MSG"), refused.getString("MSG").contains("LIMIT EXCEEDED"));
		assertEquals("the refusal leaves the last approval", "00000001", res.appNo);
	}

	/** The host takes the frame only with the right check value and ends the approval with EOT. */
	@Test
	public void kcpApprovalWithItsCheckValueAndRefusal() throws Exception {
		chooseVan("KCP");
		dc.getVanIf().approveCredit(true, false, TRACK2, 0, 15000, 0.0, 1364);
		Bundle ok = result(0);
		assertTrue(ok.getString("MSG"), ok.getBoolean("RESULT"));
		ResVan res = dc._resVan;
		assertEquals(ResVan.ResVanAppType.APPROVE.name(), res.appType);
		assertEquals("00000001", res.appNo);
		assertEquals("BC", res.cardName);
		assertEquals("M1234567890", res.companyNo);
		assertEquals("2712", res.yyyymm);

		dc.getVanIf().approveCredit(true, false, TRACK2, 0, 1500000, 0.0, 136364);
		Bundle refused = result(1);
		assertFalse(refused.getBoolean("RESULT"));
		assertTrue(refused.getString("MSG"), refused.getString("MSG").contains("LIMIT EXCEEDED"));
		assertEquals("the refusal leaves the last approval", "00000001", res.appNo);
	}

	@Test
	public void niceApprovalUnderSeedAndRefusal() throws Exception {
		chooseVan("NICE");
		dc.getVanIf().approveCredit(true, false, TRACK2, 3, 15000, 0.0, 1364);

		Bundle ok = result(0);
		assertTrue(ok.getString("MSG"), ok.getBoolean("RESULT"));
		ResVan res = dc._resVan;
		assertEquals(ResVan.ResVanAppType.APPROVE.name(), res.appType);
		assertEquals("00000001", res.appNo);
		assertEquals("000000000001", res.appSeqNo);
		assertTrue(res.appDate, res.appDate.matches(DATE));
		assertEquals(15000.0, res.appAmt, 0.0);
		assertEquals("2712", res.yyyymm);
		assertEquals("03", res.inmm);
		assertCard(res);
		assertEquals("09", res.aqCode);

		dc.getVanIf().approveCredit(true, false, TRACK2, 0, 1500000, 0.0, 136364);
		Bundle refused = result(1);
		assertFalse(refused.getBoolean("RESULT"));
		assertTrue(refused.getString("MSG"), refused.getString("MSG").contains("(8037)"));
		assertTrue(refused.getString("MSG"), refused.getString("MSG").contains("LIMIT EXCEEDED"));
		assertEquals("the refusal leaves the last approval", "00000001", res.appNo);
	}

	/** A NICE host that hands out its key, takes the request and hangs up without a reply. */
	@Test
	public void niceHostHangingUpWithoutReplyIsAFailure() throws Exception {
		chooseVan("NICE");
		try (ServerSocket silent = new ServerSocket(0)) {
			Thread t = new Thread(() -> {
				try (Socket s = silent.accept()) {
					byte[] modulus = new byte[128];
					new DataInputStream(s.getInputStream()).readFully(modulus);
					Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
					rsa.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(
							new RSAPublicKeySpec(new BigInteger(1, modulus), BigInteger.valueOf(65537))));
					s.getOutputStream().write(rsa.doFinal(new byte[16]));
					s.setSoTimeout(300);
					while (s.getInputStream().read() >= 0) {
					}
				} catch (SocketTimeoutException e) {
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			t.setDaemon(true);
			t.start();
			initVan(silent.getLocalPort());
			dc.getVanIf().approveCredit(true, false, TRACK2, 0, 15000, 0.0, 1364);
			assertFalse(result(0).getBoolean("RESULT"));
		}
	}

	/** A cancel asks the host for the amount its approval asked for: with tax, the total less the tax. */
	@Test
	public void kocesCancelAsksForTheAmountTheApprovalDid() throws Exception {
		chooseVan("KOCES");
		byte[] approval = requestOf(port -> {
			initVan(port);
			dc.getVanIf().approveCredit(true, true, TRACK2, 0, 15000, 0.0, 1364);
		});
		byte[] cancel = requestOf(port -> {
			initVan(port);
			dc.getVanIf().cancleCredit(true, true, "00000001", "2026-12-18 10:00:00", "0000000001", TRACK2, 0, 15000, 0.0, 1364);
		});
		assertEquals("000000013636", new String(approval, 108, 12, "EUC-KR"));
		assertEquals(new String(approval, 108, 12, "EUC-KR"), new String(cancel, 108, 12, "EUC-KR"));
	}

	/**
	 * A cash receipt cancel asks for a key-in cancel (S08=P), the counterpart of the key-in approval
	 * its approval asked for. init would download the shop info from the address fixed in the code,
	 * so the module is given what init sets (activity, handler, VAN server) directly.
	 */
	@Test
	public void kiccCashReceiptCancelAsksForACancel() throws Exception {
		activity = AppDriver.startDemo();
		ReqKICC kicc = ReqKICC_.getInstance_(activity);
		kicc.mActivity = activity;
		kicc.mHandler = resultHandler();
		String cancel = new String(requestOf(port -> {
			ReqKICC.VAN_IP = "127.0.0.1";
			ReqKICC.VAN_PORT = port;
			kicc.cancleCashReceipt(false, false, "00000002", "261218", "", true, "", "0212345678", "", "", "", 11000, 0, 1000,
					VanIf.CashReceiptCancleResone.CANCLE);
		}), "EUC-KR");
		assertTrue(cancel, cancel.startsWith("S01=EX;S02=B2;"));
		assertTrue(cancel, cancel.contains(";S08=P;"));
	}

	/**
	 * The approval goes to the host off the UI thread it is called on: its progress dialog shows while
	 * the host (here one that never answers) is still silent.
	 */
	@Test
	public void kcpApprovalLeavesTheUiThreadWhileTheHostIsSilent() throws Exception {
		chooseVan("KCP");
		try (ServerSocket silent = new ServerSocket(0)) {
			initVan(silent.getLocalPort());
			dc.getVanIf().approveCredit(true, false, TRACK2, 0, 15000, 0.0, 1364);
			AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog().isShowing() || !results.isEmpty());
			assertTrue("the progress dialog shows before the result", results.isEmpty());
			assertFalse(result(0).getBoolean("RESULT"));
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}
	}

	/** A card approval cancelled, as the other networks take the cancel's arguments (number, date, sequence, track). */
	@Test
	public void kcpCancelOfItsApproval() throws Exception {
		chooseVan("KCP");
		dc.getVanIf().approveCredit(true, false, TRACK2, 0, 15000, 0.0, 1364);
		assertTrue(result(0).getBoolean("RESULT"));
		ResVan res = dc._resVan;
		dc.getVanIf().cancleCredit(true, false, res.appNo, res.appDate, res.appSeqNo, TRACK2, 0, 15000, 0.0, 1364);
		assertTrue(result(1).getString("MSG"), result(1).getBoolean("RESULT"));
		assertEquals(ResVan.ResVanAppType.CANCEL.name(), res.appType);
	}

	/** A cash receipt by phone number (income deduction), then its cancel, as the KR cash tender passes them. */
	@Test
	public void kcpCashReceiptAndItsCancel() throws Exception {
		chooseVan("KCP");
		dc.getVanIf().approveCashReceipt(false, false, true, "", "0212345678", "", "", "", 11000, 0, 1000);
		assertTrue(result(0).getString("MSG"), result(0).getBoolean("RESULT"));
		ResVan res = dc._resVan;
		dc.getVanIf().cancleCashReceipt(false, false, res.appNo, res.appDate, res.appSeqNo, true, "", "0212345678", "", "", "",
				11000, 0, 1000, VanIf.CashReceiptCancleResone.CANCLE);
		assertTrue(result(1).getString("MSG"), result(1).getBoolean("RESULT"));
		assertEquals(ResVan.ResVanAppType.CANCEL.name(), res.appType);
	}
}
