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
import java.util.ArrayList;
import java.util.List;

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
