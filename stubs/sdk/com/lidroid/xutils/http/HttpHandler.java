/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves. It has only the
 * members this app calls (cancel), plus the constructor and run() that HttpUtils uses to
 * start a request on its thread pool.
 */
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One running request. With a target path the response is saved to that file and the file is
 * the result; without one the response body is read as a UTF-8 String.
 */
public class HttpHandler<T> implements Runnable {

	private static final int CONNECT_TIMEOUT = 15 * 1000;
	private static final int READ_TIMEOUT = 30 * 1000;
	private static final long LOADING_INTERVAL = 200; // ms between two onLoading calls

	private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

	private final String method;
	private final String url;
	private final RequestParams params;
	private final File target;
	private final RequestCallBack<T> callBack;

	private volatile boolean cancelled;
	private long lastLoading;

	public HttpHandler(String method, String url, RequestParams params, String target,
			RequestCallBack<T> callBack) {
		this.method = method;
		this.url = url;
		this.params = params != null ? params : new RequestParams();
		this.target = target != null ? new File(target) : null;
		this.callBack = callBack;
	}

	/**
	 * Stops the request. No callback runs after this call; a partly downloaded file is
	 * deleted. Call it on the main thread.
	 */
	public void cancel() {
		cancelled = true;
	}

	@Override
	public void run() {
		if (cancelled) {
			return;
		}
		post(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setUseCaches(false);
			conn.setRequestMethod(method);
			if (target == null) {
				writeBody(conn);
			}
			if (cancelled) {
				return;
			}
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				String reason = conn.getResponseMessage();
				String msg = code == -1 ? "invalid HTTP response"
						: reason != null ? code + " " + reason : "HTTP " + code;
				failure(new HttpException(code, msg), msg);
				return;
			}
			final T result = readResult(conn);
			if (cancelled) {
				return;
			}
			post(new Runnable() {
				@Override
				public void run() {
					callBack.onSuccess(new ResponseInfo<T>(result));
				}
			});
		} catch (Exception e) {
			if (!cancelled) {
				String msg = e.getMessage() != null ? e.getMessage() : e.toString();
				failure(new HttpException(msg, e), msg);
			}
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void writeBody(HttpURLConnection conn) throws IOException {
		final long total = params.getContentLength();
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", params.getContentType());
		if (total <= Integer.MAX_VALUE) {
			conn.setFixedLengthStreamingMode((int) total);
		} else {
			conn.setChunkedStreamingMode(0);
		}
		OutputStream body = new FilterOutputStream(conn.getOutputStream()) {
			private long current;

			@Override
			public void write(byte[] b, int off, int len) throws IOException {
				if (cancelled) {
					throw new IOException("cancelled");
				}
				out.write(b, off, len);
				current += len;
				if (current < total) {
					loading(total, current, true, false);
				}
			}

			@Override
			public void write(int b) throws IOException {
				write(new byte[] { (byte) b }, 0, 1);
			}
		};
		try {
			params.writeTo(body);
			body.flush();
		} finally {
			body.close();
		}
		if (total > 0) {
			loading(total, total, true, true);
		}
	}

	@SuppressWarnings("unchecked")
	private T readResult(HttpURLConnection conn) throws IOException {
		long total = -1;
		String length = conn.getHeaderField("Content-Length");
		if (length != null) {
			try {
				total = Long.parseLong(length.trim());
			} catch (NumberFormatException ignored) {
			}
		}
		InputStream in = conn.getInputStream();
		OutputStream out = null;
		boolean done = false;
		try {
			if (target != null) {
				File parent = target.getParentFile();
				if (parent != null && !parent.exists()) {
					parent.mkdirs();
				}
				out = new FileOutputStream(target);
			} else {
				out = new ByteArrayOutputStream();
			}
			byte[] buffer = new byte[8192];
			long current = 0;
			int n;
			while (!cancelled && (n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				current += n;
				if (target != null && total > 0 && current < total) {
					loading(total, current, false, false);
				}
			}
			out.flush();
			done = !cancelled;
			if (done && target != null && current > 0) {
				loading(total > current ? total : current, current, false, true);
			}
		} finally {
			in.close();
			if (out != null) {
				out.close();
			}
			if (!done && target != null) {
				target.delete();
			}
		}
		if (target != null) {
			return (T) target;
		}
		return (T) ((ByteArrayOutputStream) out).toString("UTF-8");
	}

	/** Posts onLoading, at most once every LOADING_INTERVAL unless force is set. */
	private void loading(final long total, final long current, final boolean isUploading,
			boolean force) {
		long now = System.currentTimeMillis();
		if (!force && now - lastLoading < LOADING_INTERVAL) {
			return;
		}
		lastLoading = now;
		post(new Runnable() {
			@Override
			public void run() {
				callBack.onLoading(total, current, isUploading);
			}
		});
	}

	private void failure(final HttpException error, final String msg) {
		post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(error, msg);
			}
		});
	}

	/** Runs r on the main thread unless the request has been cancelled by then. */
	private void post(final Runnable r) {
		MAIN_HANDLER.post(new Runnable() {
			@Override
			public void run() {
				if (!cancelled) {
					r.run();
				}
			}
		});
	}
}
