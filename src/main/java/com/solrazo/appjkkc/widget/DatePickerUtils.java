/*
 * Shows the platform date dialog, first opened on today and later on the last date picked, and
 * passes the picked date to the listener as a zero-padded year-month-day string. The calendar
 * lives in the instance, so reusing one instance keeps the previous choice.
 */
package com.solrazo.appjkkc.widget;

import java.util.Calendar;
import java.util.Locale;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

/**
 * @ClassName DatePickerUtils
 * @Description 日期选择: 弹出系统日期对话框, 选定后以"yyyy-MM-dd"回调
 */
public class DatePickerUtils {

	/** 点"确定"后回调选中的日期 */
	public interface OnOkClickListener {
		void onOk(String s);
	}

	private final Context mContext;
	private final OnOkClickListener mListener;
	private final Calendar mCalendar = Calendar.getInstance();

	public DatePickerUtils(Context context, OnOkClickListener listener) {
		this.mContext = context;
		this.mListener = listener;
	}

	public void showDatePickerDialog() {
		new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// Storing the pick makes the next showDatePickerDialog open on it.
				mCalendar.set(year, monthOfYear, dayOfMonth);
				if (mListener != null) {
					// monthOfYear counts from 0, so 2 becomes "03" here.
					mListener.onOk(String.format(Locale.CHINA, "%04d-%02d-%02d", year, monthOfYear + 1,
							dayOfMonth));
				}
			}
		}, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH)).show();
	}
}
