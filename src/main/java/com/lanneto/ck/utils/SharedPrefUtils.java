/*
 * Reads and writes booleans, strings and ints in private SharedPreferences files. By default this
 * is the file named by SHARE_FILE_NAME; the string overloads taking fileName use a file chosen by
 * the caller. Each call looks up the preferences from the given Context, so no state is kept
 * between calls. Every setter writes synchronously with commit and ignores its boolean result.
 */
package com.lanneto.ck.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SharedPrefUtils {

    /**
     * Default file shared by every method without a fileName argument. A value written through a
     * fileName overload is only visible through the default getters when the names are equal.
     */
    private static final String SHARE_FILE_NAME = "Share_file";

    public static SharedPreferences createSharedPreferences(Context context, String name){
        // Only opens or creates the named file; nothing is written.
        SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return sharedPreferences;
    }

    public static void setBoolSharePre(Context context, String key, boolean value){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_FILE_NAME, Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBoolSharePre(Context context, String key,
            boolean defValue){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, defValue);
    }

    public static void setStringSharePre(Context context, String key, String value){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_FILE_NAME, Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Writes to the file named by fileName, which must match the name passed to the reading
     * overload.
     */
    public static void setStringSharePre(Context context, String fileName,String key, String value){
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getStringSharePre(Context context, String key, String defValue){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, defValue);
    }

    public static String getStringSharePre(Context context, String fileName, String key, String defValue){
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, defValue);
    }

    public static int getIntSharePre(Context context, String key, int defValue){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, defValue);
    }

    public static void setIntSharePre(Context context, String key, int value){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_FILE_NAME, Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

	/**
	 * Reads the same file and key space as getBoolSharePre, so either getter returns a value
	 * stored by either boolean setter under the same key.
	 */
	public static boolean getMaskBoolSharePre(Context context, String Key, boolean defValue) {
		SharedPreferences mSharedPreferences = context.getSharedPreferences(SHARE_FILE_NAME, Context.MODE_PRIVATE);
		return mSharedPreferences.getBoolean(Key, defValue);
	}

	/**
	 * Same effect as setBoolSharePre.
	 */
	public static void setMaskBoolSharePre(Context context, String key, boolean value) {
		SharedPreferences mSharedPreferences = context.getSharedPreferences(SHARE_FILE_NAME, Context.MODE_PRIVATE);
		Editor editor = mSharedPreferences.edit();
		editor.putBoolean(key, value);

			editor.commit();

	}

}
