/*
 * Holds one paging position: a current page number and a flag telling whether another page
 * follows, which read 0 and false until set.
 */
package com.solrazo.appjkkc.entity.order;

/**
 * @ClassName Pagination
 * @Description 分页器
 */
public class Pagination {
	private int currentPage;
	private boolean hasnext;

	public boolean isHasnext() {
		return hasnext;
	}

	public void setHasnext(boolean hasnext) {
		this.hasnext = hasnext;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

}
