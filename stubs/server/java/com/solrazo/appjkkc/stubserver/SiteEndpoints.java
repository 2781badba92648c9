/*
 * Part of the stand-in API server (stubs/server): a small working replacement of the app's API
 * server, which can't be had. Construction sites near a point (the Near tab's map and pager).
 */
package com.solrazo.appjkkc.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SiteEndpoints {
    /** How far (km) a site may be from the point to count as near. */
    static final double NEAR_KM = 50;

    static void register(final StubServer server) {
        final State state = server.state();

        // NearSiteFragment: NearsiteParams{pointx, pointy, pageSize} → the sites within NEAR_KM of
        // the point, nearest first; CommonParams{community} → the sites whose community name holds
        // the text.
        server.register("engineerings_list", new Endpoint() {
            @Override
            public Reply call(Request r) {
                List<JsonElement> found = new ArrayList<JsonElement>();
                String community = r.str("community");
                for (JsonObject site : state.records("sites")) {
                    if (community == null || Json.text(site, "community").contains(community)) {
                        found.add(site);
                    }
                }
                final double x = Json.number(r.str("pointx"));
                final double y = Json.number(r.str("pointy"));
                if (community == null && !Double.isNaN(x) && !Double.isNaN(y)) {
                    for (int i = found.size() - 1; i >= 0; i--) {
                        if (km(found.get(i).getAsJsonObject(), x, y) > NEAR_KM) {
                            found.remove(i);
                        }
                    }
                    Collections.sort(found, new Comparator<JsonElement>() {
                        @Override
                        public int compare(JsonElement a, JsonElement b) {
                            return Double.compare(distance(a.getAsJsonObject(), x, y),
                                    distance(b.getAsJsonObject(), x, y));
                        }
                    });
                }
                return Reply.page("查询成功", found, r, 10);
            }
        });
    }

    /** Great-circle distance in km from a site to the point (x longitude, y latitude). */
    static double km(JsonObject site, double x, double y) {
        double lat1 = Math.toRadians(y);
        double lat2 = Math.toRadians(Json.number(Json.text(site, "pointy")));
        double dLon = Math.toRadians(Json.number(Json.text(site, "pointx")) - x);
        double c = Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLon);
        return 6371 * Math.acos(Math.max(-1, Math.min(1, c)));
    }

    static double distance(JsonObject site, double x, double y) {
        double dx = Json.number(Json.text(site, "pointx")) - x;
        double dy = Json.number(Json.text(site, "pointy")) - y;
        return dx * dx + dy * dy;
    }
}
