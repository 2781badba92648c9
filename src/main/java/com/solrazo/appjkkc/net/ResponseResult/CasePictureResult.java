/*
 * Adds one CasePictureData payload to BaseResult; data is null until setData runs.
 */
package com.solrazo.appjkkc.net.ResponseResult;

import com.solrazo.appjkkc.net.BaseResult;

public class CasePictureResult extends BaseResult {
    private CasePictureData data;

    public CasePictureData getData() {
        return data;
    }

    public void setData(CasePictureData data) {
        this.data = data;
    }
}
