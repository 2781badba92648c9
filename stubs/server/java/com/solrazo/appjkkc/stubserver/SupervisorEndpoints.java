/*
 * Part of the stand-in API server (stubs/server): a small working replacement of the app's API
 * server, which can't be had. Suppliers' detail, and supervisors (监理): the lists to book from, a
 * project's booking quota, the pushes a booking makes, the answers and the pick.
 *
 * Seed sections: "suppliers" (type "1" a company, "5" a supervisor; a company's "image", a
 * supervisor's "photo", "cyzs" and "zgzs" name the pictures the server serves), "engineerings" (a
 * member's project, holding its supervisor booking: jlappointment_id, jlappointment_status 0 none /
 * 10 booked / 30 picked, jlMax the quota, and the picked jianliid, jlname, jlhead) and "jlPushes"
 * (one per supervisor booked: aid = jlappointment_id, spId, status 0 waiting / 10 answered / 20
 * picked). A supervisor whose
 * schedule is open (available "1") answers a booking at once; one whose schedule is full waits.
 */
package com.solrazo.appjkkc.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SupervisorEndpoints {

    static void register(final StubServer server) throws IOException {
        final State state = server.state();
        for (JsonObject sp : state.records("suppliers")) {
            for (String image : images(sp)) {
                state.putFile("img/" + image + ".png", "image/png", ActivityEndpoints.png(image.hashCode()));
            }
        }

        // CompanyDetailActivity, SupervisorInformationActivity, SupervisorDetailActivity: {id} → the
        // supplier, with photoUrl and its certificates cyzsList / zgzsList as [{photoUrl}].
        server.register("supplier_detail", new Endpoint() {
            @Override
            public Reply call(Request r) {
                JsonObject sp = supplier(state, r.integer("id"));
                if (sp == null) {
                    return Reply.fail(Reply.FAIL, "没有该商家");
                }
                JsonObject data = row(server, sp);
                data.add("cyzsList", urls(server, sp, "cyzs"));
                data.add("zgzsList", urls(server, sp, "zgzs"));
                return Reply.ok("查询成功", data);
            }
        });
        // CompanyDetailActivity2 of an older version asks the same under its older name.
        server.register("supplier_datail", server.endpoints().get("supplier_detail"));

        // YuyueSupervisorActivity's star tab and SupervisorListActivity: supervisors, best rated first.
        server.register("jl_xingji_list", new Endpoint() {
            @Override
            public Reply call(Request r) {
                return supervisors(server, r, "pingfen");
            }
        });

        // The popularity tab and the search by name: supervisors, most orders first.
        server.register("jl_list", new Endpoint() {
            @Override
            public Reply call(Request r) {
                return supervisors(server, r, "yingdan");
            }
        });

        // JianliShoucangFragment: {uid} → the supervisors that member has collected.
        server.register("jl_shoucan", new Endpoint() {
            @Override
            public Reply call(Request r) {
                List<JsonElement> rows = new ArrayList<JsonElement>();
                for (JsonObject c : state.records("supplierCollects")) {
                    JsonObject sp = supplier(state, intOf(c, "spid"));
                    if (String.valueOf(r.integer("uid")).equals(Json.text(c, "uid"))
                            && sp != null && "5".equals(Json.text(sp, "type"))) {
                        rows.add(row(server, sp));
                    }
                }
                Integer page = r.integer("curpage");
                return Reply.page("查询成功", rows, page == null ? 1 : page, 10);
            }
        });

        // JianliBaseFragment: {jlappointment_id} → {max, selectdNum}: the project's quota and the
        // supervisors booked so far.
        server.register("queryJlSpPushNum", new Endpoint() {
            @Override
            public Reply call(Request r) {
                JsonObject eng = engineering(state, r.integer("jlappointment_id"));
                if (eng == null) {
                    return Reply.fail(Reply.FAIL, "没有该监理预约");
                }
                JsonObject data = new JsonObject();
                data.addProperty("max", Json.text(eng, "jlMax"));
                data.addProperty("selectdNum", String.valueOf(pushes(state, intOf(eng, "jlappointment_id")).size()));
                return Reply.ok("查询成功", data);
            }
        });

        // JianliBaseFragment.commit: {jlappointment_id, spid_list "21,22"} → one push per supervisor,
        // refused past the quota, for a supervisor booked already, or once one has been picked.
        server.register("jlappointmentpush_add", new Endpoint() {
            @Override
            public Reply call(Request r) {
                JsonObject eng = engineering(state, r.integer("jlappointment_id"));
                String list = r.str("spid_list");
                if (eng == null || list == null) {
                    return Reply.fail(Reply.FAIL, "参数错误");
                }
                if ("30".equals(Json.text(eng, "jlappointment_status"))) {
                    return Reply.fail(Reply.FAIL, "已选定监理");
                }
                int aid = intOf(eng, "jlappointment_id");
                List<JsonObject> booked = pushes(state, aid);
                List<JsonObject> chosen = new ArrayList<JsonObject>();
                for (String id : list.split(",")) {
                    double n = Json.number(id.trim());
                    JsonObject sp = supplier(state, Double.isNaN(n) ? null : (int) n);
                    if (sp == null || !"5".equals(Json.text(sp, "type"))) {
                        return Reply.fail(Reply.FAIL, "没有该监理");
                    }
                    for (JsonObject p : booked) {
                        if (intOf(p, "spId") == intOf(sp, "id")) {
                            return Reply.fail(Reply.FAIL, "已预约过" + Json.text(sp, "spName"));
                        }
                    }
                    chosen.add(sp);
                }
                int max = intOf(eng, "jlMax");
                if (booked.size() + chosen.size() > max) {
                    return Reply.fail(Reply.FAIL, "最多可预约" + max + "个监理");
                }
                List<JsonObject> all = state.records("jlPushes");
                for (JsonObject sp : chosen) {
                    JsonObject p = new JsonObject();
                    p.addProperty("id", State.nextId(all, "id", 1));
                    p.addProperty("aid", aid);
                    p.addProperty("spId", intOf(sp, "id"));
                    p.addProperty("status", "1".equals(Json.text(sp, "available")) ? 10 : 0);
                    p.addProperty("createTime", System.currentTimeMillis());
                    all.add(p);
                }
                eng.addProperty("jlappointment_status", "10");
                return Reply.ok("预约成功");
            }
        });

        // SelectSupervisorActivity: {jlapp_id, curpage, pageSize} → the supervisors booked, with
        // whether each has answered.
        server.register("jlappointmentpush_query", new Endpoint() {
            @Override
            public Reply call(Request r) {
                Integer aid = r.integer("jlapp_id");
                if (engineering(state, aid) == null) {
                    return Reply.fail(Reply.FAIL, "没有该监理预约");
                }
                List<JsonElement> rows = new ArrayList<JsonElement>();
                for (JsonObject p : pushes(state, aid)) {
                    JsonObject sp = supplier(state, intOf(p, "spId"));
                    JsonObject o = p.deepCopy();
                    o.addProperty("spId", Json.text(p, "spId"));
                    o.addProperty("spname", Json.text(sp, "spName"));
                    o.addProperty("headimg", photoUrl(server, sp));
                    double grade = Json.number(Json.text(sp, "pingfen"));
                    o.addProperty("levelFlag", Double.isNaN(grade) ? 0 : grade);
                    o.addProperty("orderNo", "JL" + aid + "-" + Json.text(p, "id"));
                    rows.add(o);
                }
                return Reply.page("查询成功", rows, r, 10);
            }
        });

        // SelectSupervisorActivity: {japp_id, japp_push_id} → that supervisor, who has answered, is
        // picked and the project holds him.
        server.register("jlappointment_update", new Endpoint() {
            @Override
            public Reply call(Request r) {
                JsonObject eng = engineering(state, r.integer("japp_id"));
                JsonObject push = null;
                for (JsonObject p : eng == null ? new ArrayList<JsonObject>()
                        : pushes(state, intOf(eng, "jlappointment_id"))) {
                    if (String.valueOf(r.integer("japp_push_id")).equals(Json.text(p, "id"))) {
                        push = p;
                    }
                }
                if (push == null) {
                    return Reply.fail(Reply.FAIL, "没有该监理预约");
                }
                if ("30".equals(Json.text(eng, "jlappointment_status"))) {
                    return Reply.fail(Reply.FAIL, "已选定监理");
                }
                if (intOf(push, "status") != 10) {
                    return Reply.fail(Reply.FAIL, "该监理尚未应单");
                }
                JsonObject sp = supplier(state, intOf(push, "spId"));
                push.addProperty("status", 20);
                eng.addProperty("jlappointment_status", "30");
                eng.addProperty("jianliid", Json.text(sp, "id"));
                eng.addProperty("jlname", Json.text(sp, "spName"));
                eng.addProperty("jlhead", photoUrl(server, sp));
                return Reply.ok("选定成功");
            }
        });
    }

    /** Supervisors filtered by name (when given) and sorted by the field, highest first, 10 a page. */
    static Reply supervisors(StubServer server, Request r, final String sortBy) {
        String name = r.str("name");
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject sp : server.state().records("suppliers")) {
            if ("5".equals(Json.text(sp, "type"))
                    && (name == null || Json.text(sp, "spName").contains(name))) {
                found.add(sp);
            }
        }
        Collections.sort(found, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(Json.number(Json.text(b, sortBy)),
                        Json.number(Json.text(a, sortBy)));
            }
        });
        List<JsonElement> rows = new ArrayList<JsonElement>();
        for (JsonObject sp : found) {
            rows.add(row(server, sp));
        }
        Integer page = r.integer("curpage");
        return Reply.page("查询成功", rows, page == null ? 1 : page, 10);
    }

    /** A supplier as the lists and details read it (the name as sname and spName, the photo as headurl and photoUrl). */
    static JsonObject row(StubServer server, JsonObject sp) {
        JsonObject o = sp.deepCopy();
        o.addProperty("sname", Json.text(sp, "spName"));
        o.addProperty("photoUrl", photoUrl(server, sp));
        o.addProperty("headurl", photoUrl(server, sp));
        return o;
    }

    static String photoUrl(StubServer server, JsonObject sp) {
        String photo = sp == null ? "" : Json.text(sp, sp.has("photo") ? "photo" : "image");
        return photo.isEmpty() ? "" : server.fileUrl("img/" + photo + ".png");
    }

    static JsonArray urls(StubServer server, JsonObject sp, String key) {
        JsonArray list = new JsonArray();
        if (sp.has(key)) {
            for (JsonElement e : sp.getAsJsonArray(key)) {
                JsonObject o = new JsonObject();
                o.addProperty("photoUrl", server.fileUrl("img/" + e.getAsString() + ".png"));
                list.add(o);
            }
        }
        return list;
    }

    static List<String> images(JsonObject sp) {
        List<String> names = new ArrayList<String>();
        for (String key : new String[] { "photo", "image" }) {
            if (sp.has(key)) {
                names.add(sp.get(key).getAsString());
            }
        }
        for (String key : new String[] { "cyzs", "zgzs" }) {
            if (sp.has(key)) {
                for (JsonElement e : sp.getAsJsonArray(key)) {
                    names.add(e.getAsString());
                }
            }
        }
        return names;
    }

    static JsonObject supplier(State state, Integer id) {
        return id == null ? null : state.findRecord("suppliers", "id", String.valueOf(id));
    }

    /** The project whose supervisor booking has this id. */
    static JsonObject engineering(State state, Integer jlappointmentId) {
        return jlappointmentId == null ? null
                : state.findRecord("engineerings", "jlappointment_id", String.valueOf(jlappointmentId));
    }

    /** The pushes of one booking, oldest first. */
    static List<JsonObject> pushes(State state, Integer aid) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject p : state.records("jlPushes")) {
            if (aid != null && intOf(p, "aid") == aid) {
                list.add(p);
            }
        }
        return list;
    }

    static int intOf(JsonObject o, String key) {
        double n = Json.number(Json.text(o, key));
        return Double.isNaN(n) ? -1 : (int) n;
    }
}
