/*
 * Migrates the SQLite schema in place in three ordered steps. Missing tables are created first.
 * Then each DAO's table is compared with its properties and missing columns are appended. Finally
 * the crossed version numbers are recorded on the application object. Tables come first so that
 * the column pass, which reads every table, meets no absent one; nothing is dropped or retyped.
 */
package com.obvitro.upsalon.util.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.dao.DaoMaster;

import java.util.HashSet;
import java.util.Set;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Open helper that keeps the data on a schema upgrade: tables and columns of the new schema that
 * the database lacks are added, and every version passed is put in DefaultApp.upgradeDBVerList,
 * whose data steps DataMigrationHelper runs after the BLs are built.
 */
public class UpgradeHelper extends DaoMaster.OpenHelper {
    private static final String TAG = UpgradeHelper.class.getSimpleName();

    private DefaultApp defaultApp;

    public UpgradeHelper(DefaultApp context, String name, CursorFactory factory) {
        super(context, name, factory);
        this.defaultApp = context;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i(TAG, "Upgrading schema from version " + oldVersion + " to " + newVersion);

        // 새 테이블
        DaoMaster.createAllTables(db, true);

        // 새 컬럼
        for (AbstractDao<?, ?> dao : new DaoMaster(db).newSession(IdentityScopeType.None).getAllDaos()) {
            Set<String> columns = new HashSet<String>();
            Cursor cursor = db.rawQuery("PRAGMA table_info('" + dao.getTablename() + "')", null);
            try {
                while (cursor.moveToNext()) {
                    // Names are compared upper-cased because SQLite column names are
                    // case-insensitive. Without this, a column differing only in case would be
                    // treated as missing and the ALTER would fail.
                    columns.add(cursor.getString(cursor.getColumnIndex("name")).toUpperCase());
                }
            } finally {
                cursor.close();
            }

            for (Property property : dao.getProperties()) {
                if (!columns.contains(property.columnName.toUpperCase())) {
                    // Added columns carry no default, so rows already present hold NULL in them.
                    String sql = "ALTER TABLE '" + dao.getTablename() + "' ADD COLUMN '" + property.columnName + "' " + getColumnType(property.type);
                    Log.i(TAG, sql);
                    db.execSQL(sql);
                }
            }
        }

        // 데이터 마이그레이션 대상 버전
        for (int version = oldVersion + 1; version <= newVersion; version++) {
            defaultApp.upgradeDBVerList.add(version);
        }
    }

    private String getColumnType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        } else if (type == Double.class || type == double.class || type == Float.class || type == float.class) {
            return "REAL";
        } else if (type == byte[].class) {
            return "BLOB";
        }
        // Every other type, including Integer, Long and Boolean, maps to INTEGER.
        return "INTEGER";
    }
}
