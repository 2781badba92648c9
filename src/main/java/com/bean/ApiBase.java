/*
 * Serializable base for API response beans. It holds a status, a done code, a message, a token and
 * a signature, each with a getter and setter that do no checks.
 */
package com.bean;

import java.io.Serializable;

public abstract class ApiBase implements Serializable {
	/**
	 * A fixed serialVersionUID keeps stored instances readable while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 8636567953297374677L;
	protected String apiStatus;
	protected String doneCode;
	protected String mess;

	protected String apiToken;
	protected String apiSign;

	/**
	 * api返回的状态
	 */
	public String getApiStatus() {
		return apiStatus;
	}

	public void setApiStatus(String apiStatus) {
		this.apiStatus = apiStatus;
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

	public String getApiToken() {
		return apiToken;
	}

	public void setApiToken(String apiToken) {
		this.apiToken = apiToken;
	}

	public String getApiSign() {
		return apiSign;
	}

	public void setApiSign(String apiSign) {
		this.apiSign = apiSign;
	}

}
