/*
 * Adds a single CompanyDetail payload to BaseResult; data is null until setData is called.
 */
package com.solrazo.appjkkc.net.ResponseResult;

import com.solrazo.appjkkc.entity.CompanyDetail;
import com.solrazo.appjkkc.net.BaseResult;

public class CompanyDetailResult extends BaseResult {
    private CompanyDetail data;

    public CompanyDetail getData() {
        return data;
    }

    public void setData(CompanyDetail data) {
        this.data = data;
    }
}
