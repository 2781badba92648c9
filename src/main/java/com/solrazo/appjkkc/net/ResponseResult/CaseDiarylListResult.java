/*
 * Adds a list of CaseDiaryList entries to BaseResult, stored and returned through one data field.
 */
package com.solrazo.appjkkc.net.ResponseResult;

import com.solrazo.appjkkc.entity.CaseDiaryList;
import com.solrazo.appjkkc.net.BaseResult;

import java.util.List;

public class CaseDiarylListResult extends BaseResult {
    /**
     * getData returns this same list reference, so callers that modify it modify this result.
     */
    private List<CaseDiaryList> data;
    public List<CaseDiaryList> getData() {
        return data;
    }

    public void setData(List<CaseDiaryList> data) {
        this.data = data;
    }
}
