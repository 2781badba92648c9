/*
 * Adds a list of SimpleJianLi entries to BaseResult, kept in one data field.
 */
package com.solrazo.appjkkc.net.ResponseResult;

import com.solrazo.appjkkc.entity.SimpleJianLi;
import com.solrazo.appjkkc.net.BaseResult;

import java.util.List;

public class CollectionJianliResult extends BaseResult {
    /**
     * Stored and returned by reference; it is null until setData is called.
     */
    private List<SimpleJianLi> data;

    public List<SimpleJianLi> getData() {
        return data;
    }

    public void setData(List<SimpleJianLi> data) {
        this.data = data;
    }
}
