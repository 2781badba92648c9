/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves. It has only the
 * members this app calls. HttpHandler reads the body through the package-private methods.
 */
package com.lidroid.xutils.http;

import com.lidroid.xutils.http.client.multipart.MultipartEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Body parameters of a request. With any file parameter the body is multipart/form-data, else
 * application/x-www-form-urlencoded. A body entity, when set, is sent instead of the
 * parameters.
 */
public class RequestParams {

	private static final String UTF_8 = "UTF-8";
	private static final byte[] CRLF = { '\r', '\n' };

	private final List<Param> params = new ArrayList<Param>();
	private final String boundary = "----xu" + UUID.randomUUID().toString().replace("-", "");
	private MultipartEntity bodyEntity;

	public RequestParams() {
	}

	public void addBodyParameter(String name, String value) {
		params.add(new Param(name, value != null ? value : "", null));
	}

	public void addBodyParameter(String name, File file) {
		params.add(new Param(name, null, file));
	}

	public void setBodyEntity(MultipartEntity bodyEntity) {
		this.bodyEntity = bodyEntity;
	}

	String getContentType() {
		if (bodyEntity != null) {
			return bodyEntity.getContentType();
		}
		if (hasFile()) {
			return "multipart/form-data; boundary=" + boundary;
		}
		return "application/x-www-form-urlencoded; charset=UTF-8";
	}

	long getContentLength() throws IOException {
		if (bodyEntity != null || !hasFile()) {
			return smallBody().length;
		}
		long length = 0;
		for (Param p : params) {
			length += partHeader(p).length + p.length() + CRLF.length;
		}
		return length + closingBoundary().length;
	}

	void writeTo(OutputStream out) throws IOException {
		if (bodyEntity != null || !hasFile()) {
			out.write(smallBody());
			return;
		}
		byte[] buffer = new byte[8192];
		for (Param p : params) {
			out.write(partHeader(p));
			if (p.file == null) {
				out.write(p.value.getBytes(UTF_8));
			} else {
				InputStream in = new FileInputStream(p.file);
				try {
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
					}
				} finally {
					in.close();
				}
			}
			out.write(CRLF);
		}
		out.write(closingBoundary());
	}

	private boolean hasFile() {
		for (Param p : params) {
			if (p.file != null) {
				return true;
			}
		}
		return false;
	}

	/** The whole body of a request without file parts. */
	private byte[] smallBody() throws IOException {
		if (bodyEntity != null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			bodyEntity.writeTo(out);
			return out.toByteArray();
		}
		StringBuilder sb = new StringBuilder();
		for (Param p : params) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(p.name, UTF_8)).append('=')
					.append(URLEncoder.encode(p.value, UTF_8));
		}
		return sb.toString().getBytes(UTF_8);
	}

	private byte[] partHeader(Param p) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		sb.append("--").append(boundary).append("\r\n");
		sb.append("Content-Disposition: form-data; name=\"").append(quote(p.name)).append('"');
		if (p.file != null) {
			sb.append("; filename=\"").append(quote(p.file.getName())).append('"');
		}
		sb.append("\r\n");
		sb.append("Content-Type: ").append(p.contentType()).append("\r\n\r\n");
		return sb.toString().getBytes(UTF_8);
	}

	private byte[] closingBoundary() throws UnsupportedEncodingException {
		return ("--" + boundary + "--\r\n").getBytes(UTF_8);
	}

	private static String quote(String s) {
		return s.replace("\"", "%22").replace("\r", "%0D").replace("\n", "%0A");
	}

	private static class Param {
		final String name;
		final String value;
		final File file;

		Param(String name, String value, File file) {
			this.name = name;
			this.value = value;
			this.file = file;
		}

		long length() throws IOException {
			if (file == null) {
				return value.getBytes(UTF_8).length;
			}
			if (!file.isFile()) {
				throw new FileNotFoundException(file.getPath());
			}
			return file.length();
		}

		String contentType() {
			if (file == null) {
				return "text/plain; charset=UTF-8";
			}
			String type = URLConnection.guessContentTypeFromName(file.getName());
			return type != null ? type : "application/octet-stream";
		}
	}
}
