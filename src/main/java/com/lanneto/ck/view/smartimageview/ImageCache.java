/*
 * Keeps decoded bitmaps at two levels, both keyed by the md5 of the url: an in-memory LruCache
 * sized by byte count, and PNG files named by that key in an "images" directory under the storage
 * cache directory. A lookup tries memory first, then decodes the file and copies the result into
 * memory. Writes and removals always act on both levels together.
 */
package com.lanneto.ck.view.smartimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;

import com.lanneto.ck.utils.Md5Utils;
import com.lanneto.ck.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片两级缓存：内存 LruCache（最多占可用内存的1/8）加缓存目录下的文件。
 * 文件名是 url 的 md5，即 getCacheKey 的结果。
 */
public class ImageCache {
	private final LruCache<String, Bitmap> memoryCache;
	private final File diskDir;

	public ImageCache(Context context) {
		// maxMemory is in bytes, so the budget is one eighth of the heap in bytes, the same unit
		// that sizeOf returns; for example, a 256 MB heap gives a 32 MB cache.
		int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		memoryCache = new LruCache<String, Bitmap>(maxSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Row bytes times height is the size of the pixel buffer, so the limit counts
				// bytes, not entries.
				return value.getRowBytes() * value.getHeight();
			}
		};
		diskDir = new File(StorageUtils.getCacheDir(context) + "images");
		// The directory is created once here so that putMemoryDisk can open files inside it later.
		if (!diskDir.exists()) {
			diskDir.mkdirs();
		}
	}

	public String getCacheKey(String url) {
		return Md5Utils.md5(url);
	}

	/**
	 * 先查内存，再查磁盘；磁盘命中的图片放回内存。都没有时返回 null。
	 */
	public Bitmap getImageFromMenoryOrDisk(String url) {
		String key = getCacheKey(url);
		Bitmap bitmap = memoryCache.get(key);
		if (bitmap != null) {
			return bitmap;
		}
		File file = new File(diskDir, key);
		if (file.exists()) {
			// decodeFile returns null for a file it cannot decode; nothing is cached in that case
			// and null is returned.
			bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
			if (bitmap != null) {
				memoryCache.put(key, bitmap);
			}
		}
		return bitmap;
	}

	public void putMemoryDisk(String url, Bitmap bitmap) {
		String key = getCacheKey(url);
		// The memory put happens before the disk write, so the bitmap stays in memory even if the
		// write fails.
		memoryCache.put(key, bitmap);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(diskDir, key));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void remove(String url) {
		String key = getCacheKey(url);
		memoryCache.remove(key);
		// The result of delete is ignored, so removing a url with no file is a no-op.
		new File(diskDir, key).delete();
	}
}
