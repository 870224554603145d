/*
 * Keeps one lock pattern per app as a digest in a private SharedPreferences file. Patterns are
 * turned into digit strings, hashed through Md5Utils.encrypt with the name SHA-1, then saved and
 * compared as strings. A single instance built from the application context serves all callers.
 * isHasPwd and checkPattern both treat a missing or empty stored value as no pattern.
 */
package com.lanneto.ck.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanneto.ck.view.LockPatternView;

import java.util.List;

/**
 * 手势密码：保存、校验、清除。只保存图案串的SHA-1摘要。
 */
public class LockManager {

	/** checkPattern结果：图案错误 */
	public static final int PATTERN_WRONG = 0;
	/** checkPattern结果：图案正确 */
	public static final int PATTERN_RIGHT = 1;
	/** checkPattern结果：没有设置手势密码 */
	public static final int PATTERN_NONE = -1;

	private static final String SP_NAME = "lock_pattern";
	private static final String KEY_PATTERN = "pattern_hash";

	private static LockManager instance;
	private final SharedPreferences preferences;

	private LockManager(Context context) {
		// The application context is used so the static instance holds no activity.
		preferences = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized LockManager getInstance(Context context) {
		if (instance == null) {
			instance = new LockManager(context);
		}
		return instance;
	}

	/** 图案转成串：每个点按行优先编号1-9，如第一行从左到右为"123" */
	public String patternToString(List<LockPatternView.PatternCell> pattern) {
		if (pattern == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(pattern.size());
		for (LockPatternView.PatternCell cell : pattern) {
			// Example: row 1, column 2 gives 1*3+2+1 = 6, so a path across the top row and then
			// down becomes a string like "1236".
			sb.append(cell.getRow() * 3 + cell.getColumn() + 1);
		}
		return sb.toString();
	}

	/** 保存手势密码 */
	public void saveLockPattern(List<LockPatternView.PatternCell> pattern) {
		// commit() writes synchronously before returning.
		preferences.edit().putString(KEY_PATTERN, hash(patternToString(pattern))).commit();
	}

	/** 校验图案：1正确，0错误，-1没有设置手势密码 */
	public int checkPattern(List<LockPatternView.PatternCell> pattern) {
		String saved = preferences.getString(KEY_PATTERN, null);
		if (saved == null || saved.length() == 0) {
			// The saved value is checked before the input, so an empty input with nothing saved
			// reports NONE, not WRONG.
			return PATTERN_NONE;
		}
		if (pattern == null || pattern.isEmpty()) {
			return PATTERN_WRONG;
		}
		return saved.equals(hash(patternToString(pattern))) ? PATTERN_RIGHT : PATTERN_WRONG;
	}

	/** 是否设置了手势密码 */
	public boolean isHasPwd() {
		String saved = preferences.getString(KEY_PATTERN, null);
		return saved != null && saved.length() > 0;
	}

	/** 清除手势密码 */
	public void clearLock() {
		preferences.edit().remove(KEY_PATTERN).commit();
	}

	private static String hash(String patternString) {
		return Md5Utils.encrypt("SHA-1", patternString);
	}
}
