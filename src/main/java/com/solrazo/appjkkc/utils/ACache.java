/*
 * Caches objects in files, one per key, in an ACache folder under the app's files directory. Each
 * key maps to a file named by its String hashCode. put writes the value with Java serialization,
 * getAsObject reads it back, and remove deletes the file. I/O errors are printed and swallowed, so
 * put reports nothing and a failed read returns null.
 */
package com.solrazo.appjkkc.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * @ClassName ACache
 * @Description 本地缓存：每个键一个文件，存放序列化的对象
 */
public class ACache {
	private final File cacheDir;

	private ACache(File cacheDir) {
		this.cacheDir = cacheDir;
		cacheDir.mkdirs();
	}

	public static ACache get(Context context) {
		return new ACache(new File(context.getFilesDir(), "ACache"));
	}

	private File file(String key) {
		// Keys with equal hashCode values share one file, so a put on one overwrites the other.
		return new File(cacheDir, String.valueOf(key.hashCode()));
	}

	public void put(String key, Serializable value) {
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(new FileOutputStream(file(key)));
			out.writeObject(value);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** 读取缓存的对象，没有时返回 null */
	public Object getAsObject(String key) {
		File file = file(key);
		if (!file.exists()) {
			return null;
		}
		ObjectInputStream in = null;
		FileInputStream fileIn = null;
		try {
			fileIn = new FileInputStream(file);
			in = new ObjectInputStream(fileIn);
			return in.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				// Closing the ObjectInputStream also closes the FileInputStream it wraps. The file
				// stream is closed directly only when the object stream could not be built, for
				// example because the stream header was unreadable.
				if (in != null) in.close();
				else if (fileIn != null) fileIn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public boolean remove(String key) {
		return file(key).delete();
	}
}
