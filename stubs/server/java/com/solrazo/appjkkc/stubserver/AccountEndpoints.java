/*
 * Part of the stand-in API server (stubs/server): a small working replacement of the app's API
 * server, which can't be had. Account endpoints: login (password or saved token), verification
 * codes, registration, password reset and change, nickname, head image and city.
 *
 * Passwords arrive as the app sends them, Base64(MD5(UTF-8 plain)) (BaseParams.EncoderByMd5),
 * and are stored and compared in that form. The seeded member 13800000001 has the plain
 * password 123456 (stored "4QrcOUm6Wau+VuBX8g+IPg==") and the token tk-seed-13800000001.
 */
package com.solrazo.appjkkc.stubserver;

import com.google.gson.JsonObject;

import java.util.regex.Pattern;

/**
 * doneCodes: "0000" done; "9999" failed (mess says why); "0004" wrong password (old password in
 * member_changePw, ResetPasswordActivity); "0018" no such user (member_getCode type 1,
 * RetrievePwdStepTwoAct; also member_login, member_resetPw) and, in member_changePw only, the new
 * password equals the old one. "0017" (mobile already registered) is this server's own choice:
 * the register screens show any code other than 0000/9999 through its mess.
 */
public class AccountEndpoints {
    public static final String WRONG_PASSWORD = "0004";
    public static final String ALREADY_REGISTERED = "0017";
    public static final String NO_SUCH_USER = "0018";
    /** member_changePw only. */
    public static final String SAME_PASSWORD = "0018";

    /** GetCodeParams.type */
    public static final String CODE_REGISTER = "0";
    public static final String CODE_RETRIEVE = "1";
    /** A code may be checked within this time after it was made. */
    public static final long CODE_VALID_MILLIS = 10 * 60 * 1000L;

    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");

    static void register(final StubServer server) {
        final State state = server.state();

        // WelcomeActivity: CommonParams{tockenId} → LoginResult (data = UserInfo).
        server.register("tocken_login", new Endpoint() {
            @Override
            public Reply call(Request r) {
                String token = r.str("tockenId");
                if (token == null) {
                    return Reply.fail(Reply.FAIL, "缺少tockenId");
                }
                Member m = state.memberByToken(token);
                if (m == null) {
                    return Reply.fail(Reply.FAIL, "登录已失效，请重新登录");
                }
                m.loginTime = Member.format(System.currentTimeMillis());
                return Reply.ok("登录成功", m.toUserInfo(token));
            }
        });

        // LoginActivity: LoginParams{memberMobile, memberPasswd (MD5), cid} → LoginResult.
        server.register("member_login", new Endpoint() {
            @Override
            public Reply call(Request r) {
                String mobile = r.str("memberMobile");
                String passwd = r.str("memberPasswd");
                if (mobile == null || passwd == null) {
                    return Reply.fail(Reply.FAIL, "请输入手机号和密码");
                }
                Member m = state.findMemberByMobile(mobile);
                if (m == null) {
                    return Reply.fail(NO_SUCH_USER, "用户不存在");
                }
                if (!passwd.equals(m.password)) {
                    return Reply.fail(WRONG_PASSWORD, "密码错误");
                }
                String token = state.issueToken(m);
                m.loginTime = Member.format(System.currentTimeMillis());
                if (r.str("cid") != null) {
                    m.cid = r.str("cid");
                }
                return Reply.ok("登录成功", m.toUserInfo(token));
            }
        });

        // RegStepOne/Two (type 0), RetrievePwdStepTwoAct (type 1): GetCodeParams{memberMobile,
        // type} → GetCodeResult. No SMS is sent: the code is kept per mobile, and the answer does
        // not hold it, so only the server can check it.
        server.register("member_getCode", new Endpoint() {
            @Override
            public Reply call(Request r) {
                String mobile = r.str("memberMobile");
                String type = r.str("type");
                if (mobile == null || !MOBILE.matcher(mobile).matches()) {
                    return Reply.fail(Reply.FAIL, "手机号码格式不正确");
                }
                Member m = state.findMemberByMobile(mobile);
                if (CODE_REGISTER.equals(type) && m != null) {
                    return Reply.fail(ALREADY_REGISTERED, "该手机号已注册");
                }
                if (CODE_RETRIEVE.equals(type) && m == null) {
                    return Reply.fail(NO_SUCH_USER, "用户不存在");
                }
                if (type != null && !CODE_REGISTER.equals(type) && !CODE_RETRIEVE.equals(type)) {
                    return Reply.fail(Reply.FAIL, "未知的验证码类型：" + type);
                }
                state.newSmsCode(mobile, type);
                return Reply.ok("验证码已发送", new JsonObject());
            }
        });

        // RegStepTwo, RetrievePwdStepTwoAct: ValidateParams{memberMobile, smsCode} → BaseResult.
        // A matching code is used up and marks the mobile as checked for its code type.
        server.register("check_Code_isValid", new Endpoint() {
            @Override
            public Reply call(Request r) {
                String mobile = r.str("memberMobile");
                String code = r.str("smsCode");
                State.SmsCode sms = mobile == null ? null : state.pendingCodes.get(mobile);
                if (sms == null) {
                    return Reply.fail(Reply.FAIL, "请先获取验证码");
                }
                if (System.currentTimeMillis() - sms.time > CODE_VALID_MILLIS) {
                    return Reply.fail(Reply.FAIL, "验证码已过期");
                }
                if (!sms.code.equals(code)) {
                    return Reply.fail(Reply.FAIL, "验证码错误");
                }
                state.pendingCodes.remove(mobile);
                state.verifiedMobiles.put(mobile, sms.type);
                return Reply.ok("验证成功");
            }
        });

        // RegStepThreeFragment: RegistParams{memberMobile, memberNickName, memberPasswd (MD5)}
        // → LoginResult (data = the new UserInfo with a token). Needs a checked type-0 code, or
        // (RegisterActivity) the mobile's code as smsCode.
        server.register("member_regist", new Endpoint() {
            @Override
            public Reply call(Request r) {
                String mobile = r.str("memberMobile");
                String passwd = r.str("memberPasswd");
                if (mobile == null || !MOBILE.matcher(mobile).matches()) {
                    return Reply.fail(Reply.FAIL, "手机号码格式不正确");
                }
                if (passwd == null) {
                    return Reply.fail(Reply.FAIL, "请输入密码");
                }
                if (state.findMemberByMobile(mobile) != null) {
                    return Reply.fail(ALREADY_REGISTERED, "该手机号已注册");
                }
                if (!CODE_REGISTER.equals(state.verifiedMobiles.get(mobile))
                        && !codeSent(state, r, mobile, CODE_REGISTER)) {
                    return Reply.fail(Reply.FAIL, "请先验证手机号");
                }
                state.verifiedMobiles.remove(mobile);
                Member m = new Member();
                m.id = state.nextMemberId();
                m.mobile = mobile;
                m.password = passwd;
                String nick = r.str("memberNickName");
                m.nickname = nick != null ? nick
                        : mobile.substring(0, 3) + "****" + mobile.substring(7);
                m.level = "1";
                m.createTime = System.currentTimeMillis();
                m.loginTime = Member.format(m.createTime);
                state.members.add(m);
                String token = state.issueToken(m);
                return Reply.ok("注册成功", m.toUserInfo(token));
            }
        });

        // RetrievePwdStepThreeAct: ResetPwdParam{memberMobile, memberPasswd (MD5)} → LoginResult.
        // Needs a checked type-1 code, or (ForgetPasswordActivity) the mobile's code as smsCode.
        server.register("member_resetPw", new Endpoint() {
            @Override
            public Reply call(Request r) {
                String mobile = r.str("memberMobile");
                String passwd = r.str("memberPasswd");
                Member m = mobile == null ? null : state.findMemberByMobile(mobile);
                if (m == null) {
                    return Reply.fail(NO_SUCH_USER, "用户不存在");
                }
                if (passwd == null) {
                    return Reply.fail(Reply.FAIL, "请输入密码");
                }
                if (!CODE_RETRIEVE.equals(state.verifiedMobiles.get(mobile))
                        && !codeSent(state, r, mobile, CODE_RETRIEVE)) {
                    return Reply.fail(Reply.FAIL, "请先验证手机号");
                }
                state.verifiedMobiles.remove(mobile);
                m.password = passwd;
                return Reply.ok("密码已重置", m.toUserInfo(null));
            }
        });

        // ResetPasswordActivity: CommonParams{memberId, memberPasswd (MD5 old), memberNewPasswd
        // (MD5 new)}. 0004 old password wrong, 0018 new equals old.
        server.register("member_changePw", new Endpoint() {
            @Override
            public Reply call(Request r) {
                Member m = state.findMemberById(r.str("memberId"));
                if (m == null) {
                    return Reply.fail(Reply.FAIL, "用户不存在");
                }
                String old = r.str("memberPasswd");
                String neu = r.str("memberNewPasswd");
                if (neu == null) {
                    return Reply.fail(Reply.FAIL, "请输入新密码");
                }
                if (old == null || !old.equals(m.password)) {
                    return Reply.fail(WRONG_PASSWORD, "原密码不正确");
                }
                if (neu.equals(m.password)) {
                    return Reply.fail(SAME_PASSWORD, "新密码和旧密码一样");
                }
                m.password = neu;
                return Reply.ok("密码修改成功");
            }
        });

        // EditNicknameActivity: EditNicknameParam{uid, name} → nickname.
        server.register("member_update", new Endpoint() {
            @Override
            public Reply call(Request r) {
                Member m = state.findMemberById(r.str("uid"));
                if (m == null) {
                    return Reply.fail(Reply.FAIL, "用户不存在");
                }
                String name = r.str("name");
                if (name == null) {
                    return Reply.fail(Reply.FAIL, "请输入昵称");
                }
                m.nickname = name;
                return Reply.ok("修改成功", m.toUserInfo(null));
            }
        });

        // UserInfoActivity: multipart {img: file, json: CommonParams{uid}} → data = UserInfo with
        // headImg set to the URL where the server now serves the image.
        server.register("member_addimg", new Endpoint() {
            @Override
            public Reply call(Request r) {
                Member m = state.findMemberById(r.str("uid"));
                if (m == null) {
                    return Reply.fail(Reply.FAIL, "用户不存在");
                }
                Request.Part img = r.file("img");
                if (img == null || img.body.length == 0) {
                    return Reply.fail(Reply.FAIL, "请选择图片");
                }
                String[] kind = imageKind(img);
                String prefix = "head/" + m.id + "-";
                int n = 1;
                while (state.file(prefix + n + "." + kind[0]) != null) {
                    n++;
                }
                String path = prefix + n + "." + kind[0];
                state.putFile(path, kind[1], img.body);
                m.headImg = server.fileUrl(path);
                return Reply.ok("上传成功", m.toUserInfo(null));
            }
        });

        // LocationActivity (state=true): CommonParams{uid, city} → the member's cityDomain.
        server.register("member_city_update", new Endpoint() {
            @Override
            public Reply call(Request r) {
                Member m = state.findMemberById(r.str("uid"));
                if (m == null) {
                    return Reply.fail(Reply.FAIL, "用户不存在");
                }
                String city = r.str("city");
                if (city == null) {
                    return Reply.fail(Reply.FAIL, "请选择城市");
                }
                m.cityDomain = city;
                return Reply.ok("修改成功", m.toUserInfo(null));
            }
        });
    }

    /** {extension, content type} of an uploaded image: by its bytes, else its name, else jpg. */
    static String[] imageKind(Request.Part p) {
        byte[] b = p.body;
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return new String[] {"png", "image/png"};
        }
        if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
            return new String[] {"jpg", "image/jpeg"};
        }
        if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') {
            return new String[] {"gif", "image/gif"};
        }
        String name = p.filename == null ? "" : p.filename.toLowerCase(java.util.Locale.ROOT);
        if (name.endsWith(".png")) {
            return new String[] {"png", "image/png"};
        }
        if (name.endsWith(".gif")) {
            return new String[] {"gif", "image/gif"};
        }
        return new String[] {"jpg", "image/jpeg"};
    }

    /**
     * The request's smsCode is the mobile's pending code, made without a type (older screens) or
     * for this type, and not expired: it is used up.
     */
    private static boolean codeSent(State state, Request r, String mobile, String type) {
        State.SmsCode sms = state.pendingCodes.get(mobile);
        if (sms == null || !sms.code.equals(r.str("smsCode")) || (sms.type != null && !sms.type.equals(type))
                || System.currentTimeMillis() - sms.time > CODE_VALID_MILLIS) {
            return false;
        }
        state.pendingCodes.remove(mobile);
        return true;
    }
}
