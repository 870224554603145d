/*
 * Downloads an update APK through DownloadManager and installs it when the download completes.
 * startDownLoad cancels any tracked download, enqueues a new one and stores its id in default
 * SharedPreferences. onReceive reads that stored id back and records progress under a "download"
 * flag through SharedPrefUtils: "0" for a download still in progress, "2" for a failed one. A
 * successful download opens the system installer only if the APK's package name and signatures
 * match the installed app, and the flag is set to "1" two seconds later.
 */
package com.lanneto.ck.receiver;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.DownloadManager.Query;
import android.app.DownloadManager.Request;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.lanneto.ck.R;
import com.lanneto.ck.module.bean.AppStartResponseVo;
import com.lanneto.ck.utils.LogUtils;
import com.lanneto.ck.utils.SharedPrefUtils;

import java.io.File;
import java.util.Arrays;

/**
 * 下载完成广播
 */
public class DownloadReceiver extends BroadcastReceiver {

	/**
	 * Preference key shared by startDownLoad and onReceive; it holds the one download id this
	 * class tracks.
	 */
	public final static String downloadIdKey = "downloadId";
	private SharedPreferences prefs;

	public static void startDownLoad(Activity act, AppStartResponseVo vo) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(act);
		DownloadManager downloadManager = (DownloadManager) act.getSystemService(Context.DOWNLOAD_SERVICE);

		// 删除正在下载的下载任务
		downloadManager.remove(prefs.getLong(downloadIdKey, 0));

		if (prefs.contains(downloadIdKey)) {
			prefs.edit().remove(downloadIdKey).commit();
		}

		// The key was removed just above, so this check always passes.
		if (!prefs.contains(downloadIdKey)) {
			LogUtils.eHttp("下载地址=>" + vo.getApp_url());
			Uri resource = Uri.parse(vo.getApp_url());
			Request request = new Request(resource);
			request.setAllowedNetworkTypes(Request.NETWORK_MOBILE | Request.NETWORK_WIFI);
			request.setAllowedOverRoaming(true);
			MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
			// The MIME type is guessed from the URL's file extension and is null when the
			// extension is unknown.
			String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(vo.getApp_url()));
			request.setMimeType(mimeString);
			request.setShowRunningNotification(true);
			request.setVisibleInDownloadsUi(true);
			request.setDestinationInExternalPublicDir("/download/", act.getString(R.string.app_download_name));
			request.setNotificationVisibility(Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			request.setTitle(act.getString(R.string.app_name));
			// The id from enqueue is stored so that the completion broadcast can be matched to
			// this download.
			long id = downloadManager.enqueue(request);
			prefs.edit().putLong(downloadIdKey, id).commit();
		}
	}

	@Override
	public void onReceive(Context context, Intent arg1) {
		if (arg1.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
			DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

			prefs = PreferenceManager.getDefaultSharedPreferences(context);
			Log.v("intent", "" + arg1.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0));

			Query query = new Query();
			// The stored id is queried, not the id carried by the broadcast, which is only logged.
			query.setFilterById(prefs.getLong(downloadIdKey, 0));
			Cursor cur = manager.query(query);

			if (cur != null && cur.moveToFirst()) {
				int columnIndex = cur.getColumnIndex(DownloadManager.COLUMN_STATUS);
				int status = cur.getInt(columnIndex);
				LogUtils.iHttp("download status =" + status);
				// The case values are the DownloadManager status constants. Paused (4) and pending
				// (1) deliberately fall through to running (2), so all three set the flag to "0".
				switch (status) {
				case 4:
					Log.v("down", "STATUS_PAUSED");
				case 1:
					Log.v("down", "STATUS_PENDING");
				case 2:
					Log.v("down", "STATUS_RUNNING");
					SharedPrefUtils.setStringSharePre(context, "download", "0");
					break;
				case 8:
					String filePath = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
					if (filePath != null) {
						File file = new File(filePath);
						if (hasSameSignature(file, context)) {
							installApk(file, context);
						} else {
							Log.v("down", "STATUS_SIGNATURE_MISMATCH");
						}
					}
					break;
				case 16:
					SharedPrefUtils.setStringSharePre(context, "download", "2");
					Log.v("down", "STATUS_FAILED");
					// 清除已下载的内容
					manager.remove(prefs.getLong(downloadIdKey, 0));
					// Clears the whole default preferences file, not only downloadIdKey.
					prefs.edit().clear().commit();
					break;
				}
			}
			if (cur != null) {
				cur.close();
			}
		}
	}

	/**
	 * Returns true only when the archive parses, carries signatures, has this app's package name,
	 * and has a signature array equal element by element to the installed app's. A missing
	 * installed package gives false.
	 */
	private static boolean hasSameSignature(File file, Context context) {
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || !context.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	protected void installApk(File file, final Context context) {

		Intent promptInstall = new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		promptInstall.setAction(Intent.ACTION_VIEW);
		promptInstall.addCategory(Intent.CATEGORY_DEFAULT);
		promptInstall.setType("application/vnd.android.package-archive");
		promptInstall.setData(Uri.fromFile(file));
		// setDataAndType sets both fields together, replacing what setType and setData set above,
		// because each of those two calls clears the other field.
		promptInstall.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		context.startActivity(promptInstall);
		
		// The Handler uses the looper of the thread running onReceive. The flag is set to "1" two
		// seconds after the installer starts, whatever the installer's outcome.
		new Handler().postDelayed(new Runnable(){
			@Override
			public void run() {
				SharedPrefUtils.setStringSharePre(context, "download", "1");				
			}
		}, 2000);
	}

}
