/*
 * Stand-in for kr.dratelix.java.van.CryptTrack2Data (KCP VAN SDK class missing from the bundled
 * sources). The KCP key and form for the cash-receipt identity field are not public, so this
 * stand-in returns the data as given. Only the members the app calls.
 */
package kr.dratelix.java.van;

import kr.dratelix.java.exception.KcpGenException;

public class CryptTrack2Data {

	public static String cryptCard_KCP_Cash(String data, int type) throws KcpGenException {
		if (data == null) {
			throw new KcpGenException("XXXX", "no data");
		}
		return data;
	}
}
