/*
 * Part of the stand-in API server (stubs/server): a small working replacement of the app's API
 * server, which can't be had. One API call as the app sends it: a form (urlencoded or multipart)
 * whose field "json" holds the parameters.
 */
package com.solrazo.appjkkc.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** A parsed API request. */
public class Request {
    /** Endpoint name: the path below /jkkpInter/ without ".do", e.g. "basedata/checkVersion". */
    public final String name;
    /** Text fields: query string, urlencoded body, or the text parts of a multipart body. */
    public final Map<String, String> form;
    /** All parts of a multipart body (empty otherwise). */
    public final List<Part> parts;
    /** The "json" field parsed (an empty object when absent). */
    public final JsonObject json;
    /** True when a "json" field was sent but is not a JSON object. */
    public final boolean jsonMalformed;

    /** One part of a multipart/form-data body. */
    public static class Part {
        public final String name;
        /** Null for a text part. */
        public final String filename;
        public final String contentType;
        public final byte[] body;

        Part(String name, String filename, String contentType, byte[] body) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.body = body;
        }

        public String text() {
            return new String(body, charsetOf(contentType));
        }
    }

    public Request(String name, Map<String, String> form, List<Part> parts) {
        this.name = name;
        this.form = Collections.unmodifiableMap(form);
        this.parts = Collections.unmodifiableList(parts);
        JsonObject parsed = new JsonObject();
        boolean malformed = false;
        String raw = form.get("json");
        if (raw != null && !raw.trim().isEmpty()) {
            try {
                // Lenient: CommonParams.getJson() does not escape its values.
                JsonElement e = JsonParser.parseString(raw);
                if (e.isJsonObject()) {
                    parsed = e.getAsJsonObject();
                } else {
                    malformed = true;
                }
            } catch (RuntimeException ex) {
                malformed = true;
            }
        }
        this.json = parsed;
        this.jsonMalformed = malformed;
    }

    /** A parameter as text (numbers too), trimmed; null when absent, null or blank. */
    public String str(String key) {
        JsonElement e = json.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        String s = e.isJsonPrimitive() ? e.getAsString() : e.toString();
        s = s.trim();
        return s.isEmpty() ? null : s;
    }

    /** A parameter as an int ("12" and 12 alike); null when absent or not a number. */
    public Integer integer(String key) {
        String s = str(key);
        if (s == null) {
            return null;
        }
        try {
            return Integer.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The first part with a file name under the given field name, or null. */
    public Part file(String fieldName) {
        for (Part p : parts) {
            if (p.name.equals(fieldName) && p.filename != null) {
                return p;
            }
        }
        return null;
    }

    // ---- parsing ----

    /** Builds a request from the query string and the body, by the body's Content-Type. */
    static Request parse(String name, String rawQuery, String contentType, InputStream body)
            throws IOException {
        Map<String, String> form = new LinkedHashMap<String, String>();
        List<Part> parts = new ArrayList<Part>();
        if (rawQuery != null) {
            parseUrlEncoded(rawQuery, form);
        }
        byte[] bytes = readAll(body);
        String type = contentType == null ? "" : contentType.toLowerCase(Locale.ROOT);
        if (type.startsWith("multipart/form-data")) {
            String boundary = param(contentType, "boundary");
            if (boundary == null) {
                throw new IOException("multipart body without boundary");
            }
            parts.addAll(parseMultipart(bytes, boundary));
            for (Part p : parts) {
                if (p.filename == null) {
                    form.put(p.name, p.text());
                }
            }
        } else if (type.startsWith("application/json")) {
            form.put("json", new String(bytes, charsetOf(contentType)));
        } else if (bytes.length > 0) {
            parseUrlEncoded(new String(bytes, StandardCharsets.ISO_8859_1), form);
        }
        return new Request(name, form, parts);
    }

    /** "a=1&b=2&" → map; the app's Volley body ends with a trailing '&'. */
    static void parseUrlEncoded(String s, Map<String, String> out) throws UnsupportedEncodingException {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    static List<Part> parseMultipart(byte[] body, String boundary) throws IOException {
        List<Part> parts = new ArrayList<Part>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        if (pos < 0) {
            throw new IOException("multipart body without its boundary");
        }
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        while (true) {
            pos += delimiter.length;
            if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') {
                break; // closing delimiter
            }
            pos = skipLine(body, pos); // rest of the delimiter line
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            if (headersEnd < 0) {
                throw new IOException("multipart part without headers end");
            }
            String headers = new String(body, pos, headersEnd - pos, StandardCharsets.UTF_8);
            int start = headersEnd + 4;
            int end = indexOf(body, next, start);
            if (end < 0) {
                throw new IOException("multipart part without closing boundary");
            }
            byte[] content = new byte[end - start];
            System.arraycopy(body, start, content, 0, content.length);
            String disposition = null;
            String partType = null;
            for (String line : headers.split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String h = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
                if (h.equals("content-disposition")) {
                    disposition = line.substring(colon + 1).trim();
                } else if (h.equals("content-type")) {
                    partType = line.substring(colon + 1).trim();
                }
            }
            String partName = disposition == null ? null : param(disposition, "name");
            if (partName != null) {
                parts.add(new Part(partName, param(disposition, "filename"), partType, content));
            }
            pos = end + 2; // at the next "--boundary"
        }
        return parts;
    }

    /** A parameter of a header value: `name="x"` or `name=x`, separated by ';'. */
    static String param(String headerValue, String key) {
        for (String piece : headerValue.split(";")) {
            String p = piece.trim();
            int eq = p.indexOf('=');
            if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(key)) {
                String v = p.substring(eq + 1).trim();
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    static Charset charsetOf(String contentType) {
        String cs = contentType == null ? null : param(contentType, "charset");
        try {
            return cs == null ? StandardCharsets.UTF_8 : Charset.forName(cs);
        } catch (RuntimeException e) {
            return StandardCharsets.UTF_8;
        }
    }

    private static int skipLine(byte[] b, int from) {
        for (int i = from; i + 1 < b.length; i++) {
            if (b[i] == '\r' && b[i + 1] == '\n') {
                return i + 2;
            }
        }
        return b.length;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
