/*
 * Adds a JianliResultData payload to BaseResult, which in turn holds a JianliDiaryInfo and a
 * YeZhuDiary list.
 */
package com.solrazo.appjkkc.net.ResponseResult;

import com.solrazo.appjkkc.net.BaseResult;

public class JianliDiaryResult extends BaseResult {
    private JianliResultData data;

    public JianliResultData getData() {
        return data;
    }

    public void setData(JianliResultData data) {
        this.data = data;
    }
}
