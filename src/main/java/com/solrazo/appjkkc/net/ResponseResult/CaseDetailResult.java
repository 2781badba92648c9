/*
 * Adds a single DecorateScheme payload to BaseResult; the field stays null until setData is
 * called.
 */
package com.solrazo.appjkkc.net.ResponseResult;

import com.solrazo.appjkkc.entity.DecorateScheme;
import com.solrazo.appjkkc.net.BaseResult;

public class CaseDetailResult extends BaseResult {
    private DecorateScheme data;

    public DecorateScheme getData() {
        return data;
    }

    public void setData(DecorateScheme data) {
        this.data = data;
    }
}
