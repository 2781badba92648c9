/*
 * Adds one RequirementDetail payload to BaseResult; data stays null until setData runs.
 */
package com.solrazo.appjkkc.net.ResponseResult;

import com.solrazo.appjkkc.entity.RequirementDetail;
import com.solrazo.appjkkc.net.BaseResult;

public class RequirementDetailResult extends BaseResult {
   private RequirementDetail data;

    public RequirementDetail getData() {
        return data;
    }

    public void setData(RequirementDetail data) {
        this.data = data;
    }
}
