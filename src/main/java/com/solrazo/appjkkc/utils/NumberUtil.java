package com.solrazo.appjkkc.utils;

/**
 * @ClassName NumberUtil
 * @Description 号码校验, 与ValidateUtil同一规则
 */
public class NumberUtil {

	/** 是否为手机号 */
	public static boolean isCellPhone(String phone) {
		return ValidateUtil.isPhone(phone);
	}
}
