/*
 * Formats epoch timestamps as text in the device's default time zone. Each call builds its own
 * SimpleDateFormat, so concurrent callers share no formatter.
 */
package com.solrazo.appjkkc.tools;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @ClassName Long2FormatDate
 * @Description 时间戳转日期文字。long2DateTimeYMD、long2DateTimeYMDHMS 接收秒，long2DateTimeYMD2 接收毫秒
 */
public class Long2FormatDate {

	/** 秒 → yyyy-MM-dd */
	public static String long2DateTimeYMD(long seconds) {
		// The multiplication by 1000L is done in long arithmetic, so 1500000000 seconds becomes
		// 1500000000000 ms before formatting.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000L));
	}

	/** 秒 → yyyy-MM-dd HH:mm:ss */
	public static String long2DateTimeYMDHMS(long seconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000L));
	}

	/** 毫秒 → yyyy.MM.dd */
	public static String long2DateTimeYMD2(long millis) {
		return new SimpleDateFormat("yyyy.MM.dd").format(new Date(millis));
	}
}
