/*
 * Adds one YuyueOrderInfo payload to BaseResult; data is null until setData is called.
 */
package com.solrazo.appjkkc.net.ResponseResult;

import com.solrazo.appjkkc.entity.YuyueOrderInfo;
import com.solrazo.appjkkc.net.BaseResult;

public class YuyueOrderInfoResult extends BaseResult {
    private YuyueOrderInfo data;

    public YuyueOrderInfo getData() {
        return data;
    }

    public void setData(YuyueOrderInfo data) {
        this.data = data;
    }
}
