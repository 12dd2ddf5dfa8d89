package com.ralnevio.v4.ad;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * Removes what the app keeps on the device. Each method may run off the main thread.
 */
public class CacheCleaner {

	/** The ad rate log that AdManager appends to. */
	static final String RATE_LOG = "/mnt/sdcard/rateData.txt";

	public static void deleteDatabase(Context context, String name) {
		context.deleteDatabase(name);
	}

	/**
	 * 清除图片缓存（内存和磁盘），图片加载器未初始化时什么都不做
	 */
	public static void clearImageCache(Context context) {
		ImageLoader loader = ImageLoader.getInstance();
		if (loader.isInited()) {
			loader.clearMemoryCache();
			loader.clearDiskCache();
		}
	}

	/**
	 * 清除应用内部缓存目录中的临时文件
	 */
	public static void clearTempFiles(Context context) {
		deleteContents(context.getCacheDir());
	}

	/**
	 * 清除外部缓存目录，视频播放的缓冲文件在这里
	 */
	public static void clearVideoCache(Context context) {
		deleteContents(context.getExternalCacheDir());
	}

	public static void clearLogs(Context context) {
		new File(RATE_LOG).delete();
	}

	private static void deleteContents(File dir) {
		if (dir == null) {
			return;
		}
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				deleteContents(file);
			}
			file.delete();
		}
	}
}
