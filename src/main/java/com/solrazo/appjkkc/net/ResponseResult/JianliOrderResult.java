/*
 * Adds a list of SupervisorOrderBean entries to BaseResult.
 */
package com.solrazo.appjkkc.net.ResponseResult;

import com.solrazo.appjkkc.entity.SupervisorOrderBean;
import com.solrazo.appjkkc.net.BaseResult;

import java.util.List;

public class JianliOrderResult extends BaseResult {
    /**
     * This is the same element type QueJianliListResult carries; it is held by reference.
     */
    private List<SupervisorOrderBean> data;

    public List<SupervisorOrderBean> getData() {
        return data;
    }

    public void setData(List<SupervisorOrderBean> data) {
        this.data = data;
    }
}
