/*
 * Extends BaseResult with a list of Data records, each describing one round of rectification
 * feedback for an acceptance item. Every Data field is kept as text, including checkNum, status
 * and createDate, except imagePath, which holds several image addresses. All fields have plain
 * getters and setters.
 */
package com.solrazo.appjkkc.net.ResponseResult;

import com.solrazo.appjkkc.net.BaseResult;

import java.util.List;

/**
 * @ClassName ZhengGaiBean
 * @Description 验收明细项的整改报告列表（acceptance_opinion.do）
 */
public class ZhengGaiBean extends BaseResult {
	/**
	 * Null when the response carries no data; getData returns the field unchanged rather than
	 * substituting an empty list.
	 */
	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

	/**
	 * 一次验收的整改报告
	 */
	public static class Data {
		private String checkNum;//第几次验收
		private String status;//验收状态
		private String content;//整改说明
		private List<String> imagePath;//图片地址
		private String headImg;//监理头像
		private String name;//监理名字
		private String createDate;//时间

		public String getCheckNum() {
			return checkNum;
		}

		public void setCheckNum(String checkNum) {
			this.checkNum = checkNum;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public List<String> getImagePath() {
			return imagePath;
		}

		public void setImagePath(List<String> imagePath) {
			this.imagePath = imagePath;
		}

		public String getHeadImg() {
			return headImg;
		}

		public void setHeadImg(String headImg) {
			this.headImg = headImg;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getCreateDate() {
			return createDate;
		}

		public void setCreateDate(String createDate) {
			this.createDate = createDate;
		}
	}
}
