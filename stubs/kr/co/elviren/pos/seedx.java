/*
 * Stand-in for kr.co.elviren.pos.seedx (the NICE module's SEED cipher, missing from the bundled
 * sources). SeedEncRoundKey keeps the 16-byte user key in the first four ints of the round-key
 * array (big-endian); encrypt/decrypt run SEED in ECB over whole 16-byte blocks of the first len
 * bytes with BouncyCastle's SEED engine. Only the members the app calls.
 */
package kr.co.elviren.pos;

import org.bouncycastle.crypto.engines.SEEDEngine;
import org.bouncycastle.crypto.params.KeyParameter;

public class seedx {

	public static void SeedEncRoundKey(int[] roundKey, byte[] userKey) {
		for (int i = 0; i < 4; i++) {
			roundKey[i] = ((userKey[i * 4] & 0xFF) << 24) | ((userKey[i * 4 + 1] & 0xFF) << 16)
					| ((userKey[i * 4 + 2] & 0xFF) << 8) | (userKey[i * 4 + 3] & 0xFF);
		}
	}

	public static void encrypt(byte[] in, byte[] out, int len, int[] roundKey) throws Exception {
		run(true, in, out, len, roundKey);
	}

	public static void decrypt(byte[] in, byte[] out, int len, int[] roundKey) throws Exception {
		run(false, in, out, len, roundKey);
	}

	private static void run(boolean encrypt, byte[] in, byte[] out, int len, int[] roundKey) throws Exception {
		byte[] key = new byte[16];
		for (int i = 0; i < 4; i++) {
			key[i * 4] = (byte) (roundKey[i] >>> 24);
			key[i * 4 + 1] = (byte) (roundKey[i] >>> 16);
			key[i * 4 + 2] = (byte) (roundKey[i] >>> 8);
			key[i * 4 + 3] = (byte) roundKey[i];
		}
		SEEDEngine seed = new SEEDEngine();
		seed.init(encrypt, new KeyParameter(key));
		for (int off = 0; off + 16 <= len; off += 16) {
			seed.processBlock(in, off, out, off);
		}
	}
}
