/*
 * Part of the stand-in API server (stubs/server): a small working replacement of the app's API
 * server, which can't be had. The JSON answer of an API call, as the app's net.BaseResult reads it.
 */
package com.solrazo.appjkkc.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/** {"doneCode", "mess", "data", "pagination": {"hasnext", "currentPage"}}. */
public class Reply {
    public static final String OK = "0000";
    public static final String FAIL = "9999";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public final String doneCode;
    public final String mess;
    public final JsonElement data;
    public final JsonObject pagination;

    private Reply(String doneCode, String mess, JsonElement data, JsonObject pagination) {
        this.doneCode = doneCode;
        this.mess = mess;
        this.data = data;
        this.pagination = pagination;
    }

    public static Reply ok(String mess) {
        return new Reply(OK, mess, null, null);
    }

    /** data: a JsonElement, or any object Gson turns into one. */
    public static Reply ok(String mess, Object data) {
        return new Reply(OK, mess, toTree(data), null);
    }

    public static Reply fail(String doneCode, String mess) {
        return new Reply(doneCode, mess, null, null);
    }

    /**
     * One page (1-based) of a list, with pagination {hasnext, currentPage}. A page below 1 reads
     * as 1; a size below 1 as 10.
     */
    public static Reply page(String mess, List<? extends JsonElement> all, int page, int size) {
        int p = Math.max(page, 1);
        int s = size < 1 ? 10 : size;
        int from = Math.min((p - 1) * s, all.size());
        int to = Math.min(from + s, all.size());
        JsonArray arr = new JsonArray();
        for (JsonElement e : all.subList(from, to)) {
            arr.add(e);
        }
        JsonObject pg = new JsonObject();
        pg.addProperty("hasnext", to < all.size());
        pg.addProperty("currentPage", p);
        return new Reply(OK, mess, arr, pg);
    }

    /** The page a list call asks for: {curpage, pageSize}, page 1 and defaultSize when absent. */
    public static Reply page(String mess, List<? extends JsonElement> all, Request r, int defaultSize) {
        Integer page = r.integer("curpage");
        Integer size = r.integer("pageSize");
        return page(mess, all, page == null ? 1 : page, size == null ? defaultSize : size);
    }

    private static JsonElement toTree(Object data) {
        if (data == null || data instanceof JsonElement) {
            return (JsonElement) data;
        }
        return GSON.toJsonTree(data);
    }

    public JsonObject toJsonObject() {
        JsonObject o = new JsonObject();
        o.addProperty("doneCode", doneCode);
        o.addProperty("mess", mess);
        if (data != null) {
            o.add("data", data);
        }
        if (pagination != null) {
            o.add("pagination", pagination);
        }
        return o;
    }

    public String toJson() {
        return GSON.toJson(toJsonObject());
    }

    /** The same answer (code, message, pagination) carrying other data, e.g. a page put in an object. */
    public Reply withData(JsonElement newData) {
        return new Reply(doneCode, mess, newData, pagination);
    }
}
