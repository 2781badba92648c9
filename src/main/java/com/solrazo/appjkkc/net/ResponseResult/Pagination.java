/*
 * Holds the state of one page: whether another page follows, and which page this is.
 */
package com.solrazo.appjkkc.net.ResponseResult;

public class Pagination {

    /**
     * The defaults are false and 0 until the setters run. The setters do not check currentPage
     * against hasnext.
     */
    private boolean hasnext;
    private int currentPage;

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
