/*
 * Carries one appointment-application id as a request parameter object extending BaseParams. The
 * value is stored and returned unchanged, and stays null until set.
 */
package com.solrazo.appjkkc.net.RequestParams;

import com.solrazo.appjkkc.net.BaseParams;

/**
 * 
* @ClassName: CaseDetailParam 
* @Description: 案例详情
 */
public class CaseDetailParam extends BaseParams {
    //预约申请表id
    private String appointment_push_id;

    public String getAppointment_push_id() {
        return appointment_push_id;
    }

    public void setAppointment_push_id(String appointment_push_id) {
        this.appointment_push_id = appointment_push_id;
    }
    
}
