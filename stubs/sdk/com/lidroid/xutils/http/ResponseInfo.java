/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves. It has only the
 * members this app calls.
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

	/** The response body as a String for send(), the written file for download(). */
	public final T result;

	ResponseInfo(T result) {
		this.result = result;
	}
}
