/*
 * Persists simple values in one private SharedPreferences file and reads them back. The file is
 * opened once, when the class is first used. put and get pick the typed accessor from the runtime
 * class of the value or default, while the getX methods read a known type directly; all members
 * share the single static instance. Writes from put are queued with apply, whereas clearSpf and
 * remove write synchronously with commit.
 */
package com.lanneto.ck.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanneto.ck.AppApplication;

/**
 * SharedPreferences的操作管理工具类
 */
public class AppPrefs {

    /**
     * Name of the preferences file; every read and write in this class targets it.
     */
    private static String prefsName = "com_lanneto_ck";
    private static SharedPreferences sharedPreferences;

    private AppPrefs() {
    }

    static {
        // Runs on first use of the class, so AppApplication.getInstance() must already return a
        // usable Context at that point.
        sharedPreferences = AppApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * 存储
     */
    public static void put(String key, Object object) {

        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Only these five boxed types are written; for any other type or null the editor stays
        // empty and apply stores nothing new.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        }

        editor.apply();
    }

    /**
     * 获取保存的数据
     */
    public static Object get(String key, Object defaultObject) {
        // The default's class decides the accessor and the return type: get("k", 0) reads an int
        // and returns an Integer, while get("k", 0L) returns a Long. A null or unsupported default
        // returns null.
        if (defaultObject instanceof String) {
            return sharedPreferences.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sharedPreferences.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) defaultObject);
        }
        return null;
    }

    /**
     * 清空全部数据
     */
    public static void clearSpf() {
        sharedPreferences.edit().clear().commit();
    }

    /**
     * 删除指定字段
     */
    public static void remove(String key) {
        sharedPreferences.edit().remove(key).commit();
    }

    /**
     * 获取String值
     */
    public static String getString(String key,String defValue) {
        return sharedPreferences.getString(key,defValue);
    }

    /**
     * 获取int值
     */
    public static int getInt(String key,int defValue) {
        return sharedPreferences.getInt(key,defValue);
    }

    /**
     * 获取long值
     */
    public static long getLong(String key,long defValue) {
        return sharedPreferences.getLong(key,defValue);
    }

    /**
     * 获取float值
     */
    public static float getFloat(String key,float defValue) {
        return sharedPreferences.getFloat(key,defValue);
    }

    /**
     * 获取boolean值
     */
    public static boolean getBoolean(String key,boolean defValue) {
        return sharedPreferences.getBoolean(key,defValue);
    }

}
