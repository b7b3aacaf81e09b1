/*
 * Keeps one SQLite table of package entries, keyed by pkg, with id, name and type columns.
 * insertVList replaces any row with the same pkg, checkVList tests whether a row exists, and
 * deleteVList empties the table. All three are synchronized on the helper, so calls from different
 * threads run one at a time.
 */
package com.WellaVik.mVaccine.b2b2c.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 탐지된 앱 목록(VList) DB
 */
public final class VListDb extends SQLiteOpenHelper {

	public VListDb(Context context) {
		super(context, "mvaccine_vlist.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE vlist (id TEXT, pkg TEXT PRIMARY KEY, name TEXT, type TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public synchronized boolean checkVList(String pkg) {
		Cursor c = getReadableDatabase().rawQuery("SELECT pkg FROM vlist WHERE pkg = ?", new String[] { pkg });
		try {
			return c.moveToFirst();
		} finally {
			// The cursor is closed in finally, even when moveToFirst throws.
			c.close();
		}
	}

	public synchronized void insertVList(String id, String pkg, String name, String type) {
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("pkg", pkg);
		values.put("name", name);
		values.put("type", type);
		getWritableDatabase().insertWithOnConflict("vlist", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public synchronized void deleteVList() {
		getWritableDatabase().delete("vlist", null, null);
	}
}
