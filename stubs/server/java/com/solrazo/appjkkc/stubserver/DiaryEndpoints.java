/*
 * Part of the stand-in API server (stubs/server): a small working replacement of the app's API
 * server, which can't be had. Decoration diaries: the list, one diary's owner / supervisor /
 * company / design-plan tabs, writing one, collecting one and a member's diaries.
 */
package com.solrazo.appjkkc.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Seed section "diaries": one record per diary entry {id, uid (author), owner, uimg, aid (the
 * owner's appointment: entries with one aid are one house), spid (company), jlid (supervisor),
 * name (title), content, img, sj, stage, quming, mianji, yushuan, jiage, hu, feng, ll, pinglu}.
 * "diaryCollects" {uid, cid}: the diaries each member has collected. The design-plan tab shows the
 * "cases" whose appointmentPushId is the diary's aid; companies and supervisors come from
 * "suppliers" (spName, image or photo).
 */
public class DiaryEndpoints {

    static void register(final StubServer server) {
        final State state = server.state();

        // DiaryFragment: DiaryListParam{curpage} → data.list, every diary, newest first.
        server.register("topic_list_two", new Endpoint() {
            @Override
            public Reply call(Request r) {
                Integer page = r.integer("curpage");
                Reply all = Reply.page("查询成功", newestFirst(state.records("diaries")),
                        page == null ? 1 : page, 10);
                JsonObject data = new JsonObject();
                data.add("list", all.data);
                return all.withData(data);
            }
        });

        // Owner tab: {cid} → details (the owner of diary cid and the house) and topiclist (the
        // entries of that house, newest first, each with the number of members who collected it).
        server.register("topic_list_two_detail", new Endpoint() {
            @Override
            public Reply call(Request r) {
                JsonObject diary = state.findRecord("diaries", "id", r.str("cid"));
                if (diary == null) {
                    return Reply.fail(Reply.FAIL, "日记不存在");
                }
                JsonObject details = new JsonObject();
                details.addProperty("name", Json.text(diary, "owner"));
                for (String key : new String[] {"uimg", "quming", "hu", "mianji", "feng", "jiage"}) {
                    details.addProperty(key, Json.text(diary, key));
                }
                JsonObject data = new JsonObject();
                data.add("details", details);
                data.add("topiclist", entries(state, "aid", Json.text(diary, "aid")));
                return Reply.ok("查询成功", data);
            }
        });

        // Supervisor and company tabs: {cid, spid} → jl {commonname, commonimg} (the supplier
        // spid) and jtopiclist (the diaries that supervisor, or that company, worked on). The
        // design-plan tab: {aid, curpage} without cid → data[] the plans made for that appointment.
        server.register("topic_list_jtopic_detail", new Endpoint() {
            @Override
            public Reply call(Request r) {
                String cid = r.str("cid");
                if (cid == null) {
                    List<JsonElement> plans = new ArrayList<JsonElement>();
                    String aid = r.str("aid");
                    for (JsonObject k : state.records("cases")) {
                        if (Json.text(k, "appointmentPushId").equals(aid)) {
                            JsonObject company = state.findRecord("suppliers", "id", Json.text(k, "spId"));
                            JsonObject p = new JsonObject();
                            p.addProperty("name", Json.text(k, "acommunity"));
                            p.addProperty("img", k.has("desimg") && k.getAsJsonArray("desimg").size() > 0
                                    ? CollectEndpoints.image(server, k.getAsJsonArray("desimg").get(0).getAsString()) : "");
                            p.addProperty("xingji", company == null ? "" : Json.text(company, "estimateDesc"));
                            p.addProperty("mianji", Json.text(k, "desspace"));
                            double wan = Json.number(Json.text(k, "quote")) / 10000;
                            p.addProperty("jiage", wan == Math.rint(wan) ? String.valueOf((long) wan) : String.valueOf(wan));
                            p.addProperty("hu", Json.text(k, "desrooms"));
                            p.addProperty("fengge", Json.text(k, "desstyle"));
                            plans.add(p);
                        }
                    }
                    Integer page = r.integer("curpage");
                    return Reply.page("查询成功", plans, page == null ? 1 : page, 10);
                }
                JsonObject diary = state.findRecord("diaries", "id", cid);
                String spid = r.str("spid");
                JsonObject supplier = state.findRecord("suppliers", "id", spid);
                if (diary == null) {
                    return Reply.fail(Reply.FAIL, "日记不存在");
                }
                JsonObject data = new JsonObject();
                if (supplier == null) {
                    // A diary without that supervisor or company: an empty tab.
                    data.add("jtopiclist", new JsonArray());
                    return Reply.ok("查询成功", data);
                }
                JsonObject jl = new JsonObject();
                jl.addProperty("commonname", Json.text(supplier, "spName"));
                jl.addProperty("commonimg", CollectEndpoints.picture(server, supplier));
                data.add("jl", jl);
                data.add("jtopiclist", entries(state,
                        "5".equals(Json.text(supplier, "type")) ? "jlid" : "spid", spid));
                return Reply.ok("查询成功", data);
            }
        });

        // DiaryDetailActivity: {uid, cid} → the member collects diary cid (once).
        server.register("add_case_collect", new Endpoint() {
            @Override
            public Reply call(Request r) {
                Integer uid = r.integer("uid");
                String cid = r.str("cid");
                if (uid == null || state.findMemberById(uid) == null) {
                    return Reply.fail(Reply.FAIL, "请先登录");
                }
                if (state.findRecord("diaries", "id", cid) == null) {
                    return Reply.fail(Reply.FAIL, "日记不存在");
                }
                if (!collected(state, uid, cid)) {
                    JsonObject c = new JsonObject();
                    c.addProperty("uid", uid);
                    c.addProperty("cid", cid);
                    state.records("diaryCollects").add(c);
                }
                return Reply.ok("收藏成功");
            }
        });

        // MyDiaryActivity and MyCollectionDiaryActivity: {uid, curpage} → the member's diaries:
        // those the member wrote and those the member collected, newest first.
        server.register("topic_shoucan", new Endpoint() {
            @Override
            public Reply call(Request r) {
                Integer uid = r.integer("uid");
                if (uid == null || state.findMemberById(uid) == null) {
                    return Reply.fail(Reply.FAIL, "请先登录");
                }
                List<JsonObject> mine = new ArrayList<JsonObject>();
                for (JsonObject d : state.records("diaries")) {
                    String id = Json.text(d, "id");
                    if (Json.text(d, "uid").equals(String.valueOf(uid)) || collected(state, uid, id)) {
                        mine.add(d);
                    }
                }
                Integer page = r.integer("curpage");
                return Reply.page("查询成功", newestFirst(mine), page == null ? 1 : page, 10);
            }
        });

        // EditDiaryActivity: json {uid, name, content, address, stage, shoppinglist, sj} and the
        // pictures as file parts → a new entry of the member's house (the house of the member's
        // latest diary, else a new one at the address, described by the member's newest
        // requirement: area, budget and style; a requirement names no rooms).
        server.register("topic_add", new Endpoint() {
            @Override
            public Reply call(Request r) {
                Integer uid = r.integer("uid");
                Member m = uid == null ? null : state.findMemberById(uid);
                if (m == null) {
                    return Reply.fail(Reply.FAIL, "请先登录");
                }
                if (r.str("name") == null || r.str("content") == null) {
                    return Reply.fail(Reply.FAIL, "请输入标题和内容");
                }
                List<JsonObject> diaries = state.records("diaries");
                JsonObject d = new JsonObject();
                for (JsonObject old : newestFirst(entriesOf(diaries, "uid", String.valueOf(uid)))) {
                    d = old.deepCopy();
                    break;
                }
                int id = State.nextId(diaries, "id", 1);
                d.addProperty("id", String.valueOf(id));
                d.addProperty("uid", uid);
                d.addProperty("owner", m.nickname);
                d.addProperty("uimg", m.headImg);
                if (!d.has("aid")) {
                    d.addProperty("aid", "u" + uid);
                    JsonObject a = new JsonObject();
                    for (JsonObject app : state.records("appointments")) {
                        a = Json.text(app, "memberId").equals(String.valueOf(uid)) ? app : a;
                    }
                    d.addProperty("mianji", Json.text(a, "space"));
                    d.addProperty("yushuan", Json.text(a, "budget"));
                    d.addProperty("jiage", Json.text(a, "budget"));
                    d.addProperty("hu", "");
                    d.addProperty("feng", ProjectEndpoints.styleName(state, Json.text(a, "housestyle")));
                }
                if (r.str("address") != null || !d.has("quming")) {
                    d.addProperty("quming", r.str("address") == null ? "" : r.str("address"));
                }
                d.addProperty("name", r.str("name"));
                d.addProperty("content", r.str("content"));
                d.addProperty("stage", r.str("stage"));
                d.addProperty("shoppinglist", r.str("shoppinglist"));
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                String sj = r.str("sj");
                d.addProperty("sj", sj != null && sj.length() >= 10 ? sj : now);
                d.addProperty("ll", "0");
                d.addProperty("pinglu", "0");
                d.addProperty("img", "");
                int n = 0;
                for (Request.Part p : r.parts) {
                    if (p.filename != null) {
                        String path = "diary/" + id + "-" + (n++) + "."
                                + AccountEndpoints.imageKind(p)[0];
                        state.putFile(path, AccountEndpoints.imageKind(p)[1], p.body);
                        if (n == 1) {
                            d.addProperty("img", server.fileUrl(path));
                        }
                    }
                }
                diaries.add(d);
                return Reply.ok("发布成功", d);
            }
        });
    }

    static boolean collected(State state, int uid, String cid) {
        for (JsonObject c : state.records("diaryCollects")) {
            if (Json.text(c, "uid").equals(String.valueOf(uid))
                    && Json.text(c, "cid").equals(cid)) {
                return true;
            }
        }
        return false;
    }

    static List<JsonObject> entriesOf(List<JsonObject> diaries, String key, String value) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject d : diaries) {
            if (!value.isEmpty() && Json.text(d, key).equals(value)) {
                out.add(d);
            }
        }
        return out;
    }

    /** The entries whose key holds value, newest first, each with its collect count as shoucan. */
    static JsonArray entries(State state, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonObject d : newestFirst(entriesOf(state.records("diaries"), key, value))) {
            int n = 0;
            for (JsonObject c : state.records("diaryCollects")) {
                n += Json.text(c, "cid").equals(Json.text(d, "id")) ? 1 : 0;
            }
            JsonObject e = d.deepCopy();
            e.addProperty("shoucan", String.valueOf(n));
            out.add(e);
        }
        return out;
    }

    static List<JsonObject> newestFirst(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<JsonObject>(list);
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = Json.text(b, "sj").compareTo(Json.text(a, "sj"));
                return c != 0 ? c : Double.compare(Json.number(Json.text(b, "id")),
                        Json.number(Json.text(a, "id")));
            }
        });
        return out;
    }
}
