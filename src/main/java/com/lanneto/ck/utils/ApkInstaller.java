/*
 * Singleton that starts the system installer for an apk. The path overload wraps the file in a
 * file Uri, and the Uri overload sends an ACTION_VIEW intent typed as an Android package archive.
 */
package com.lanneto.ck.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 调起系统安装界面安装 apk
 */
public class ApkInstaller {
    private static final String APK_TYPE = "application/vnd.android.package-archive";
    private static final ApkInstaller INSTANCE = new ApkInstaller();

    private ApkInstaller() {
    }

    public static ApkInstaller get() {
        return INSTANCE;
    }

    /** 安装本地路径上的 apk */
    public void installApk(Context context, String path) {
        installApk(context, Uri.fromFile(new File(path)));
    }

    public void installApk(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, APK_TYPE);
        // Required when starting an activity from a non-Activity context such as an Application or
        // Service.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
