/*
 * Resolves cache and files directories, and reports external storage size and free space. The
 * directory getters prefer external storage when hasSdCard reports it and fall back to internal
 * storage, always returning a path that ends in a slash.
 */
package com.lanneto.ck.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * 手机存储空间工具
 *
 */
public class StorageUtils {

    public static String getCacheDir(Context context) {
        String cachePath;
        if(hasSdCard()) {
            try {
                // getExternalCacheDir can return null; the resulting exception falls through to
                // the internal cache directory.
                cachePath = context.getExternalCacheDir().getPath() + "/";
            }catch (Exception e) {
                cachePath = context.getCacheDir().getPath() + "/";
                e.printStackTrace();
            }
        } else {
            cachePath = context.getCacheDir().getPath() + "/";
        }
        return cachePath;
    }

    public static String getCacheFileDir(Context context) {
        // Falls back to the internal files directory when the external Downloads directory is
        // null.
        if(hasSdCard() && context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) != null){
            return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + "/";
        }else{
            return context.getFilesDir().getPath() + "/";
        }
    }

	/** 获取sd卡总空间*/
	public static long getTotalStore() {
        long total = 0;
		if(hasSdCard()){
		    File path = Environment.getExternalStorageDirectory();
		    StatFs stat = new StatFs(path.getPath());
		    long blockSize = stat.getBlockSize();
		    long totalBlocks = stat.getBlockCount();
            // Bytes = blocks × block size, so 1,000,000 blocks of 4096 bytes give 4,096,000,000.
            // Without storage the result stays 0.
            total = totalBlocks * blockSize;
        }
		return total;
	}
	
	/** 获取sd卡剩余空间*/
	public static long getAvailableStore() {
        long available = 0;
		if(hasSdCard()){
		    File path = Environment.getExternalStorageDirectory();
		    StatFs stat = new StatFs(path.getPath());
		    long blockSize = stat.getBlockSize();
		    long availableBlocks = stat.getAvailableBlocks();
		    available = availableBlocks * blockSize;
        }
		return available;
	}
	
	/** 判断是否还有空间大小获取*/
	public static boolean isAvaiableSpace(int sizeMb) {  
        boolean ishasSpace = false;  
        String sdStatus = Environment.getExternalStorageState();  
        // Stricter than hasSdCard: only a mounted state is accepted, not merely non-removable
        // storage.
        if(!sdStatus.equals(Environment.MEDIA_MOUNTED)) {  
            return false;  
        }  
        String sdCard = Environment.getExternalStorageDirectory().getPath();  
        StatFs statFs = new StatFs(sdCard);  
        long blockSize = statFs.getBlockSize();  
        long blocks = statFs.getAvailableBlocks();  
        long availableSpare = (blocks * blockSize);  
        // The cast to long comes before multiplying because 4096 MB is 4,294,967,296 bytes, beyond
        // int range.
        if((long) sizeMb * 1024 * 1024 <= availableSpare){  
            ishasSpace = true;  
        }     
        return ishasSpace;  
    }
	
	
	/** 判断sd卡是否存在*/
	public static boolean hasSdCard(){
	    // True when external storage is mounted, or when it is built in (not removable) even if
	    // not mounted.
	    return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable();
	}
}
