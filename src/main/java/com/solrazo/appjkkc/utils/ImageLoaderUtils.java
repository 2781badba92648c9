/*
 * Lazily builds one shared Universal Image Loader DisplayImageOptions. It shows the logo drawable
 * while loading, on failure and for empty URIs, caches in memory and on disk, applies EXIF
 * orientation, and decodes to RGB_565, which uses two bytes per pixel instead of four.
 */
package com.solrazo.appjkkc.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.solrazo.appjkkc.R;

/**
 * @ClassName ImageLoaderUtils
 * @Description 列表图片的显示参数: 内存和磁盘缓存, 加载中、失败、空地址时显示默认图
 */
public class ImageLoaderUtils {
	private static DisplayImageOptions sOptions;

	public static DisplayImageOptions getDisplayOption() {
		if (sOptions == null) {
			sOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.logo)
					.showImageOnFail(R.drawable.logo)
					.showImageForEmptyUri(R.drawable.logo)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();
		}
		return sOptions;
	}
}
