/*
 * Holds an engid and a stage as strings on top of BaseParams; each getter returns whatever its
 * setter last stored, or null if never set.
 */
package com.solrazo.appjkkc.net.RequestParams;

import com.solrazo.appjkkc.net.BaseParams;

public class ProjectOrderParam extends BaseParams {
	private String engid;
	private String stage;
	
	public String getEngid() {
		return engid;
	}
	public void setEngid(String engid) {
		this.engid = engid;
	}
	public String getStage() {
		return stage;
	}
	public void setStage(String stage) {
		this.stage = stage;
	}
	
	
}
