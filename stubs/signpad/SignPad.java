/*
 * Stand-in for the KSNET signature pad on a serial port, as servicesign/SignServiceKsnet speaks to
 * it. The app reaches it through the serial-port stand-in's setting (-Dserialport./dev/ttyS2=<port>
 * for a pad on COM2). Frames both ways: STX 0x02, a 2-byte length counting command through ETX,
 * command, data, ETX 0x03, LRC (XOR of the length through the ETX); the point packet is STX 0xB1 x
 * y and two more bytes. It answers the init (0xA0) with 0x06; a sign request (0xA1) shows its two
 * lines (kept for shown()) and signs: a plain stroke it draws itself on its 128x64 surface, sent
 * point by point (0xB1). The request for the signature (0xA2) gets 0xB2 with the drawing as 1-bit
 * rows (16 bytes a row, a set bit is ink), a cancel (0xAC) gets 0xBC. A PIN-pad request (0xA3)
 * gets 0xB3 with the number TYPED on its keys: two ASCII digits of length, then the digits. Other
 * frames (EOT) are read and dropped.
 */
package signpad;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class SignPad {

	static final int WIDTH = 128, HEIGHT = 64;
	/** The number the customer types on the pad's keys for a PIN-pad request (a phone number). */
	static final String TYPED = "01012345678";
	/** The signature's corners, drawn as one stroke. */
	static final int[][] STROKE = { { 10, 40 }, { 25, 15 }, { 40, 45 }, { 55, 20 }, { 70, 42 }, { 85, 18 }, { 100, 40 }, { 118, 30 } };

	private static SignPad running;

	private final ServerSocket server;
	private final List<String> shown = new ArrayList<String>();

	public static void main(String[] args) throws Exception {
		start(Integer.parseInt(args[0]));
		System.out.println("sign pad (KSNET) on 127.0.0.1:" + running.port() + " ; app: -Dserialport./dev/ttyS2=" + running.port() + " for COM2");
		Thread.currentThread().join();
	}

	/** Starts the pad on the port (0 = a free one). */
	public static synchronized SignPad start(int port) throws IOException {
		stop();
		running = new SignPad(port);
		return running;
	}

	public static synchronized void stop() {
		if (running == null) return;
		try {
			running.server.close();
		} catch (IOException e) {
		}
		running = null;
	}

	public int port() {
		return server.getLocalPort();
	}

	/** The display lines of the sign requests so far. */
	public List<String> shown() {
		synchronized (shown) {
			return new ArrayList<String>(shown);
		}
	}

	SignPad(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread t = new Thread(() -> {
			while (true) {
				try {
					Socket s = server.accept();
					Thread c = new Thread(() -> serve(s));
					c.setDaemon(true);
					c.start();
				} catch (IOException e) {
					return;
				}
			}
		});
		t.setDaemon(true);
		t.start();
	}

	private void serve(Socket s) {
		try (Socket socket = s) {
			InputStream in = socket.getInputStream();
			OutputStream out = socket.getOutputStream();
			for (int b; (b = in.read()) >= 0;) {
				if (b != 0x02) continue;
				int len = (in.read() << 8) | in.read();
				byte[] body = new byte[len];
				for (int i = 0; i < len; i++) body[i] = (byte) in.read();
				in.read(); // LRC
				int cmd = body[0] & 0xFF;
				if (cmd == 0xA0) {
					out.write(frame(0x06, new byte[0]));
				} else if (cmd == 0xA1) {
					// flag, sign flag, working key 16, then four lines separated by FS
					String[] lines = new String(body, 19, len - 20, Charset.forName("EUC-KR")).split("\u001C", -1);
					synchronized (shown) {
						shown.add(lines[0]);
						shown.add(lines[1]);
					}
					for (int[] p : points()) out.write(new byte[] { 0x02, (byte) 0xB1, (byte) p[0], (byte) p[1], 0, 0 });
				} else if (cmd == 0xA2) {
					byte[] image = image();
					ByteArrayOutputStream data = new ByteArrayOutputStream();
					data.write("0000000000000000".getBytes("US-ASCII"));
					data.write(image.length >> 8);
					data.write(image.length);
					data.write(image);
					data.write(0); // the byte the app reads after the image
					out.write(frame(0xB2, data.toByteArray()));
				} else if (cmd == 0xA3) {
					out.write(frame(0xB3, String.format("%02d%s", TYPED.length(), TYPED).getBytes("US-ASCII")));
				} else if (cmd == 0xAC) {
					out.write(frame(0xBC, new byte[0]));
				}
				out.flush();
			}
		} catch (IOException e) {
		}
	}

	/** STX, length, command, data, ETX, LRC. */
	static byte[] frame(int cmd, byte[] data) {
		int len = data.length + 2;
		byte[] f = new byte[len + 4];
		f[0] = 0x02;
		f[1] = (byte) (len >> 8);
		f[2] = (byte) len;
		f[3] = (byte) cmd;
		System.arraycopy(data, 0, f, 4, data.length);
		f[f.length - 2] = 0x03;
		byte lrc = 0;
		for (int i = 1; i < f.length - 1; i++) lrc ^= f[i];
		f[f.length - 1] = lrc;
		return f;
	}

	/** The stroke's points, one for each step along its longer axis. */
	static List<int[]> points() {
		List<int[]> points = new ArrayList<int[]>();
		for (int i = 1; i < STROKE.length; i++) {
			int[] a = STROKE[i - 1], b = STROKE[i];
			int steps = Math.max(Math.abs(b[0] - a[0]), Math.abs(b[1] - a[1]));
			for (int k = 0; k < steps; k++)
				points.add(new int[] { a[0] + (b[0] - a[0]) * k / steps, a[1] + (b[1] - a[1]) * k / steps });
		}
		points.add(STROKE[STROKE.length - 1]);
		return points;
	}

	/** The drawing as 1-bit rows, top row first. */
	static byte[] image() {
		byte[] rows = new byte[WIDTH / 8 * HEIGHT];
		for (int[] p : points()) rows[p[1] * (WIDTH / 8) + p[0] / 8] |= (byte) (0x80 >> (p[0] % 8));
		return rows;
	}
}
