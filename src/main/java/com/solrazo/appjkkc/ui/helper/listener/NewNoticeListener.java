/*
 * Callback interface that receives one NoticeEntity per call.
 */
package com.solrazo.appjkkc.ui.helper.listener;

import com.solrazo.appjkkc.entity.NoticeEntity;

public interface NewNoticeListener {
	public void onNewNotice(NoticeEntity notice);
}
