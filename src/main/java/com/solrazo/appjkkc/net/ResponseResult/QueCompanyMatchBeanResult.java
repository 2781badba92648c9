/*
 * Holds a CompanyMatchResult list together with two counts. It extends BaseResult, yet
 * QueCompanyMatchResult nests it as its own data payload, so each level has its own BaseResult
 * part.
 */
package com.solrazo.appjkkc.net.ResponseResult;

import com.solrazo.appjkkc.entity.CompanyMatchResult;
import com.solrazo.appjkkc.net.BaseResult;

import java.util.List;

public class QueCompanyMatchBeanResult extends BaseResult {

    /**
     * The counts are Strings, not numbers. A caller must parse them, and a null or non-numeric
     * value makes that parsing fail.
     */
    private String allcnt;
    /**
     * No code here checks this list against allcnt or successcnt.
     */
    private List<CompanyMatchResult> retlist;
    private String successcnt;

    public String getAllcnt() {
        return allcnt;
    }

    public void setAllcnt(String allcnt) {
        this.allcnt = allcnt;
    }

    public List<CompanyMatchResult> getRetlist() {
        return retlist;
    }

    public void setRetlist(List<CompanyMatchResult> retlist) {
        this.retlist = retlist;
    }

    public String getSuccesscnt() {
        return successcnt;
    }

    public void setSuccesscnt(String successcnt) {
        this.successcnt = successcnt;
    }
}
