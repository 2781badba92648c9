/*
 * Part of the stand-in API server (stubs/server): a small working replacement of the app's API
 * server, which can't be had. Payments and the wallet: the decoration deposit and the supervision
 * money of a case, a merchant's order paid by its QR code, the orders made for Alipay, WeChat Pay
 * and the bank-card (YiBao) page, the bills, the balance and the red packets (a Hessian service).
 *
 * Seed sections: "cases" (shared with the case area: deposit, paymoney, memberId, payDepositSatus
 * and payJianLiSatus "0" unpaid / "2" paid), "engineerings" (the project a case opens, by pushid;
 * paid supervision money opens one where the case has none),
 * "qrOrders" (merchants' orders by orderCode: type 1 deposit / 2 balance, final_fee, order_fee the
 * deposit paid before, status "0" open / "1" paid), "redPackets" (price, usedMoney, useCondition
 * 0 full payment / else deposit, begin and end in ms), "wallets" (balance) and "bills". Orders made
 * for a payment are kept in "payOrders". No money moves here: an order is paid only when the
 * billing service says so (Alipay's notice to alipay_notify.do), or when nothing is left to pay
 * (the deposit covers the supervision money, a red packet covers a merchant's order).
 */
package com.solrazo.appjkkc.stubserver;

import com.bean.MemberRedPackageVO;
import com.caucho.hessian.server.HessianSkeleton;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.service.MemberRedPackageService;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PayEndpoints {
    static final String SUCCESS = "SUCCESS";
    static final String NOTPAY = "NOTPAY";
    /** The merchant's accounts at Alipay and WeChat Pay, and the key its orders are signed with. */
    static final String ALIPAY_PARTNER = "2088000000000001";
    static final String WX_APPID = "wx00000000jkk";
    static final String WX_PARTNER = "1900000001";
    static final String SIGN_KEY = "jkk-stand-in";

    static void register(final StubServer server) {
        final State state = server.state();

        // PaymentActivity (Alipay): {appointmentId = the case's appointmentPushId} → the order string.
        server.register("alipay_app_deposit", new Endpoint() {
            @Override
            public Reply call(Request r) {
                return caseOrder(server, r.str("appointmentId"), false, "alipay");
            }
        });

        // PaymentActivity (Alipay), supervision money: {projectId = the appointmentPushId}.
        server.register("alipay_app_project", new Endpoint() {
            @Override
            public Reply call(Request r) {
                return caseOrder(server, r.str("projectId"), true, "alipay");
            }
        });

        // YiBaoPayActivity (bank card): the address of the card page; the amount sent is not trusted.
        server.register("yeepay_deposit", new Endpoint() {
            @Override
            public Reply call(Request r) {
                return caseOrder(server, r.str("appointmentId"), false, "yeepay");
            }
        });

        server.register("yeepay_project", new Endpoint() {
            @Override
            public Reply call(Request r) {
                return caseOrder(server, r.str("projectId"), true, "yeepay");
            }
        });

        // WeChat Pay: businessType 1 deposit / 3 supervision money of businessId (the push id),
        // 8 / 9 a merchant's order by orderCode, with memberPackageId the red packet used.
        server.register("unitPayOrder", new Endpoint() {
            @Override
            public Reply call(Request r) {
                Integer type = r.integer("businessType");
                if (type != null && (type == 1 || type == 3)) {
                    return caseOrder(server, r.str("businessId"), type == 3, "wxpay");
                }
                if (type != null && (type == 8 || type == 9)) {
                    return merchantOrder(server, r.str("orderCode"), null, r.integer("memberPackageId"), "wxpay");
                }
                return Reply.fail(Reply.FAIL, "业务类型错误");
            }
        });

        // After WeChat: {serialCode} → status SUCCESS or NOTPAY.
        server.register("unitQueryOrder", new Endpoint() {
            @Override
            public Reply call(Request r) {
                JsonObject order = state.findRecord("payOrders", "serialCode", r.str("serialCode"));
                if (order == null) {
                    return Reply.fail(Reply.FAIL, "订单不存在");
                }
                JsonObject data = new JsonObject();
                data.addProperty("serialCode", Json.textWithoutPointZero(order, "serialCode"));
                data.addProperty("status", Json.textWithoutPointZero(order, "status"));
                return Reply.ok("查询成功", data);
            }
        });

        // Alipay's notice to the merchant's server (plain form fields): a trade that succeeded
        // for the order's whole amount pays the order.
        server.register("alipay_notify", new Endpoint() {
            @Override
            public Reply call(Request r) {
                JsonObject order = state.findRecord("payOrders", "serialCode", r.form.get("out_trade_no"));
                if (order == null || !"alipay".equals(Json.textWithoutPointZero(order, "payway"))) {
                    return Reply.fail(Reply.FAIL, "订单不存在");
                }
                if (!money(number(order, "amount")).equals(r.form.get("total_fee"))) {
                    return Reply.fail(Reply.FAIL, "金额不符");
                }
                if ("TRADE_SUCCESS".equals(r.form.get("trade_status"))) {
                    pay(state, order);
                }
                return Reply.ok("success");
            }
        });

        // WeChat's notice to the merchant's server (plain form fields): the prepay order is paid.
        server.register("wxpay_notify", new Endpoint() {
            @Override
            public Reply call(Request r) {
                String prepay = String.valueOf(r.form.get("prepay_id"));
                JsonObject order = state.findRecord("payOrders", "serialCode", prepay.replaceFirst("^wx", ""));
                if (order == null || !"wxpay".equals(Json.textWithoutPointZero(order, "payway"))) {
                    return Reply.fail(Reply.FAIL, "订单不存在");
                }
                if ("SUCCESS".equals(r.form.get("result_code"))) {
                    pay(state, order);
                }
                return Reply.ok("success");
            }
        });

        // PayDetailActivity: {appointmentPushId}: supervision money of 0 (the deposit covers it).
        server.register("depositPayProject", new Endpoint() {
            @Override
            public Reply call(Request r) {
                JsonObject c = state.findRecord("cases", "appointmentPushId", r.str("appointmentPushId"));
                if (c == null) {
                    return Reply.fail(Reply.FAIL, "没有该方案");
                }
                if (!"0".equals(Json.textWithoutPointZero(c, "payJianLiSatus"))) {
                    return Reply.fail(Reply.FAIL, "监管款不在待支付状态");
                }
                if (number(c, "paymoney") > 0) {
                    return Reply.fail(Reply.FAIL, "实付金额大于0，请选择支付方式");
                }
                pay(state, newOrder(state, "project", c, 0, "deposit", "支付监管款"));
                return Reply.ok("支付成功");
            }
        });

        // PaySuccessActivity: {appPushId} → the project the paid supervision money opens, and
        // its supervisor booking.
        server.register("qry_eng_pushid", new Endpoint() {
            @Override
            public Reply call(Request r) {
                JsonObject c = state.findRecord("cases", "appointmentPushId", r.str("appPushId"));
                if (c == null) {
                    return Reply.fail(Reply.FAIL, "没有该方案");
                }
                if (!"2".equals(Json.textWithoutPointZero(c, "payJianLiSatus"))) {
                    return Reply.fail(Reply.FAIL, "监管款尚未支付");
                }
                JsonObject e = state.findRecord("engineerings", "pushid", r.str("appPushId"));
                if (e == null) {
                    return Reply.fail(Reply.FAIL, "没有该工程单");
                }
                JsonObject data = new JsonObject();
                data.addProperty("engineeringsid", Json.textWithoutPointZero(e, "id"));
                data.addProperty("jlappointmentid", Json.textWithoutPointZero(e, "jlappointment_id"));
                return Reply.ok("查询成功", data);
            }
        });

        // QRCodeActivity: {orderCode, memberId} → the merchant's open order, with the member's
        // red packets that fit it.
        server.register("getPayInfoByQrCode", new Endpoint() {
            @Override
            public Reply call(Request r) {
                JsonObject q = state.findRecord("qrOrders", "orderCode", r.str("orderCode"));
                Integer member = r.integer("memberId");
                if (q == null) {
                    return Reply.fail(Reply.FAIL, "无效的二维码，没有该订单");
                } else if ("1".equals(Json.textWithoutPointZero(q, "status"))) {
                    return Reply.fail(Reply.FAIL, "该订单已支付");
                } else if (member == null || state.findMemberById(member) == null) {
                    return Reply.fail(Reply.FAIL, "请先登录");
                }
                q.addProperty("memberId", member);
                JsonObject data = new JsonObject();
                data.addProperty("spName", spName(state, q));
                data.addProperty("orderCode", Json.textWithoutPointZero(q, "orderCode"));
                data.addProperty("type", (int) number(q, "type"));
                data.addProperty("final_fee", number(q, "final_fee"));
                data.addProperty("order_fee", number(q, "order_fee"));
                JsonArray packets = new JsonArray();
                for (JsonObject p : state.records("redPackets")) {
                    if (usable(p, member, (int) number(q, "type"))) {
                        JsonObject copy = p.deepCopy();
                        copy.remove("memberId");
                        packets.add(copy);
                    }
                }
                data.add("redpacklist", packets);
                return Reply.ok("查询成功", data);
            }
        });

        // PayActivity: {orderCode, memberId, pay_type 1 Alipay / 2 bank card, memberPackageId}.
        server.register("paymentByQrCode", new Endpoint() {
            @Override
            public Reply call(Request r) {
                Integer payType = r.integer("pay_type");
                if (payType == null || payType < 1 || payType > 2) {
                    return Reply.fail(Reply.FAIL, "支付方式错误");
                }
                return merchantOrder(server, r.str("orderCode"), r.integer("memberId"),
                        r.integer("memberPackageId"), payType == 1 ? "alipay" : "yeepay");
            }
        });

        // PayActivity after the card page: {serialCode = the merchant's orderCode} → the last
        // order's paymentresult, 1 paid or 0 not.
        server.register("qry_OneBill", new Endpoint() {
            @Override
            public Reply call(Request r) {
                String code = r.str("serialCode");
                JsonObject last = null;
                for (JsonObject o : state.records("payOrders")) {
                    if (code != null && (code.equals(Json.textWithoutPointZero(o, "serialCode"))
                            || code.equals(Json.textWithoutPointZero(o, "ref")))) {
                        last = o;
                    }
                }
                if (last == null) {
                    return Reply.fail(Reply.FAIL, "没有该订单");
                }
                JsonObject data = new JsonObject();
                data.addProperty("serialCode", Json.textWithoutPointZero(last, "serialCode"));
                data.addProperty("paymentresult", SUCCESS.equals(Json.textWithoutPointZero(last, "status")) ? 1 : 0);
                return Reply.ok("查询成功", data);
            }
        });

        // MyWalletActivity: {memberId} → the balance as "#.00" (".00" when nothing is in it).
        server.register("qry_mongeubagByUid", new Endpoint() {
            @Override
            public Reply call(Request r) {
                Integer id = r.integer("memberId");
                if (id == null || state.findMemberById(id) == null) {
                    return Reply.fail(Reply.FAIL, "会员不存在");
                }
                JsonObject w = state.findRecord("wallets", "memberId", String.valueOf(id));
                return Reply.ok("查询成功", new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ROOT))
                        .format(w == null ? 0 : number(w, "balance")));
            }
        });

        // PayBillActivity: {uid} → the member's bills, newest first.
        server.register("qry_BillByUid", new Endpoint() {
            @Override
            public Reply call(Request r) {
                Integer id = r.integer("uid");
                if (id == null || state.findMemberById(id) == null) {
                    return Reply.fail(Reply.FAIL, "会员不存在");
                }
                List<JsonObject> bills = state.records("bills");
                JsonArray list = new JsonArray();
                for (int i = bills.size() - 1; i >= 0; i--) {
                    JsonObject b = bills.get(i);
                    if (id.toString().equals(Json.textWithoutPointZero(b, "memberId"))) {
                        JsonObject copy = b.deepCopy();
                        JsonObject sp = state.findRecord("suppliers", "id", Json.textWithoutPointZero(b, "spId"));
                        if (sp != null && sp.has("image")) {
                            copy.addProperty("imgurl", server.fileUrl("img/" + Json.textWithoutPointZero(sp, "image") + ".png"));
                        }
                        list.add(copy);
                    }
                }
                return Reply.ok("查询成功", list);
            }
        });

        // RedPacketActivity, through Hessian: findMemberPurseRedPackgeList({memberId}) → all of the
        // member's red packets, used and expired ones too.
        final MemberRedPackageService redPackets = new MemberRedPackageService() {
            @Override
            public List<MemberRedPackageVO> findMemberPurseRedPackgeList(Map<String, Object> params) {
                List<MemberRedPackageVO> list = new ArrayList<MemberRedPackageVO>();
                synchronized (state) {
                    String member = params == null ? null : String.valueOf(params.get("memberId"));
                    for (JsonObject p : state.records("redPackets")) {
                        if (Json.textWithoutPointZero(p, "memberId").equals(member)) {
                            MemberRedPackageVO vo = new MemberRedPackageVO();
                            vo.setId((int) number(p, "id"));
                            vo.setName(Json.textWithoutPointZero(p, "name"));
                            vo.setPrice(number(p, "price"));
                            vo.setUsedMoney(number(p, "usedMoney"));
                            vo.setUseCondition((int) number(p, "useCondition"));
                            vo.setBeginTimeToLong(p.get("beginTimeToLong").getAsLong());
                            vo.setEndTimeToLong(p.get("endTimeToLong").getAsLong());
                            list.add(vo);
                        }
                    }
                }
                return list;
            }
        };
        server.registerHandler("hessian/order/memberRedPackageService.do", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                int status = 200;
                try {
                    new HessianSkeleton(redPackets, MemberRedPackageService.class).invoke(ex.getRequestBody(), out);
                } catch (Exception e) {
                    status = 500;
                    out.reset();
                    out.write(("stub server error: " + e).getBytes(StandardCharsets.UTF_8));
                }
                ex.getResponseHeaders().set("Content-Type", status == 200 ? "x-application/hessian" : "text/plain");
                ex.sendResponseHeaders(status, out.size() == 0 ? -1 : out.size());
                ex.getResponseBody().write(out.toByteArray());
                ex.close();
            }
        });
    }

    /** An order for a case's deposit, or (project) its supervision money, by appointmentPushId. */
    static Reply caseOrder(StubServer server, String pushId, boolean project, String payway) {
        JsonObject c = server.state().findRecord("cases", "appointmentPushId", pushId);
        if (c == null) {
            return Reply.fail(Reply.FAIL, "没有该方案");
        }
        if (!"0".equals(Json.textWithoutPointZero(c, project ? "payJianLiSatus" : "payDepositSatus"))) {
            return Reply.fail(Reply.FAIL, project ? "监管款不在待支付状态" : "定金不在待支付状态");
        }
        double amount = number(c, project ? "paymoney" : "deposit");
        if (amount <= 0) {
            return Reply.fail(Reply.FAIL, "实付金额为0，无需支付");
        }
        return answer(server, newOrder(server.state(), project ? "project" : "deposit", c, amount, payway,
                project ? "支付监管款" : "支付定金"));
    }

    /** An order for what is left of a merchant's order after the deposit paid and the red packet. */
    static Reply merchantOrder(StubServer server, String orderCode, Integer memberId, Integer packetId,
            String payway) {
        State state = server.state();
        JsonObject q = state.findRecord("qrOrders", "orderCode", orderCode);
        if (q == null) {
            return Reply.fail(Reply.FAIL, "无效的二维码，没有该订单");
        } else if ("1".equals(Json.textWithoutPointZero(q, "status"))) {
            return Reply.fail(Reply.FAIL, "该订单已支付");
        }
        Integer member = memberId != null ? memberId : q.has("memberId") ? q.get("memberId").getAsInt() : null;
        if (member == null || state.findMemberById(member) == null) {
            return Reply.fail(Reply.FAIL, "请先登录");
        }
        int type = (int) number(q, "type");
        double due = number(q, "final_fee") - (type == 2 ? number(q, "order_fee") : 0);
        double fromPacket = 0;
        if (packetId != null && packetId > 0) {
            JsonObject p = state.findRecord("redPackets", "id", packetId.toString());
            if (p == null || !usable(p, member, type)) {
                return Reply.fail(Reply.FAIL, "红包不可用");
            }
            fromPacket = Math.min(number(p, "price") - number(p, "usedMoney"), due);
        }
        JsonObject order = newOrder(state, "merchant", q, due - fromPacket, payway, "支付给" + spName(state, q));
        order.addProperty("ref", orderCode);
        order.addProperty("memberId", member);
        order.addProperty("packetId", packetId == null ? 0 : packetId);
        order.addProperty("packetMoney", fromPacket);
        if (due - fromPacket <= 0) {
            pay(state, order);
            return Reply.fail("8888", "红包已抵扣全部金额");
        }
        return answer(server, order);
    }

    /** A new unpaid order of the member the record (case or merchant order) belongs to. */
    static JsonObject newOrder(State state, String kind, JsonObject of, double amount, String payway, String title) {
        List<JsonObject> orders = state.records("payOrders");
        JsonObject o = new JsonObject();
        o.addProperty("serialCode", String.format("JKK%08d", orders.size() + 1));
        o.addProperty("kind", kind);
        o.addProperty("ref", Json.textWithoutPointZero(of, "appointmentPushId"));
        o.addProperty("memberId", Json.textWithoutPointZero(of, "memberId"));
        o.addProperty("spId", Json.textWithoutPointZero(of, "spId"));
        o.addProperty("amount", amount);
        o.addProperty("payway", payway);
        o.addProperty("title", title);
        o.addProperty("status", NOTPAY);
        orders.add(o);
        return o;
    }

    /** What the app needs to pay the order: Alipay's order string, the card page, or WeChat's request. */
    static Reply answer(StubServer server, JsonObject order) {
        String serial = Json.textWithoutPointZero(order, "serialCode");
        String fee = money(number(order, "amount"));
        if ("alipay".equals(Json.textWithoutPointZero(order, "payway"))) {
            String info = "partner=\"" + ALIPAY_PARTNER + "\"&out_trade_no=\"" + serial + "\"&subject=\""
                    + Json.textWithoutPointZero(order, "title") + "\"&total_fee=\"" + fee + "\"&notify_url=\"" + server.host()
                    + "alipay_notify.do\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
            return Reply.ok("下单成功", info + "&sign=\"" + md5(info + SIGN_KEY) + "\"&sign_type=\"MD5\"");
        }
        if ("yeepay".equals(Json.textWithoutPointZero(order, "payway"))) {
            return Reply.ok("下单成功", server.htmlHost() + "yeepay/pay.xhtml?serialCode=" + serial + "&amount=" + fee);
        }
        String nonce = md5(serial + System.nanoTime()).substring(0, 16);
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String prepay = "wx" + serial;
        JsonObject d = new JsonObject();
        d.addProperty("appid", WX_APPID);
        d.addProperty("noncestr", nonce);
        d.addProperty("package", "Sign=WXPay");
        d.addProperty("partnerid", WX_PARTNER);
        d.addProperty("prepayid", prepay);
        d.addProperty("timestamp", time);
        d.addProperty("sign", md5("appid=" + WX_APPID + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                + WX_PARTNER + "&prepayid=" + prepay + "&timestamp=" + time + "&key=" + SIGN_KEY).toUpperCase(Locale.ROOT));
        d.addProperty("serialCode", serial);
        return Reply.ok("下单成功", d);
    }

    /** The order is paid: the case's status or the merchant's order, the red packet, and a bill. */
    static void pay(State state, JsonObject order) {
        if (SUCCESS.equals(Json.textWithoutPointZero(order, "status"))) {
            return;
        }
        order.addProperty("status", SUCCESS);
        String kind = Json.textWithoutPointZero(order, "kind");
        if ("merchant".equals(kind)) {
            state.findRecord("qrOrders", "orderCode", Json.textWithoutPointZero(order, "ref")).addProperty("status", "1");
            JsonObject p = state.findRecord("redPackets", "id", Json.textWithoutPointZero(order, "packetId"));
            if (p != null) {
                p.addProperty("usedMoney", number(p, "usedMoney") + number(order, "packetMoney"));
            }
        } else {
            JsonObject c = state.findRecord("cases", "appointmentPushId", Json.textWithoutPointZero(order, "ref"));
            c.addProperty("project".equals(kind) ? "payJianLiSatus" : "payDepositSatus", "2");
            if ("project".equals(kind)
                    && state.findRecord("engineerings", "pushid", Json.textWithoutPointZero(c, "appointmentPushId")) == null) {
                openProject(state, c);
            }
        }
        JsonObject bill = new JsonObject();
        bill.addProperty("memberId", Json.textWithoutPointZero(order, "memberId"));
        bill.addProperty("spId", Json.textWithoutPointZero(order, "spId"));
        bill.addProperty("paynameString", Json.textWithoutPointZero(order, "title"));
        bill.addProperty("payresultString", "支付成功");
        bill.addProperty("amount", number(order, "amount"));
        bill.addProperty("createDate", System.currentTimeMillis());
        bill.addProperty("serialCode", Json.textWithoutPointZero(order, "serialCode"));
        state.records("bills").add(bill);
    }

    /** The project (engineering) that paid supervision money opens, with its supervisor booking to make. */
    static void openProject(State state, JsonObject c) {
        double id = 400, booking = 500;
        for (JsonObject e : state.records("engineerings")) {
            id = Math.max(id, number(e, "id"));
            booking = Math.max(booking, number(e, "jlappointment_id"));
        }
        JsonObject e = new JsonObject();
        e.addProperty("id", (int) id + 1);
        e.addProperty("memberId", (int) number(c, "memberId"));
        e.addProperty("community", Json.textWithoutPointZero(c, "acommunity"));
        e.addProperty("sp_id", (int) number(c, "spId"));
        e.addProperty("pushid", (int) number(c, "appointmentPushId"));
        e.addProperty("jlappointment_id", (int) booking + 1);
        e.addProperty("jlappointment_status", "0");
        e.addProperty("jlMax", 3);
        e.addProperty("jianliid", "");
        e.addProperty("jlname", "");
        e.addProperty("jlhead", "");
        state.records("engineerings").add(e);
    }

    /** The member's red packet, not spent nor out of date, of the kind the order's type takes. */
    static boolean usable(JsonObject p, int member, int orderType) {
        long now = System.currentTimeMillis();
        return String.valueOf(member).equals(Json.textWithoutPointZero(p, "memberId"))
                && number(p, "price") > number(p, "usedMoney")
                && p.get("beginTimeToLong").getAsLong() <= now && p.get("endTimeToLong").getAsLong() >= now
                && (number(p, "useCondition") == 0) == (orderType == 2);
    }

    static String spName(State state, JsonObject of) {
        JsonObject sp = state.findRecord("suppliers", "id", Json.textWithoutPointZero(of, "spId"));
        return sp == null ? "" : Json.textWithoutPointZero(sp, "spName");
    }

    static double number(JsonObject o, String key) {
        try {
            return Double.parseDouble(Json.textWithoutPointZero(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
