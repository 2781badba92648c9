/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves. It has only the
 * members this app calls, plus what MultipartEntity needs to write the part.
 */
package com.lidroid.xutils.http.client.multipart.content;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/** A text part of a multipart body, encoded in the given charset (UTF-8 when null). */
public class StringBody {

	private final byte[] content;
	private final Charset charset;

	public StringBody(String text, Charset charset) throws UnsupportedEncodingException {
		if (text == null) {
			throw new IllegalArgumentException("text may not be null");
		}
		this.charset = charset != null ? charset : Charset.forName("UTF-8");
		this.content = text.getBytes(this.charset.name());
	}

	/** The Content-Type header of this part. */
	public String getContentType() {
		return "text/plain; charset=" + charset.name();
	}

	/** Writes the encoded text. */
	public void writeTo(OutputStream out) throws IOException {
		out.write(content);
	}
}
