/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves. It has only the
 * members this app calls, plus what RequestParams needs to send it.
 */
package com.lidroid.xutils.http.client.multipart;

import com.lidroid.xutils.http.client.multipart.content.StringBody;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** A multipart body made of named text parts. */
public class MultipartEntity {

	private static final byte[] CRLF = { '\r', '\n' };

	private final List<String> names = new ArrayList<String>();
	private final List<StringBody> bodies = new ArrayList<StringBody>();
	private final String boundary = "----xu" + UUID.randomUUID().toString().replace("-", "");
	private String subtype = "form-data";

	public MultipartEntity() {
	}

	/** Sets the multipart subtype; both "form-data" and "multipart/form-data" are accepted. */
	public void setMultipartSubtype(String subtype) {
		if (subtype.startsWith("multipart/")) {
			subtype = subtype.substring("multipart/".length());
		}
		this.subtype = subtype;
	}

	public void addPart(String name, StringBody body) {
		names.add(name);
		bodies.add(body);
	}

	/** The Content-Type header of the whole body, boundary included. */
	public String getContentType() {
		return "multipart/" + subtype + "; boundary=" + boundary;
	}

	/** Writes all parts and the closing boundary. */
	public void writeTo(OutputStream out) throws IOException {
		for (int i = 0; i < names.size(); i++) {
			StringBody body = bodies.get(i);
			String header = "--" + boundary + "\r\n"
					+ "Content-Disposition: form-data; name=\"" + quote(names.get(i)) + "\"\r\n"
					+ "Content-Type: " + body.getContentType() + "\r\n\r\n";
			out.write(header.getBytes("UTF-8"));
			body.writeTo(out);
			out.write(CRLF);
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
	}

	private static String quote(String s) {
		return s.replace("\"", "%22").replace("\r", "%0D").replace("\n", "%0A");
	}
}
