/*
 * Wraps a list of DiaryList entries in a bean whose single private list field is read and replaced
 * through a getter and setter.
 */
package com.solrazo.appjkkc.net.ResponseResult;

import com.solrazo.appjkkc.entity.DiaryList;
import java.util.List;

/**
 * @ClassName DiaryListData
 * @Description 装修日记列表的数据
 */
public class DiaryListData {
	private List<DiaryList> list;

	public List<DiaryList> getList() {
		return list;
	}

	public void setList(List<DiaryList> list) {
		this.list = list;
	}
}
