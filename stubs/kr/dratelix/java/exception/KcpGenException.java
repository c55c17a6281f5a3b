/*
 * Stand-in for kr.dratelix.java.exception.KcpGenException (KCP VAN SDK class missing from the
 * bundled sources): an exception carrying the SDK's error code and message. Only the members
 * the app calls.
 */
package kr.dratelix.java.exception;

public class KcpGenException extends Exception {

	private final String mErrCD;

	public KcpGenException(String errCD, String msg) {
		super(msg);
		mErrCD = errCD;
	}

	public String getErrCD() {
		return mErrCD;
	}
}
