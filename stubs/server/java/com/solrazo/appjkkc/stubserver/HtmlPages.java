/*
 * Part of the stand-in API server (stubs/server): a small working replacement of the app's API
 * server, which can't be had. The plain web pages the app opens in WebViews (Constant.HOST_HTML +
 * e.g. "materials/findItemsByCat.xhtml?catId=3").
 */
package com.solrazo.appjkkc.stubserver;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;

/** Renders a small page that names the page asked for and its query. */
public class HtmlPages {

    static String render(StubServer server, String page, String rawQuery)
            throws UnsupportedEncodingException {
        Map<String, String> query = new LinkedHashMap<String, String>();
        if (rawQuery != null) {
            Request.parseUrlEncoded(rawQuery, query);
        }
        String title = page.isEmpty() ? "index" : page;
        StringBuilder sb = new StringBuilder();
        sb.append("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width\">")
                .append("<title>").append(esc(title)).append("</title></head>\n<body>\n")
                .append("<h1 id=\"page\">").append(esc(title)).append("</h1>\n");
        if (query.isEmpty()) {
            sb.append("<p id=\"query\">no query</p>\n");
        } else {
            sb.append("<ul id=\"query\">\n");
            for (Map.Entry<String, String> e : query.entrySet()) {
                sb.append("<li>").append(esc(e.getKey())).append(" = ")
                        .append(esc(e.getValue())).append("</li>\n");
            }
            sb.append("</ul>\n");
        }
        ActivityEndpoints.page(server.state(), page, query, sb);
        Member member = server.state().findMemberById(query.get("memberId"));
        if (member != null) {
            sb.append("<p id=\"member\">member ").append(member.id).append(": ")
                    .append(esc(member.nickname == null ? member.mobile : member.nickname))
                    .append("</p>\n");
        }
        sb.append("</body></html>\n");
        return sb.toString();
    }

    static String esc(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
