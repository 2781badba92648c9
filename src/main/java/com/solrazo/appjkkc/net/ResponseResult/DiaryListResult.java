/*
 * Adds one DiaryListData payload to BaseResult; data stays null until set.
 */
package com.solrazo.appjkkc.net.ResponseResult;

import com.solrazo.appjkkc.net.BaseResult;

public class DiaryListResult extends BaseResult {
    private DiaryListData data;

    public DiaryListData getData() {
        return data;
    }

    public void setData(DiaryListData data) {
        this.data = data;
    }
}
