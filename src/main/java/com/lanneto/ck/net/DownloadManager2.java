/*
 * Downloads one file on a new thread through the shared OkHttp client and posts progress and the
 * outcome to the activity's UI thread. Bytes are written to savePath plus ".tmp" and are renamed
 * to savePath only after a complete read, so a partial download never sits at the final path. On
 * success, or at once when the file exists and isForce is false, the file goes to ApkInstaller and
 * then listener.success runs.
 */
package com.lanneto.ck.net;

import android.app.Activity;

import com.lanneto.ck.utils.ApkInstaller;
import com.lanneto.ck.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 用 OkHttp 在后台线程下载文件（升级包），进度和结果回到主线程；下载完成后调起安装
 */
public class DownloadManager2 {
    private static final String TAG = "DownloadManager2";
    /**
     * Eagerly created singleton; the private constructor leaves get() as the only way to reach it.
     */
    private static final DownloadManager2 INSTANCE = new DownloadManager2();
    /** 从开始下载到结果交回主线程之前为 true */
    private volatile boolean downloading;

    private DownloadManager2() {
    }

    public static DownloadManager2 get() {
        return INSTANCE;
    }

    public boolean isDownloading() {
        return downloading;
    }

    /**
     * @param isForce  true：已有同名文件也重新下载；false：文件已存在时直接回调成功
     * @param savePath 保存的本地文件路径
     * @param url      下载地址
     */
    public void startDownLoad(final Activity activity, boolean isForce, final String savePath, final String url,
                              final DownloadListener2 listener) {
        final File file = new File(savePath);
        final File tmp = new File(savePath + ".tmp");
        // This shortcut runs on the caller's thread and never touches the downloading flag.
        if (!isForce && file.exists()) {
            installed(activity, savePath, listener);
            return;
        }
        // Set before the worker starts, so isDownloading() is already true when this method
        // returns; startDownLoad itself never checks the flag.
        downloading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream in = null;
                OutputStream out = null;
                try {
                    Request request = new Request.Builder().url(RetrofitClient.serverUrl(url)).build();
                    Response response = RetrofitClient.getOkHttpClient().newCall(request).execute();
                    // A non-2xx reply is closed and turned into an exception, so it takes the same
                    // cleanup and error path as I/O failures.
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IllegalStateException("http " + response.code());
                    }
                    // contentLength is -1 when no length is sent, and every progress report is
                    // then skipped.
                    final long total = response.body().contentLength();
                    File dir = file.getParentFile();
                    if (dir != null && !dir.exists()) {
                        dir.mkdirs();
                    }
                    in = response.body().byteStream();
                    out = new FileOutputStream(tmp);
                    byte[] buffer = new byte[8192];
                    long current = 0;
                    // Starts at -1 so the first chunk reports, even at 0%.
                    int lastPercent = -1;
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        current += len;
                        // Example: with total 1,000,000, one 8192-byte read gives 819200/1000000 =
                        // 0% and two reads give 1,638,400/1,000,000 = 1%. Each new whole percent
                        // posts one update, about 101 for a body that matches its length.
                        int percent = total > 0 ? (int) (current * 100 / total) : -1;
                        if (percent != lastPercent && total > 0) {
                            lastPercent = percent;
                            final float done = current;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.running(done, total);
                                }
                            });
                        }
                    }
                    // Closing and clearing out before the rename flushes the data and stops the
                    // finally block from closing the stream again.
                    out.close();
                    out = null;
                    // renameTo signals failure by returning false instead of throwing, so the
                    // failure is raised here to reach the error path.
                    if (!tmp.renameTo(file)) {
                        throw new IllegalStateException("rename failed");
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Cleared on the UI thread just before the callback, so a listener
                            // that checks isDownloading() sees false.
                            downloading = false;
                            installed(activity, savePath, listener);
                        }
                    });
                } catch (Exception e) {
                    LogUtils.e(TAG, "download failed: " + url + " " + e);
                    // Deletes both the final file and the temp file, so a later non-forced call
                    // cannot take a partial or stale file as finished.
                    file.delete();
                    tmp.delete();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            downloading = false;
                            listener.error();
                        }
                    });
                } finally {
                    // Runs on every path; after a clean finish out is already null, so only the
                    // input is closed here.
                    closeQuietly(in);
                    closeQuietly(out);
                }
            }
        }).start();
    }

    /** 交给系统安装已下载的升级包，再通知调用方 */
    private static void installed(Activity activity, String savePath, DownloadListener2 listener) {
        // Installation starts before listener.success is called.
        ApkInstaller.get().installApk(activity.getApplicationContext(), savePath);
        listener.success(savePath);
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Worker-thread callbacks are posted to the UI thread; on the shortcut path success runs on
     * the caller's thread instead.
     */
    public interface DownloadListener2 {
        void error();

        /**
         * Called only when the length is known, with the bytes so far and the total as floats.
         */
        void running(float current, float total);

        void success(String path);
    }
}
