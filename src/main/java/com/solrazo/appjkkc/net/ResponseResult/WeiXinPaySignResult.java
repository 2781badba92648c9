/*
 * Holds seven String values in a nested SignData, attached to a BaseResult.
 */
package com.solrazo.appjkkc.net.ResponseResult;

import com.solrazo.appjkkc.net.BaseResult;

/**************************************************************************
 * @desp 微信支付前获取参数
 *
 **************************************************************************/
public class WeiXinPaySignResult extends BaseResult {
    /**
     * No getter or setter is declared, so only code inside this class can read or assign it.
     */
    private  SignData signData;

    /**
     * SignData is a non-static inner class, so each instance needs an enclosing
     * WeiXinPaySignResult to exist. Its private fields have no accessors.
     */
    public class SignData{
        private String appId;
        private String partnerId;
        private String prepayId;
        private String packageValue;
        private String nonceStr;
        private String timeStamp;
        private String sign;
    }
}
