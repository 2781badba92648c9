/*
 * Wraps a stage-list response by adding a list of StageEntity items as data to the fields
 * inherited from BaseResult; the list is null until set.
 */
package com.solrazo.appjkkc.entity;

import com.solrazo.appjkkc.net.BaseResult;

import java.util.List;

/**
 * @ClassName StageDataEntity
 * @Description 工程各阶段列表的返回（acceptance_report.do）
 */
public class StageDataEntity extends BaseResult {
	private List<StageEntity> data;

	public List<StageEntity> getData() {
		return data;
	}

	public void setData(List<StageEntity> data) {
		this.data = data;
	}
}
