/*
 * Part of the stand-in API server (stubs/server): a small working replacement of the app's API
 * server, which can't be had. The decoration tab: styles and how many have booked a free measuring.
 */
package com.solrazo.appjkkc.stubserver;

import com.google.gson.JsonObject;

public class DecorateEndpoints {

    static void register(final StubServer server) {
        final State state = server.state();

        // DecorateFragment: the decoration styles to pick from → data[] {id, cateName}.
        server.register("DesignCateFengGe_List", new Endpoint() {
            @Override
            public Reply call(Request r) {
                return Reply.ok("查询成功", state.records("styles"));
            }
        });

        // DecorateFragment: count = the appointments booked so far; memeberCollectSupplierCount =
        // the companies that members have collected.
        server.register("appointment_count_liangfang", new Endpoint() {
            @Override
            public Reply call(Request r) {
                JsonObject data = new JsonObject();
                data.addProperty("count", String.valueOf(state.records("appointments").size()));
                data.addProperty("memeberCollectSupplierCount", state.records("supplierCollects").size());
                return Reply.ok("查询成功", data);
            }
        });
    }
}
