/*
 * Adds one YuyueJianliMaxNumInfo payload to BaseResult, read and written through getData and
 * setData.
 */
package com.solrazo.appjkkc.net.ResponseResult;

import com.solrazo.appjkkc.entity.YuyueJianliMaxNumInfo;
import com.solrazo.appjkkc.net.BaseResult;

public class MaxYuyueJianliResponse extends BaseResult {

    /**
     * Pins the serial version at 1, so Java does not compute one from the class shape.
     */
    private static final long serialVersionUID = 1L;
    private YuyueJianliMaxNumInfo data;

    public YuyueJianliMaxNumInfo getData() {
        return data;
    }

    public void setData(YuyueJianliMaxNumInfo data) {
        this.data = data;
    }
}
