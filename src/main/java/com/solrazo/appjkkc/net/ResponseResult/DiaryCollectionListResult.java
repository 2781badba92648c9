/*
 * Adds a list of DiaryList entries to BaseResult, stored and returned through one data field.
 */
package com.solrazo.appjkkc.net.ResponseResult;

import com.solrazo.appjkkc.entity.DiaryList;
import com.solrazo.appjkkc.net.BaseResult;

import java.util.List;

public class DiaryCollectionListResult extends BaseResult {
    /**
     * Kept by reference and null until setData is called.
     */
    private List<DiaryList> data;

    public List<DiaryList> getData() {
        return data;
    }

    public void setData(List<DiaryList> data) {
        this.data = data;
    }
}
