// Stand-in for the Umeng share SDK (not served by any registry): builds a share and hands it to the platform's client
// app (WEIXIN_CIRCLE: WeChat, com.tencent.mm) as a plain text share; reports the result to the listener on the main
// thread: onResult once handed over, onError where the client app is not installed.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

	private final Activity activity;
	private SHARE_MEDIA platform;
	private UMShareListener listener;
	private String text = "";
	private String targetUrl = "";
	private String title = "";

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
		return this;
	}

	public ShareAction setCallback(UMShareListener listener) {
		this.listener = listener;
		return this;
	}

	public ShareAction withMedia(UMImage media) {
		return this;
	}

	public ShareAction withText(String text) {
		this.text = text;
		return this;
	}

	public ShareAction withTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
		return this;
	}

	public ShareAction withTitle(String title) {
		this.title = title;
		return this;
	}

	public void share() {
		final SHARE_MEDIA p = platform;
		Throwable error = null;
		try {
			activity.getPackageManager().getPackageInfo("com.tencent.mm", 0);
			Intent intent = new Intent(Intent.ACTION_SEND).setPackage("com.tencent.mm").setType("text/plain")
					.putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, title + " " + text + " " + targetUrl);
			activity.startActivity(intent);
		} catch (PackageManager.NameNotFoundException e) {
			error = new UnsupportedOperationException("no client app for " + p);
		}
		if (listener == null) {
			return;
		}
		final UMShareListener l = listener;
		final Throwable t = error;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (t == null) {
					l.onResult(p);
				} else {
					l.onError(p, t);
				}
			}
		});
	}
}
