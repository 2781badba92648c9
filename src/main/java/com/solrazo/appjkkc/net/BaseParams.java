/*
 * Base class for request parameters. Every request carries an interface name, a digest of that
 * name computed when it is set, and os fixed at "1".
 */
package com.solrazo.appjkkc.net;

import com.solrazo.appjkkc.utils.Base64;

import java.security.MessageDigest;

/**
 * @ClassName BaseParams
 * @Description 请求参数基类：接口名 login_user，其摘要 login_flag，系统 os（1 安卓）
 */
public class BaseParams {
	private String login_user;
	private String login_flag;
	private String os = "1";

	public String getLogin_user() {
		return login_user;
	}

	/** 设置接口名，同时设置其摘要 */
	public void setLogin_user(String login_user) {
		this.login_user = login_user;
		this.login_flag = EncoderByMd5(login_user);
	}

	public String getLogin_flag() {
		return login_flag;
	}

	public String getOs() {
		return os;
	}

	/**
	 * MD5摘要后Base64编码
	 */
	public static String EncoderByMd5(String str) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			// MD5 gives 16 bytes, which Base64 turns into 24 characters. Any exception, such as
			// one from a null str, makes the method return null.
			return Base64.encodeBytes(md5.digest(str.getBytes("utf-8")));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
