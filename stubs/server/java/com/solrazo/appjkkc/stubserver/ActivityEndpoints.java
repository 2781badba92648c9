/*
 * Part of the stand-in API server (stubs/server): a small working replacement of the app's API
 * server, which can't be had. Building-material activities of the home page: banners, the six
 * activity slots and the hot items of a city.
 */
package com.solrazo.appjkkc.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class ActivityEndpoints {

    static void register(final StubServer server) throws IOException {
        final State state = server.state();
        // Each record's "image" names a picture that the server serves; the app gets its address as url.
        for (String section : new String[] { "banners", "activities", "hotItems" }) {
            for (JsonObject o : state.records(section)) {
                String image = o.get("image").getAsString();
                state.putFile("img/" + image + ".png", "image/png", png(image.hashCode()));
            }
        }

        // BuildingMaterialsFragment: bannerNo ("" arrives as "0") → that banner, or all of them.
        server.register("getBannerByNum", new Endpoint() {
            @Override
            public Reply call(Request r) {
                Integer no = r.integer("bannerNo");
                List<JsonObject> all = withUrls(server, state.records("banners"));
                if (no == null || no < 1) {
                    return Reply.ok("查询成功", all);
                }
                return no > all.size() ? Reply.fail(Reply.FAIL, "没有该广告")
                        : Reply.ok("查询成功", all.subList(no - 1, no));
            }
        });

        // BuildingMaterialsFragment: the activity slots, by seq 1-6.
        server.register("getActivityList", new Endpoint() {
            @Override
            public Reply call(Request r) {
                return Reply.ok("查询成功", withUrls(server, state.records("activities")));
            }
        });

        // BuildingMaterialsFragment: the hot items on sale in regionName (all cities when absent).
        server.register("getActivityHotItem", new Endpoint() {
            @Override
            public Reply call(Request r) {
                String city = r.str("regionName");
                List<JsonElement> items = new ArrayList<JsonElement>();
                for (JsonObject o : withUrls(server, state.records("hotItems"))) {
                    if (city == null || city.equals(o.get("regionName").getAsString())) {
                        items.add(o);
                    }
                }
                return Reply.ok("查询成功", items);
            }
        });
    }

    /**
     * The activity pages under HOST_HTML: a slot's category (catId, regionName) lists its hot items
     * with links to their pages; an item's page (itemId) shows its prices.
     */
    static void page(State state, String page, Map<String, String> query, StringBuilder sb)
            throws UnsupportedEncodingException {
        String city = query.get("regionName");
        if (page.equals("materials/findItemsByCat.xhtml")) {
            sb.append("<ul id=\"items\">\n");
            for (JsonObject o : state.records("hotItems")) {
                if (o.get("categoryId").getAsString().equals(query.get("catId"))
                        && (city == null || city.equals(o.get("regionName").getAsString()))) {
                    String member = query.get("memberId") == null ? ""
                            : "&amp;memberId=" + URLEncoder.encode(query.get("memberId"), "UTF-8");
                    sb.append("<li><a href=\"itemDetail.xhtml?itemId=")
                            .append(o.get("itemId").getAsString()).append(member).append("\">")
                            .append(HtmlPages.esc(o.get("title").getAsString())).append("</a></li>\n");
                }
            }
            sb.append("</ul>\n");
        } else if (page.equals("materials/itemDetail.xhtml")) {
            for (JsonObject o : state.records("hotItems")) {
                if (o.get("itemId").getAsString().equals(query.get("itemId"))) {
                    sb.append("<h2 id=\"item\">").append(HtmlPages.esc(o.get("title").getAsString()))
                            .append("</h2>\n<p id=\"price\">活动价 ¥")
                            .append(HtmlPages.esc(o.get("activityPrice").getAsString())).append("，原价 ¥")
                            .append(HtmlPages.esc(o.get("price").getAsString())).append("</p>\n");
                    return;
                }
            }
            sb.append("<p id=\"item\">没有该商品</p>\n");
        }
    }

    /** Copies of the records with url, the address of their picture. */
    static List<JsonObject> withUrls(StubServer server, List<JsonObject> records) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject o : records) {
            JsonObject copy = o.deepCopy();
            copy.addProperty("url", server.fileUrl("img/" + o.get("image").getAsString() + ".png"));
            list.add(copy);
        }
        return list;
    }

    /** A small picture of one colour. */
    static byte[] png(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 32; y++) {
                image.setRGB(x, y, new Color(rgb).brighter().getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
