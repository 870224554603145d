/*
 * Singleton access to the last_update table, which maps a string key to a long value. getInstance
 * must be called first because it opens the shared static helper and database the other methods
 * use. It reopens the database if the stored handle is null and returns null if opening throws.
 * saveLastUpdate writes through a compiled statement, while update, delete and get go through the
 * helper's readable database.
 */
package com.lanneto.ck.user;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lanneto.ck.base.AppDatabaseHelper;

public class LastUpdateDao {

	private static LastUpdateDao instance = new LastUpdateDao();
	private static SQLiteDatabase database;
	private static AppDatabaseHelper dbHelper;

	private LastUpdateDao() {
	}

	public static synchronized LastUpdateDao getInstance(Context context) {
		try {
			// Only the first call uses the context; later calls ignore it and keep the first
			// helper.
			if (dbHelper == null) {
				dbHelper = AppDatabaseHelper.getInstance(context);
				database = dbHelper.getReadableDatabase();

			}
			if (database == null) {
				dbHelper.close();
				database = dbHelper.getReadableDatabase();

			}
			return instance;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public void saveLastUpdate(String key, Long value) {
		// insert or replace overwrites an existing row only when the insert would break a
		// uniqueness constraint on the table.
		String sql = "insert or replace into last_update (UpdateKey,UpdateValue)  values (?,?)";
		SQLiteStatement statement = database.compileStatement(sql);
		try {
			statement.clearBindings();
			statement.bindString(1, key);
			// The Long is unboxed here, so a null value throws a NullPointerException; the finally
			// block still closes the statement.
			statement.bindLong(2, value);
			statement.executeInsert();
		} finally {
			statement.close();
		}
	}

	public void updateLastUpdate(String key, Long value) {
		// 创建ContentValues对象
		ContentValues values = new ContentValues();
		// 向ContentValues中put数据
		values.put(" UpdateValue ", value);
		String whereClause = " UpdateKey = ? ";
		String[] whereArgs = { key };
		dbHelper.getReadableDatabase().update("last_update", values, whereClause, whereArgs);
	}

	public void deleteLastUpdate(String key) {
		String whereClause = " UpdateKey = ? ";
		String[] whereArgs = { key };
		dbHelper.getReadableDatabase().delete("last_update", whereClause, whereArgs);
	}

	public long getLastUpdate(String key) {
		Cursor cursor;
		// A null or empty key returns the current time in milliseconds, while a present key with
		// no row returns 0.
		if (key != null && !key.equals("")) {
			String whereClause = "UpdateKey = ?";
			String[] whereArgs = { key };
			String[] columns = { "UpdateKey", "UpdateValue" };
			cursor = dbHelper.getReadableDatabase().query("last_update", columns, whereClause, whereArgs, null, null, null);
			if (cursor == null) {
				return 0;
			}
			// Only the first matching row is read.
			if (cursor.moveToNext()) {
				long res = cursor.getLong(cursor.getColumnIndex("UpdateValue"));
				cursor.close();
				return res;
			}
			cursor.close();
			return 0;
		}
		return System.currentTimeMillis();
	}

}
