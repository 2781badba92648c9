/*
 * Adds a list of MyCaseFav entries to BaseResult, kept by reference in one data field.
 */
package com.solrazo.appjkkc.net.ResponseResult;

import com.solrazo.appjkkc.entity.MyCaseFav;
import com.solrazo.appjkkc.net.BaseResult;

import java.util.List;

public class MyCaseFavResult extends BaseResult {
    private List<MyCaseFav> data;

    public List<MyCaseFav> getData() {
        return data;
    }

    public void setData(List<MyCaseFav> data) {
        this.data = data;
    }
}
