/*
 * Keeps the logged-in user's UserInfo in an ACache under the key "userinfo", with an in-memory
 * copy in mUserInfo that saveUserInfo and logout keep in step with the cache. checkLogin shows a
 * toast and opens LoginActivity when no user is stored. Static lists hold the Activities of the
 * login/register flow and the password-recovery flow, so each flow can be finished in one call,
 * newest first.
 */
package com.solrazo.appjkkc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.solrazo.appjkkc.entity.UserInfo;
import com.solrazo.appjkkc.ui.activity.LoginActivity;
import com.solrazo.appjkkc.utils.ACache;

import java.util.ArrayList;
import java.util.List;

public class Globle {
	private Context mContext;
	/**注册登陆时的request code*/
	public static final int REQ_CODE_LOGIN = 0;
	
	/**用户信息*/
	private UserInfo mUserInfo;
	/**本地缓存工具类*/
	private ACache mACache;
	
	/**登陆,注册流程产生的Activity栈*/
	private static List<Activity> mLoginRegisterStack;
	/**找回密码流程产生的Activity栈*/
	private static List<Activity> mRetrievePwdStack;
	
	public Globle(Context context) {
		mContext = context;
		mACache = ACache.get(mContext);
	}
	
	/**
	 * 判断是否已经登录
	 * @return {@code true} if login;{@code false} otherWise。
	 */
	public boolean isLogin(){
		// The cache is read again on every call and the result overwrites mUserInfo, so the answer
		// follows the cache rather than the in-memory copy.
		mUserInfo = (UserInfo) mACache.getAsObject("userinfo");
		return mUserInfo != null;
	}
	
	/**
	 * 检查是否已经登陆，如果没有，跳转到登陆页面
	 */
	public boolean checkLogin(){
		boolean islogin = isLogin();
		if (!islogin) {
			Toast.makeText(mContext, "请登录", Toast.LENGTH_SHORT).show();
			mContext.startActivity(new Intent(mContext, LoginActivity.class));
		}
		return islogin;
	}
	
	/**
	 * 获取用户信息
	 * @return 如果获取到返回用户信息，否则，返回 {@code null}.
	 */
	public UserInfo getUserInfo(){
		// Unlike isLogin, the cache is read only when no copy is held.
		if (mUserInfo == null) {
			mUserInfo = (UserInfo) mACache.getAsObject("userinfo");
		}
		return mUserInfo;
	}
	
	/**
	 * 获取用户Id
	 * @return 如果未登录，返回 -1，否则，返回用户Id
	 */
	public int getUserId(){
		UserInfo info = getUserInfo();
		// With no stored user this returns -1.
		return info == null ? -1 :info.getId();
	}
	
	/**
	 * 存储用户信息
	 */
	public void saveUserInfo(UserInfo userInfo){
		mUserInfo = userInfo;
		mACache.put("userinfo", userInfo);
	}
	
	/**
	 * 退出登陆
	 */
	public void logout(){
		mUserInfo = null;
		mACache.remove("userinfo");
	}
	
	/**
	 * 去登陆
	 */
	public void gotoLogin(Activity ctx){
		Intent intent = new Intent(ctx, LoginActivity.class);
		// Started for a result with REQ_CODE_LOGIN, so the caller's onActivityResult can recognise
		// the return from login.
		ctx.startActivityForResult(intent, REQ_CODE_LOGIN);
	}
	
	
	/**
	 * 添加登陆注册页面
	 */
	public static void addLoginRegisterUI(Activity activity){
		// Each list is created on its first add, so finish and clear calls made before any add do
		// nothing.
		if (mLoginRegisterStack == null) {
			mLoginRegisterStack = new ArrayList<Activity>();
		}
		mLoginRegisterStack.add(activity);
	}
	
	/**
	 * 结束登陆，注册过程产生的页面
	 */
	public static void finishLoginRegister(){
		if (mLoginRegisterStack != null) {
			// Activities are finished from the last added to the first. This list is not emptied
			// here; clearLoginRegister drops the references.
			for (int i = mLoginRegisterStack.size() - 1; i >= 0; i--) {
				mLoginRegisterStack.get(i).finish();
			}
		}
	}
	
	/**
	 * 清除所有登陆注册产生的Activity引用
	 */
	public static void clearLoginRegister(){
		if (mLoginRegisterStack != null) {
			mLoginRegisterStack.clear();
		}
	}
	
	/**
	 * 添加找回密码页面
	 */
	public static void addRetrievePwdUI(Activity act){
		if (mRetrievePwdStack == null) {
			mRetrievePwdStack = new ArrayList<Activity>();
		}
		mRetrievePwdStack.add(act);
	}
	
	/**
	 * 结束找回密码流程产生的Activity
	 */
	public static void finishRetrievePwdUI(){
		if (mRetrievePwdStack != null) {
			for (int i = mRetrievePwdStack.size() - 1; i >= 0; i--) {
				mRetrievePwdStack.get(i).finish();
			}
			// The recovery list is emptied right after finishing, so a later finish call does not
			// reach these Activities again.
			mRetrievePwdStack.clear();
		}
	}
}
