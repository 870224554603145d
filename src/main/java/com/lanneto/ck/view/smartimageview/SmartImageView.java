/*
 * Loads the view's picture in the background from a URL or any ImageLoader, with an optional
 * loading drawable while it waits and a fail drawable when the result is null. setImageUrl wraps
 * the URL in a UrlImageLoader and passes it to setImage. setImage replaces any running
 * ImageLoadTask and queues the new one on a static pool shared by every instance. The task's
 * completion handler shows the bitmap or the fail state, applies the optional scale types and
 * reports to the caller's LoadCallback, and onDraw clips drawing to a rounded rectangle.
 */
package com.lanneto.ck.view.smartimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lanneto.ck.R;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SmartImageView extends ImageView {

	private Paint paint;
	private float cornerRadius = 0;

	public Context context;

	public SmartImageView(final Context context) {
		this(context, null);
		this.context = context;
		paint = new Paint();
	}

	public SmartImageView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
		paint = new Paint();

	}

	/**
	 * Supplies the bitmap for an ImageLoadTask; setImage treats a null result as a failed load.
	 */
	public interface ImageLoader {

		/**
		 * 取得Bitmap
		 *
		 * @param handler ImageLoadTask.LoadingListener 可以更新loading图片
		 * @return Bitmap
		 */
		Bitmap getBitmap(final Context context, final ImageLoadTask.LoadingListener handler);

	}

	/**
	 * 图片加载完毕时的ScaleType（不设置则保持当前的ScaleType）
	 */
	private ScaleType loadedScaleType;

	public void setSmartScaleType(ScaleType scaleType) {
		loadedScaleType = scaleType;
	}

	/**
	 * 图片加载失败时的ScaleType（不设置则保持当前的ScaleType）
	 */
	private ScaleType failScaleType;

	public void setSmartFailScaleType(ScaleType scaleType) {
		failScaleType = scaleType;
	}

	/**
	 * Constructor
	 */
	public SmartImageView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		paint = new Paint();
		// Attribute index 0 is the loading drawable and index 1 the fail drawable, and either may
		// be absent.
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SmartImageView, defStyle, 0);

		loadingDrawable = a.getDrawable(0);

		failDrawable = a.getDrawable(1);

		// The loading drawable is shown only when the inherited attributes set no image, so an
		// explicit source wins.
		if (getDrawable() == null && loadingDrawable != null) {
			setImageDrawable(loadingDrawable);
		}
		a.recycle();
	}

	/**
	 * 根据URL加载图片
	 *
	 * @param url 图片地址
	 */
	public void setImageUrl(String url) {
		// Null, empty and the literal text "null" return at once, leaving the current image and
		// any running task untouched.
		if (url == null || url.equals("") || url.equals("null"))
			return;

		try {
			final Charset cs = Charset.forName("GBK");
			final CharsetEncoder ce = cs.newEncoder();
			// A GBK-encodable URL has its other characters, such as Chinese, percent-encoded as
			// UTF-8. The URL's own characters and an ASCII-only URL pass through unchanged.
			if (ce.canEncode(url)) {
				url = Uri.encode(url, ":/?#[]@!$&'()*+,;=%");
			}
		} catch (UnsupportedCharsetException e) {
			// If GBK is unavailable, the URL is used without encoding.
			e.printStackTrace();
		}
		this.url = url;
		// catchImage is read at this point, so changing it later affects only later loads.
		setImage(new UrlImageLoader(context, url, catchImage), null);

	}

	/**
	 * When true, which is the default, a cached bitmap is shown at once. For non-https URLs it is
	 * also kept without downloading once a fingerprint has been recorded.
	 */
	private boolean catchImage = true;

	public void setIsCatchImage(boolean isCatchImage) {
		catchImage = isCatchImage;
	}

	/**
	 * 根据URL加载图片
	 *
	 * @param url              图片地址
	 * @param loadCompleteLis2 加载成功或失败时调用
	 */
	public void setImageUrl(String url, final ImageLoadTask.LoadCallback loadCompleteLis2) {
		// This overload skips the null check and the encoding step of the one-argument version.
		this.url = url;
		setImage(new UrlImageLoader(context, url, catchImage), loadCompleteLis2);
	}

	private ImageLoadTask loadTask;
	private String url;

	/**
	 * 根据Task加载图片
	 */
	public void setImage(final ImageLoader imageLoader, final ImageLoadTask.LoadCallback callback) {
		// Cancelling the old task first keeps loadTask pointing at the newest request only.
		if (loadTask != null) {
			loadTask.cancel();
			loadTask = null;
		}
		// 开启一个新线程加载图像
		loadTask = new ImageLoadTask(getContext(), imageLoader);
		loadTask.setOnCompleteHandler(new ImageLoadTask.CompleteHandler() {
			@Override
			public void onComplete(final Bitmap bitmap) {
				// The current scale type is captured so it can be re-applied when no loaded or
				// fail scale type was set.
				final ScaleType scaleType = getScaleType();
				if (bitmap != null) {
					if (loadedScaleType != null) {
						setScaleType(loadedScaleType);
					} else {
						setScaleType(scaleType);
					}
					setImageBitmap(bitmap);
					if (callback != null) {
						callback.onSuccess(SmartImageView.this, bitmap);
					}
				} else {
					if (failScaleType != null) {
						setScaleType(failScaleType);
					} else {
						setScaleType(scaleType);
					}
					if (failDrawable != null) {
						setImageDrawable(failDrawable);
					}
					if (callback != null) {
						// The failure callback receives the URL stored by the last setImageUrl
						// call.
						callback.onFail(SmartImageView.this, url);
					}
				}
			}

			@Override
			public void onLoading(final Bitmap bitmap) {
				super.onLoading(bitmap);
				// Progress images apply only when a loading drawable is configured; a bitmap from
				// the loader, such as a cached copy, replaces the placeholder.
				if (loadingDrawable != null) {
					if (bitmap != null) {
						setImageDrawable(new BitmapDrawable(bitmap));
					} else {
						setImageDrawable(loadingDrawable);
					}
				}
			}
		});
		executor.execute(loadTask);
	}

	private static final int THREAD_COUNT = 4;
	/**
	 * Static, so every view shares four worker threads and at most four loads run at once.
	 */
	private static ExecutorService executor = Executors.newFixedThreadPool(THREAD_COUNT);

	private final Drawable loadingDrawable;
	private final Drawable failDrawable;

	public static void cancelAllTasks() {
		// shutdownNow interrupts running loads and drops queued ones; a fresh pool is then created
		// so later setImage calls still run.
		executor.shutdownNow();
		executor = Executors.newFixedThreadPool(THREAD_COUNT);
	}

	@Override
	protected void onDraw(final Canvas canvas) {

		final Path path = new Path();
		final int width = getWidth();
		final int height = getHeight();
		// The clip is a rounded rectangle the size of the view; with a radius of 0 it equals the
		// plain bounds.
		path.addRoundRect(new RectF(0, 0, width, height), cornerRadius, cornerRadius, Path.Direction.CW);
		canvas.clipPath(path);

		super.onDraw(canvas);
	}

}
