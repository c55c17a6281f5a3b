/*
 * Wraps helpers for a host app: a writable SQLite database opened through CalvilixDbHelper, AES
 * decoding of hex text, a spinner dialog, external storage checks, byte-based string slicing and a
 * check for an installed package. The constructor opens the database, the property methods read
 * and write single columns of table svkini keyed by device_num, and closeDb releases it. Byte
 * lengths and slices use the charset returned by OperationBL.getEncoding(). Loading the class
 * loads the native library behind its three native methods.
 */
package com.calvilix.library;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.obvitro.upsalon.business.us.OperationBL;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class CalvilixSupport {

	/**
	 * Set once in the constructor to the app's internal files directory.
	 */
	protected String mIniDir = "";
	/**
	 * Folder on external storage that getAvailableExternalStorage creates when it is missing.
	 */
	protected String mLogDir = "";

	/**
	 * Starts empty and changes only through setCryptKey; getCryptKey returns it unchanged.
	 */
	private String cryptKey = "";

	private ProgressDialog mProgressDialog = null;

	/**
	 * Shared by every property method; closeDb closes it but leaves the reference set, so later
	 * queries fail and fall into those methods' catch blocks.
	 */
	private SQLiteDatabase svkdb = null;

	/**
	 * Implemented in the library loaded by the static block at the end of the class; the Java side
	 * only declares the signatures.
	 */
	public native String Svk_M_Pos(String cmd, String jsonData, int signType,
			String jsonTemplate, boolean addr_server);

	public native int Svk_M_SignPadChk(int encoding, int Timeout, byte[] dllData);

	public native int Svk_M_SignPadMsg(int encoding, String msg, byte[] dllData);

	public CalvilixSupport(Context context) {
		if (context == null)
			throw new IllegalArgumentException("context cannot be null");

		mIniDir = context.getFilesDir().toString();
		mLogDir = Environment.getExternalStorageDirectory().toString()
				+ "/SvkLog";

		// The field starts null, so for a new instance this branch always runs.
		if (svkdb == null) {
			svkdb = new CalvilixDbHelper(context).getWritableDatabase();
		}
	}

	public void closeDb() {

		if (svkdb != null) {
			svkdb.close();
		}

	}

	/**
	 * The column name is spliced into the SQL text and only the device number is bound, so key
	 * must be an existing column of svkini. It returns the first column of the first matching row;
	 * no row, or any exception, yields defaultValue. Example: with no row for device "0001",
	 * asking for any column returns defaultValue.
	 */
	private String getPropertyDB(String key, String defaultValue,
			String DeviceNum) {
		String value = null;
		try {
			Cursor mCursor = svkdb.rawQuery(
					String.format("SELECT %s FROM %s WHERE %s = ?", key,
							"svkini", "device_num"),
					new String[] { String.valueOf(DeviceNum) });
			mCursor.moveToFirst();
			value = (mCursor.getCount() != 0 ? mCursor.getString(0)
					: defaultValue);
			mCursor.close();
		} catch (Exception e) {
			value = defaultValue;
		}

		return value;
	}

	/**
	 * Issues only an UPDATE, so nothing changes until setDeviceNumDB has created the row for that
	 * device; errors are logged, not thrown.
	 */
	private void setPropertyDB(String key, String value, String DeviceNum) {
		try {
			svkdb.beginTransaction();
			try {
			svkdb.execSQL(String.format(
					"UPDATE %s SET %s = ? WHERE %s = ?",
					"svkini", key, "device_num"),
					new Object[] { String.valueOf(value),
							String.valueOf(DeviceNum) });
			svkdb.setTransactionSuccessful();
			} finally {
				svkdb.endTransaction();
			}
		} catch (Exception e) {
			Log.e("CalvilixSupport", "(setProperty)" + e.toString());
		}
	}

	/**
	 * Replaces any row for the device with a fresh one: a constant first column, the device number
	 * second and seven empty strings. The INSERT binds nine values, so svkini must have exactly
	 * nine columns. The delete and insert share one transaction, so a failed insert rolls back the
	 * delete; exceptions are dropped silently.
	 */
	private void setDeviceNumDB(String DeviceNum) {
		try {
			Cursor mCursor = svkdb.rawQuery(
					String.format("SELECT %s FROM %s WHERE %s = ?",
							"device_num",
							"svkini",
							"device_num"),
					new String[] { String.valueOf(DeviceNum) });
			mCursor.moveToFirst();
			boolean bFound = (mCursor.getCount() != 0 ? true : false);

			mCursor.close();

			svkdb.beginTransaction();
			try {
			if (bFound == true) {
				svkdb.execSQL(String.format("DELETE FROM %s WHERE %s = ?",
						"svkini",
						"device_num"),
						new Object[] { String.valueOf(DeviceNum) });
			}

			svkdb.execSQL(String
					.format("INSERT INTO %s VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
							"svkini"),
					new Object[] { "TEST", String.valueOf(DeviceNum), "", "",
							"", "", "", "", "" });

			svkdb.setTransactionSuccessful();
			} finally {
				svkdb.endTransaction();
			}
		} catch (Exception e) {

		}
	}

	public void setCryptKey(String key) {
		cryptKey = key;
	}

	private String getCryptKey() {
		return cryptKey;
	}

	/**
	 * Derives the key from the seed, parses the hex text and decrypts; a failure at any stage
	 * returns "" rather than null, and the plaintext bytes are read with the platform default
	 * charset.
	 */
	private String sobCryptDecode(String seed, String encrypted) {
		byte[] rawKey = getRawKey(seed.getBytes());
		if (rawKey == null)
			return "";
		if (rawKey.length == 0)
			return "";

		byte[] enc = toByte(encrypted);
		if (enc.length == 0)
			return "";

		byte[] result = sobCryptDecode(rawKey, enc);
		if (result == null)
			return "";
		if (result.length == 0)
			return "";
		
		return new String(result);
	}

	/**
	 * Builds a 128-bit AES key from a SHA1PRNG instance seeded with the given bytes; any exception
	 * leaves the result null.
	 */
	private byte[] getRawKey(byte[] seed) {
		byte[] raw = null;
		try {
			KeyGenerator kgen = KeyGenerator.getInstance("AES");
			SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
			sr.setSeed(seed);
			kgen.init(128, sr);
			SecretKey skey = kgen.generateKey();
			raw = skey.getEncoded();
		} catch (Exception ex) {
		}
		return raw;
	}

	/**
	 * Uses the provider's default AES mode and padding; a wrong key or bad padding throws inside
	 * the try and yields null.
	 */
	private byte[] sobCryptDecode(byte[] raw, byte[] encrypted) {
		byte[] decrypted = null;
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		try {
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec);
			decrypted = cipher.doFinal(encrypted);
		} catch (Exception e) {
		}

		return decrypted;
	}

	/**
	 * Turns each pair of hex characters into one byte, so "7fA0" gives {127, -96} because
	 * byteValue wraps 0xA0 to a negative; a trailing odd character is ignored, so "abc" gives one
	 * byte.
	 */
	private byte[] toByte(String hexString) {
		int len = hexString.length() / 2;
		byte[] result = new byte[len];
		for (int i = 0; i < len; i++)
			result[i] = Integer.valueOf(
					hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
		return result;
	}

	/**
	 * Each call builds a new dialog and overwrites the field, so hideProgress dismisses only the
	 * latest one. The dialog cannot be cancelled by the user, so hideProgress must be called.
	 */
	public void showProgress(Context context, String Message) {

		if (context == null)
			throw new IllegalArgumentException("context cannot be null");

		mProgressDialog = new ProgressDialog(context);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setCancelable(false);
		mProgressDialog.setMessage(Message);

		mProgressDialog.show();

	}

	public void hideProgress() {

		if (mProgressDialog != null)
			mProgressDialog.dismiss();

	}

	public boolean chkExternalStorage() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * Returns free space in whole megabytes, or 0 when storage is not mounted or any call throws;
	 * as a side effect it creates the log folder.
	 */
	public int getAvailableExternalStorage() {
		int retVal = 0;

		try {
			if (chkExternalStorage() == true) {

				StatFs stat = new StatFs(Environment
						.getExternalStorageDirectory().getPath());

				File f = new File(mLogDir);
				if (f.isDirectory() == false)
					f.mkdirs();

				// The long casts keep the product from overflowing int. Example: 1,000,000 free
				// blocks of 4096 bytes is 4,096,000,000 bytes, divided by 1,048,576 gives 3906.
				retVal = (int) (((long) stat.getFreeBlocks() * (long) stat
						.getBlockSize()) / (long) (1024 * 1024));
			}
		} catch (Exception e) {

		}

		return retVal;
	}

	/**
	 * Counts bytes, not characters, under the configured charset, so a multibyte character counts
	 * more than once; returns -1 if the charset is unsupported.
	 */
	public int getSvkLength(String strData) {
		int nLen = -1;

		try {
			nLen = strData.getBytes(OperationBL.getEncoding()).length;
		} catch (UnsupportedEncodingException e) {

		}

		return nLen;
	}

	/**
	 * Copies nLen bytes from byte offset nPos and decodes them; returns "" when the charset is
	 * unsupported or the range runs past the end. Example: with 10 data bytes, nPos 4 and nLen 6
	 * copies bytes 4 to 9, while nLen 7 returns "".
	 */
	public String getSvkStringByLength(String strData, int nPos, int nLen) {
		String strInfo = "";

		byte[] byteArrTemp = null;

		int nDataLen = 0;

		try {
			byteArrTemp = strData.getBytes(OperationBL.getEncoding());
			nDataLen = byteArrTemp.length;
		} catch (UnsupportedEncodingException e) {
			return strInfo;
		}

		strInfo = "";
		byte[] byteArr = new byte[nLen];

		if (nDataLen >= nPos + nLen) {
			for (int i = 0, j = nPos; i < nLen; i++, j++) {
				byteArr[i] = byteArrTemp[j];
			}
		} else {
			return strInfo;
		}

		try {
			strInfo = new String(byteArr, OperationBL.getEncoding());
		} catch (UnsupportedEncodingException e) {
			return strInfo;
		}

		return strInfo;
	}

	public String getSvkSignAppName() {
		return "com.calvilix.svksign";
	}

	public String getSvkSignAppSignClassName() {
		return "com.calvilix.svksign.ActivitySignMain";
	}

	public String getSvkSignAppPasswdClassName() {
		return "com.calvilix.svksign.ActivityPasswdMain";
	}

	/**
	 * Scans the installed package list, where the flag also lists packages removed with their data
	 * kept, for an exact match on getSvkSignAppName().
	 */
	public boolean chkSvkSignApp(Context context) {
		if (context == null)
			throw new IllegalArgumentException("context cannot be null");

		boolean bFound = false;

		List<PackageInfo> appInfoList2 = context.getPackageManager()
				.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
		int jend = appInfoList2.size();
		for (int j = 0; j < jend; j++) {
			if (getSvkSignAppName().compareTo(appInfoList2.get(j).packageName) == 0) {
				bFound = true;
				break;
			}

		}

		return bFound;
	}

	static {
		// Runs at class initialization so the native methods are bound before any instance exists;
		// a missing library throws UnsatisfiedLinkError here.
		System.loadLibrary("starvanlib");
	}
}
