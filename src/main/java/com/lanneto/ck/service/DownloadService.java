/*
 * Downloads an APK with the system DownloadManager when a client binds with a URL, reports
 * progress to a listener, and hands the finished file to ApkInstaller. onBind starts the download,
 * and a ContentObserver on the downloads provider then schedules a two-second poll on a
 * single-thread executor. Each poll queries bytes and status and posts them to the handler, which
 * passes a 0–1 fraction to the listener. A BroadcastReceiver re-enqueues the same request on
 * failure, or on success stores the path, installs and sends PROGRESS_DONE. The download ID is
 * kept both in a field and in AppPrefs under "downloadId".
 */
package com.lanneto.ck.service;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.lanneto.ck.R;
import com.lanneto.ck.utils.ApkInstaller;
import com.lanneto.ck.utils.AppPrefs;
import com.lanneto.ck.utils.LogUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DownloadService extends Service {
    /**
     * APK安装路径的key
     */
    public static final String DOWNLOAD_PATH_KEY = "download.path";
    private static final String TAG = DownloadService.class.getSimpleName();

    /**
     * Each MSG_PROGRESS carries downloaded bytes in arg1 and total bytes in arg2. It is dropped
     * when arg1 is negative or arg2 is not positive, which covers the -1 defaults of an unmatched
     * query and avoids dividing by zero. Example: arg1 512 and arg2 2048 give 0.25.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtils.i(TAG, "DownloadService==>handleMessage");
            if (progressListener != null) {
                if (MSG_PROGRESS==msg.what&&msg.arg1>=0&&msg.arg2>0) {
                    progressListener.onProgress(((float) msg.arg1) / msg.arg2);
                    LogUtils.i(TAG, "handleMessage==>下载中"+((float) msg.arg1) / msg.arg2);
                }
            }
        }
    };
    /**
     * 定时器线程池管理下载进度任务
     */
    private ScheduledExecutorService executor;
    private DownloadChangeObserver changeObserver;
    private DownloadReceiver downloadReceiver;
    private ProgressListener progressListener;

    private DownloadManager downloadManager;
    public static final String EXTRA_DOWNLOAD_URL = "download_url";
    public static final int MSG_PROGRESS = 0x01;
    /**
     * Sent in place of a ratio on completion; 2 is above the 1.0 reached when downloaded equals
     * total bytes, so a listener can tell completion from progress.
     */
    public static final float PROGRESS_DONE = 2f;

    private LocalBinder binder;
    /**
     * ID of the active request, replaced when a failed download is enqueued again; both the
     * progress query and the completion check use it.
     */
    private long downloadId;
    private String downloadUrl;
    /**
     * Kept so a failed download can be enqueued again with the same network, notification and
     * destination settings.
     */
    private DownloadManager.Request request;
    private Activity targetActivity;

    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };


    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.i(TAG, "DownloadService==>onCreate");
        binder = new LocalBinder();

    }

    //绑定时调用
    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.i(TAG, "DownloadService==>onBind");
        // The URL must arrive as EXTRA_DOWNLOAD_URL on the binding intent, and binding enqueues
        // the download before the binder is returned.
        downloadUrl = intent.getStringExtra(EXTRA_DOWNLOAD_URL);
        LogUtils.i(TAG, "Apk下载路径传递成功：" + downloadUrl);
        startDownload(downloadUrl);
        return binder;
    }

    private void startDownload(String url) {

        //1:创建请求
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // Created before registration and enqueue; its constructor also creates the executor that
        // close later shuts down.
        changeObserver = new DownloadChangeObserver();
        request = new DownloadManager.Request(Uri.parse(url));
        //WIFI和移动数据时可下载
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        //该下载还在下载时，通知栏显示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        //不允许漫游时下载
        request.setAllowedOverRoaming(false);
        //设置显示在下载界面
        request.setVisibleInDownloadsUi(true);
        //设置下载路径
        request.setDestinationInExternalFilesDir(getApplicationContext(), "download",
                getString(R.string.app_name_title) +".apk");


        AppPrefs.getLong("downloadId", -1);

        // Registered before enqueue so provider changes caused by the new download reach the
        // observer from the start.
        registerContentObserver();

        downloadId = downloadManager.enqueue(request);

        // Persisted so the ID is kept outside the service; it is reset to -1 after a failure or a
        // successful install.
        AppPrefs.put("downloadId", downloadId);

        //下载广播
        registerBroadcast();
    }

    //广播更新监视界面
    private void registerBroadcast() {
        LogUtils.i(TAG, "DownloadService==>registerBroadcast");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        downloadReceiver = new DownloadReceiver();
        registerReceiver(downloadReceiver, intentFilter);
    }


    private void unregisterBroadcast() {
        LogUtils.i(TAG, "DownloadService==>unregisterBroadcast");
        if (null != downloadReceiver) {
            unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }

/*
* 在注册ContentObserver的时候需要用到该方法，用来监听下载进度
* */
    private void registerContentObserver() {
        LogUtils.i(TAG, "DownloadService==>registerContentObserver");
        //下载内容
        if (null != changeObserver) {
            // notifyForDescendants is false, so only notifications on this exact URI trigger
            // onChange.
            getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), false, changeObserver);
        }
    }

    private void unregisterContentObserver() {
        LogUtils.i(TAG, "DownloadService==>unregisterContentObserver");
        if (null != changeObserver) {
            getContentResolver().unregisterContentObserver(changeObserver);
        }
    }

    /**
     * Stops the polling task and drops queued progress messages; after the executor is shut down,
     * onChange no longer schedules anything.
     */
    private void close() {
        LogUtils.i(TAG, "DownloadService==>close");
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

    }


    /**
     * Passing handler to super makes onChange run on that handler's thread, where it only
     * schedules the poll; the queries themselves run on the executor thread.
     */
    private class DownloadChangeObserver extends ContentObserver {

        public DownloadChangeObserver() {
            //主线程别忘了
            super(handler);
            LogUtils.i(TAG, "DownloadService==>DownloadChangeObserver==>DownloadChangeObserver");
            executor = Executors.newSingleThreadScheduledExecutor();
        }

        @Override
        public void onChange(boolean selfChange) {
            LogUtils.i(TAG, "DownloadService==>DownloadChangeObserver==>onChange");
            if (!executor.isShutdown()) {
                // Initial delay 0 and period 2 seconds; the isShutdown check avoids a
                // RejectedExecutionException from scheduling after close.
                executor.scheduleAtFixedRate(progressRunnable, 0, 2, TimeUnit.SECONDS);
            }

        }


    }//每隔2秒查询一次进度来通知UI更新

    private void updateProgress() {
        LogUtils.i(TAG, "DownloadService==>updateProgress");
        int[] bytesAndStatus = getBytesAndStatus(downloadId);

        // The status goes into obj as a boxed Integer; handleMessage reads only arg1 and arg2.
        handler.sendMessage(handler.obtainMessage(MSG_PROGRESS, bytesAndStatus[0], bytesAndStatus[1], bytesAndStatus[2]));
    }

    /**
     * 通过query查询下载状态，包括已下载数据大小，总大小，下载状态
     */
    private int[] getBytesAndStatus(long downloadId) {
        LogUtils.i(TAG, "DownloadService==>getBytesAndStatus");
        // Returned unchanged when no row matches: -1 bytes makes the handler ignore the message,
        // and the status stays 0.
        int[] bytesAndStatus = new int[]{-1, -1, 0};
        DownloadManager.Query query = new DownloadManager.Query()
                .setFilterById(downloadId);
        Cursor c = null;
        try {
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bytesAndStatus[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                bytesAndStatus[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            // Closed in finally so the cursor is released even when getColumnIndexOrThrow throws.
            if (c != null) {
                c.close();
            }
        }
        return bytesAndStatus;
    }


    /**
     * 本地Binder，用于获取服务实例
     */
    public class LocalBinder extends Binder {

        /*不仅可以返回当前的service对象，也可以再添加其它方法*/
        public DownloadService getService() {
            // Bound clients use this instance to call setOnProgressListener; progress messages
            // handled before that are dropped by the handler's null check.
            return DownloadService.this;
        }
    }

    public void setTargetActivity(Activity targetActivity) {
        this.targetActivity = targetActivity;
    }

    public void setOnProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcast();
        unregisterContentObserver();
        close();
        LogUtils.i(TAG, "下载任务服务销毁");
    }


    /**
     * 自定义的接口，用于将下载进度返回给Activity,更新UI
     */
    public interface ProgressListener {
        void onProgress(float progress);
    }

    private class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 when the extra is absent; such an intent never passes the ID check below.
            long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            LogUtils.i(TAG, intent.getAction() + "===>");
            switch (intent.getAction()) {
                case DownloadManager.ACTION_DOWNLOAD_COMPLETE:
                    LogUtils.eHttp("老文件路径:==>" + downloadManager.getUriForDownloadedFile(downloadId));

                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(completeDownloadId);
                    // Queries the ID carried by the broadcast, which can differ from downloadId;
                    // only status and reason are read from it.
                    Cursor c = downloadManager.query(query);
                    if (c != null && c.moveToFirst()) {
                        int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        int reason = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON));

                        switch (status){
                            case DownloadManager.STATUS_PAUSED:
                                LogUtils.i(TAG, "STATUS_PAUSED==>" + reason);
                                break;
                            case DownloadManager.STATUS_PENDING:
                                LogUtils.i(TAG, "STATUS_PENDING==>" + reason);
                                break;
                            case DownloadManager.STATUS_RUNNING:
                                LogUtils.i(TAG, "STATUS_RUNNING==>" + reason);
                                break;
                            case DownloadManager.STATUS_SUCCESSFUL:
                                LogUtils.i(TAG, "STATUS_SUCCESSFUL==>" + reason);
                                break;
                            case DownloadManager.STATUS_FAILED:
                                LogUtils.i(TAG, "STATUS_FAILED==>" + reason);
                                // On failure the same request is enqueued again and downloadId
                                // replaced; the early return skips the install path and the second
                                // cursor close.
                                AppPrefs.put("downloadId",-1);
                                c.close();
                                downloadId = downloadManager.enqueue(request);
                                return;
                        }

                    }
                    if (c != null) {
                        c.close();
                    }

                    LogUtils.i(TAG, "DownloadService==>DownLoadBroadcast==>onReceive==>ACTION_DOWNLOAD_COMPLETE");
                    //如果下载的和当前下载的ID相等
                    if (downloadId == completeDownloadId &&
                            completeDownloadId != -1 &&
                            downloadManager != null) {

                        //获取下载之后的uri
                        Uri selfUri = downloadManager.getUriForDownloadedFile(downloadId);
                        // Polling stops before installing because the download has finished.
                        close();
                        //如果Uri不为空
                        if (selfUri != null) {
                            LogUtils.i(TAG, "广播监听下载完成，APK存储路径为 ：" + selfUri.getPath());
                            LogUtils.eHttp("老文件路径:==>" + selfUri.getPath());
                            // Stores the path of the content URI under DOWNLOAD_PATH_KEY before
                            // the install starts.
                            AppPrefs.put(DOWNLOAD_PATH_KEY, selfUri.getPath());
                            //执行安装的操作
                            ApkInstaller.get().installApk(context, selfUri);
                            AppPrefs.put("downloadId", -1);
                            LogUtils.i(TAG, "下载成功");
                        }


                        // PROGRESS_DONE is sent even when no URI is returned and nothing is
                        // installed.
                        if (progressListener != null) {
                            progressListener.onProgress(PROGRESS_DONE);
                            LogUtils.e(TAG,""+PROGRESS_DONE);
                        }

                    }
                    break;


                // ACTION_NOTIFICATION_CLICKED lands here and is ignored.
                default:
                    break;
            }
        }
    }

}
