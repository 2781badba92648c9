/*
 * Turns a TextView into a timed button: start() disables and greys it and runs a countdown that
 * rewrites its label each tick. When the timer ends, onFinish restores the enabled blue look and
 * the plain label, then notifies the optional listener. reset() cancels the timer and restores the
 * same look without notifying.
 */
package com.solrazo.appjkkc.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.TextView;

import com.solrazo.appjkkc.R;

public class CountDownButtonHelper {
	private CountDownTimer countDownTimer;

	private TextView button;
	private String defaultTextStr = "";
	private Context context;
	private OnFinishListener listener;

	public interface OnFinishListener {
		public void finish();
	}

	public CountDownButtonHelper(final Context context, TextView button,
			final String defaultString, int second, int countDown) {
		this.context = context;
		this.defaultTextStr = defaultString;
		this.button = button;
		final TextView fButton = button;
		// Total time is second seconds, with ticks every countDown seconds less 10 ms. For
		// example, 60 and 1 give a 60000 ms run with 990 ms ticks.
		countDownTimer = new CountDownTimer(second * 1000,
				(countDown * 1000) - 10) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Adding 15 ms before integer division offsets tick timing. A tick at 58990 ms
				// left shows (58990+15)/1000 = 59 seconds.
				fButton.setText(defaultString + "(" + (millisUntilFinished + 15) / 1000 + "秒)");
				Log.d("CountDownButtonHelper", "time = " + millisUntilFinished + " " + "text = " + (millisUntilFinished+15)/1000);
			}

			@Override
			public void onFinish() {
				fButton.setEnabled(true);
				fButton.setText(defaultString);
				fButton.setBackgroundResource(R.drawable.bg_round_rectangle_blue);
				fButton.setTextColor(context.getResources().getColor(R.color.white));
				// The listener is read when the timer ends, so it may be set after start().
				if (listener != null) {
					listener.finish();
				}
			}
		};
	}

	public void start() {
		button.setEnabled(false);
		button.setBackgroundResource(R.drawable.btn_disable_gray_bg);
		button.setTextColor(context.getResources().getColor(R.color.gray_btn_disable_textcolor));
		countDownTimer.start();
	}

	public void reset() {
		// Cancelling first stops a pending tick or finish from overwriting the restored label; the
		// finish listener is not called.
		countDownTimer.cancel();
		button.setEnabled(true);
		button.setBackgroundResource(R.drawable.bg_round_rectangle_blue);
		button.setTextColor(context.getResources().getColor(R.color.white));
		button.setText(defaultTextStr);
	}

	public void setOnFinishListener(OnFinishListener l) {
		this.listener = l;
	}
}
