/*
 * Sends Volley string requests that decode the response body as UTF-8, whatever charset the
 * headers declare, and never retry.
 */
package com.solrazo.appjkkc.net;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;

/**
 * @ClassName AppRequest
 * @Description 接口请求：应答按 UTF-8 解码，不重试
 */
public class AppRequest extends StringRequest {

	public AppRequest(int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		// This sets a 15000 ms timeout, zero retries and a backoff multiplier of 1, so a slow
		// server fails after one 15 second attempt.
		setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		try {
			return Response.success(new String(response.data, "UTF-8"),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			// Falls back to StringRequest's header-based decoding if UTF-8 is not supported.
			return super.parseNetworkResponse(response);
		}
	}
}
