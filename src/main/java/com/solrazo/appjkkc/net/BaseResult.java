/*
 * Holds the fields common to a server reply as plain getters and setters, with no parsing or
 * checks. Each String field stays null when the reply leaves it out.
 */
package com.solrazo.appjkkc.net;

import com.solrazo.appjkkc.net.ResponseResult.Pagination;

/**
 * @ClassName BaseResult
 * @Description 返回值基类
 */
public class BaseResult {
	private String ret;//返回标示
	private String os;//0 web端  1 :安卓 2: ios  
	private String doneCode;//返回成功原因
	private String mess;//错误提示
	private String ver;//版本号
	/**
	 * Typed as the nested ResponseResult.Pagination named in the import, not the Pagination class
	 * in entity.order.
	 */
	private Pagination pagination;//分页
	
	public String getRet() {
		return ret;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
	public String getOs() {
		return os;
	}
	public void setOs(String os) {
		this.os = os;
	}
	public String getDoneCode() {
		return doneCode;
	}
	public void setDoneCode(String doneCode) {
		this.doneCode = doneCode;
	}
	public String getMess() {
		return mess;
	}
	public void setMess(String mess) {
		this.mess = mess;
	}
	public String getVer() {
		return ver;
	}
	public void setVer(String ver) {
		this.ver = ver;
	}
	public Pagination getPagination() {
		return pagination;
	}
	public void setPagination(Pagination pagination) {
		this.pagination = pagination;
	}
}
