/*
 * Wraps a QueCompanyMatchBeanResult as the data of a BaseResult, which nests two BaseResult
 * layers.
 */
package com.solrazo.appjkkc.net.ResponseResult;

import com.solrazo.appjkkc.net.BaseResult;

public class QueCompanyMatchResult extends BaseResult {
    private QueCompanyMatchBeanResult data;

    public QueCompanyMatchBeanResult getData() {
        return data;
    }

    public void setData(QueCompanyMatchBeanResult data) {
        this.data = data;
    }
}
