/*
 * Part of the stand-in API server (stubs/server): a small working replacement of the app's API
 * server, which can't be had. A region (province, city or district) from the seed data.
 */
package com.solrazo.appjkkc.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/** One region; field names follow the app's entity.Region. level 1 province, 2 city, 3 district. */
public class Region {
    public int regionid;
    public int parentid;
    public int level;
    public int sortby;
    /** 1 = open for business. */
    public int status;
    public String regionname;
    public String cityDomain;
    public String provinceDomain;
    /** Longitude. */
    public String pointx;
    /** Latitude. */
    public String pointy;

    /** As the app's entity.Region (numbers stay numbers). */
    public JsonObject toRegionJson() {
        JsonObject o = new JsonObject();
        o.addProperty("regionid", regionid);
        o.addProperty("parentid", parentid);
        o.addProperty("level", level);
        o.addProperty("sortby", sortby);
        o.addProperty("status", status);
        o.addProperty("regionname", regionname);
        o.addProperty("cityDomain", cityDomain);
        o.addProperty("provinceDomain", provinceDomain);
        o.addProperty("pointx", pointx);
        o.addProperty("pointy", pointy);
        return o;
    }

    /**
     * As the app's JKKArea tree node (getRegionid, getRegionname, getLevel are Strings), with
     * nextRegion holding the children that have the given status, recursively.
     */
    public JsonObject toAreaJson(State state, int childStatus) {
        JsonObject o = new JsonObject();
        o.addProperty("regionid", String.valueOf(regionid));
        o.addProperty("parentid", String.valueOf(parentid));
        o.addProperty("regionname", regionname);
        o.addProperty("level", String.valueOf(level));
        o.addProperty("pointx", pointx);
        o.addProperty("pointy", pointy);
        JsonArray next = new JsonArray();
        List<Region> children = state.childRegions(regionid, childStatus);
        for (Region child : children) {
            next.add(child.toAreaJson(state, childStatus));
        }
        o.add("nextRegion", next);
        return o;
    }
}
