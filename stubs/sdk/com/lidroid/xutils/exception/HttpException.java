/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves. It has only the
 * members this app calls, plus what HttpHandler needs to report a failure.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int code;

	/** A failed HTTP exchange: code is the response status, message its reason. */
	public HttpException(int code, String message) {
		super(message);
		this.code = code;
	}

	/** A failure without a status, such as an IOException. */
	public HttpException(String message, Throwable cause) {
		super(message, cause);
		this.code = 0;
	}

	/** The HTTP status, or 0 when the request failed before a status was read. */
	public int getCode() {
		return code;
	}
}
