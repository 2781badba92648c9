/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves. It has only the
 * members this app calls. All methods are called on the Android main thread.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

	public RequestCallBack() {
	}

	/** Called once, before the request is sent. */
	public void onStart() {
	}

	/**
	 * Called while the body is sent (isUploading true) or received (false). Never called with a
	 * total of 0.
	 */
	public void onLoading(long total, long current, boolean isUploading) {
	}

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);
}
