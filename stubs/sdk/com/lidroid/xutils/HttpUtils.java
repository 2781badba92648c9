/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves. It has only the
 * members this app calls. Requests run on a small thread pool with plain HttpURLConnection;
 * every callback is delivered on the Android main thread.
 */
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class HttpUtils {

	private static final Executor EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
		private final AtomicInteger count = new AtomicInteger(1);

		@Override
		public Thread newThread(Runnable r) {
			return new Thread(r, "HttpUtils #" + count.getAndIncrement());
		}
	});

	public HttpUtils() {
	}

	/**
	 * Sends the parameters to url and hands the response body, read as UTF-8, to callBack.
	 * The body is multipart/form-data when a file part (or a body entity) is present, else
	 * application/x-www-form-urlencoded.
	 */
	public HttpHandler<String> send(HttpRequest.HttpMethod method, String url,
			RequestParams params, RequestCallBack<String> callBack) {
		HttpHandler<String> handler = new HttpHandler<String>(method.name(), url, params, null,
				callBack);
		EXECUTOR.execute(handler);
		return handler;
	}

	/**
	 * Downloads url into the file target and hands that file to callBack. Progress is reported
	 * through onLoading(total, current, false).
	 */
	public HttpHandler<File> download(String url, String target, RequestCallBack<File> callBack) {
		HttpHandler<File> handler = new HttpHandler<File>("GET", url, null, target, callBack);
		EXECUTOR.execute(handler);
		return handler;
	}
}
