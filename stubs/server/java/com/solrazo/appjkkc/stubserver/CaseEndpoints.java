/*
 * Part of the stand-in API server (stubs/server): a small working replacement of the app's API
 * server, which can't be had. A site's decoration plan (case), the deposit refund, the contract,
 * and the company's and designer's information that the plan links to.
 * Seed sections: cases (by appointmentPushId), contracts, suppliers (companies), designers; each
 * picture is named in the seed and served under /jkkpFile/img/<name>.png.
 */
package com.solrazo.appjkkc.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * Serves a site's decoration plan and the records it links to from the seeded state, after first
 * storing a generated picture for each image name found in cases, contracts, suppliers (and their
 * certificates) and designers. Registration does that walk once, so every address that url builds
 * later points at a file already put into the state. Each endpoint looks one record up by a single
 * request field and answers FAIL when nothing matches. It builds its data from copies or new
 * objects, except the refund endpoint, which changes the stored case itself.
 */
public class CaseEndpoints {

    static void register(final StubServer server) throws IOException {
        final State state = server.state();
        // The pictures are stored before any endpoint is registered, so a request never sees an
        // address whose file is not there yet.
        for (JsonObject c : state.records("cases")) {
            serve(state, c.getAsJsonArray("locimg"));
            serve(state, c.getAsJsonArray("desimg"));
        }
        for (JsonObject c : state.records("contracts")) {
            serve(state, c.getAsJsonArray("images"));
        }
        for (JsonObject sp : state.records("suppliers")) {
            // certificates is optional: without this check getAsJsonArray gives null and the
            // for-each would throw while the server starts.
            if (sp.has("certificates")) {
                for (JsonElement cert : sp.getAsJsonArray("certificates")) {
                    serve(state, cert.getAsJsonObject().get("image"));
                }
            }
            serve(state, sp.get("image"));
        }
        for (JsonObject d : state.records("designers")) {
            serve(state, d.get("image"));
        }

        // CaseDetailActivity: {appointmentPushId} → the plan, with its company and designer.
        server.register("design_query_detail", new Endpoint() {
            @Override
            public Reply call(Request r) {
                JsonObject c = state.findRecord("cases", "appointmentPushId", r.str("appointmentPushId"));
                if (c == null) {
                    return Reply.fail(Reply.FAIL, "没有该方案");
                }
                // The deep copy keeps the stored locimg and desimg as plain names, so this reply
                // swaps them for addresses without touching the case that later requests read.
                JsonObject data = c.deepCopy();
                data.remove("locimg");
                data.remove("desimg");
                data.add("locimg", urls(server, c.getAsJsonArray("locimg")));
                data.add("desimg", urls(server, c.getAsJsonArray("desimg")));
                // A case whose spId or designerId matches no record still answers ok; it just
                // leaves out the company or designer fields instead of failing.
                JsonObject sp = state.findRecord("suppliers", "id", Json.text(c, "spId"));
                if (sp != null) {
                    data.addProperty("companyname", Json.text(sp, "spName"));
                    data.addProperty("companyimg", url(server, sp.get("image")));
                }
                JsonObject d = state.findRecord("designers", "id", Json.text(c, "designerId"));
                if (d != null) {
                    data.addProperty("designerid", Json.text(d, "id"));
                    data.addProperty("designername", Json.text(d, "name"));
                    data.addProperty("designerheadimg", url(server, d.get("image")));
                }
                return Reply.ok("查询成功", data);
            }
        });

        // CaseDetailActivity: {appointmentPushId, reason} → a paid deposit ("2") whose supervision
        // money is not paid goes under review ("-2"); nothing else can be refunded.
        server.register("apply_for_refund_deposit", new Endpoint() {
            @Override
            public Reply call(Request r) {
                JsonObject c = state.findRecord("cases", "appointmentPushId", r.str("appointmentPushId"));
                if (c == null) {
                    return Reply.fail(Reply.FAIL, "没有该方案");
                }
                if (r.str("reason") == null) {
                    return Reply.fail(Reply.FAIL, "请选择退定金原因");
                }
                // Only a deposit status of "2" with supervision status other than "2" passes. For
                // example, "2" and "1" is accepted and becomes "-2". A second request then sees
                // "-2" and fails, as does "2" with "2".
                if (!"2".equals(Json.text(c, "payDepositSatus"))
                        || "2".equals(Json.text(c, "payJianLiSatus"))) {
                    return Reply.fail(Reply.FAIL, "该定金不能退");
                }
                // This writes to the stored case, not a copy, so later design_query_detail replies
                // carry the "-2" status and the refundReason.
                c.addProperty("payDepositSatus", "-2");
                c.addProperty("refundReason", r.str("reason"));
                return Reply.ok("申请成功");
            }
        });

        // ContractActivity: {id} → {imglist, remark}.
        server.register("agreement_detail", new Endpoint() {
            @Override
            public Reply call(Request r) {
                JsonObject c = state.findRecord("contracts", "id", r.str("id"));
                if (c == null) {
                    return Reply.fail(Reply.FAIL, "没有该合同");
                }
                JsonObject data = new JsonObject();
                data.add("imglist", urls(server, c.getAsJsonArray("images")));
                data.addProperty("remark", Json.text(c, "remark"));
                return Reply.ok("查询成功", data);
            }
        });

        // BaseInformationFragment: {supplierid} → the company's base information.
        server.register("supplierbaseinfo", new Endpoint() {
            @Override
            public Reply call(Request r) {
                JsonObject sp = state.findRecord("suppliers", "id", r.str("supplierid"));
                if (sp == null) {
                    return Reply.fail(Reply.FAIL, "没有该商家");
                }
                JsonObject data = new JsonObject();
                // Only these five keys go out; other fields of the supplier record, such as its
                // image or certificates, are not part of this reply.
                for (String key : new String[] { "spName", "abbreviation", "address", "personNum",
                        "primaryBusiness" }) {
                    data.addProperty(key, Json.text(sp, key));
                }
                return Reply.ok("查询成功", data);
            }
        });

        // AuthenticationInformationFragment: {supplierid} → [{path, typeId}] (1 settled on the
        // platform, 2 business registration, 3 field).
        server.register("suppliercertificate", new Endpoint() {
            @Override
            public Reply call(Request r) {
                JsonObject sp = state.findRecord("suppliers", "id", r.str("supplierid"));
                if (sp == null) {
                    return Reply.fail(Reply.FAIL, "没有该商家");
                }
                JsonArray data = new JsonArray();
                // A supplier without certificates answers ok with an empty array rather than
                // failing.
                if (sp.has("certificates")) {
                    for (JsonElement e : sp.getAsJsonArray("certificates")) {
                        JsonObject cert = new JsonObject();
                        cert.addProperty("path", url(server, e.getAsJsonObject().get("image")));
                        cert.addProperty("typeId", Json.text(e.getAsJsonObject(), "typeId"));
                        data.add(cert);
                    }
                }
                return Reply.ok("查询成功", data);
            }
        });

        // DesignerInformationActivity: {sid} → {img, name, job, introduce, sjs}.
        server.register("sjs_xiangqing", new Endpoint() {
            @Override
            public Reply call(Request r) {
                JsonObject d = state.findRecord("designers", "id", r.str("sid"));
                if (d == null) {
                    return Reply.fail(Reply.FAIL, "没有该设计师");
                }
                JsonObject data = new JsonObject();
                data.addProperty("img", url(server, d.get("image")));
                // img is an address built from the designer's image name, while these four fields
                // are copied as text from the record.
                for (String key : new String[] { "name", "job", "introduce", "sjs" }) {
                    data.addProperty(key, Json.text(d, key));
                }
                return Reply.ok("查询成功", data);
            }
        });
    }

    /**
     * Takes a single name, an array of names (walked recursively, so nested arrays work too), null
     * or JSON null; the last two do nothing. The colour comes from the name's hashCode, so the
     * same name always yields the same picture bytes.
     */
    private static void serve(State state, JsonElement names) throws IOException {
        if (names == null || names.isJsonNull()) {
            return;
        }
        if (names.isJsonArray()) {
            for (JsonElement e : names.getAsJsonArray()) {
                serve(state, e);
            }
            return;
        }
        String name = names.getAsString();
        state.putFile("img/" + name + ".png", "image/png", ActivityEndpoints.png(name.hashCode()));
    }

    private static String url(StubServer server, JsonElement name) {
        // A missing or JSON-null name gives "" instead of an address. For example, a designer
        // without image gets designerheadimg "" rather than a link to img/null.png.
        return name == null || name.isJsonNull() ? "" : server.fileUrl("img/" + name.getAsString() + ".png");
    }

    private static JsonArray urls(StubServer server, JsonArray names) {
        JsonArray out = new JsonArray();
        // A missing array gives an empty JsonArray, so locimg, desimg and imglist are always lists
        // in the reply.
        if (names != null) {
            for (JsonElement e : names) {
                out.add(url(server, e));
            }
        }
        return out;
    }
}
