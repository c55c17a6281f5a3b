package com.calvilix.library;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * CalvilixSupport 의 설정 DB. 단말기(device_num)마다 한 행, 9 컬럼이고 두 번째가 device_num 이다.
 * 나머지 컬럼은 CalvilixSupport 가 key 이름으로 읽고 쓴다.
 */
public class CalvilixDbHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "svkini.db";
	private static final int DATABASE_VERSION = 1;

	public CalvilixDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE svkini (mode TEXT, device_num TEXT PRIMARY KEY, tid TEXT, biz_no TEXT, "
				+ "van_ip TEXT, van_port TEXT, work_key TEXT, key_index TEXT, reserved TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS svkini");
		onCreate(db);
	}
}
