package com.solrazo.appjkkc.net.RequestParams;

/**
 * @ClassName CancleLiangfangParam
 * @Description 取消预约量房的参数（旧版的名字），同 CancelLiangfangParam
 */
public class CancleLiangfangParam extends CancelLiangfangParam {
}
