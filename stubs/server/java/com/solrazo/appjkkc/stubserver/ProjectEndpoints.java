/*
 * Part of the stand-in API server (stubs/server): a small working replacement of the app's API
 * server, which can't be had. A member's requirements and projects: the requirement list, a
 * requirement's detail, publish, end grabbing, delete and edit; a project's stages, the
 * supervisor's acceptance reports and checklists, agreeing to acceptance, rectification reports,
 * owner opinions, complaints and acceptance requests.
 */
package com.solrazo.appjkkc.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Seed sections: "appointments" (shared with the decoration tab; status "1" = unpublished draft,
 * "0" = published and open to grabbing, "100" = grabbing ended), "engineerings" (shared with the
 * supervisors' area, which keeps the project's supervisor booking jlappointment_* and the picked
 * jianliid, jlname, jlhead; here a project's current "stage", the merchant's pushid and its
 * "stages": stage 20/30/40/50, dates, description, supervisor report instanceId and reportStatus,
 * the "checklist" tree, "rectifications" per checklist item id, owner "opinions" and the company's
 * acceptance "request") and "suppliers" (the company's name). Complaints are kept in "complaints".
 */
public class ProjectEndpoints {
    /** Fields of a requirement (the app's RequirementDetail) that a member writes. */
    static final String[] REQUIREMENT_FIELDS = {"community", "address", "regionid", "regionName",
            "space", "budget", "method", "suType", "water", "wholeHouse", "houseType", "housestyle",
            "zxTimestring", "reviewTimestring", "isCollectSupplier"};

    static void register(final StubServer server) {
        final State state = server.state();

        // YuyueOrderListActivity: YuyueOrderListParam{memberId, curpage, pageSize} → the member's
        // projects (distype "4") then requirements (distype "1", or the record's own distype),
        // newest first.
        server.register("qry_Member_Push_detail", new Endpoint() {
            @Override
            public Reply call(Request r) {
                String member = r.str("memberId");
                List<JsonElement> rows = new ArrayList<JsonElement>();
                List<JsonObject> engs = state.records("engineerings");
                for (int i = engs.size() - 1; i >= 0; i--) {
                    JsonObject e = engs.get(i);
                    if (Json.text(e, "memberId").equals(member)) {
                        JsonObject row = new JsonObject();
                        row.addProperty("appointmentId", Json.text(e, "appid"));
                        row.addProperty("appointmentStatus", "");
                        row.addProperty("appointmentCommunity", Json.text(e, "community"));
                        row.addProperty("suppName", supplierName(state, Json.text(e, "sp_id")));
                        row.addProperty("engid", Json.text(e, "id"));
                        row.addProperty("engstage", Json.text(e, "stage"));
                        row.addProperty("distype", "4");
                        rows.add(row);
                    }
                }
                List<JsonObject> apps = state.records("appointments");
                for (int i = apps.size() - 1; i >= 0; i--) {
                    JsonObject a = apps.get(i);
                    if (Json.text(a, "memberId").equals(member) && !hasProject(state, Json.text(a, "appointmentId"))) {
                        JsonObject row = new JsonObject();
                        row.addProperty("appointmentId", Json.text(a, "appointmentId"));
                        row.addProperty("appointmentStatus", Json.text(a, "status"));
                        row.addProperty("appointmentCommunity", Json.text(a, "community"));
                        row.addProperty("suppName", companyOf(state, a));
                        row.addProperty("engid", "");
                        String distype = Json.text(a, "distype");
                        row.addProperty("distype", distype.isEmpty() ? "1" : distype);
                        rows.add(row);
                    }
                }
                return Reply.page("查询成功", rows, r, 10);
            }
        });

        // MyNecessaryActivity: {appointmentId} → the requirement (RequirementDetail), with the
        // region and style names and ungrabno, the merchants pushed to that have not been booked.
        server.register("appointment_detial1", new Endpoint() {
            @Override
            public Reply call(Request r) {
                JsonObject a = appointment(state, r.str("appointmentId"));
                if (a == null) {
                    return Reply.fail(Reply.FAIL, "需求单不存在");
                }
                JsonObject d = new JsonObject();
                for (String f : REQUIREMENT_FIELDS) {
                    d.addProperty(f, Json.text(a, f));
                }
                if (Json.text(a, "regionName").isEmpty()) {
                    Integer id = toInt(Json.text(a, "regionid"));
                    Region region = id == null ? null : state.findRegion(id);
                    d.addProperty("regionName", region == null ? "" : region.regionname);
                }
                d.addProperty("houseStyleS", styleName(state, Json.text(a, "housestyle")));
                d.addProperty("ungrabno", String.valueOf(ungrabbed(state, Json.text(a, "appointmentId"))));
                d.addProperty("status", toInt(Json.text(a, "status")) == null ? 0 : toInt(Json.text(a, "status")));
                return Reply.ok("查询成功", d);
            }
        });

        // MyNecessaryActivity: publish a draft {appointmentId} → {matchstatus, appointmentId}.
        server.register("appointment_publish", new Endpoint() {
            @Override
            public Reply call(Request r) {
                JsonObject a = appointment(state, r.str("appointmentId"));
                if (a == null || !"1".equals(Json.text(a, "status"))) {
                    return Reply.fail(Reply.FAIL, a == null ? "需求单不存在" : "需求单已发布");
                }
                // As the decoration tab posts one: to the matching companies (the member's
                // favourites when isCollectSupplier is "1"); with none it stays a draft.
                List<JsonObject> to = DecorateEndpoints.matching(state, a, "1".equals(Json.text(a, "isCollectSupplier"))
                        ? DecorateEndpoints.favourites(state, toInt(Json.text(a, "memberId"))) : DecorateEndpoints.companies(state));
                return Reply.ok("发布成功", DecorateEndpoints.publish(state, a, to));
            }
        });

        // End grabbing: status "100"; data false when it is not open to grabbing.
        server.register("appointment_over", new Endpoint() {
            @Override
            public Reply call(Request r) {
                JsonObject a = appointment(state, r.str("appointmentId"));
                boolean open = a != null && "0".equals(Json.text(a, "status"));
                if (open) {
                    a.addProperty("status", "100");
                }
                return Reply.ok(open ? "操作成功" : "需求单不在抢单中", open);
            }
        });

        // Delete a requirement: data true when it was there.
        server.register("appointment_del", new Endpoint() {
            @Override
            public Reply call(Request r) {
                JsonObject a = appointment(state, r.str("appointmentId"));
                return Reply.ok("操作成功", a != null && state.records("appointments").remove(a));
            }
        });

        // EditOrAddMyNecessaryActivity: YuyueInfoParam2{appid, ...} → the fields replaced;
        // data.update false when there is no such requirement.
        server.register("appointment_update", new Endpoint() {
            @Override
            public Reply call(Request r) {
                JsonObject a = appointment(state, r.str("appid"));
                if (a != null) {
                    for (String f : REQUIREMENT_FIELDS) {
                        a.addProperty(f, r.str(f) == null ? "" : r.str(f));
                    }
                }
                JsonObject d = new JsonObject();
                d.addProperty("update", a != null);
                return Reply.ok(a != null ? "保存成功" : "需求单不存在", d);
            }
        });

        // ProjectOrderActivity: StageParam{engineerId} → the project's stages.
        server.register("acceptance_report", new Endpoint() {
            @Override
            public Reply call(Request r) {
                JsonObject e = engineering(state, r.str("engineerId"));
                if (e == null) {
                    return Reply.fail(Reply.FAIL, "工程不存在");
                }
                JsonArray out = new JsonArray();
                for (JsonElement el : stages(e)) {
                    JsonObject s = el.getAsJsonObject();
                    JsonObject o = new JsonObject();
                    o.addProperty("id", Json.text(s, "stage"));
                    o.addProperty("name", Json.text(s, "name"));
                    o.addProperty("status", Json.text(s, "status"));
                    o.addProperty("instanceId", Json.text(s, "instanceId"));
                    o.addProperty("reportStatus", Json.text(s, "reportStatus"));
                    out.add(o);
                }
                return Reply.ok("查询成功", out);
            }
        });

        // ProjectOrderItemFragment: ProjectOrderParam{engid, stage} → that stage of the project
        // (ProjectOrderDetail); a stage the project does not have answers an empty detail.
        server.register("qry_eng_detial1", new Endpoint() {
            @Override
            public Reply call(Request r) {
                JsonObject e = engineering(state, r.str("engid"));
                JsonObject s = e == null ? null : stage(e, r.str("stage"));
                JsonObject d = new JsonObject();
                if (s == null) {
                    return Reply.ok("没有该阶段", d);
                }
                d.addProperty("id", Json.text(e, "id"));
                d.addProperty("appid", Json.text(e, "appid"));
                d.addProperty("pushid", Json.text(e, "pushid"));
                d.addProperty("sp_id", Json.text(e, "sp_id"));
                d.addProperty("community", Json.text(e, "community"));
                d.addProperty("stagestart", Json.text(s, "start"));
                d.addProperty("stageend", Json.text(s, "end"));
                d.addProperty("txt", Json.text(s, "txt"));
                d.addProperty("jianlibaogaoid", Json.text(s, "instanceId"));
                // The project's supervisor booking (the supervisors' area keeps it up to date).
                for (String f : new String[] {"jlappointment_id", "jlappointment_status", "jianliid", "jlname", "jlhead"}) {
                    d.addProperty(f, Json.text(e, f));
                }
                return Reply.ok("查询成功", d);
            }
        });

        // HydropowerAcceptanceActivity header: StageParam{engineerId, instanceId} → supervisorName,
        // acceptanceDate.
        server.register("acceptance_info", new Endpoint() {
            @Override
            public Reply call(Request r) {
                JsonObject s = report(state, r.str("instanceId"));
                if (s == null) {
                    return Reply.fail(Reply.FAIL, "没有该监理报告");
                }
                JsonObject d = new JsonObject();
                d.addProperty("supervisorName", supervisorName(state, r.str("instanceId")));
                d.addProperty("acceptanceDate", Json.text(s, "acceptanceDate"));
                return Reply.ok("查询成功", d);
            }
        });

        // The checklist of a report: [{title, children: [{title, items: [{id, mxId, name, status,
        // statusName}]}]}].
        server.register("acceptance_detail", new Endpoint() {
            @Override
            public Reply call(Request r) {
                JsonObject s = report(state, r.str("instanceId"));
                if (s == null) {
                    return Reply.fail(Reply.FAIL, "没有该监理报告");
                }
                return Reply.ok("查询成功", s.get("checklist"));
            }
        });

        // The owner agrees: refused with 0001 while an item is unqualified (status 0), 0002 when
        // already agreed, 0003 for an unknown report; else the stage is qualified and the project
        // moves on to its next stage.
        server.register("acceptance_pass", new Endpoint() {
            @Override
            public Reply call(Request r) {
                String instanceId = r.str("instanceId");
                JsonObject s = report(state, instanceId);
                if (s == null) {
                    return Reply.fail("0003", "没有该监理报告");
                }
                if ("合格".equals(Json.text(s, "reportStatus"))) {
                    return Reply.fail("0002", "您已同意验收");
                }
                for (JsonElement g : s.getAsJsonArray("checklist")) {
                    for (JsonElement c : g.getAsJsonObject().getAsJsonArray("children")) {
                        for (JsonElement it : c.getAsJsonObject().getAsJsonArray("items")) {
                            if (it.getAsJsonObject().get("status").getAsInt() == 0) {
                                return Reply.fail("0001", "有不合格项，不能验收");
                            }
                        }
                    }
                }
                s.addProperty("reportStatus", "合格");
                s.addProperty("status", "合格");
                s.addProperty("acceptanceDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                JsonObject e = engineeringOfReport(state, instanceId);
                JsonArray stages = stages(e);
                for (int i = 0; i < stages.size() - 1; i++) {
                    if (stages.get(i) == s) {
                        e.addProperty("stage", Json.text(stages.get(i + 1).getAsJsonObject(), "stage"));
                    }
                }
                return Reply.ok("操作成功");
            }
        });

        // ReplaceRectificationReportActivity: {mxInstId} → the supervisor's rectification reports
        // on one checklist item, first check first.
        server.register("acceptance_opinion", new Endpoint() {
            @Override
            public Reply call(Request r) {
                String item = r.str("mxInstId");
                for (JsonObject e : state.records("engineerings")) {
                    for (JsonElement s : stages(e)) {
                        JsonObject rect = s.getAsJsonObject().getAsJsonObject("rectifications");
                        if (item != null && rect != null && rect.has(item)) {
                            return Reply.ok("查询成功", rect.get(item));
                        }
                    }
                }
                return Reply.ok("查询成功", new JsonArray());
            }
        });

        // OwnerOpinionActivity: {instId} → the owner's opinions on a report, newest first.
        server.register("owner_opinion_list", new Endpoint() {
            @Override
            public Reply call(Request r) {
                JsonObject s = report(state, r.str("instId"));
                if (s == null) {
                    return Reply.fail(Reply.FAIL, "没有该监理报告");
                }
                JsonArray out = new JsonArray();
                JsonArray all = opinions(s);
                for (int i = all.size() - 1; i >= 0; i--) {
                    out.add(all.get(i));
                }
                return Reply.ok("查询成功", out);
            }
        });

        // OtherOpinionActivity (multipart): json{content, instanceId, memberId} and the photos.
        server.register("owner_opinion_save", new Endpoint() {
            @Override
            public Reply call(Request r) {
                JsonObject s = report(state, r.str("instanceId"));
                if (s == null) {
                    return Reply.fail(Reply.FAIL, "没有该监理报告");
                }
                if (r.str("content") == null) {
                    return Reply.fail(Reply.FAIL, "请输入意见");
                }
                Member m = state.findMemberById(r.str("memberId"));
                JsonObject o = new JsonObject();
                o.addProperty("content", r.str("content"));
                o.addProperty("name", m == null ? "" : m.nickname);
                o.addProperty("headImg", m == null || m.headImg == null ? "" : m.headImg);
                o.addProperty("createDate", now());
                o.add("imagePath", saveFiles(server, r, "opinion/" + r.str("instanceId") + "-" + opinions(s).size()));
                opinions(s).add(o);
                return Reply.ok("提交成功");
            }
        });

        // ComplainActivity (multipart): json{sp_id, mid, title, content, gcdid} and up to 6 photos.
        server.register("user_complain_add", new Endpoint() {
            @Override
            public Reply call(Request r) {
                if (r.str("title") == null || r.str("content") == null) {
                    return Reply.fail(Reply.FAIL, "请输入标题和内容");
                }
                if (engineering(state, r.str("gcdid")) == null) {
                    return Reply.fail(Reply.FAIL, "工程不存在");
                }
                List<JsonObject> all = state.records("complaints");
                JsonObject c = new JsonObject();
                c.addProperty("id", all.size() + 1);
                for (String f : new String[] {"sp_id", "mid", "title", "content", "gcdid"}) {
                    c.addProperty(f, r.str(f));
                }
                c.addProperty("createDate", now());
                c.add("imagePath", saveFiles(server, r, "complain/" + (all.size() + 1)));
                all.add(c);
                return Reply.ok("提交成功");
            }
        });

        // AcceptanceRequestActivity: {gcdId, stageId} → the company's acceptance request for the
        // stage and how far the supervisor has taken it.
        server.register("acceptance_request", new Endpoint() {
            @Override
            public Reply call(Request r) {
                JsonObject e = engineering(state, r.str("gcdId"));
                JsonObject s = e == null ? null : stage(e, r.str("stageId"));
                JsonObject req = s == null ? null : s.getAsJsonObject("request");
                if (req == null) {
                    return Reply.fail(Reply.FAIL, "该阶段还没有验收申请");
                }
                JsonObject d = new JsonObject();
                d.addProperty("stageName", Json.text(s, "name"));
                d.addProperty("supplierId", Json.text(e, "sp_id"));
                d.addProperty("supplierName", supplierName(state, Json.text(e, "sp_id")));
                d.addProperty("supplierCreateTime", Json.text(req, "supplierCreateTime"));
                d.addProperty("requestType", Json.text(req, "requestType"));
                d.addProperty("supervisorUpdatetime", Json.text(req, "supervisorUpdatetime"));
                d.addProperty("supervisorCheckTime", Json.text(req, "supervisorCheckTime"));
                if ("30".equals(Json.text(e, "jlappointment_status")) && !Json.text(req, "supervisorUpdatetime").isEmpty()) {
                    d.addProperty("supervisorId", Json.text(e, "jianliid"));
                    d.addProperty("supervisorName", Json.text(e, "jlname"));
                    d.addProperty("supervisorImg", Json.text(e, "jlhead"));
                }
                return Reply.ok("查询成功", d);
            }
        });
    }

    // ---- finders ----

    static JsonObject appointment(State state, String id) {
        return state.findRecord("appointments", "appointmentId", id);
    }

    /** The merchants an appointment was pushed to (the decoration tab's "appointmentPushes"). */
    static List<JsonObject> pushes(State state, String appointmentId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject p : state.records("appointmentPushes")) {
            if (Json.text(p, "appointmentId").equals(appointmentId)) {
                out.add(p);
            }
        }
        return out;
    }

    /** Pushes still in the merchant list (status 10 pushed, 15 grabbed): not booked by the member. */
    static int ungrabbed(State state, String appointmentId) {
        int n = 0;
        for (JsonObject p : pushes(state, appointmentId)) {
            if ("10".equals(Json.text(p, "status")) || "15".equals(Json.text(p, "status"))) {
                n++;
            }
        }
        return n;
    }

    static String styleName(State state, String id) {
        JsonObject s = state.findRecord("styles", "id", id);
        return s == null ? "" : Json.text(s, "cateName");
    }

    static JsonObject engineering(State state, String id) {
        return state.findRecord("engineerings", "id", id);
    }

    /** A project's stages (none for a project seeded without them). */
    static JsonArray stages(JsonObject engineering) {
        return engineering.has("stages") ? engineering.getAsJsonArray("stages") : new JsonArray();
    }

    static JsonObject stage(JsonObject engineering, String stage) {
        for (JsonElement s : stages(engineering)) {
            if (stage != null && Json.text(s.getAsJsonObject(), "stage").equals(stage)) {
                return s.getAsJsonObject();
            }
        }
        return null;
    }

    /** The stage whose supervisor report has this instanceId. */
    static JsonObject report(State state, String instanceId) {
        JsonObject e = engineeringOfReport(state, instanceId);
        if (e != null) {
            for (JsonElement s : stages(e)) {
                if (Json.text(s.getAsJsonObject(), "instanceId").equals(instanceId)) {
                    return s.getAsJsonObject();
                }
            }
        }
        return null;
    }

    static JsonObject engineeringOfReport(State state, String instanceId) {
        for (JsonObject e : state.records("engineerings")) {
            for (JsonElement s : stages(e)) {
                if (instanceId != null && Json.text(s.getAsJsonObject(), "instanceId").equals(instanceId)) {
                    return e;
                }
            }
        }
        return null;
    }

    /** The picked supervisor of the project a report belongs to, or "". */
    static String supervisorName(State state, String instanceId) {
        JsonObject e = engineeringOfReport(state, instanceId);
        return e != null && "30".equals(Json.text(e, "jlappointment_status")) ? Json.text(e, "jlname") : "";
    }

    static String supplierName(State state, String id) {
        JsonObject sp = state.findRecord("suppliers", "id", id);
        return sp == null ? "" : Json.text(sp, "spName");
    }

    /** The company the member went with: a site visit's, or the one booked to measure (20-60). */
    static String companyOf(State state, JsonObject appointment) {
        for (JsonObject p : pushes(state, Json.text(appointment, "appointmentId"))) {
            Integer status = toInt(Json.text(p, "status"));
            if ("2".equals(Json.text(appointment, "distype")) || (status != null && status >= 20)) {
                return supplierName(state, Json.text(p, "spId"));
            }
        }
        return "";
    }

    /** Whether the appointment has become a project. */
    static boolean hasProject(State state, String appointmentId) {
        for (JsonObject e : state.records("engineerings")) {
            if (Json.text(e, "appid").equals(appointmentId)) {
                return true;
            }
        }
        return false;
    }

    static JsonArray opinions(JsonObject stage) {
        if (!stage.has("opinions")) {
            stage.add("opinions", new JsonArray());
        }
        return stage.getAsJsonArray("opinions");
    }

    /** Keeps each uploaded file under /jkkpFile/<prefix>-<i>.<ext>; their URLs. */
    static JsonArray saveFiles(StubServer server, Request r, String prefix) {
        JsonArray urls = new JsonArray();
        int i = 0;
        for (Request.Part p : r.parts) {
            if (p.filename != null) {
                int dot = p.filename.lastIndexOf('.');
                String path = prefix + "-" + i++ + (dot < 0 ? "" : p.filename.substring(dot));
                server.state().putFile(path, p.contentType == null ? "application/octet-stream" : p.contentType, p.body);
                urls.add(server.fileUrl(path));
            }
        }
        return urls;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static Integer toInt(String s) {
        try {
            return Integer.valueOf(s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
