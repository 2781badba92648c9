/*
 * Checks for an 11-digit number that starts with 1 followed by a digit from 3 to 9; null fails.
 */
package com.solrazo.appjkkc.utils;

import java.util.regex.Pattern;

/**
 * @ClassName ValidateUtil
 * @Description 输入校验
 */
public class ValidateUtil {
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

	/** 是否为手机号 */
	public static boolean isPhone(String phone) {
		return phone != null && PHONE.matcher(phone).matches();
	}
}
