/*
 * Stand-in for kr.dratelix.java.exception.ErrInfo (KCP VAN SDK class missing from the bundled
 * sources): holds the last error code, short message and detail message of an SDK object.
 * Only the members the app calls.
 */
package kr.dratelix.java.exception;

public class ErrInfo {

	private final Class<?> mOwner;
	private String mErrCD;
	private String mErrMsg;
	private String mDebugMsg;

	public ErrInfo(Class<?> owner, String errCD, String errMsg, String debugMsg) {
		mOwner = owner;
		setErrInfo(errCD, errMsg, debugMsg);
	}

	public void setErrInfo(String errCD, String errMsg, String debugMsg) {
		mErrCD = errCD;
		mErrMsg = errMsg;
		mDebugMsg = debugMsg;
	}

	public String getErrCD() {
		return mErrCD;
	}

	public String getErrMsg() {
		return mErrMsg;
	}

	public String getDebugMsg() {
		return mDebugMsg;
	}

	@Override
	public String toString() {
		return mErrCD + "/" + mErrMsg + "/" + mDebugMsg;
	}
}
