/*
 * Part of the stand-in API server (stubs/server): a small working replacement of the app's API
 * server, which can't be had. A member (user account) as the server keeps it in memory.
 */
package com.solrazo.appjkkc.stubserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/** One member. Field names follow the app's entity.UserInfo where the two share a field. */
public class Member {
    public int id;
    public String mobile;
    /** Base64(MD5(UTF-8 plain password)), the form in which the app sends it. */
    public String password;
    public String nickname;
    /** Absolute URL of the head image (the app reads headImg only). */
    public String headImg;
    public String avatar;
    public String cityDomain;
    public String gender;
    public String email;
    public String reallName;
    public String birthday;
    public String level;
    public long createTime;
    public String loginTime;
    /** The token issued last; every token issued stays valid (State.tokens). */
    public String tockenId;
    /** Push client id sent with the last login. */
    public String cid;

    /** The member as the app's UserInfo JSON, carrying the given token (no password). */
    public JsonObject toUserInfo(String token) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("mobile", mobile);
        o.addProperty("nickname", nickname);
        o.addProperty("headImg", headImg);
        o.addProperty("avatar", avatar);
        o.addProperty("cityDomain", cityDomain);
        o.addProperty("gender", gender);
        o.addProperty("email", email);
        o.addProperty("reallName", reallName);
        o.addProperty("birthday", birthday);
        o.addProperty("level", level);
        o.addProperty("createTime", createTime);
        if (createTime > 0) {
            o.addProperty("createTimeHandle", format(createTime));
        }
        o.addProperty("loginTime", loginTime);
        o.addProperty("loginTimeHandle", loginTime);
        o.addProperty("tockenId", token);
        return o;
    }

    static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
