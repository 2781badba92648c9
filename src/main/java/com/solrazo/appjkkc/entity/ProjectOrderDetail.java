/*
 * Carries one set of text values, ids included, through plain getters and setters with no checks
 * or derived state; it is the payload type that ProjectOrderEntity exposes through its data field.
 */
package com.solrazo.appjkkc.entity;

import java.io.Serializable;

public class ProjectOrderDetail implements Serializable {

	/**
	 * An explicit version number keeps serialized instances compatible when fields are edited;
	 * getSerialversionuid below returns this same constant.
	 */
	private static final long serialVersionUID = 594928315498209921L;
	
	/**
	 * Every id here is a String that starts as null, so compare them with equals rather than ==,
	 * and check for null before parsing one to a number.
	 */
	private String designerid, appid, jianliid,pushid,jianlibaogaoid,community,id,sp_id;
	private String jlhead, stagestart, stageend, jlname, txt, jlappointment_id;
	/**
	 * The status is text as well, so this class enforces no set of allowed values for it.
	 */
	private String jlappointment_status;
	public String getSp_id() {
		return sp_id;
	}
	public void setSp_id(String sp_id) {
		this.sp_id = sp_id;
	}
	public String getJianliid() {
		return jianliid;
	}
	public void setJianliid(String jianliid) {
		this.jianliid = jianliid;
	}
	public String getDesignerid() {
		return designerid;
	}
	public void setDesignerid(String designerid) {
		this.designerid = designerid;
	}
	public String getAppid() {
		return appid;
	}
	public void setAppid(String appid) {
		this.appid = appid;
	}
	public String getPushid() {
		return pushid;
	}
	public void setPushid(String pushid) {
		this.pushid = pushid;
	}
	public String getJianlibaogaoid() {
		return jianlibaogaoid;
	}
	public void setJianlibaogaoid(String jianlibaogaoid) {
		this.jianlibaogaoid = jianlibaogaoid;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCommunity() {
		return community;
	}
	public void setCommunity(String community) {
		this.community = community;
	}
	public String getStagestart() {
		return stagestart;
	}
	public void setStagestart(String stagestart) {
		this.stagestart = stagestart;
	}
	public String getStageend() {
		return stageend;
	}
	public void setStageend(String stageend) {
		this.stageend = stageend;
	}
	public String getJlname() {
		return jlname;
	}
	public void setJlname(String jlname) {
		this.jlname = jlname;
	}
	public String getTxt() {
		return txt;
	}
	public void setTxt(String txt) {
		this.txt = txt;
	}
	public String getJlappointment_id() {
		return jlappointment_id;
	}
	public void setJlappointment_id(String jlappointment_id) {
		this.jlappointment_id = jlappointment_id;
	}
	public String getJlappointment_status() {
		return jlappointment_status;
	}
	public String getJlhead() {
		return jlhead;
	}
	public void setJlhead(String jlhead) {
		this.jlhead = jlhead;
	}
	public void setJlappointment_status(String jlappointment_status) {
		this.jlappointment_status = jlappointment_status;
	}
	/**
	 * Being static, this is not a property of instances; it only exposes the constant above.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
	
}
