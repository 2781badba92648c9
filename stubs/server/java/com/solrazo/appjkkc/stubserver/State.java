/*
 * Part of the stand-in API server (stubs/server): a small working replacement of the app's API
 * server, which can't be had. All that the server holds, in memory, seeded from data.json.
 */
package com.solrazo.appjkkc.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's state. The HTTP handler runs every endpoint while holding this object's monitor,
 * and the finder methods below take the same monitor, so a test can read it at any time.
 * Collections are public so that a test can assert on them or arrange them.
 */
public class State {
    /** The whole seed file, for areas that read their own sections (companies, sites, ...). */
    public final JsonObject seed;

    public final List<Member> members = new ArrayList<Member>();
    /** Every token issued → member id. */
    public final Map<String, Integer> tokens = new LinkedHashMap<String, Integer>();
    /** Code waiting to be checked, per mobile (the last one sent). */
    public final Map<String, SmsCode> pendingCodes = new LinkedHashMap<String, SmsCode>();
    /** Every SMS the real server would have sent, oldest first. */
    public final List<SmsCode> smsOutbox = new ArrayList<SmsCode>();
    /** Mobile → code type ("0" register, "1" forgotten password) whose code was checked. */
    public final Map<String, String> verifiedMobiles = new LinkedHashMap<String, String>();
    public final List<Region> regions = new ArrayList<Region>();
    public final List<AppVersion> versions = new ArrayList<AppVersion>();
    /** Files served under /jkkpFile/, by path below it (e.g. "head/1-1.jpg"). */
    public final Map<String, StoredFile> files = new LinkedHashMap<String, StoredFile>();
    /** Records of the other areas (sites, styles, banners, ...), by seed section; see records(). */
    public final Map<String, List<JsonObject>> records = new LinkedHashMap<String, List<JsonObject>>();

    final SecureRandom random = new SecureRandom();

    /** A verification code. */
    public static class SmsCode {
        public final String mobile;
        public final String code;
        /** GetCodeParams.type: "0" register, "1" forgotten password. */
        public final String type;
        public final long time;

        SmsCode(String mobile, String code, String type, long time) {
            this.mobile = mobile;
            this.code = code;
            this.type = type;
            this.time = time;
        }
    }

    /** A file the server serves. */
    public static class StoredFile {
        public final String contentType;
        public final byte[] bytes;

        public StoredFile(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    State(JsonObject seed) {
        this.seed = seed;
        Gson gson = new Gson();
        for (JsonElement e : array(seed, "members")) {
            Member m = gson.fromJson(e, Member.class);
            members.add(m);
            if (m.tockenId != null && !m.tockenId.isEmpty()) {
                tokens.put(m.tockenId, m.id);
            }
        }
        for (JsonElement e : array(seed, "regions")) {
            regions.add(gson.fromJson(e, Region.class));
        }
        for (JsonElement e : array(seed, "appVersions")) {
            versions.add(gson.fromJson(e, AppVersion.class));
        }
    }

    /** Reads the seed file (UTF-8 JSON). */
    public static State load(File dataFile) throws IOException {
        Reader reader = new InputStreamReader(Files.newInputStream(dataFile.toPath()),
                StandardCharsets.UTF_8);
        try {
            return new State(JsonParser.parseReader(reader).getAsJsonObject());
        } finally {
            reader.close();
        }
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The records of one seed section, copied from the seed file on first use; changes stay here. */
    public synchronized List<JsonObject> records(String section) {
        List<JsonObject> list = records.get(section);
        if (list == null) {
            list = new ArrayList<JsonObject>();
            for (JsonElement e : array(seed, section)) {
                list.add(e.getAsJsonObject().deepCopy());
            }
            records.put(section, list);
        }
        return list;
    }

    /**
     * The first record of a section whose key reads as the value ("12" and 12 alike), or null;
     * null too for a null or empty value.
     */
    public synchronized JsonObject findRecord(String section, String key, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JsonObject o : records(section)) {
            if (value.equals(Json.text(o, key))) {
                return o;
            }
        }
        return null;
    }

    /** A new record's number for the key: one above the highest the records hold (at least first). */
    public static int nextId(List<JsonObject> records, String key, int first) {
        int max = first - 1;
        for (JsonObject o : records) {
            double n = Json.number(Json.text(o, key));
            max = Double.isNaN(n) ? max : Math.max(max, (int) n);
        }
        return max + 1;
    }

    // ---- members and tokens ----

    public synchronized Member findMemberByMobile(String mobile) {
        for (Member m : members) {
            if (m.mobile != null && m.mobile.equals(mobile)) {
                return m;
            }
        }
        return null;
    }

    public synchronized Member findMemberById(int id) {
        for (Member m : members) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }

    /** The member whose id the text reads as ("12", " 12 "), or null (also when it is null or no whole number). */
    public synchronized Member findMemberById(String id) {
        try {
            return findMemberById(Integer.parseInt(id.trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The member a token was issued to, or null. */
    public synchronized Member memberByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : findMemberById(id);
    }

    synchronized int nextMemberId() {
        int max = 0;
        for (Member m : members) {
            max = Math.max(max, m.id);
        }
        return max + 1;
    }

    /** Issues a new token to the member and makes it the member's current one. */
    synchronized String issueToken(Member m) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder("tk-");
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        String token = sb.toString();
        tokens.put(token, m.id);
        m.tockenId = token;
        return token;
    }

    // ---- verification codes ----

    /** Makes, keeps and "sends" a random 6-digit code for the mobile. */
    synchronized SmsCode newSmsCode(String mobile, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        SmsCode sms = new SmsCode(mobile, code, type, System.currentTimeMillis());
        pendingCodes.put(mobile, sms);
        smsOutbox.add(sms);
        verifiedMobiles.remove(mobile);
        return sms;
    }

    /** The last code made for the mobile (checked or not), or null. */
    public synchronized String lastSmsCode(String mobile) {
        for (int i = smsOutbox.size() - 1; i >= 0; i--) {
            if (smsOutbox.get(i).mobile.equals(mobile)) {
                return smsOutbox.get(i).code;
            }
        }
        return null;
    }

    // ---- regions ----

    public synchronized Region findRegion(int regionid) {
        for (Region r : regions) {
            if (r.regionid == regionid) {
                return r;
            }
        }
        return null;
    }

    /** Children of a region (parentid 0 = top level) with the given status, in sortby order. */
    public synchronized List<Region> childRegions(int parentid, int status) {
        List<Region> out = new ArrayList<Region>();
        for (Region r : regions) {
            if (r.parentid == parentid && r.status == status) {
                out.add(r);
            }
        }
        sortRegions(out);
        return out;
    }

    /** Regions of a level with the given status, in sortby order. */
    public synchronized List<Region> regionsAtLevel(int level, int status) {
        List<Region> out = new ArrayList<Region>();
        for (Region r : regions) {
            if (r.level == level && r.status == status) {
                out.add(r);
            }
        }
        sortRegions(out);
        return out;
    }

    private static void sortRegions(List<Region> list) {
        Collections.sort(list, new Comparator<Region>() {
            @Override
            public int compare(Region a, Region b) {
                return a.sortby != b.sortby ? Integer.compare(a.sortby, b.sortby)
                        : Integer.compare(a.regionid, b.regionid);
            }
        });
    }

    // ---- versions and files ----

    public synchronized AppVersion findVersion(int appType, int osType) {
        for (AppVersion v : versions) {
            if (v.appType == appType && v.osType == osType) {
                return v;
            }
        }
        return null;
    }

    public synchronized StoredFile file(String path) {
        return files.get(path);
    }

    public synchronized void putFile(String path, String contentType, byte[] bytes) {
        files.put(path, new StoredFile(contentType, bytes));
    }
}
