/*
 * Fetches a bitmap for one URL, first from a static ImageCache shared by all loaders and otherwise
 * over HttpURLConnection, then stores downloads back in that cache. With caching enabled, a cache
 * hit is reported at once through the LoadingListener. For a non-https URL that hit is then kept
 * if the "img_catch" preferences hold a fingerprint for its cache key, and downloaded again if
 * not. On a miss, or with caching off, the image is downloaded directly, and a fingerprint is
 * recorded only for non-https URLs. The cache is built from the context of the first getBitmap
 * call.
 */
package com.lanneto.ck.view.smartimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanneto.ck.net.RetrofitClient;
import com.lanneto.ck.utils.LogUtils;
import com.lanneto.ck.utils.Md5Utils;
import com.lanneto.ck.utils.SharedPrefUtils;
import com.lanneto.ck.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UrlImageLoader implements SmartImageView.ImageLoader {

	/**
	 * Timeouts in milliseconds: 5 s to connect and 10 s to wait on reads.
	 */
	private static final int CONNECT_TIMEOUT = 5000;
	private static final int READ_TIMEOUT = 10000;
	private final String url;
	private static ImageCache cache;
	private Context context;
	private boolean useCache = false;

	public UrlImageLoader(final Context context, final String url, boolean useCatch) {
		this.url = url;
		this.context = context;
		this.useCache = useCatch;
	}

	@Override
	public Bitmap getBitmap(final Context context, final ImageLoadTask.LoadingListener loadingListener) {

		if (cache == null) {
			cache = new ImageCache(context);
		}
		Bitmap bitmap = null;
		if (url != null) {
			bitmap = cache.getImageFromMenoryOrDisk(url);

			if (bitmap != null && useCache) {
				loadingListener.onLoading(bitmap);
				if (!url.startsWith("https")) {
					Bitmap cached = bitmap;
					bitmap = downloadAndCache(url, bitmap, loadingListener);
					// Identity comparison: the cache is rewritten only when downloadAndCache
					// decoded a new bitmap, not when it returned the cached one or failed.
					if (bitmap != null && bitmap != cached) {
						cache.putMemoryDisk(url, bitmap);
					}
				}
			} else {
				if (!url.startsWith("https")) {
					bitmap = downloadAndCache(url, null, null);
				} else {
					bitmap = downloadTrusted(url);
				}
				if (bitmap != null) {
					cache.putMemoryDisk(url, bitmap);
				}
			}

		}

		return bitmap;

	}

	private Bitmap downloadAndCache(String url, Bitmap bitmap, ImageLoadTask.LoadingListener loadingListener) {
		try {
			final URL url1 = toUrl(url);
			final HttpURLConnection urlConn = (HttpURLConnection) url1.openConnection();
			urlConn.setDoInput(true);
			urlConn.setConnectTimeout(CONNECT_TIMEOUT);
			urlConn.setReadTimeout(READ_TIMEOUT);
			final String cacheKey = cache.getCacheKey(url);
			String md5 = SharedPrefUtils.getStringSharePre(context, "img_catch", cacheKey, null);

			// From the cached branch of getBitmap this returns early once a fingerprint exists.
			// The cache-miss call passes a null bitmap and listener, so it always goes on to
			// download.
			if (md5 != null && bitmap != null && useCache) {
				return bitmap;
			} else {
				if (loadingListener != null)
					loadingListener.onLoading(bitmap);

			}
			// The fingerprint is the server's Content-MD5, or else the MD5 of Content-Length
			// joined to Last-Modified; reading a header makes the connection send its request.
			md5 = urlConn.getHeaderField("Content-MD5");
			if (md5 == null || md5.equals("")) {
				md5 = Md5Utils.md5(urlConn.getHeaderField("Content-Length") + urlConn.getHeaderField("Last-Modified"));
			}
			final byte[] b = downLoadPhoto(url, urlConn);
			if (b != null && b.length != 0) {
				// The fingerprint is stored only after a non-empty body arrives, so a failed
				// download leaves no record and the next cached load downloads again.
				SharedPrefUtils.setStringSharePre(context, "img_catch", cacheKey, md5);
				bitmap = bytes2Bimap(b);
			}
		} catch (final Exception e) {
			// Any failure returns the bitmap passed in, which is the cached copy or null on a
			// cache miss.
			LogUtils.eHttp("==>" + FileUtils.getFileName(url) + "==>" + e.getMessage());
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 地址前缀按设置换成后台（RetrofitClient.serverUrl）；地址里 URI 不能直接含的引号和花括号（如验证码地址查询串里的
	 * JSON）按百分号编码后再请求
	 */
	private static URL toUrl(String url) throws IOException {
		return new URL(RetrofitClient.serverUrl(url).replace("\"", "%22").replace("{", "%7B").replace("}", "%7D"));
	}

	private Bitmap downloadTrusted(String url) {
		try {
			final URL url1 = toUrl(url);
			final HttpURLConnection urlConn = (HttpURLConnection) url1.openConnection();
			urlConn.setDoInput(true);
			urlConn.setConnectTimeout(CONNECT_TIMEOUT);
			urlConn.setReadTimeout(READ_TIMEOUT);

			final byte[] b = downLoadPhoto(url, urlConn);
			// An empty body decodes to null through bytes2Bimap, and any exception also gives
			// null.
			if (b != null) {
				return bytes2Bimap(b);
			}

		} catch (final Exception e) {
			LogUtils.eHttp("==>" + FileUtils.getFileName(url) + "==>" + e.getMessage());
			e.printStackTrace();

		}
		return null;
	}

	public Bitmap bytes2Bimap(final byte[] b) {
		if (b.length != 0) {
			// decodeByteArray returns null for bytes that are not a decodable image.
			return BitmapFactory.decodeByteArray(b, 0, b.length);
		} else {
			return null;
		}
	}

	public byte[] downLoadPhoto(final String url, final HttpURLConnection urlConn) {
		byte[] b = null;
		InputStream in = null;
		ByteArrayOutputStream baos = null;
		try {
			in = urlConn.getInputStream();
			final byte[] buffer = new byte[1024];
			baos = new ByteArrayOutputStream();
			int len = 0;
			// Reads 1 KB chunks until the stream ends. An exception, including an error status
			// from getInputStream, leaves b null instead of returning partial data.
			while ((len = in.read(buffer, 0, buffer.length)) > 0) {
				baos.write(buffer, 0, len);
			}
			b = baos.toByteArray();
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (baos != null) {
					baos.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}
		return b;
	}

	public static void removeFromCache(final String url) {
		// Before the first getBitmap call no cache exists, so nothing is removed.
		if (cache != null) {
			cache.remove(url);
		}
	}

}
