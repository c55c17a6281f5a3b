/*
 * Stand-in for com.koces.kcs.common.util.EchoClient (KOCES card-terminal SDK jar, not served):
 * sends the built message to ip:port and returns what the peer sends back before it closes.
 * A failed exchange returns an empty array. Only the members the app calls.
 */
package com.koces.kcs.common.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class EchoClient {

	public byte[] sendData(byte[] data, String ip, int port) {
		try {
			Socket socket = new Socket();
			try {
				socket.connect(new InetSocketAddress(ip, port), 10000);
				socket.setSoTimeout(30000);
				socket.getOutputStream().write(data);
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
