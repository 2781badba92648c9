/*
 * Holds one push notice as nine Strings fixed at construction. There are no setters, so a notice's
 * fields cannot change after it is built.
 */
package com.solrazo.appjkkc.entity;

import java.io.Serializable;

/**
 * @ClassName NoticeEntity
 * @Description 一条推送通知
 */
public class NoticeEntity implements Serializable {
	private String mess;
	private String title;
	private String type;
	private String data;
	private String userId;
	private String timeStamp;
	private String isNotice;
	private String uuid;
	private String isRead;

	/**
	 * The arguments are positional and all Strings, so swapping two of them still compiles. Pass
	 * them in the declared order; for example, title is second and uuid is eighth.
	 */
	public NoticeEntity(String mess, String title, String type, String data, String userId, String timeStamp, String isNotice, String uuid, String isRead) {
		this.mess = mess;
		this.title = title;
		this.type = type;
		this.data = data;
		this.userId = userId;
		this.timeStamp = timeStamp;
		this.isNotice = isNotice;
		this.uuid = uuid;
		this.isRead = isRead;
	}

	public String getMess() {
		return mess;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getData() {
		return data;
	}

	public String getUserId() {
		return userId;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public String getIsNotice() {
		return isNotice;
	}

	public String getUuid() {
		return uuid;
	}

	public String getIsRead() {
		return isRead;
	}
}
