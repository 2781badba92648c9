/*
 * Adds a YeZhuResultData payload, a diary list plus one detail object, to BaseResult.
 */
package com.solrazo.appjkkc.net.ResponseResult;

import com.solrazo.appjkkc.net.BaseResult;

public class YeZhuResult extends BaseResult {
    private YeZhuResultData data;

    public YeZhuResultData getData() {
        return data;
    }

    public void setData(YeZhuResultData data) {
        this.data = data;
    }
}
