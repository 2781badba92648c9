/*
 * Part of the stand-in API server (stubs/server): a small working replacement of the app's API
 * server, which can't be had. Reading the fields of the seed's JSON records, shared by every area.
 */
package com.solrazo.appjkkc.stubserver;

import com.google.gson.JsonObject;

/** How the endpoints read a record's fields: as text, whatever the seed stored them as. */
public class Json {
    /** A field as text ("12" and 12 alike); "" when absent or null. */
    static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /**
     * A field as text, a whole number without a decimal point ("12.0" → "12", for amounts stored
     * as doubles); "" when the object or the field is absent or null.
     */
    static String textWithoutPointZero(JsonObject o, String key) {
        if (o == null) {
            return "";
        }
        String s = text(o, key);
        return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
    }

    /** Text as a number; NaN when it is not one (null too). */
    static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }
}
