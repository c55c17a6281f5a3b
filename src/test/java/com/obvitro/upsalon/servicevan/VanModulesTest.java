package com.obvitro.upsalon.servicevan;

import static org.junit.Assert.assertArrayEquals;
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
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;

import kr.co.elviren.pos.seedx;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * Card approvals through the VAN module that the settings choose, as the KR card tender calls it
 * (DeviceController.initVan with the tender's handler, then VanIf.approveCredit), against a host
 * on a local port that the VAN server settings point at.
 */
@RunWith(AppTestRunner.class)
public class VanModulesTest {

	private static final String FS = "\u001C";
	private static final String TRACK2 = "9410123412341234=2712";

	private final ServerSocket host;
	private final List<Bundle> results = new ArrayList<>();
	private DeviceController dc;

	public VanModulesTest() throws Exception {
		host = new ServerSocket(0);
	}

	@After
	public void close() throws Exception {
		host.close();
		AppDriver.close();
	}

	/** Demo start, the VAN settings pointing at the local host, and initVan as the KR card tender runs it. */
	private void chooseVan(String vanName) throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		MyPrefs_ prefs = new MyPrefs_(RuntimeEnvironment.getApplication());
		prefs.vanName().put(vanName);
		prefs.vanServerIP().put("127.0.0.1");
		prefs.vanServerPort().put(String.valueOf(host.getLocalPort()));
		prefs.terminalID().put("1234567890");
		prefs.companyID().put("2148612345");
		prefs.downloadKeyValue().put("1"); // keys already downloaded
		dc = DeviceController.getInstance();
		dc.initVan(a, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				results.add(msg.getData());
			}
		});
	}

	private Bundle result(int i) throws Exception {
		AppDriver.idleUntil(() -> results.size() > i);
		return results.get(i);
	}

	/** Answers one request with the given reply; the request is what came before the client stopped sending. */
	private List<String> answerOnce(String reply) {
		List<String> seen = new ArrayList<>();
		Thread t = new Thread(() -> {
			try (Socket s = host.accept()) {
				InputStream in = s.getInputStream();
				ByteArrayOutputStream req = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0;) req.write(buf, 0, n);
				synchronized (seen) {
					seen.add(req.toString("EUC-KR"));
				}
				if (reply != null) s.getOutputStream().write(reply.getBytes("EUC-KR"));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		t.setDaemon(true);
		t.start();
		return seen;
	}

	private static String ksnetReply(String status, String classification, String authNum, String message) {
		String[][] pairs = { { "Status", status }, { "Classification", classification }, { "Cardtype", "N" },
				{ "CardName", "TESTCARD" }, { "AuthNum", authNum }, { "Authdate", "261217103005" },
				{ "UniqNum", "000123456789" }, { "Balance", "" }, { "point1", "" }, { "point2", "" }, { "point3", "" },
				{ "Message1", message }, { "Message2", "" }, { "Code1", "01" }, { "Code2", "02" },
				{ "Notice1", "" }, { "Notice2", "" }, { "CompName", "ACQUIRER" }, { "IC_Flag", "" },
				{ "Reserved", "" }, { "FranchiseID", "MER0001" }, { "KSNET_Reserved", "" } };
		StringBuilder sb = new StringBuilder();
		for (String[] p : pairs) sb.append(p[0]).append('=').append(p[1]).append(FS);
		return sb.toString();
	}

	@Test
	public void ksnetCardAndCashReceiptApprovalsRefusalAndSilentHost() throws Exception {
		chooseVan("KSNET");
		List<String> seen = answerOnce(ksnetReply("O", "JB", "30012345", "APPROVED"));
		dc.getVanIf().approveCredit(true, false, TRACK2, 0, 15000, 0.0, 1364);

		Bundle ok = result(0);
		assertTrue(ok.getString("MSG"), ok.getBoolean("RESULT"));
		String[] req = seen.get(0).split(FS, -1);
		assertEquals(27, req.length);
		assertEquals("JA", req[0]); // credit approval
		assertEquals("1234567890", req[1]);
		assertEquals("S", req[4]); // swiped
		assertEquals(TRACK2, req[5]);
		assertEquals("00", req[6]);
		assertEquals("000015000", req[7]);
		assertEquals("AA", req[11]);
		assertEquals("N", req[25]); // no sign data
		ResVan res = dc._resVan;
		assertEquals(ResVan.ResVanAppType.APPROVE.name(), res.appType);
		assertEquals("30012345", res.appNo);
		assertEquals("000123456789", res.appSeqNo);
		assertEquals("2026-12-17 10:30:05", res.appDate);
		assertEquals("TESTCARD", res.cardName);
		assertEquals("issuer code", "01", res.ctCode);
		assertEquals("ACQUIRER", res.aqName);
		assertEquals("MER0001", res.companyNo);

		// Cash receipt, as the KR cash tender asks for it (income deduction, phone number keyed in).
		seen = answerOnce(ksnetReply("O", "JH", "40012345", "APPROVED"));
		dc.getVanIf().approveCashReceipt(false, false, true, "", "0212345678", "", "", "", 11000, 0, 1000);
		assertTrue(result(1).getBoolean("RESULT"));
		req = seen.get(0).split(FS, -1);
		assertEquals("JG", req[0]);
		assertEquals("K", req[4]);
		assertEquals("0212345678", req[5]);
		assertEquals("00", req[6]);
		assertEquals("000011000", req[7]);
		assertEquals("000001000", req[9]);
		assertEquals("000010000", req[10]);
		assertEquals("40012345", res.appNo);
		assertEquals("현금(소득공제)", res.ctName);

		answerOnce(ksnetReply("X", "JB", "", "LIMIT EXCEEDED"));
		dc.getVanIf().approveCredit(true, false, TRACK2, 0, 15000, 0.0, 1364);
		Bundle refused = result(2);
		assertFalse(refused.getBoolean("RESULT"));
		assertTrue(refused.getString("MSG"), refused.getString("MSG").contains("LIMIT EXCEEDED"));
		assertEquals("the refusal leaves the last approval", "40012345", res.appNo);

		answerOnce(null); // the host closes without a reply
		dc.getVanIf().approveCredit(true, false, TRACK2, 0, 15000, 0.0, 1364);
		Bundle silent = result(3);
		assertFalse(silent.getBoolean("RESULT"));
		assertTrue(silent.getString("MSG"), silent.getString("MSG").startsWith("승인실패"));
	}

	/** A KOCES card reply: answer code at 61, then the approval fields at their byte offsets. */
	private static String kocesReply(String ansCode) {
		char[] r = new char[193];
		Arrays.fill(r, ' ');
		put(r, 0, "A1CCK1R1234567890");
		put(r, 61, ansCode);
		put(r, 77, "70012345");
		put(r, 89, "20261217103005");
		put(r, 137, "TESTCARD");
		put(r, 149, "0101");
		put(r, 153, "ISSUER");
		put(r, 165, "0202");
		put(r, 169, "ACQ");
		put(r, 177, "MER0002");
		return new String(r);
	}

	private static void put(char[] r, int at, String s) {
		s.getChars(0, s.length(), r, at);
	}

	@Test
	public void kocesApprovalAndRefusal() throws Exception {
		chooseVan("KOCES");
		List<String> seen = answerOnce(kocesReply("0000"));
		dc.getVanIf().approveCredit(true, true, TRACK2, 3, 15000, 0.0, 1364);

		Bundle ok = result(0);
		assertTrue(ok.getString("MSG"), ok.getBoolean("RESULT"));
		String req = seen.get(0);
		assertTrue(req, req.startsWith("A1CCK1S1234567890"));
		int track = 17 + 14 + 10 + 20 + 4; // after date, trade number, merchant data, answer code
		assertEquals(String.format("%-40s", TRACK2), req.substring(track, track + 40));
		// entry S, installment, amount without tax, tip, tax
		assertEquals("S03" + "000000013636" + "000000000" + "000001364", req.substring(track + 40, track + 40 + 33));
		ResVan res = dc._resVan;
		assertEquals(ResVan.ResVanAppType.APPROVE.name(), res.appType);
		assertEquals("70012345", res.appNo);
		assertEquals("2026-12-17 10:30:05", res.appDate);
		assertEquals("2712", res.yyyymm);
		assertEquals("03", res.inmm);
		assertEquals("TESTCARD", res.cardName);
		assertEquals("0101", res.ctCode);
		assertEquals("ISSUER", res.ctName);
		assertEquals("ACQ", res.aqName);
		assertEquals("MER0002", res.companyNo);
		assertEquals(15000.0, res.appAmt, 0.0);

		answerOnce(kocesReply("8037"));
		dc.getVanIf().approveCredit(true, true, TRACK2, 0, 15000, 0.0, 1364);
		Bundle refused = result(1);
		assertFalse(refused.getBoolean("RESULT"));
		assertTrue(refused.getString("MSG"), refused.getString("MSG").startsWith("승인실패"));
		assertEquals("the refusal leaves the last approval", "70012345", res.appNo);
	}

	private static final int ENQ = 0x05, ACK = 0x06, NAK = 0x15, EOT = 0x04, ETX = 0x03;

	private static byte lrc(byte[] frame, int len) {
		byte l = 0;
		for (int i = 1; i < len; i++) {
			l ^= frame[i];
			if (frame[i] == ETX) break;
		}
		return (byte) (l | 0x20);
	}

	/** Reads one KCP frame: STX ... ETX, then its LRC byte. */
	private static byte[] readFrame(InputStream in) throws Exception {
		ByteArrayOutputStream f = new ByteArrayOutputStream();
		for (int b; (b = in.read()) >= 0;) {
			f.write(b);
			if (b == ETX) {
				f.write(in.read());
				break;
			}
		}
		return f.toByteArray();
	}

	@Test
	public void kcpApprovalWithItsCheckValueAndNakRetries() throws Exception {
		chooseVan("KCP");
		String body = "\u0002" + "0080" + "1110" + "00" + FS + "0000" + FS + "APPROVED" + FS + "TESTCARD" + FS + "01" + FS
				+ "02" + FS + "261217103005" + FS + "MER0003" + FS + "50012345" + FS + "\u0003";
		byte[] reply = Arrays.copyOf(body.getBytes("EUC-KR"), body.length() + 1);
		reply[body.length()] = lrc(reply, body.length());
		List<byte[]> frames = java.util.Collections.synchronizedList(new ArrayList<>());
		Thread terminal = new Thread(() -> {
			try {
				try (Socket s = host.accept()) {
					InputStream in = s.getInputStream();
					OutputStream out = s.getOutputStream();
					out.write(ENQ);
					frames.add(readFrame(in));
					out.write(reply);
					in.read(new byte[2]); // ACK EOT
					out.write(EOT);
					Thread.sleep(200);
				}
				try (Socket s = host.accept()) { // the second request is refused with NAK each time
					InputStream in = s.getInputStream();
					s.getOutputStream().write(ENQ);
					for (int i = 0; i < 4; i++) {
						frames.add(readFrame(in));
						s.getOutputStream().write(NAK);
					}
					Thread.sleep(200);
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		terminal.setDaemon(true);
		terminal.start();

		dc.getVanIf().approveCredit(true, false, TRACK2, 0, 15000, 0.0, 1364);
		Bundle ok = result(0);
		assertTrue(ok.getString("MSG"), ok.getBoolean("RESULT"));
		byte[] req = frames.get(0);
		String text = new String(req, 0, req.length - 1, "EUC-KR");
		assertEquals(lrc(req, req.length - 1), req[req.length - 1]);
		assertEquals(String.format("%04d", req.length - 1 - 5), text.substring(1, 5)); // length after STX+length, with ETX
		assertEquals(FS + "1100" + FS + "1234567890" + FS + "2148612345" + FS + TRACK2 + FS + "00" + FS + "15000" + FS
				+ "1364" + FS + "0" + FS + "N" + FS + FS + FS + "\u0003", text.substring(5));
		ResVan res = dc._resVan;
		assertEquals(ResVan.ResVanAppType.APPROVE.name(), res.appType);
		assertEquals("50012345", res.appNo);
		assertEquals("TESTCARD", res.cardName);
		assertEquals("MER0003", res.companyNo);
		assertEquals("2712", res.yyyymm);

		dc.getVanIf().approveCredit(true, false, TRACK2, 0, 15000, 0.0, 1364);
		Bundle nak = result(1);
		assertFalse(nak.getBoolean("RESULT"));
		assertEquals(5, frames.size());
		for (int i = 2; i < 5; i++) assertArrayEquals("the same frame is sent again", frames.get(1), frames.get(i));
	}

	/** A NICE card reply: 59 bytes of header (answer code at 55), the card fields at their byte offsets, MD5 at 464. */
	private static byte[] niceReply(String resCode, String notice) throws Exception {
		byte[] r = new byte[480];
		Arrays.fill(r, 0, 464, (byte) ' ');
		String[][] at = { { "0", "0450TAX" }, { "27", "0210" + "10" }, { "55", resCode }, { "60", "37" + TRACK2 },
				{ "99", "03" }, { "167", "01TESTCARD" }, { "189", "02ACQ" }, { "211", "MER0004" },
				{ "226", "261217103005" + "80012345    " + "000123456789" }, { "263", notice }, { "429", "15000" } };
		for (String[] f : at) {
			byte[] b = f[1].getBytes("EUC-KR");
			System.arraycopy(b, 0, r, Integer.parseInt(f[0]), b.length);
		}
		System.arraycopy(MessageDigest.getInstance("MD5").digest(Arrays.copyOf(r, 464)), 0, r, 464, 16);
		return r;
	}

	/**
	 * A NICE host: takes the client's RSA modulus, sends back a SEED key under it, then reads the request
	 * (240 bytes + MD5 under SEED, then the rest plain) and answers with the reply under SEED.
	 */
	private List<byte[]> niceHost(byte[]... replies) {
		List<byte[]> seen = java.util.Collections.synchronizedList(new ArrayList<>());
		Thread t = new Thread(() -> {
			try {
				for (byte[] reply : replies) {
					try (Socket s = host.accept()) {
						DataInputStream in = new DataInputStream(s.getInputStream());
						byte[] modulus = new byte[128];
						in.readFully(modulus);
						Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
						rsa.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(
								new RSAPublicKeySpec(new BigInteger(1, modulus), BigInteger.valueOf(65537))));
						byte[] userKey = "NICE-TEST-KEY-16".getBytes("US-ASCII");
						s.getOutputStream().write(rsa.doFinal(userKey));
						int[] roundKey = new int[32];
						seedx.SeedEncRoundKey(roundKey, userKey);
						byte[] req = new byte[256 + 39]; // a credit request without signature is 279 bytes
						in.readFully(req);
						seedx.decrypt(req, req, 256, roundKey);
						seen.add(req);
						byte[] out = reply.clone();
						seedx.encrypt(out, out, out.length, roundKey);
						s.getOutputStream().write(out);
						Thread.sleep(200);
					}
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		t.setDaemon(true);
		t.start();
		return seen;
	}

	@Test
	public void niceApprovalUnderSeedAndRefusal() throws Exception {
		chooseVan("NICE");
		List<byte[]> seen = niceHost(niceReply("0000", "APPROVED"), niceReply("8037", "LIMIT EXCEEDED"));
		dc.getVanIf().approveCredit(true, false, TRACK2, 3, 15000, 0.0, 1364);

		Bundle ok = result(0);
		assertTrue(ok.getString("MSG"), ok.getBoolean("RESULT"));
		byte[] sent = seen.get(0);
		assertArrayEquals("MD5 of the first 240 bytes", MessageDigest.getInstance("MD5").digest(Arrays.copyOf(sent, 240)),
				Arrays.copyOfRange(sent, 240, 256));
		String req = new String(Arrays.copyOf(sent, 240), "EUC-KR") + new String(sent, 256, 39, "EUC-KR");
		req = req.replace('\0', ' ');
		assertEquals("0257TAX", req.substring(0, 7));
		String mngNo = req.substring(7, 27);
		assertTrue(mngNo, mngNo.matches("1234567890\\d{10}"));
		assertEquals("0200" + "10" + "H1", req.substring(27, 35)); // approval, credit, device kind
		assertEquals("1234567890", req.substring(45, 55));
		assertEquals("A" + String.format("%-39s", "37" + TRACK2) + "03", req.substring(55, 97)); // swiped, installment
		assertEquals("000000000" + "000001364" + "000015000", req.substring(97, 124)); // tip, tax, amount
		assertEquals("0000000000", req.substring(150, 160));
		assertEquals("N1", req.substring(239, 241)); // no signature, single merchant
		assertEquals("sign key", "1234567890" + mngNo.substring(16) + "9410123412341234", req.substring(241, 271));
		ResVan res = dc._resVan;
		assertEquals(ResVan.ResVanAppType.APPROVE.name(), res.appType);
		assertEquals("80012345", res.appNo);
		assertEquals("000123456789", res.appSeqNo);
		assertEquals("2026-12-17 10:30:05", res.appDate);
		assertEquals(15000.0, res.appAmt, 0.0);
		assertEquals("2712", res.yyyymm);
		assertEquals("03", res.inmm);
		assertEquals("TESTCARD", res.cardName);
		assertEquals("01", res.ctCode);
		assertEquals("02", res.aqCode);
		assertEquals("ACQ", res.aqName);
		assertEquals("MER0004", res.companyNo);

		dc.getVanIf().approveCredit(true, false, TRACK2, 0, 15000, 0.0, 1364);
		Bundle refused = result(1);
		assertFalse(refused.getBoolean("RESULT"));
		assertTrue(refused.getString("MSG"), refused.getString("MSG").contains("(8037)"));
		assertTrue(refused.getString("MSG"), refused.getString("MSG").contains("LIMIT EXCEEDED"));
		assertEquals("the refusal leaves the last approval", "80012345", res.appNo);
	}
}
