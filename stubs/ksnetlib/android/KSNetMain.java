/*
 * Stand-in for ksnetlib.android.KSNetMain (KSNET card-terminal SDK jar, not served). The real
 * library frames and encrypts the KSNET message itself; that format is not public here. This
 * stand-in sends the 27 request fields to ip:port in its own plain form (fields separated by FS
 * 0x1C, in EUC-KR) and reads back "key=value" pairs separated by FS until the peer closes.
 * A failed exchange returns null and leaves the reason for getErrorMessage(). The signature is
 * turned into 1-bit rows (a light pixel, the background, is 0 and a dark one 1; the background
 * argument is taken as white) and hex text.
 * Only the members the app calls.
 */
package ksnetlib.android;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Hashtable;

public class KSNetMain {

	private static final String CHARSET = "EUC-KR";
	private String mErrorMessage = "";

	public byte[] bitmapTo1BitBitmap(Bitmap bitmap, int color) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int rowBytes = (width + 7) / 8;
		byte[] out = new byte[rowBytes * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int pixel = bitmap.getPixel(x, y);
				int luminance = (((pixel >> 16) & 0xFF) * 299 + ((pixel >> 8) & 0xFF) * 587 + (pixel & 0xFF) * 114) / 1000;
				if ((pixel >>> 24) >= 128 && luminance < 128) {
					out[y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
				}
			}
		}
		return out;
	}

	public String encryptSign(byte[] sign) {
		StringBuilder sb = new StringBuilder(sign.length * 2);
		for (byte b : sign) {
			sb.append(String.format("%02X", b & 0xFF));
		}
		return sb.toString();
	}

	public Hashtable<String, String> requestApproval(String ip, int port, String... fields) {
		try {
			StringBuilder req = new StringBuilder();
			for (int i = 0; i < fields.length; i++) {
				if (i > 0) {
					req.append('\u001C');
				}
				req.append(fields[i] == null ? "" : fields[i]);
			}
			Socket socket = new Socket();
			try {
				socket.connect(new InetSocketAddress(ip, port), 10000);
				socket.setSoTimeout(30000);
				socket.getOutputStream().write(req.toString().getBytes(CHARSET));
				socket.getOutputStream().flush();
				socket.shutdownOutput();
				InputStream in = socket.getInputStream();
				ByteArrayOutputStream reply = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				int n;
				while ((n = in.read(buf)) > 0) {
					reply.write(buf, 0, n);
				}
				Hashtable<String, String> res = new Hashtable<String, String>();
				for (String pair : new String(reply.toByteArray(), CHARSET).split("\u001C")) {
					int eq = pair.indexOf('=');
					if (eq > 0) {
						res.put(pair.substring(0, eq), pair.substring(eq + 1));
					}
				}
				if (res.isEmpty()) {
					mErrorMessage = "응답 없음";
					return null;
				}
				return res;
			} finally {
				socket.close();
			}
		} catch (Exception e) {
			mErrorMessage = "통신 오류 : " + e.getMessage();
			return null;
		}
	}

	public String getErrorMessage() {
		return mErrorMessage;
	}
}
