/*
 * Keeps the signed-in user's id, mobile number and password in a user table and mirrors login
 * state onto the application object. getInstance opens the shared static database the other
 * methods rely on, so it must be called first. Saving sets the application's login info, writes
 * the row and then sets the enabled flag. deleteUser clears listeners' caches, the table, the
 * flag, the login info, the memory cache and the lock in that order. Readers take only the first
 * row and fall back to an empty string.
 */
package com.lanneto.ck.user;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.base.AppDatabaseHelper;
import com.lanneto.ck.module.bean.UserLoginResponseVo;
import com.lanneto.ck.utils.LockManager;
import com.lanneto.ck.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class UserDao {

	private static UserDao instance = new UserDao();
	static SQLiteDatabase database;
	static AppDatabaseHelper dbHelper;
	/**
	 * Static and only appended to by this class, so each registration lasts for the life of the
	 * process, and a listener added twice runs twice on every clear.
	 */
	private static List<ClearCatchListener> clearCatchListeners = new ArrayList<ClearCatchListener>();

	private UserDao() {
	}

	public static synchronized UserDao getInstance(Context context) {
		try {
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

	public void saveLoginUser(Activity context, UserLoginResponseVo user) {
		String sql = null;
		SQLiteStatement statement = null;

		// Login info is set before the row is written and enabled only after executeInsert
		// returns, so a failed insert leaves the flag unchanged but the login info already set.
		AppApplication.getInstance().setLoginInfo(user);
		sql = "insert or replace into user(UserId,MobilePhone,UserPwd) values (?,?,?)";
		LogUtils.info(null, "sql=" + sql);
		statement = database.compileStatement(sql);
		statement.clearBindings();

		String userId = user.getUserId();
		String mobile_phone = user.getMobile_phone();
		String password = user.getUserPwd();
		// A null or empty field leaves its parameter unbound, which SQLite treats as NULL, so that
		// column is stored as NULL.
		if (userId != null && !"".equals(userId)) {
			statement.bindString(1, userId);
		}
		if (mobile_phone != null && !"".equals(mobile_phone)) {
			statement.bindString(2, mobile_phone);
		}
		if (password != null && !"".equals(password)) {
			statement.bindString(3, password);
		}
		statement.executeInsert();
		statement.close();
		AppApplication.getInstance().enabled = true;

	}

	public void updateLoginUser(String userId, String password) {
		String sql = null;
		SQLiteStatement statement = null;
		sql = "update user set UserPwd=? where UserId = ?";
		LogUtils.info(null, "sql=" + sql);
		statement = database.compileStatement(sql);
		// String.valueOf turns a null argument into the text "null" instead of throwing.
		statement.bindString(1, String.valueOf(password));
		statement.bindString(2, String.valueOf(userId));
		statement.execute();
		statement.close();
	}

	public String getUserId() {
		String sql = "select * from user";
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, null);
			// Only the first row is read; the literal strings NULL and null count as missing and
			// are returned as empty.
			if (cursor.moveToNext()) {
				String canshu = cursor.getString(cursor.getColumnIndex("UserId"));
				if (canshu == null || "".equals(canshu) || canshu.equals("NULL") || canshu.equals("null")) {
					cursor.close();
					return "";
				}
				cursor.close();
				return canshu;
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Also reached when the table is empty or the query throws.
		return "";
	}

	public String getUserPwd() {
		String sql = "select * from user";
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, null);
			if (cursor.moveToNext()) {
				String canshu = cursor.getString(cursor.getColumnIndex("UserPwd"));
				if (canshu == null || "".equals(canshu) || canshu.equals("NULL") || canshu.equals("null")) {
					cursor.close();
					return "";
				}
				cursor.close();
				return canshu;
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public String getUserMobile() {
		String sql = "select * from user";
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, null);
			if (cursor.moveToNext()) {
				String canshu = cursor.getString(cursor.getColumnIndex("MobilePhone"));
				if (canshu == null || "".equals(canshu) || canshu.equals("NULL") || canshu.equals("null")) {
					cursor.close();
					return "";
				}
				cursor.close();
				return canshu;
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 判断当前是否处于登录状态
	 * 
	 * @return true：已登录 false：未登录
	 */
	public boolean isLoginIn() {
		boolean result = false;
		try {
			// Reads only the in-memory flag that saveLoginUser sets and deleteUser clears, while
			// isLogined checks for a stored row, so the two can differ when a row exists but the
			// flag is false.
			if (AppApplication.getInstance().enabled) {
				result = true;
			} else {
				result = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 判断user表中是否有用户记录
	 * 
	 * @return true：有记录 false：无记录
	 */
	public boolean isLogined() {
		String sql = "select * from user";
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, null);
			if (cursor.moveToNext()) {
				cursor.close();
				return true;
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static void addClearCatchListener(ClearCatchListener list) {
		clearCatchListeners.add(list);
	}

	public void clearViewCatch() {
		for (ClearCatchListener listener : clearCatchListeners) {
			listener.clearCatch();
		}
	}

	public void loginOut(Context context) {
		// Does nothing when the flag is false, even if a row is still stored.
		if (AppApplication.getInstance().enabled) {
			deleteUser(context);
		}
	}

	/**
	 * Listeners run before the row is deleted, so any that read the table still see the stored
	 * user; if a step throws, the later steps, including clearing the lock, are skipped.
	 */
	public void deleteUser(Context context) {
		// 清除view缓存
		clearViewCatch();
		// 删除user表信息
		String sql = "delete from user";
		database.execSQL(sql);
		// 清除application缓存
		AppApplication.getInstance().enabled = false;
		AppApplication.getInstance().clearLoginInfo();
		// 清除内存缓存
		AppApplication.getInstance().clearMemoryCache();
		// 清除锁
		LockManager.getInstance(context).clearLock();
	}

	public interface ClearCatchListener {
		public void clearCatch();
	}
}
