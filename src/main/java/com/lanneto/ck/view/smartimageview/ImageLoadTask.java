/*
 * Runs an ImageLoader on the calling worker thread and forwards its interim and final bitmaps to a
 * CompleteHandler bound to the main looper. Each result is posted as a Runnable that re-checks the
 * volatile cancelled flag on the main thread before dispatching. Together with the handler purge
 * in cancel, this stops callbacks both before and after they are posted. The handler must be set
 * before run starts, or results are dropped.
 */
package com.lanneto.ck.view.smartimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 在线程池里运行的图片加载任务：调用 ImageLoader 取图，结果通过 CompleteHandler 回到主线程。
 * cancel 之后不再回调任何结果。
 */
public class ImageLoadTask implements Runnable {
	private static final int MSG_COMPLETE = 0;
	private static final int MSG_LOADING = 1;

	private final Context context;
	private final SmartImageView.ImageLoader imageLoader;
	private CompleteHandler completeHandler;
	/**
	 * It is volatile because cancel runs on one thread while run, send and the posted Runnables
	 * read the flag on the worker and main threads.
	 */
	private volatile boolean cancelled = false;

	public ImageLoadTask(Context context, SmartImageView.ImageLoader imageLoader) {
		this.context = context;
		this.imageLoader = imageLoader;
	}

	public void setOnCompleteHandler(CompleteHandler completeHandler) {
		this.completeHandler = completeHandler;
	}

	public void cancel() {
		cancelled = true;
		if (completeHandler != null) {
			// A null token removes every pending callback and message of this handler, including
			// those posted by other tasks that share it.
			completeHandler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void run() {
		if (imageLoader == null || cancelled) {
			return;
		}
		// getBitmap is synchronous, so each interim bitmap passed to the listener is posted as
		// MSG_LOADING before the final MSG_COMPLETE.
		Bitmap bitmap = imageLoader.getBitmap(context, new LoadingListener() {
			@Override
			public void onLoading(Bitmap bitmap) {
				send(MSG_LOADING, bitmap);
			}
		});
		send(MSG_COMPLETE, bitmap);
	}

	private void send(final int what, final Bitmap bitmap) {
		// It is copied into a final local so the posted Runnable uses this handler even if
		// setOnCompleteHandler replaces the field later.
		final CompleteHandler handler = completeHandler;
		if (!cancelled && handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (!cancelled) {
						// handleMessage is called directly inside the posted Runnable, so dispatch
						// happens only after the cancel check above.
						handler.handleMessage(handler.obtainMessage(what, bitmap));
					}
				}
			});
		}
	}

	/**
	 * 主线程回调：onComplete 收到最终图片（失败为 null），onLoading 收到加载中的临时图片。
	 */
	public static class CompleteHandler extends Handler {
		public CompleteHandler() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			// Any what value other than MSG_COMPLETE is treated as loading.
			if (msg.what == MSG_COMPLETE) {
				onComplete((Bitmap) msg.obj);
			} else {
				onLoading((Bitmap) msg.obj);
			}
		}

		public void onComplete(Bitmap bitmap) {
		}

		public void onLoading(Bitmap bitmap) {
		}
	}

	public interface LoadCallback {
		void onSuccess(SmartImageView imageView, Bitmap bitmap);

		void onFail(SmartImageView imageView, String url);
	}

	public interface LoadingListener {
		void onLoading(Bitmap bitmap);
	}
}
