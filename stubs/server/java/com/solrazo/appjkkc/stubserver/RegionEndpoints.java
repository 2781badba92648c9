/*
 * Part of the stand-in API server (stubs/server): a small working replacement of the app's API
 * server, which can't be had. Region endpoints: the open cities and the province → city →
 * district tree, from the regions of the seed data (status 1 = open).
 */
package com.solrazo.appjkkc.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class RegionEndpoints {

    static void register(final StubServer server) {
        final State state = server.state();

        // LocationActivity: CommonParams{status} → data = [entity.Region] of the cities (level
        // 2) with that status (default 1), in sortby order.
        server.register("getOpenRegionCity", new Endpoint() {
            @Override
            public Reply call(Request r) {
                Integer status = r.integer("status");
                JsonArray data = new JsonArray();
                for (Region city : state.regionsAtLevel(2, status == null ? 1 : status)) {
                    data.add(city.toRegionJson());
                }
                return Reply.ok("查询成功", data);
            }
        });

        // SelectAreasActivity: RegionResult, data = [JKKArea]: the open provinces that hold an
        // open city, each with nextRegion = open cities, each with nextRegion = open districts.
        server.register("getAllOpenRegionCity", new Endpoint() {
            @Override
            public Reply call(Request r) {
                JsonArray data = new JsonArray();
                for (Region top : state.childRegions(0, 1)) {
                    JsonObject node = top.toAreaJson(state, 1);
                    if (node.getAsJsonArray("nextRegion").size() > 0) {
                        data.add(node);
                    }
                }
                return Reply.ok("查询成功", data);
            }
        });

        // SelectAreasActivity.requestNextRegion: QueNextRegionParam{parentid, status} →
        // RegionResult, data = [JKKArea] children of parentid (0 = top) with that status.
        server.register("getNexteRegion", new Endpoint() {
            @Override
            public Reply call(Request r) {
                Integer parent = r.integer("parentid");
                if (parent == null) {
                    return Reply.fail(Reply.FAIL, "缺少parentid");
                }
                if (parent != 0 && state.findRegion(parent) == null) {
                    return Reply.fail(Reply.FAIL, "地区不存在：" + parent);
                }
                Integer status = r.integer("status");
                int st = status == null ? 1 : status;
                JsonArray data = new JsonArray();
                for (Region child : state.childRegions(parent, st)) {
                    data.add(child.toAreaJson(state, st));
                }
                return Reply.ok("查询成功", data);
            }
        });
    }
}
