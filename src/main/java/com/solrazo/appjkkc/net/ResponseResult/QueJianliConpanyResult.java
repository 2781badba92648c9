/*
 * Adds a list of SupervisorBean entries to BaseResult.
 */
package com.solrazo.appjkkc.net.ResponseResult;

import com.solrazo.appjkkc.entity.SupervisorBean;
import com.solrazo.appjkkc.net.BaseResult;

import java.util.List;

public class QueJianliConpanyResult extends BaseResult {
    /**
     * Stored and returned by reference; null until setData runs.
     */
    private List<SupervisorBean> data;

    public List<SupervisorBean> getData() {
        return data;
    }

    public void setData(List<SupervisorBean> data) {
        this.data = data;
    }
}
