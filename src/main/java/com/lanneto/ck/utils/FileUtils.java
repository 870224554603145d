/*
 * Null-tolerant helpers that check, delete and name files from a path string.
 */
package com.lanneto.ck.utils;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtils {

	/** 路径是否存在（文件或目录） */
	public static boolean isExistDir(String path) {
		return path != null && new File(path).exists();
	}

	/** 是否是已存在的文件 */
	public static boolean isExistFile(String path) {
		return path != null && new File(path).isFile();
	}

	/** 删除文件；是目录时连同其中内容一起删除 */
	public static void deleteFile(String path) {
		if (path != null) {
			delete(new File(path));
		}
	}

	private static void delete(File file) {
		// listFiles returns null for a plain file, which ends the recursion. Children are deleted
		// first because a directory must be empty before it can be removed.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	/** 路径或网址最后一个"/"之后的文件名 */
	public static String getFileName(String path) {
		if (path == null) {
			return "";
		}
		// With no "/", lastIndexOf is -1 and the whole string is returned, while a trailing "/"
		// gives an empty name. Example: "a/b/c.apk" gives "c.apk".
		return path.substring(path.lastIndexOf('/') + 1);
	}
}
