/*
 * Adds a single CollectCompany payload to BaseResult; data is null until setData is called.
 */
package com.solrazo.appjkkc.net.ResponseResult;

import com.solrazo.appjkkc.entity.CollectCompany;
import com.solrazo.appjkkc.net.BaseResult;

public class QueryCollectCompanyResult extends BaseResult {
    private CollectCompany data;

    public CollectCompany getData() {
        return data;
    }

    public void setData(CollectCompany data) {
        this.data = data;
    }
}
