/*
 * Part of the stand-in API server (stubs/server): a small working replacement of the app's API
 * server, which can't be had. The decoration tab: styles and how many have booked a free measuring;
 * posting a requirement (as a member or a visitor), matching it against the companies, the order
 * sheet of the companies it went to (book, change or cancel the measuring time), booking a visit
 * to a site, collecting a company (CollectEndpoints removes one) and a company's reviews.
 *
 * Seed sections: "appointments" (a requirement, shared with the requirements area: status "1" an
 * unpublished draft, "0" published; distype "2" for a site visit), "appointmentPushes" (one per
 * company a requirement went to: appointmentPushId, appointmentId, spId, status 15 waiting for the
 * company / 10 the company took it / 20 measuring time booked / 11 cancelled by the owner / 30-60
 * measured and on, random "0" open, amountTime), "suppliers" (type "1" a company: "regions" the
 * region ids it works in, a city standing for its districts; "minBudget" in 10 000 yuan; "styles"
 * the style ids it does, none = all; "grabs" true when it takes every matching requirement at
 * once), "supplierCollects" ({uid, spid}) and "supplierComments" ({spid, userName, content, time,
 * rating 1-5}).
 */
package com.solrazo.appjkkc.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class DecorateEndpoints {
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");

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

        // DecorateFragment, CompanyMatchAct, EditOrAddMyNecessaryActivity: a member's requirement
        // (YuyueInfoParam2; appid names a draft to publish). It goes to the matching companies (only
        // the member's favourites when isCollectSupplier is "1"): matchstatus "1" and published; with
        // none it is kept as a draft, matchstatus "0".
        server.register("appointment_add", new Endpoint() {
            @Override
            public Reply call(Request r) {
                Member m = state.findMemberById(r.str("memberId"));
                if (m == null) {
                    return Reply.fail(Reply.FAIL, "请先登录");
                }
                String refused = refusal(r);
                if (refused != null) {
                    return Reply.fail(Reply.FAIL, refused);
                }
                JsonObject a = ProjectEndpoints.appointment(state, r.str("appid"));
                if (a == null || !String.valueOf(m.id).equals(Json.text(a, "memberId"))) {
                    a = newAppointment(state, m, "1");
                }
                for (String f : ProjectEndpoints.REQUIREMENT_FIELDS) {
                    a.addProperty(f, r.str(f) == null ? "" : r.str(f));
                }
                if ("1".equals(r.str("draft"))) {
                    // EditOrAddMyNecessaryActivity saves a draft; MyNecessaryActivity publishes it.
                    return Reply.ok("保存成功", publish(state, a, new ArrayList<JsonObject>()));
                }
                List<JsonObject> to = matching(state, a, "1".equals(r.str("isCollectSupplier"))
                        ? favourites(state, m.id) : companies(state));
                return Reply.ok("提交成功", publish(state, a, to));
            }
        });

        // DecorateFragment as a visitor: the same with user (name) and mobile. A matched requirement
        // is kept for the member of that mobile; a new mobile gets an account whose password comes
        // back as smsCode. With no match nothing is kept.
        server.register("addWeiXinYouKeAppointment", new Endpoint() {
            @Override
            public Reply call(Request r) {
                String mobile = r.str("mobile");
                if (mobile == null || !MOBILE.matcher(mobile).matches()) {
                    return Reply.fail(Reply.FAIL, "请输入正确的手机号");
                }
                if (r.str("user") == null) {
                    return Reply.fail(Reply.FAIL, "请填您的姓名");
                }
                String refused = refusal(r);
                if (refused != null) {
                    return Reply.fail(Reply.FAIL, refused);
                }
                JsonObject a = new JsonObject();
                for (String f : ProjectEndpoints.REQUIREMENT_FIELDS) {
                    a.addProperty(f, r.str(f) == null ? "" : r.str(f));
                }
                List<JsonObject> to = matching(state, a, companies(state));
                JsonObject data = new JsonObject();
                data.addProperty("matchstatus", to.isEmpty() ? "0" : "1");
                if (!to.isEmpty()) {
                    JsonObject account = visitorAccount(state, mobile, r.str("user"));
                    Member m = state.findMemberByMobile(mobile);
                    JsonObject kept = newAppointment(state, m, "1");
                    for (String f : ProjectEndpoints.REQUIREMENT_FIELDS) {
                        kept.addProperty(f, Json.text(a, f));
                    }
                    kept.addProperty("user", r.str("user"));
                    kept.addProperty("mobile", mobile);
                    data = publish(state, kept, to);
                    data.add("smsCode", account.get("smsCode"));
                    data.addProperty("mobile", mobile);
                }
                return Reply.ok("提交成功", data);
            }
        });

        // DecorateFragment.getVisitorInfo: VisitorRegistParam{appointmentId, memberMobile} → the
        // requirement goes to the member of that mobile, made when new (smsCode = its password).
        server.register("visitor_register", new Endpoint() {
            @Override
            public Reply call(Request r) {
                String mobile = r.str("memberMobile");
                if (mobile == null || !MOBILE.matcher(mobile).matches()) {
                    return Reply.fail(Reply.FAIL, "请输入正确的手机号");
                }
                JsonObject a = ProjectEndpoints.appointment(state, r.str("appointmentId"));
                if (a == null) {
                    return Reply.fail(Reply.FAIL, "需求单不存在");
                }
                JsonObject data = visitorAccount(state, mobile, null);
                a.addProperty("memberId", state.findMemberByMobile(mobile).id);
                return Reply.ok("注册成功", data);
            }
        });

        // CompanyMatchAct: the requirement (YuyueInfoParam2) against each of the member's favourite
        // companies → {allcnt, successcnt, retlist[] {spname, spimg, flag, city, budget}}.
        server.register("qry_match_sp", new Endpoint() {
            @Override
            public Reply call(Request r) {
                Member m = state.findMemberById(r.str("memberId"));
                if (m == null) {
                    return Reply.fail(Reply.FAIL, "请先登录");
                }
                JsonObject a = new JsonObject();
                for (String f : ProjectEndpoints.REQUIREMENT_FIELDS) {
                    a.addProperty(f, r.str(f) == null ? "" : r.str(f));
                }
                JsonArray list = new JsonArray();
                int success = 0;
                List<JsonObject> favourites = favourites(state, m.id);
                for (JsonObject sp : favourites) {
                    JsonObject row = new JsonObject();
                    row.addProperty("spname", Json.text(sp, "spName"));
                    row.addProperty("spimg", image(server, sp));
                    row.addProperty("city", covers(state, sp, Json.text(a, "regionid")));
                    row.addProperty("budget", affords(sp, Json.text(a, "budget")));
                    boolean flag = matches(state, sp, a, true);
                    row.addProperty("flag", flag);
                    success += flag ? 1 : 0;
                    list.add(row);
                }
                JsonObject data = new JsonObject();
                data.addProperty("allcnt", String.valueOf(favourites.size()));
                data.addProperty("successcnt", String.valueOf(success));
                data.add("retlist", list);
                return Reply.ok("查询成功", data);
            }
        });

        // YuyueOrderFragment: OrderCompanyParam{appointmentId} → {data[] YuyueOrder, pushNum,
        // grabNum}: the companies the requirement went to and how many took it.
        server.register("qry_supplier_grab_status", new Endpoint() {
            @Override
            public Reply call(Request r) {
                String id = r.str("appointmentId");
                if (ProjectEndpoints.appointment(state, id) == null) {
                    return Reply.fail(Reply.FAIL, "需求单不存在");
                }
                JsonArray list = new JsonArray();
                int grabbed = 0;
                for (JsonObject p : ProjectEndpoints.pushes(state, id)) {
                    JsonObject sp = SupervisorEndpoints.supplier(state, p.get("spId").getAsInt());
                    JsonObject o = new JsonObject();
                    o.addProperty("appointmentPushId", Json.text(p, "appointmentPushId"));
                    o.addProperty("appPushStatus", Json.text(p, "status"));
                    o.addProperty("random", Json.text(p, "random"));
                    o.addProperty("appointmentAmountTime", Json.text(p, "amountTime"));
                    o.addProperty("spplierId", Json.text(p, "spId"));
                    o.addProperty("suppName", Json.text(sp, "spName"));
                    o.addProperty("headimg", image(server, sp));
                    o.addProperty("suppLevelMoney", Json.text(sp, "levelMoney"));
                    o.addProperty("suppJkbFlag", Json.text(sp, "jkbFlag"));
                    o.addProperty("scspid", Json.text(sp, "scspid"));
                    double grade = Json.number(Json.text(sp, "estimateDesc"));
                    o.addProperty("suppEstimat", Double.isNaN(grade) ? 0 : grade);
                    list.add(o);
                    grabbed += "15".equals(Json.text(p, "status")) ? 0 : 1;
                }
                JsonObject data = new JsonObject();
                data.add("data", list);
                data.addProperty("pushNum", list.size());
                data.addProperty("grabNum", grabbed);
                return Reply.ok("查询成功", data);
            }
        });

        // YuyueOrderFragment: YuyueLiangfangParam{appointmentPushId, appointmentPushamountTime} →
        // the measuring time booked (status 20). Only a company that took the requirement, before
        // it came to measure, and a time still ahead.
        server.register("c_amount_time_update", new Endpoint() {
            @Override
            public Reply call(Request r) {
                JsonObject p = push(state, r.str("appointmentPushId"));
                String status = p == null ? "" : Json.text(p, "status");
                if (!"10".equals(status) && !"20".equals(status)) {
                    return Reply.fail(Reply.FAIL, p == null ? "预约不存在" : "该商家现在不能预约量房");
                }
                Date time = time(r.str("appointmentPushamountTime"));
                if (time == null || time.before(new Date())) {
                    return Reply.fail(Reply.FAIL, "预约时间不能早于当前时间");
                }
                p.addProperty("amountTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time));
                p.addProperty("status", "20");
                return Reply.ok("预约成功");
            }
        });

        // YuyueOrderFragment: CancelLiangfangParam{status "11", appointmentPushId, reason} → the
        // booking cancelled by the owner; not once the company has come to measure.
        server.register("supp_cancel_app", new Endpoint() {
            @Override
            public Reply call(Request r) {
                JsonObject p = push(state, r.str("appointmentPushId"));
                String status = p == null ? "" : Json.text(p, "status");
                if (!"10".equals(status) && !"15".equals(status) && !"20".equals(status)) {
                    return Reply.fail(Reply.FAIL, p == null ? "预约不存在" : "该预约不能取消");
                }
                p.addProperty("status", "11".equals(r.str("status")) ? "11" : status);
                p.addProperty("reason", r.str("reason") == null ? "" : r.str("reason"));
                return Reply.ok("取消成功");
            }
        });

        // YuyueSeeSiteAct: YuyueSeesiteParam{space, budget, zxTime, community, address, method,
        // houseType, amountTime, wholeHouse, su_type, regionId, spId, memberId} → {appointmentId}:
        // a visit (distype "2") booked with that company, at amountTime when given.
        server.register("appointment_view_add", new Endpoint() {
            @Override
            public Reply call(Request r) {
                Member m = state.findMemberById(r.str("memberId"));
                if (m == null) {
                    return Reply.fail(Reply.FAIL, "请先登录");
                }
                JsonObject sp = SupervisorEndpoints.supplier(state, r.integer("spId"));
                if (sp == null || !"1".equals(Json.text(sp, "type"))) {
                    return Reply.fail(Reply.FAIL, "没有该商家");
                }
                if (r.str("regionId") == null || r.str("community") == null
                        || r.str("budget") == null || r.str("space") == null) {
                    return Reply.fail(Reply.FAIL, "请填写完整");
                }
                JsonObject a = newAppointment(state, m, "0");
                a.addProperty("distype", "2");
                String[][] names = {{"community", "community"}, {"address", "address"},
                        {"regionid", "regionId"}, {"space", "space"}, {"budget", "budget"},
                        {"method", "method"}, {"suType", "su_type"}, {"wholeHouse", "wholeHouse"},
                        {"houseType", "houseType"}, {"zxTimestring", "zxTime"},
                        {"reviewTimestring", "amountTime"}};
                for (String[] n : names) {
                    a.addProperty(n[0], r.str(n[1]) == null ? "" : r.str(n[1]));
                }
                JsonObject p = addPush(state, a, sp);
                Date time = time(r.str("amountTime"));
                p.addProperty("amountTime", time == null ? ""
                        : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time));
                JsonObject data = new JsonObject();
                data.addProperty("appointmentId", Json.text(a, "appointmentId"));
                return Reply.ok("预约成功", data);
            }
        });

        // CompanyDetailActivity: QueryCollectCompanyParams{uid, spid} → {collect}.
        server.register("supplier_collect_query", new Endpoint() {
            @Override
            public Reply call(Request r) {
                JsonObject data = new JsonObject();
                data.addProperty("collect", collect(state, r.str("uid"), r.str("spid")) != null);
                return Reply.ok("查询成功", data);
            }
        });

        // CompanyDetailActivity: CollectCompanyParam{uid, spid} → collected.
        server.register("supplier_collect_add", new Endpoint() {
            @Override
            public Reply call(Request r) {
                if (state.findMemberById(r.str("uid")) == null) {
                    return Reply.fail(Reply.FAIL, "请先登录");
                }
                if (SupervisorEndpoints.supplier(state, r.integer("spid")) == null) {
                    return Reply.fail(Reply.FAIL, "没有该商家");
                }
                if (collect(state, r.str("uid"), r.str("spid")) != null) {
                    return Reply.fail(Reply.FAIL, "已经收藏过了");
                }
                JsonObject c = new JsonObject();
                c.addProperty("uid", r.integer("uid"));
                c.addProperty("spid", r.integer("spid"));
                state.records("supplierCollects").add(c);
                return Reply.ok("收藏成功");
            }
        });

        // CompanyCommentActivity: {spid, type "0" all / "1" good (4-5 stars) / "2" average (3) /
        // "3" bad (1-2)} → {all, good, average, bad: counts; list[] {userName, content, time,
        // rating}}, newest first.
        server.register("supplier_comment_list", new Endpoint() {
            @Override
            public Reply call(Request r) {
                String type = r.str("type") == null ? "0" : r.str("type");
                int[] counts = new int[4];
                JsonArray list = new JsonArray();
                List<JsonObject> all = state.records("supplierComments");
                for (int i = all.size() - 1; i >= 0; i--) {
                    JsonObject c = all.get(i);
                    if (!Json.text(c, "spid").equals(r.str("spid"))) {
                        continue;
                    }
                    double stars = Json.number(Json.text(c, "rating"));
                    int kind = stars >= 4 ? 1 : stars >= 3 ? 2 : 3;
                    counts[0]++;
                    counts[kind]++;
                    if ("0".equals(type) || String.valueOf(kind).equals(type)) {
                        list.add(c);
                    }
                }
                JsonObject data = new JsonObject();
                String[] names = {"all", "good", "average", "bad"};
                for (int i = 0; i < 4; i++) {
                    data.addProperty(names[i], counts[i]);
                }
                data.add("list", list);
                return Reply.ok("查询成功", data);
            }
        });
    }

    // ---- requirements and matching ----

    /** What the app refuses, refused again: no area, budget, community or space. */
    static String refusal(Request r) {
        if (r.str("regionid") == null) {
            return "请选择城市";
        }
        if (Double.isNaN(Json.number(r.str("budget")))) {
            return "请输入装修预算";
        }
        if (r.str("community") == null) {
            return "请输入小区名称";
        }
        return Double.isNaN(Json.number(r.str("space"))) ? "请输入房屋面积" : null;
    }

    static JsonObject newAppointment(State state, Member m, String status) {
        List<JsonObject> apps = state.records("appointments");
        JsonObject a = new JsonObject();
        a.addProperty("appointmentId", State.nextId(apps, "appointmentId", 301));
        a.addProperty("memberId", m.id);
        a.addProperty("status", status);
        a.addProperty("createTime", Member.format(System.currentTimeMillis()));
        apps.add(a);
        return a;
    }

    /** Sends the requirement to the companies: published with matchstatus "1", else a draft. */
    static JsonObject publish(State state, JsonObject a, List<JsonObject> to) {
        for (JsonObject sp : to) {
            addPush(state, a, sp);
        }
        a.addProperty("status", to.isEmpty() ? "1" : "0");
        JsonObject data = new JsonObject();
        data.addProperty("matchstatus", to.isEmpty() ? "0" : "1");
        data.addProperty("appointmentId", Json.text(a, "appointmentId"));
        return data;
    }

    /** One company receives the requirement: taken at once (10) or waiting for it (15). */
    static JsonObject addPush(State state, JsonObject a, JsonObject sp) {
        List<JsonObject> pushes = state.records("appointmentPushes");
        JsonObject p = new JsonObject();
        p.addProperty("appointmentPushId", State.nextId(pushes, "appointmentPushId", 801));
        p.addProperty("appointmentId", Json.text(a, "appointmentId"));
        p.addProperty("spId", sp.get("id").getAsInt());
        boolean grabs = sp.has("grabs") && sp.get("grabs").getAsBoolean();
        p.addProperty("status", grabs ? "10" : "15");
        p.addProperty("random", "0");
        p.addProperty("amountTime", "");
        pushes.add(p);
        return p;
    }

    /** The companies that match; a favourite (chosen by the member) need not do the style. */
    static List<JsonObject> matching(State state, JsonObject a, List<JsonObject> companies) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        boolean favourites = "1".equals(Json.text(a, "isCollectSupplier"));
        for (JsonObject sp : companies) {
            if (matches(state, sp, a, favourites)) {
                out.add(sp);
            }
        }
        return out;
    }

    static boolean matches(State state, JsonObject sp, JsonObject a, boolean anyStyle) {
        return covers(state, sp, Json.text(a, "regionid"))
                && affords(sp, Json.text(a, "budget"))
                && (anyStyle || doesStyle(sp, Json.text(a, "housestyle")));
    }

    /** Whether the company works in the region, or in a region above it (its city). */
    static boolean covers(State state, JsonObject sp, String regionid) {
        double id = Json.number(regionid);
        Region region = Double.isNaN(id) ? null : state.findRegion((int) id);
        JsonArray regions = sp.has("regions") ? sp.getAsJsonArray("regions") : new JsonArray();
        while (region != null) {
            for (JsonElement e : regions) {
                if (e.getAsInt() == region.regionid) {
                    return true;
                }
            }
            region = region.parentid == 0 ? null : state.findRegion(region.parentid);
        }
        return false;
    }

    static boolean affords(JsonObject sp, String budget) {
        double b = Json.number(budget);
        double min = Json.number(Json.text(sp, "minBudget"));
        return !Double.isNaN(b) && (Double.isNaN(min) || b >= min);
    }

    static boolean doesStyle(JsonObject sp, String style) {
        if (style.isEmpty() || !sp.has("styles") || sp.getAsJsonArray("styles").size() == 0) {
            return true;
        }
        for (JsonElement e : sp.getAsJsonArray("styles")) {
            if (e.getAsString().equals(style)) {
                return true;
            }
        }
        return false;
    }

    static List<JsonObject> companies(State state) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject sp : state.records("suppliers")) {
            if ("1".equals(Json.text(sp, "type"))) {
                out.add(sp);
            }
        }
        return out;
    }

    /** The companies the member collected, in the order collected. */
    static List<JsonObject> favourites(State state, int uid) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : state.records("supplierCollects")) {
            JsonObject sp = SupervisorEndpoints.supplier(state, c.get("spid").getAsInt());
            if (c.get("uid").getAsInt() == uid && sp != null && "1".equals(Json.text(sp, "type"))) {
                out.add(sp);
            }
        }
        return out;
    }

    // ---- members, pushes, collections ----

    /** The member of the mobile, made when new with a 6-digit password → {smsCode: it or "", mobile}. */
    static JsonObject visitorAccount(State state, String mobile, String name) {
        JsonObject data = new JsonObject();
        data.addProperty("mobile", mobile);
        data.addProperty("smsCode", "");
        if (state.findMemberByMobile(mobile) == null) {
            String password = String.format("%06d", state.random.nextInt(1000000));
            Member m = new Member();
            m.id = state.nextMemberId();
            m.mobile = mobile;
            m.password = md5(password);
            m.nickname = name != null ? name : mobile.substring(0, 3) + "****" + mobile.substring(7);
            m.level = "1";
            m.createTime = System.currentTimeMillis();
            state.members.add(m);
            data.addProperty("smsCode", password);
        }
        return data;
    }

    /** Base64(MD5(UTF-8)), the form in which the app sends a password. */
    static String md5(String s) {
        try {
            return Base64.getEncoder().encodeToString(
                    MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonObject push(State state, String id) {
        return state.findRecord("appointmentPushes", "appointmentPushId", id);
    }

    static JsonObject collect(State state, String uid, String spid) {
        for (JsonObject c : state.records("supplierCollects")) {
            if (Json.text(c, "uid").equals(uid) && Json.text(c, "spid").equals(spid)) {
                return c;
            }
        }
        return null;
    }

    /** The company's picture as served, or "". */
    static String image(StubServer server, JsonObject sp) {
        String image = sp == null ? "" : Json.text(sp, "image");
        return image.isEmpty() ? "" : server.fileUrl("img/" + image + ".png");
    }

    /** "2026-1-5 9:5:50" or "2026-01-05 09:05:20" → the time; null when it is not one. */
    static Date time(String s) {
        try {
            return s == null ? null : new SimpleDateFormat("yyyy-M-d H:m:s").parse(s);
        } catch (ParseException e) {
            return null;
        }
    }
}
