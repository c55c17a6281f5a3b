/*
 * Stand-in for kicc.module.KiccModule (KICC card-terminal SDK, not served; the real one works
 * through its own native code and files under the given directory). This stand-in sends the
 * request text (EUC-KR) to ip:port as it is given and returns the bytes the peer sends back
 * before it closes; a failed exchange returns an empty array. The shop-info download sends the
 * given fields separated by FS (0x1C). Only the members the app calls.
 */
package kicc.module;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class KiccModule {

	private static final String CHARSET = "EUC-KR";

	public static byte[] KiccDownShopInfo(String busino, String area, String tid, String agent, String tel,
			String ip, int port, String dir) {
		String req = busino + '\u001C' + area + '\u001C' + tid + '\u001C' + agent + '\u001C' + tel;
		return exchange(ip, port, req);
	}

	public static byte[] KiccApproval(int type, String msg, int len, int signType, String signFile, String ip,
			int port, int timeout, String van, String tid, String seq, String dir) {
		return exchange(ip, port, msg);
	}

	public static byte[] KiccRollBack(String ip, int port, int timeout, String van, String dir) {
		return exchange(ip, port, "ROLLBACK");
	}

	private static byte[] exchange(String ip, int port, String req) {
		try {
			Socket socket = new Socket();
			try {
				socket.connect(new InetSocketAddress(ip, port), 10000);
				socket.setSoTimeout(30000);
				socket.getOutputStream().write(req.getBytes(CHARSET));
				socket.getOutputStream().flush();
				socket.shutdownOutput();
				InputStream in = socket.getInputStream();
				ByteArrayOutputStream reply = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				int n;
				while ((n = in.read(buf)) > 0) {
					reply.write(buf, 0, n);
				}
				return reply.toByteArray();
			} finally {
				socket.close();
			}
		} catch (Exception e) {
			return new byte[0];
		}
	}
}
