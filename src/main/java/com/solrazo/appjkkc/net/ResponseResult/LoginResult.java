/*
 * Login response that adds to BaseResult a data field holding the UserInfo, readable through
 * getData only.
 */
package com.solrazo.appjkkc.net.ResponseResult;

import com.solrazo.appjkkc.entity.UserInfo;
import com.solrazo.appjkkc.net.BaseResult;

/**
 * @ClassName LoginResult
 * @Description 登录返回：用户信息
 */
public class LoginResult extends BaseResult {
	private UserInfo data;

	public UserInfo getData() {
		return data;
	}
}
