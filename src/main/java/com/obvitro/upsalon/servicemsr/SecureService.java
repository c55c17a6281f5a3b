package com.obvitro.upsalon.servicemsr;

import android.util.Log;

import com.obvitro.upsalon.util.HexUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SecureService {
	
	private static final String TAG = "SecureService";
	
	public static String ALGORITHM = "AES";
	public static String KEY = "YOUR_32_BYTE_AES_KEY_PLACEHOLDER";

	public static String encrypt(String plainString) {
		SecretKeySpec sks = new SecretKeySpec(KEY.getBytes(), ALGORITHM);
		byte[] encrypted = null;
		try {
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			cipher.init(Cipher.ENCRYPT_MODE, sks);
			encrypted = cipher.doFinal(plainString.getBytes());
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		
		return HexUtils.byteArrayToHexString(encrypted);
	}

	public static String decrypt(String encryptedHex) {
		SecretKeySpec sks = new SecretKeySpec(KEY.getBytes(), ALGORITHM);
		byte[] decrypted = null;
		
		try {
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			cipher.init(Cipher.DECRYPT_MODE, sks);
			decrypted = cipher.doFinal(HexUtils.hexToByteArray(encryptedHex));
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		
		return new String(decrypted);
	}
	
}
