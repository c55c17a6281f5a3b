/*
 * Encrypts and decrypts strings with AES-GCM under one static key. The hex text it returns or
 * takes is a random 12-byte IV followed by the ciphertext and its 128-bit tag, and errors are
 * caught and logged.
 */
package com.obvitro.upsalon.servicemsr;

import android.util.Log;

import com.obvitro.upsalon.util.HexUtils;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.ArrayUtils;

public class SecureService {
	
	private static final String TAG = "SecureService";
	
	public static String ALGORITHM = "AES";
	public static String TRANSFORMATION = "AES/GCM/NoPadding";
	private static final int IV_LEN = 12;
	public static String KEY = "YOUR_32_BYTE_AES_KEY_PLACEHOLDER";

	public static String encrypt(String plainString) {
		// KEY's bytes in the platform default charset form the AES key, so they must be 16, 24 or
		// 32 bytes long.
		SecretKeySpec sks = new SecretKeySpec(KEY.getBytes(), ALGORITHM);
		byte[] encrypted = null;
		try {
			byte[] iv = new byte[IV_LEN];
			// A fresh IV on each call means the same input encrypts to a different hex string
			// every time, so stored values cannot be compared as ciphertext.
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, sks, new GCMParameterSpec(128, iv));
			encrypted = ArrayUtils.addAll(iv, cipher.doFinal(plainString.getBytes()));
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		
		return HexUtils.byteArrayToHexString(encrypted);
	}

	public static String decrypt(String encryptedHex) {
		SecretKeySpec sks = new SecretKeySpec(KEY.getBytes(), ALGORITHM);
		byte[] decrypted = null;
		
		try {
			byte[] data = HexUtils.hexToByteArray(encryptedHex);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			// The IV is read back from the first 12 bytes. A wrong key or altered data fails the
			// tag check in doFinal, and that failure is caught and logged.
			cipher.init(Cipher.DECRYPT_MODE, sks, new GCMParameterSpec(128, data, 0, IV_LEN));
			decrypted = cipher.doFinal(data, IV_LEN, data.length - IV_LEN);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		
		return new String(decrypted);
	}
	
}
