/*
 * Static helpers that format Calendar values and timestamps as date strings, cut date-time strings
 * by position or at the first space, and compare a parsed time with the current time. The parsing
 * helpers catch their errors and return an empty string or false instead of throwing.
 */
package com.solrazo.appjkkc.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 
 * 时间相关的工具类
 * 
 */
public class DateTimeUtils {

	/**
	 * 按给定格式格式化时间戳
	 * @param timestamp
	 * @param format
	 * @return
	 */
	public static String timestampFormat(long timestamp, String format) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		return dateFormat.format(new Date(timestamp));
	}

	/**
	 * 
	 * 解析日记本列表时间格式
	 * 
	 * @param dateStr
	 */
	public static String diaryListTiem(String dateStr) {
		String time = "";
		if (TextUtils.isEmpty(dateStr))
			return time;
		// Keeps the first 10 characters, which is the yyyy-MM-dd part of a yyyy-MM-dd HH:mm:ss
		// string; a non-empty input shorter than 10 characters throws.
		time = dateStr.substring(0, 10);
		return time;
	}

	/**
	 * 
	 * 格式化时间
	 * 
	 * @param formatString
	 *            时间格式
	 * @param createdTime
	 *            需要解析的时间
	 */
	public static String formatTime(String formatString, String createdTime) {
		SimpleDateFormat formater = new SimpleDateFormat(formatString);
		String formatterTime = "";

		try {
			// Parses and reformats with the same pattern, so the result normalizes the input
			// rather than converting it; unparsable input yields an empty string.
			Date date = formater.parse(createdTime);
			formatterTime = formater.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return formatterTime;
	}

	/*
	 * 截取日期
	 * 
	 * @param str
	 */
	public static String cutoutYMDFromTimeString(String str) {
		String strTime = "";
		try {
			// Returns the text before the first space, or the whole string if there is none; a
			// null input is caught and gives an empty string.
			String[] strArray = str.split(" ");
			strTime = strArray[0];
		} catch (Exception e) {
			e.printStackTrace();
		}

		return strTime;
	}

	public static String getYearMonthDay(Calendar calendar) {
		String timeStr = "";

		String yearStr = "" + calendar.get(Calendar.YEAR);
		String monthStr = "" + (calendar.get(Calendar.MONTH) + 1);
		// Calendar.MONTH counts from zero, hence the +1, and single digits get a leading zero, so
		// MONTH 1 becomes "02".
		if ((calendar.get(Calendar.MONTH) + 1) > 9) {
			monthStr = (calendar.get(Calendar.MONTH) + 1) + "";
		} else {
			monthStr = "0" + (calendar.get(Calendar.MONTH) + 1);
		}
		String dayStr = "" + calendar.get(Calendar.DAY_OF_MONTH);
		if (calendar.get(Calendar.DAY_OF_MONTH) > 9) {
			dayStr = calendar.get(Calendar.DAY_OF_MONTH) + "";
		} else {
			dayStr = "0" + calendar.get(Calendar.DAY_OF_MONTH);
		}

		timeStr = yearStr + "-" + monthStr + "-" + dayStr;

		return timeStr;
	}
	

	public static String getYearMonthDayHourMin(Calendar calendar) {
		String timeStr = "";

		String yearStr = "" + calendar.get(Calendar.YEAR);
		String monthStr = "" + (calendar.get(Calendar.MONTH) + 1);
		if ((calendar.get(Calendar.MONTH) + 1) > 9) {
			monthStr = (calendar.get(Calendar.MONTH) + 1) + "";
		} else {
			monthStr = "0" + (calendar.get(Calendar.MONTH) + 1);
		}
		String dayStr = "" + calendar.get(Calendar.DAY_OF_MONTH);
		if (calendar.get(Calendar.DAY_OF_MONTH) > 9) {
			dayStr = calendar.get(Calendar.DAY_OF_MONTH) + "";
		} else {
			dayStr = "0" + calendar.get(Calendar.DAY_OF_MONTH);
		}
		
		String hourStr = "";
		// HOUR_OF_DAY runs from 0 to 23 and is padded the same way, so 7 becomes "07".
		if(calendar.get(Calendar.HOUR_OF_DAY) > 9){
			hourStr = calendar.get(Calendar.HOUR_OF_DAY)+"";
		}else {
			hourStr = "0"+calendar.get(Calendar.HOUR_OF_DAY);
		}
		
		String minStr = "";
		if(calendar.get(Calendar.MINUTE) > 9){
			minStr = calendar.get(Calendar.MINUTE)+"";
		}else {
			minStr = "0"+calendar.get(Calendar.MINUTE);
		}

		timeStr = yearStr + "-" + monthStr + "-" + dayStr+" "+hourStr+":"+minStr;

		return timeStr;
	}
	
	public static String getYMDHM(String str){
		String temp = "";
		// Returns the first 16 characters, the yyyy-MM-dd HH:mm part; null, empty or shorter input
		// gives an empty string.
		if(str == null || "".equals(str) || str.length()<16){
			return "";
		}
		temp = str.substring(0, 16);
		return temp;
	}
	
	/**
	 * 判断给定的时间是否小于当前的时间(时间格式xxxx-xx-xx xx:xx:xx)
	 * @param dateStr
	 * @return
	 */
	public static boolean judgeIsLessThanCurrentTime(String dateStr){
		try{
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date eDate = df.parse(dateStr);
			Date nowDate = new Date();
			// True only when strictly earlier than now; an equal time, or any parse failure
			// including null, returns false.
			if(eDate.getTime() - nowDate.getTime() < 0){
				return true;
			}else{
				return false;
			}
		}catch(Exception e){
			return false;
		}
	}

}
