/*
 * Touch listener that tells single taps from double taps by counting ACTION_DOWN events. The first
 * down schedules a check 200 ms later that reports a click if no second down came. A second down
 * inside that window resets the count and reports a double click at once.
 */
package com.solrazo.appjkkc.ui.helper.listener;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

/**
 * Used for implementing double click event on view objects
 */

public abstract class OnDoubleClickListener implements View.OnTouchListener {
	private final int HANDLER_ON_CLICK = 1;
	private volatile int count = 0;

	@Override
	public boolean onTouch(final View v, MotionEvent event) {
		boolean flag = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			count++;
			if (count == 1) {
				Handler handler = new android.os.Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						switch (msg.what) {
						case HANDLER_ON_CLICK:
							// After a double tap the count is already 0 here, so the pending
							// message does nothing.
							if (count == 1) {
								count = 0;
								onClick(v);
							}
							break;

						default:
							break;
						}
					}
				};
				Message msg = Message.obtain(handler);
				msg.what = HANDLER_ON_CLICK;
				handler.sendMessageDelayed(msg, 200);
			} else if (count == 2) {
				count = 0;
				onDoubleClick(v);
				// Only a double tap consumes the event; every other touch returns false.
				flag = true;
			}
			break;

		default:
			break;
		}
		return flag;
	}

	public abstract void onDoubleClick(View v);

	public abstract void onClick(View v);

}
