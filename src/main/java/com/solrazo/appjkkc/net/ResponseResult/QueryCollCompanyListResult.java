/*
 * Adds a list of CollectCompanyInfoList entries to BaseResult.
 */
package com.solrazo.appjkkc.net.ResponseResult;

import com.solrazo.appjkkc.entity.CollectCompanyInfoList;
import com.solrazo.appjkkc.net.BaseResult;

import java.util.List;

public class QueryCollCompanyListResult extends BaseResult {
    /**
     * Kept by reference, with no copy in the getter or setter, and null until set.
     */
    private List<CollectCompanyInfoList> data;

    public List<CollectCompanyInfoList> getData() {
        return data;
    }

    public void setData(List<CollectCompanyInfoList> data) {
        this.data = data;
    }
}
