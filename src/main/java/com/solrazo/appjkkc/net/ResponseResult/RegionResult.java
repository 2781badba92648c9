/*
 * Adds a list of JKKArea entries to BaseResult, read and written through getData and setData.
 */
package com.solrazo.appjkkc.net.ResponseResult;

import com.solrazo.appjkkc.entity.JKKArea;
import com.solrazo.appjkkc.net.BaseResult;

import java.util.List;

public class RegionResult extends BaseResult{
    private List<JKKArea> data;

    public List<JKKArea> getData() {
        return data;
    }

    public void setData(List<JKKArea> data) {
        this.data = data;
    }
}
