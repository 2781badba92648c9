/*
 * Part of the stand-in API server (stubs/server): a small working replacement of the app's API
 * server, which can't be had. basedata/ endpoints: the app release check.
 */
package com.solrazo.appjkkc.stubserver;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class BaseDataEndpoints {
    public static final String APK_TYPE = "application/vnd.android.package-archive";

    static void register(final StubServer server) {
        final State state = server.state();

        // MainActivity: VersionParams{appType, deviceId, version, osType} → entity.Version,
        // data = {version (int), versionName, url, descr} of the release record for that app
        // type and OS. The url is a file the server serves (made on demand for the record).
        server.register("basedata/checkVersion", new Endpoint() {
            @Override
            public Reply call(Request r) throws IOException {
                Integer appType = r.integer("appType");
                Integer osType = r.integer("osType");
                if (appType == null || osType == null) {
                    return Reply.fail(Reply.FAIL, "缺少appType或osType");
                }
                AppVersion v = state.findVersion(appType, osType);
                if (v == null) {
                    return Reply.fail(Reply.FAIL, "没有该应用的版本信息");
                }
                String path = "apk/appjkkc-" + v.version + ".apk";
                if (state.file(path) == null) {
                    state.putFile(path, APK_TYPE, apk(v));
                }
                JsonObject data = new JsonObject();
                data.addProperty("version", v.version);
                data.addProperty("versionName", v.versionName);
                data.addProperty("url", server.fileUrl(path));
                data.addProperty("descr", v.descr);
                Integer current = r.integer("version");
                boolean newer = current == null || v.version > current;
                return Reply.ok(newer ? "发现新版本" : "已是最新版本", data);
            }
        });
    }

    /** A small zip named .apk that says which release it stands for (it is not installable). */
    static byte[] apk(AppVersion v) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("stub-release.txt"));
        zip.write(("Stand-in release package made by the stub API server.\n"
                + "appType=" + v.appType + " osType=" + v.osType + " version=" + v.version
                + " versionName=" + v.versionName + "\n" + (v.descr == null ? "" : v.descr) + "\n")
                .getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
        zip.close();
        return bytes.toByteArray();
    }
}
