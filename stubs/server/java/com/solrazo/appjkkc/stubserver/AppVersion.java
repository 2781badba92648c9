/*
 * Part of the stand-in API server (stubs/server): a small working replacement of the app's API
 * server, which can't be had. The app release record that basedata/checkVersion.do answers with.
 */
package com.solrazo.appjkkc.stubserver;

/** Latest release of one app type on one OS (appType 1 = this app; osType 1 Android, 2 iOS). */
public class AppVersion {
    public int appType;
    public int osType;
    /** Compared by the app with its own versionCode. */
    public int version;
    public String versionName;
    public String descr;
}
