/*
 * Stand-in for the customer pole display on a serial port, as serviceprint/CDPService writes to it
 * (two lines of 20 characters, sent together as 40 ISO-8859-1 bytes). The app reaches it through
 * the serial-port stand-in's setting (-Dserialport./dev/ttyS1=<port>, the display's fixed device).
 * It keeps what arrives and shows it as 20-character lines (lines(), and printed when run by hand).
 */
package customerdisplay;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class CustomerDisplay {

	static final int LINE = 20;

	private static CustomerDisplay running;

	private final ServerSocket server;
	private final StringBuilder received = new StringBuilder();
	private boolean echo;

	public static void main(String[] args) throws Exception {
		start(Integer.parseInt(args[0])).echo = true;
		System.out.println("customer display on 127.0.0.1:" + running.port() + " ; app: -Dserialport./dev/ttyS1=" + running.port());
		Thread.currentThread().join();
	}

	/** Starts the display on the port (0 = a free one). */
	public static synchronized CustomerDisplay start(int port) throws IOException {
		stop();
		running = new CustomerDisplay(port);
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

	/** Every whole line shown so far, in order. */
	public List<String> lines() {
		List<String> lines = new ArrayList<String>();
		synchronized (received) {
			for (int i = 0; i + LINE <= received.length(); i += LINE) lines.add(received.substring(i, i + LINE));
		}
		return lines;
	}

	CustomerDisplay(int port) throws IOException {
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
			byte[] buf = new byte[256];
			for (int n; (n = in.read(buf)) > 0;) {
				synchronized (received) {
					int shown = received.length() / LINE;
					received.append(new String(buf, 0, n, StandardCharsets.ISO_8859_1));
					if (echo) for (int i = shown * LINE; i + LINE <= received.length(); i += LINE) System.out.println("[" + received.substring(i, i + LINE) + "]");
				}
			}
		} catch (IOException e) {
		}
	}
}
