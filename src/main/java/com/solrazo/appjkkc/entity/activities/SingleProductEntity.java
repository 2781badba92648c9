/*
 * Holds one crowdfunded single product: title, model, lowest, original and current price,
 * participant count, image urls and participants. Prices and the count are strings as received.
 * The two list getters never return null, so callers can loop over them without null checks.
 */
package com.solrazo.appjkkc.entity.activities;

import com.solrazo.appjkkc.ui.activity.PeopleListActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName SingleProductEntity
 * @Description 众筹单品（findCrowdItemList.do）：标题、型号、最低价、原价、现价、参与人数、图片列表、参与者。
 *              列表页按 Serializable 传给详情页，详情页再传给参与名单
 */
public class SingleProductEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String title;// 标题
	private String model;// 型号
	private String low_price;// 最低价
	private String top_price;// 原价
	private String now_price;// 现价
	private String counts;// 参与人数
	private String[] imgslist;// 图片地址
	/**
	 * Serializing this entity also serializes this list, so each PeopleEntity in it must be
	 * serializable too.
	 */
	private List<PeopleListActivity.PeopleEntity> participants;// 参与者

	public SingleProductEntity() {
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getLow_price() {
		return low_price;
	}

	public void setLow_price(String low_price) {
		this.low_price = low_price;
	}

	public String getTop_price() {
		return top_price;
	}

	public void setTop_price(String top_price) {
		this.top_price = top_price;
	}

	public String getNow_price() {
		return now_price;
	}

	public void setNow_price(String now_price) {
		this.now_price = now_price;
	}

	public String getCounts() {
		return counts;
	}

	public void setCounts(String counts) {
		this.counts = counts;
	}

	/** 图片地址，没有图片时为空数组 */
	public String[] getImgslist() {
		// While imgslist is null, a new empty array is built on each call, so its length is 0.
		return imgslist == null ? new String[0] : imgslist;
	}

	public void setImgslist(String[] imgslist) {
		this.imgslist = imgslist;
	}

	/** 参与者，没有时为空列表 */
	public List<PeopleListActivity.PeopleEntity> getParticipants() {
		// While participants is null, each call returns a fresh ArrayList, so items added to the
		// returned list are lost; call setParticipants to store a list.
		return participants == null ? new ArrayList<PeopleListActivity.PeopleEntity>() : participants;
	}

	public void setParticipants(List<PeopleListActivity.PeopleEntity> participants) {
		this.participants = participants;
	}
}
