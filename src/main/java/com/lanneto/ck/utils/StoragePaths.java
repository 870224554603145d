/*
 * Holds fixed paths under the external storage root, built once when the class loads; the image
 * cache directory sits inside the app root.
 */
package com.lanneto.ck.utils;

import android.os.Environment;

/**
 * 存储路径
 */
public class StoragePaths {
    public final static String appRootDir = Environment.getExternalStorageDirectory() + "/bbg/";
    public final static String imageCacheDir = appRootDir + "cache/image/";
}
