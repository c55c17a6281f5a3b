/*
 * Stand-in for kr.dratelix.java.crypto.CryptoDES (KCP VAN SDK class missing from the bundled
 * sources): single DES, one 8-byte block at a time (ECB, no padding), through javax.crypto.
 * Only the members the app calls.
 */
package kr.dratelix.java.crypto;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class CryptoDES {

	private final Cipher mCipher;

	public CryptoDES(byte[] key) throws Exception {
		mCipher = Cipher.getInstance("DES/ECB/NoPadding");
		mCipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
	}

	public byte[] encrypt(byte[] block) throws Exception {
		return mCipher.doFinal(block, 0, 8);
	}
}
