/*
 * Stand-in for com.zallezo.TcpClient (KOVAN card-terminal SDK, not served; the real one encrypts
 * and frames the KOVAN message itself). dload and EncryptTrans only set up the exchange; run()
 * sends it to the host as text (EUC-KR) and keeps what the peer sends back before it closes for
 * get_respmsg() ("" after a failed exchange). The download request is the code, company and
 * terminal numbers in that order. kovan_compress keeps the sign bytes as hex text for
 * get_SignString(). Only the members the app calls.
 */
package com.zallezo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class TcpClient {

	private static final String CHARSET = "EUC-KR";

	private String mIp = "";
	private int mPort;
	private String mSendData = "";
	private String mRespMsg = "";
	private String mSignString = "";

	public void dload(String ip, int port, String company, String tid, String code) {
		mIp = ip;
		mPort = port;
		mSendData = code + company + tid;
	}

	public void EncryptTrans(String ip, int port, String data, String key, int flag) {
		mIp = ip;
		mPort = port;
		mSendData = data;
	}

	public void kovan_compress(byte[] data) {
		StringBuilder sb = new StringBuilder(data.length * 2);
		for (byte b : data) {
			sb.append(String.format("%02X", b & 0xFF));
		}
		mSignString = sb.toString();
	}

	public String get_SignString() {
		return mSignString;
	}

	public void run() {
		mRespMsg = "";
		try {
			Socket socket = new Socket();
			try {
				socket.connect(new InetSocketAddress(mIp, mPort), 10000);
				socket.setSoTimeout(30000);
				socket.getOutputStream().write(mSendData.getBytes(CHARSET));
				socket.getOutputStream().flush();
				socket.shutdownOutput();
				InputStream in = socket.getInputStream();
				ByteArrayOutputStream reply = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				int n;
				while ((n = in.read(buf)) > 0) {
					reply.write(buf, 0, n);
				}
				mRespMsg = new String(reply.toByteArray(), CHARSET);
			} finally {
				socket.close();
			}
		} catch (Exception e) {
			mRespMsg = "";
		}
	}

	public String get_respmsg() {
		return mRespMsg;
	}
}
