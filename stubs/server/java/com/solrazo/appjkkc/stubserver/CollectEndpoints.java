/*
 * Part of the stand-in API server (stubs/server): a small working replacement of the app's API
 * server, which can't be had. What each member has collected: companies and supervisors
 * ("supplierCollects" {uid, spid}, the supplier's type 1 or 5 tells them apart), designers
 * ("designerCollects" {uid, sid}) and design plans ("designCollects" {uid, appointmentPushId});
 * the collected diaries are in DiaryEndpoints.
 */
package com.solrazo.appjkkc.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class CollectEndpoints {

    static void register(final StubServer server) {
        final State state = server.state();

        // MyCollectCompanyActivity {uid, curpage, pageSize, type "1"} and MyCollectJianLiActivity
        // {type "5"} → the collected suppliers of that type, as the company row
        // {id, sname, yingdan, pingfen, jinflag, baoflag, headurl} or the supervisor row
        // {id, sname, headurl, pingfen, yingdan, available}.
        server.register("supplier_collect_list", new Endpoint() {
            @Override
            public Reply call(Request r) {
                Integer uid = r.integer("uid");
                if (uid == null || state.findMemberById(uid) == null) {
                    return Reply.fail(Reply.FAIL, "请先登录");
                }
                String type = r.str("type") == null ? "1" : r.str("type");
                List<JsonElement> rows = new ArrayList<JsonElement>();
                for (JsonObject c : mine(state, "supplierCollects", uid)) {
                    JsonObject s = state.findRecord("suppliers", "id", Json.text(c, "spid"));
                    if (s == null || !type.equals(Json.text(s, "type"))) {
                        continue;
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("id", Json.text(s, "id"));
                    row.addProperty("sname", Json.text(s, "spName"));
                    row.addProperty("headurl", picture(server, s));
                    if ("5".equals(type)) {
                        row.addProperty("pingfen", Json.text(s, "pingfen"));
                        row.addProperty("yingdan", Json.text(s, "yingdan"));
                        row.addProperty("available", Json.text(s, "available"));
                    } else {
                        int cases = 0;
                        for (JsonObject k : state.records("cases")) {
                            cases += Json.text(k, "spId").equals(Json.text(s, "id")) ? 1 : 0;
                        }
                        row.addProperty("yingdan", String.valueOf(cases));
                        row.addProperty("pingfen", Json.text(s, "estimateDesc"));
                        row.addProperty("jinflag", flag(s, "jinflag"));
                        row.addProperty("baoflag", flag(s, "baoflag"));
                    }
                    rows.add(row);
                }
                return Reply.page("查询成功", rows, r, 15);
            }
        });

        // MyCollectCompanyActivity and CompanyDetailActivity: {uid, spid_list "7,3"} → those
        // suppliers are no longer collected by the member.
        server.register("supplier_collect_del", new Endpoint() {
            @Override
            public Reply call(Request r) {
                Integer uid = r.integer("uid");
                String list = r.str("spid_list");
                if (uid == null || state.findMemberById(uid) == null) {
                    return Reply.fail(Reply.FAIL, "请先登录");
                }
                if (list == null) {
                    return Reply.fail(Reply.FAIL, "请先选择公司");
                }
                List<String> spids = new ArrayList<String>();
                for (String s : Arrays.asList(list.split(","))) {
                    spids.add(s.trim());
                }
                int removed = 0;
                for (Iterator<JsonObject> it = state.records("supplierCollects").iterator(); it.hasNext();) {
                    JsonObject c = it.next();
                    if (Json.text(c, "uid").equals(String.valueOf(uid))
                            && spids.contains(Json.text(c, "spid"))) {
                        it.remove();
                        removed++;
                    }
                }
                return removed > 0 ? Reply.ok("取消收藏成功") : Reply.fail(Reply.FAIL, "未收藏");
            }
        });

        // MyCollectionDesignerActivity: {uid, curpage} → {name, img, sjs (the designer's plans),
        // introduce (the rating of the designer's company)}.
        server.register("sjs_datail_shoucan", new Endpoint() {
            @Override
            public Reply call(Request r) {
                Integer uid = r.integer("uid");
                if (uid == null || state.findMemberById(uid) == null) {
                    return Reply.fail(Reply.FAIL, "请先登录");
                }
                List<JsonElement> rows = new ArrayList<JsonElement>();
                for (JsonObject c : mine(state, "designerCollects", uid)) {
                    JsonObject d = state.findRecord("designers", "id", Json.text(c, "sid"));
                    if (d == null) {
                        continue;
                    }
                    int plans = 0;
                    for (JsonObject k : state.records("cases")) {
                        plans += Json.text(k, "designerId").equals(Json.text(d, "id")) ? 1 : 0;
                    }
                    JsonObject company = state.findRecord("suppliers", "id", Json.text(d, "spId"));
                    JsonObject row = new JsonObject();
                    row.addProperty("name", Json.text(d, "name"));
                    row.addProperty("img", image(server, Json.text(d, "image")));
                    row.addProperty("sjs", String.valueOf(plans));
                    row.addProperty("introduce", company == null ? "" : Json.text(company, "estimateDesc"));
                    rows.add(row);
                }
                return Reply.page("查询成功", rows, r, 10);
            }
        });

        // MyCollectCaseActivity: {uid, curpage, pageSize} → {designname, fileUrl (the first
        // design picture), headurl (the designer's picture)}.
        server.register("designcollect_list", new Endpoint() {
            @Override
            public Reply call(Request r) {
                Integer uid = r.integer("uid");
                if (uid == null || state.findMemberById(uid) == null) {
                    return Reply.fail(Reply.FAIL, "请先登录");
                }
                List<JsonElement> rows = new ArrayList<JsonElement>();
                for (JsonObject c : mine(state, "designCollects", uid)) {
                    JsonObject k = state.findRecord("cases", "appointmentPushId",
                            Json.text(c, "appointmentPushId"));
                    if (k == null) {
                        continue;
                    }
                    JsonObject d = state.findRecord("designers", "id", Json.text(k, "designerId"));
                    JsonObject row = new JsonObject();
                    row.addProperty("designname", Json.text(k, "acommunity") + " "
                            + Json.text(k, "desstyle"));
                    row.addProperty("fileUrl", k.has("desimg") && k.getAsJsonArray("desimg").size() > 0
                            ? image(server, k.getAsJsonArray("desimg").get(0).getAsString()) : "");
                    row.addProperty("headurl", d == null ? "" : image(server, Json.text(d, "image")));
                    rows.add(row);
                }
                return Reply.page("查询成功", rows, r, 15);
            }
        });
    }

    static List<JsonObject> mine(State state, String section, int uid) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : state.records(section)) {
            if (Json.text(c, "uid").equals(String.valueOf(uid))) {
                out.add(c);
            }
        }
        return out;
    }

    /** A supplier's picture: a supervisor's photo, a company's image. */
    static String picture(StubServer server, JsonObject s) {
        return image(server, Json.text(s, "5".equals(Json.text(s, "type")) ? "photo" : "image"));
    }

    static String flag(JsonObject s, String key) {
        return s.has(key) ? Json.text(s, key) : "0";
    }

    /** The address of a named seed picture, served as a plain PNG under img/. */
    static String image(StubServer server, String name) {
        if (name.isEmpty()) {
            return "";
        }
        String path = "img/" + name + ".png";
        if (server.state().file(path) == null) {
            try {
                server.state().putFile(path, "image/png", ActivityEndpoints.png(name.hashCode()));
            } catch (java.io.IOException e) {
                return "";
            }
        }
        return server.fileUrl(path);
    }
}
