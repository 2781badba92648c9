/*
 * Adds a list of SimapleDesigner entries to BaseResult, kept in one data field.
 */
package com.solrazo.appjkkc.net.ResponseResult;

import com.solrazo.appjkkc.entity.SimapleDesigner;
import com.solrazo.appjkkc.net.BaseResult;

import java.util.List;

public class CollectionDesignerResult extends BaseResult {
    /**
     * The list is kept by reference, with no copying in the getter or setter.
     */
    private List<SimapleDesigner> data;

    public List<SimapleDesigner> getData() {
        return data;
    }

    public void setData(List<SimapleDesigner> data) {
        this.data = data;
    }
}
