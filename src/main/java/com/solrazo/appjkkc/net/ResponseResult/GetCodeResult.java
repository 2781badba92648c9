/*
 * Adds to BaseResult a nested CodeData object that carries only the smsCode string, exposed
 * through getters with no setters declared.
 */
package com.solrazo.appjkkc.net.ResponseResult;

import com.solrazo.appjkkc.net.BaseResult;

/**
 * @ClassName GetCodeResult
 * @Description 获取验证码返回
 */
public class GetCodeResult extends BaseResult {
	private CodeData data;

	public CodeData getData() {
		return data;
	}

	public static class CodeData {
		private String smsCode;

		public String getSmsCode() {
			return smsCode;
		}
	}
}
