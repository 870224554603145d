/*
 * Saves and loads one Java-serialized object per file in the app's internal files directory, and
 * deletes such files through FileUtils. readObject and both deletes first check the path filesDir
 * + "/" + file with FileUtils.isExistDir. Every method prints and swallows exceptions, so a failed
 * read returns null and a failed write or delete leaves no sign for the caller.
 */
package com.lanneto.ck.utils;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 处理对象的读取工具类
 */
public class ObjectFileUtils {
	/**
	 * 读取对象
	 *
	 * @param file
	 *            要读取的文件
	 */
	public static Object readObject(Context context, String file) {
		boolean isExist = FileUtils.isExistDir(context.getFilesDir().toString()
				+ "/" + file);
		if (isExist) {
			FileInputStream fis = null;
			try {
				fis = context.openFileInput(file);
				// Any failure, including an unknown class or a file that does not hold a
				// serialized object, returns null.
				ObjectInputStream is = new ObjectInputStream(fis);
				return is.readObject();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return null;
	}

	/**
	 * 删除对象
	 *
	 * @param file
	 *            要删除的文件
	 */
	public static void deleteObject(Context context, String file) {
		boolean isExist = FileUtils.isExistDir(context.getFilesDir().toString()
				+ "/" + file);
		if (isExist) {
			try {
				FileUtils.deleteFile(context.getFilesDir().toString() + "/"
						+ file);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 删除对象
	 */
	public static void deleteObject(Context context) {
		// This overload passes the whole internal files directory path to FileUtils.deleteFile,
		// not one named file.
		boolean isExist = FileUtils.isExistDir(context.getFilesDir().toString());
		if (isExist) {
			try {
				FileUtils.deleteFile(context.getFilesDir().toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 写入对象
	 *
	 * @param obj
	 *            要保存的对象
	 * @param file
	 *            要写入的文件
	 */
	public static void writeObject(Context context, Object obj, String file) {
		FileOutputStream fos = null;
		try {
			// MODE_PRIVATE replaces any earlier file of the same name.
			fos = context.openFileOutput(file,
					Context.MODE_PRIVATE);
			ObjectOutputStream os = new ObjectOutputStream(fos);
			os.writeObject(obj);
			os.flush();
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing fos again here covers the cases where the ObjectOutputStream constructor or
			// writeObject throws before os.close runs.
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

}
