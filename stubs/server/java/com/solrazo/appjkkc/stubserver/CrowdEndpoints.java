/*
 * Part of the stand-in API server (stubs/server): a small working replacement of the app's API
 * server, which can't be had. Crowdfunded single products: their categories, and the products of a
 * category page by page, each with its pictures and its participants.
 */
package com.solrazo.appjkkc.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CrowdEndpoints {
    /** Products on one page of findCrowdItemList. */
    static final int PAGE_SIZE = 4;

    static void register(final StubServer server) throws IOException {
        final State state = server.state();
        // Each product's "images" name pictures that the server serves; the app gets their addresses.
        for (JsonObject o : state.records("crowdItems")) {
            for (JsonElement image : o.getAsJsonArray("images")) {
                String name = image.getAsString();
                state.putFile("img/" + name + ".png", "image/png", ActivityEndpoints.png(name.hashCode()));
            }
        }

        // SingleProductCrowdfundingActivity: the categories, in the order of its tabs.
        server.register("getCrowdItemType", new Endpoint() {
            @Override
            public Reply call(Request r) {
                return Reply.ok("查询成功", state.records("crowdCategories"));
            }
        });

        // SingleProductFragment: one page (currentPage, 1-based; 0 reads as 1) of a category's
        // products, with imgslist (picture addresses) and counts (how many take part).
        server.register("findCrowdItemList", new Endpoint() {
            @Override
            public Reply call(Request r) {
                String category = r.str("categoryId");
                boolean known = false;
                for (JsonObject c : state.records("crowdCategories")) {
                    known |= c.get("id").getAsString().equals(category);
                }
                if (!known) {
                    return Reply.fail(Reply.FAIL, "没有该分类");
                }
                List<JsonElement> items = new ArrayList<JsonElement>();
                for (JsonObject o : state.records("crowdItems")) {
                    if (o.get("categoryId").getAsString().equals(category)) {
                        JsonObject item = o.deepCopy();
                        JsonArray urls = new JsonArray();
                        for (JsonElement image : o.getAsJsonArray("images")) {
                            urls.add(server.fileUrl("img/" + image.getAsString() + ".png"));
                        }
                        item.remove("images");
                        item.add("imgslist", urls);
                        item.addProperty("counts", String.valueOf(o.getAsJsonArray("participants").size()));
                        items.add(item);
                    }
                }
                Integer page = r.integer("currentPage");
                return Reply.page("查询成功", items, page == null ? 1 : page, PAGE_SIZE);
            }
        });
    }
}
