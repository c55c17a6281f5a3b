/*
 * Part of the stand-in for the KOCES SDK entities (see DownLoadEntity): fixed-width request and
 * reply handling shared by the stand-in entity classes.
 */
package com.koces.kcs.authcommon.entity;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Joins the request fields into one EUC-KR byte array, and reads the answer code and message from
 * fixed offsets of the stored reply.
 */
abstract class KocesEntity {

	static final String CHARSET = "EUC-KR";
	static final int ANS_CODE_POS = 61;
	static final int ANS_CODE_LEN = 4;

	private byte[] mSendData = new byte[0];
	private byte[] mResponse = new byte[0];

	void setFields(String[] fields, byte[] tail) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (String f : fields) {
				out.write((f == null ? "" : f).getBytes(CHARSET));
			}
			if (tail != null) {
				out.write(tail);
			}
			mSendData = out.toByteArray();
		} catch (Exception e) {
			mSendData = new byte[0];
		}
	}

	byte[] sendData() {
		return mSendData;
	}

	void response(byte[] data) {
		mResponse = data == null ? new byte[0] : data;
	}

	private String part(int pos, int len) {
		if (mResponse.length <= pos) {
			return "";
		}
		try {
			return new String(mResponse, pos, Math.min(len, mResponse.length - pos), CHARSET);
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	public String getAnsCode() {
		return part(ANS_CODE_POS, ANS_CODE_LEN);
	}

	public String getAnswerMsg() {
		return part(ANS_CODE_POS + ANS_CODE_LEN, Integer.MAX_VALUE);
	}
}
