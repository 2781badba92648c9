/*
 * Shrinks images before upload. getSmallFiles runs getSmallFile for each path on a new thread and
 * calls the listener on that thread, so listener code must switch to the main thread before
 * touching views. getSmallFile reads only the image bounds first, picks a power-of-two sample
 * size, decodes the reduced bitmap, and writes it as JPEG into a small_pictures folder in the
 * cache directory.
 */
package com.solrazo.appjkkc.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solrazo.appjkkc.app.JKKApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName PictureUtil
 * @Description 上传前压缩图片：缩到长边不超过 1280 像素，存为质量 80 的 JPEG
 */
public class PictureUtil {
	/** 压缩后图片长边的最大像素 */
	private static final int MAX_SIDE = 1280;
	private static final int QUALITY = 80;

	/**
	 * 压缩图片的回调，在后台线程中调用
	 */
	public interface CompressFileListListener {
		/** 开始压缩 */
		void onCompressing();

		/** 压缩完成，返回压缩后的文件路径；压缩失败的图片不在其中 */
		void onCompressComplete(List<String> pathList);
	}

	/**
	 * 在后台线程中逐张压缩图片
	 *
	 * @param paths
	 *            图片文件路径
	 */
	public static void getSmallFiles(final ArrayList<String> paths, final CompressFileListListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				listener.onCompressing();
				List<String> result = new ArrayList<String>();
				for (String path : paths) {
					String small = getSmallFile(path);
					if (small != null) {
						result.add(small);
					}
				}
				listener.onCompressComplete(result);
			}
		}).start();
	}

	/**
	 * 压缩一张图片，返回压缩后的文件路径，失败时返回 null
	 */
	public static String getSmallFile(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without allocating pixels. A size that
		// is not positive means the file could not be read as an image.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		File dir = new File(JKKApplication.getContent().getCacheDir(), "small_pictures");
		dir.mkdirs();
		String name = new File(path).getName();
		int dot = name.lastIndexOf('.');
		// The output name joins the base name with the hex hash of the absolute path. Same-named
		// files from different folders get different outputs, while compressing the same file
		// again overwrites its earlier result.
		File out = new File(dir, (dot > 0 ? name.substring(0, dot) : name) + "_"
				+ Integer.toHexString(new File(path).getAbsolutePath().hashCode()) + "_small.jpg");
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(out);
			bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
			return out.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Recycling in finally frees the pixels whether compression succeeded or failed.
			bitmap.recycle();
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 计算采样率，使长边不超过 MAX_SIDE
	 */
	private static int calculateInSampleSize(int width, int height) {
		int sampleSize = 1;
		// Doubles until the long side fits, so the result can be well under MAX_SIDE. A 4000 px
		// side gives 4000, 2000, then 1000, so 4; a 2600 px side gives 1300, still over 1280, so 4
		// and 650.
		while (Math.max(width, height) / sampleSize > MAX_SIDE) {
			sampleSize *= 2;
		}
		return sampleSize;
	}
}
