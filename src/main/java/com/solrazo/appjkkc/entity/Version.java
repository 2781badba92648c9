/*
 * Extends BaseResult with a data block holding the latest version number, download url and
 * description. Data has only getters, and no code here sets its fields.
 */
package com.solrazo.appjkkc.entity;

import com.solrazo.appjkkc.net.BaseResult;

/**
 * @ClassName Version
 * @Description 版本检测返回：最新版本号、下载地址与说明
 */
public class Version extends BaseResult {
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private int version;
		private String url;
		private String descr;

		public int getVersion() {
			return version;
		}

		public String getUrl() {
			return url;
		}

		public String getDescr() {
			return descr;
		}
	}
}
