/*
 * Adds a list of SupervisorOrderBean entries to BaseResult.
 */
package com.solrazo.appjkkc.net.ResponseResult;

import com.solrazo.appjkkc.entity.SupervisorOrderBean;
import com.solrazo.appjkkc.net.BaseResult;

import java.util.List;

public class QueJianliListResult extends BaseResult {
    /**
     * The element type matches JianliOrderResult; the list is held by reference.
     */
    private List<SupervisorOrderBean> data;

    public List<SupervisorOrderBean> getData() {
        return data;
    }

    public void setData(List<SupervisorOrderBean> data) {
        this.data = data;
    }
}
