/*
 * Works like NetTask but expects Params to be a Map<String, String>. Before sending, it adds
 * login_user, login_flag and os entries to that map, serializes the map with Gson and posts it as
 * the single form field json. It has its own static Volley queue, so cancle here never touches
 * NetTask requests. The hooks run in the same order as in NetTask.
 */
package com.solrazo.appjkkc.net;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.solrazo.appjkkc.app.Constant;
import com.solrazo.appjkkc.app.JKKApplication;
import com.solrazo.appjkkc.utils.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName NetTaskForMapParams
 * @Description Map版的参数的原子网络任务类，参数将直接拼成一个json串参数推入
 */
public abstract class NetTaskForMapParams<Params> {
	private static RequestQueue mQueue = Volley.newRequestQueue(JKKApplication.getContent());//Volley请求队列

	/**
	 * 开启任务前调用
	 */
	protected void onPreExecute() {
	}

	/**
	 * 执行结束调用
	 */
	protected void onPostExecute(String result) {
		Log.d("TAG", "返回: " + result);
	}

	/**
	 * 任务取消时调用
	 */
	protected void onCancle() {
	}

	/**
	 * 任务完成时调用
	 */
	protected void onFinish() {
	}

	/**
	 * 当响应出错的时候调用
	 * 
	 * @param error
	 */
	protected void onError(VolleyError error) {
	}

	/**
	 * 取消请求
	 */
	public final void cancle() {
		mQueue.cancelAll(this);
		onCancle();
	}

	/**
	 * 执行请求
	 * 
	 * @param url
	 *            请求地址
	 */
	public final NetTaskForMapParams<Params> execute(String url, Params params) {
		onPreExecute();
		StringRequest request = buildRequest(url, params);
		request.setTag(this);
		mQueue.add(request);
		return this;
	}

	/**
	 * 构建请求
	 * 
	 * @return
	 */
	private StringRequest buildRequest(String url, Params params) {
		// A Params object that is not a Map throws ClassCastException here. The caller's own map
		// gains the three entries below, so reusing that map carries them into the next request.
		Map<String, String> map = (Map<String, String>) params;//接口参数
		map.put("login_user", url);
		// login_flag is derived from the same string stored as login_user, through the static
		// BaseParams.EncoderByMd5 rather than this class's encoderByMd5.
		map.put("login_flag", BaseParams.EncoderByMd5(url));
		map.put("os", "1");
		Gson gson = new Gson();
		final String paramsJson = gson.toJson(map);//请求json
		
		// URL completion runs after the map is filled, so login_user holds the url as passed in,
		// before Constant.HOST is prepended.
		if(!TextUtils.isEmpty(url) && !url.startsWith("http")){//没有头部
			url = new StringBuilder(String.valueOf(Constant.HOST))
				.append(url).toString();
		}
		Log.d("TAG", "url: " + url);
		Log.d("TAG", "parames: " + paramsJson);
		
		//获取请求实例
		StringRequest stringRequest=new AppRequest(
				 Method.POST,
				url, new Response.Listener<String>() {
					@Override
					public void onResponse(String s) {
						onPostExecute(s);
						onFinish();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError e) {
						e.printStackTrace();
						onError(e);
						onFinish();
					}
				}){
						@Override
						protected Map<String, String> getParams() throws AuthFailureError {
							Map<String, String> map = new HashMap<String, String>();
							map.put("json", paramsJson);
							return map;
						}
					};
		return stringRequest;
	}
	/*
	 * MD5摘要后Base64编码
	 */
	public String encoderByMd5(String str) {
		// Returns the Base64 form of the 16-byte MD5 digest of the UTF-8 bytes of str. If either
		// checked exception is caught, the result is null, and a null str throws
		// NullPointerException.
		MessageDigest md5;
		String newstr = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
			newstr = Base64.encodeBytes(md5.digest(str.getBytes("utf-8")));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return newstr;
	}
}
