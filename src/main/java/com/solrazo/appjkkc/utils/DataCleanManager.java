/*
 * Measures and clears the app's cache directories. getFolderSize adds up file lengths recursively,
 * and getFormatSize turns a byte count into a short label with two decimals. The two clean methods
 * empty the internal and external cache directories through deleteFilesIn.
 */
package com.solrazo.appjkkc.utils;

import java.io.File;
import java.math.BigDecimal;

import android.content.Context;

/**
 * @ClassName DataCleanManager
 * @Description 缓存大小统计与清除
 */
public class DataCleanManager {

	/**
	 * 文件夹(含子目录)的总字节数, 文件夹为空或不存在时为0
	 */
	public static long getFolderSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		// Recursion stops at files, whose length is taken directly. listFiles returns null for a
		// directory it cannot read, which then counts as 0.
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				size += getFolderSize(f);
			}
		}
		return size;
	}

	/**
	 * 字节数格式化: 不足1K显示"0M", 不足1M显示"xx.xxK", 否则"xx.xxM"/"xx.xxG"
	 */
	public static String getFormatSize(double size) {
		double kiloByte = size / 1024;
		if (kiloByte < 1) {
			// Anything under 1024 bytes shows as "0M". For example, 1536 bytes is 1.5 KB and gives
			// "1.50K", while 5,242,880 bytes gives "5.00M".
			return "0M";
		}
		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
		}
		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
		}
		return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "G";
	}

	/** 清除本应用内部缓存(/data/data/包名/cache) */
	public static void cleanInternalCache(Context context) {
		deleteFilesIn(context.getCacheDir());
	}

	/** 清除本应用外部缓存(/sdcard/Android/data/包名/cache), 图片缓存在这里 */
	public static void cleanExternalCache(Context context) {
		deleteFilesIn(context.getExternalCacheDir());
	}

	/** 删除目录下的所有内容, 保留目录本身 */
	private static void deleteFilesIn(File dir) {
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				// A subdirectory is emptied before its own delete, because File.delete fails on a
				// non-empty directory; any failed delete is ignored.
				deleteFilesIn(f);
			}
			f.delete();
		}
	}
}
