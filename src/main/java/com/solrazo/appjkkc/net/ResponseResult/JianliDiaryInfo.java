/*
 * A plain holder for two Strings, commonname and commonimg, each with its own getter and setter.
 */
package com.solrazo.appjkkc.net.ResponseResult;

public class JianliDiaryInfo {
    /**
     * Both fields default to null, and neither setter checks or converts its argument.
     */
    private String commonname;
    private String commonimg;

    public String getCommonimg() {
        return commonimg;
    }

    public void setCommonimg(String commonimg) {
        this.commonimg = commonimg;
    }

    public String getCommonname() {
        return commonname;
    }

    public void setCommonname(String commonname) {
        this.commonname = commonname;
    }
}
