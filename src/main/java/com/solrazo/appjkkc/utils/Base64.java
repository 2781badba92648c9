package com.solrazo.appjkkc.utils;

/**
 * @ClassName Base64
 * @Description Base64 编码
 */
public class Base64 {
	public static String encodeBytes(byte[] source) {
		return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
	}
}
