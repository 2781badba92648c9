package com.solrazo.appjkkc.net.ResponseResult;

import com.solrazo.appjkkc.net.BaseResult;
import com.solrazo.appjkkc.entity.CompanyAuthenticationInfo;

import java.util.List;

/**
 * Its BaseResult comes from the com.alipay import, not from com.solrazo.appjkkc.net like the
 * other results.
 */
public class CompanyAuthenticationResult extends BaseResult {

    private List<CompanyAuthenticationInfo> data;

}
