/*
 * Parameters for the version check: app type, device id, current version number and OS type, with
 * setters only.
 */
package com.solrazo.appjkkc.net.RequestParams;

import com.solrazo.appjkkc.net.BaseParams;

/**
 * @ClassName VersionParams
 * @Description 版本检测参数
 */
public class VersionParams extends BaseParams {
	private int appType;
	private String deviceId;
	/**
	 * This is an int, so an unset version reads as 0.
	 */
	private int version;
	/** 1 android 2 ios */
	private int osType;

	public void setAppType(int appType) {
		this.appType = appType;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setOsType(int osType) {
		this.osType = osType;
	}
}
