package kr.dratelix.java.van;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.junit.After;
import org.junit.Test;

/** The POS side of the KCP card terminal exchange, against a terminal on this machine. */
public class KcpJavaCtrlTest {

	private final ExecutorService terminal = Executors.newSingleThreadExecutor();
	private final ServerSocket server;

	public KcpJavaCtrlTest() throws Exception {
		server = new ServerSocket(0);
	}

	@After
	public void close() throws Exception {
		server.close();
		terminal.shutdownNow();
	}

	private static byte[] read(InputStream in) throws Exception {
		byte[] buf = new byte[4096];
		int n = in.read(buf);
		return Arrays.copyOf(buf, n);
	}

	@Test
	public void requestGoesOutWithItsLrcAndTheApprovalComesBack() throws Exception {
		final byte[] request = "\u0002D1DATA\u0003".getBytes("US-ASCII");
		final byte[] approval = "\u0002APPROVED\u0003".getBytes("US-ASCII");
		Future<byte[][]> seen = terminal.submit(() -> {
			try (Socket s = server.accept()) {
				InputStream in = s.getInputStream();
				OutputStream out = s.getOutputStream();
				byte[] got = read(in);
				out.write(KcpJavaCtrl.M_PK_CTRL__ACK);
				Thread.sleep(300);
				out.write(approval);
				byte[] ack = read(in);
				out.write(KcpJavaCtrl.M_PK_CTRL__EOT);
				return new byte[][] { got, ack };
			}
		});

		byte[] reply = new KcpJavaCtrl().POS2CAT_LAN_AuthReq("127.0.0.1", server.getLocalPort(), request);

		// LRC: XOR from the byte after STX up to ETX, with 0x20 set.
		byte lrc = 0;
		for (int i = 1; i < request.length; i++) lrc ^= request[i];
		lrc |= 0x20;
		byte[] framed = Arrays.copyOf(request, request.length + 1);
		framed[request.length] = lrc;
		assertArrayEquals(framed, seen.get()[0]);
		assertArrayEquals(new byte[] { KcpJavaCtrl.M_PK_CTRL__ACK }, seen.get()[1]);
		assertArrayEquals(approval, Arrays.copyOf(reply, approval.length));
	}

	@Test
	public void nakFromTheTerminalIsADataError() throws Exception {
		terminal.submit(() -> {
			try (Socket s = server.accept()) {
				read(s.getInputStream());
				s.getOutputStream().write(KcpJavaCtrl.M_PK_CTRL__NAK);
				Thread.sleep(500);
			}
			return null;
		});

		KcpJavaCtrl ctrl = new KcpJavaCtrl();
		byte[] reply = ctrl.POS2CAT_LAN_AuthReq("127.0.0.1", server.getLocalPort(), "\u0002X\u0003".getBytes("US-ASCII"));

		assertEquals("데이터 오류", new String(reply, "EUC-KR"));
		assertNotNull("the error record can be asked for", ctrl.getErrInfo());
	}

	/** A signature that inks the whole pad does not compress: it goes out as drawn, after its 3-byte header. */
	@Test
	public void signatureThatDoesNotCompressGoesOutAsDrawn() throws Exception {
		byte[] inked = new byte[1024]; // 128 x 64 dots
		Arrays.fill(inked, (byte) 0xFF);
		byte[] key = new byte[8];
		SignPAD pad = new SignPAD(inked);
		assertTrue(pad.createSignData(key, SignPAD.M_ENC_TYPE__NONE, false));

		Cipher des = Cipher.getInstance("DES/ECB/NoPadding");
		des.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
		byte[] plain = des.doFinal(pad.getSignData());
		assertArrayEquals("length 1027, then 16", new byte[] { 3, 4, 16 }, Arrays.copyOf(plain, 3));
		assertArrayEquals(inked, Arrays.copyOfRange(plain, 3, 1027));
	}

	/**
	 * A payback (1900) that the host approves and then hangs up on without its EOT: the approval is to
	 * be cancelled on the net, but no net cancel message is built for a payback, so no empty (all-zero)
	 * one goes out and the net cancel is reported as failed.
	 */
	@Test
	public void paybackWhoseEotNeverComesSendsNoEmptyNetCancel() throws Exception {
		Future<byte[]> netCancel = terminal.submit(() -> {
			try (Socket s = server.accept()) {
				s.getOutputStream().write(KcpJavaCtrl.M_PK_CTRL__ENQ);
				read(s.getInputStream());
				byte[] reply = "\u00020022191000\u001C0000\u001CAPPROVED\u001C\u0003 ".getBytes("US-ASCII");
				byte lrc = 0;
				for (int i = 1; i < reply.length - 1; i++) lrc ^= reply[i];
				reply[reply.length - 1] = (byte) (lrc | 0x20);
				s.getOutputStream().write(reply);
				read(s.getInputStream()); // ACK, EOT; the host hangs up without its EOT
			}
			try (Socket s = server.accept()) {
				s.getOutputStream().write(KcpJavaCtrl.M_PK_CTRL__ENQ);
				return read(s.getInputStream());
			} catch (SocketException closed) {
				return null;
			}
		});

		byte[] reply = new KcpJavaCtrl().KCPDataProcPos("127.0.0.1", server.getLocalPort(),
				"\u00020010\u001C1900\u001CT1\u001C\u0003".getBytes("US-ASCII"));
		server.close();

		assertNull("no net cancel went out", netCancel.get());
		assertEquals("망취소 실패", new String(reply, "EUC-KR"));
	}
}
