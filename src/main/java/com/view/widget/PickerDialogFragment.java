/*
 * Builds a dialog of up to five NumberPicker wheels seeded from an internal Calendar, which starts
 * at the current time. Each wheel change rebuilds that Calendar from all five wheels, hidden ones
 * included, keeps the day wheel within the chosen month, refreshes the title and calls onChange.
 * OK dismisses and calls onFinish; the caller then reads getCurrentPickerItem. Which wheels show
 * is kept across recreation through saved state, but the listener and the chosen time are not.
 */
package com.view.widget;

import java.util.Calendar;
import java.util.Locale;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.solrazo.appjkkc.R;

/**
 * @ClassName PickerDialogFragment
 * @Description 时间选择对话框: 年、月、日、时、分五个滚轮, 构造时指定显示哪几个。
 * 每次滚动回调onChange(当前时间文字), 点"确定"回调onFinish, 结果用getCurrentPickerItem取得。
 */
public class PickerDialogFragment extends DialogFragment implements NumberPicker.OnValueChangeListener {

	/** 选择结果的回调 */
	public interface onPickerListener {
		void onChange(String select);

		void onFinish();
	}

	private boolean showYear = true, showMonth = true, showDay = true, showHour = true, showMinute = true;
	private onPickerListener mListener;
	/** 当前选中的时间(月份为Calendar的0起计数) */
	private final Calendar mCalendar = Calendar.getInstance();

	private NumberPicker mYear, mMonth, mDay, mHour, mMinute;

	/**
	 * Used when the system recreates the fragment; the wheel flags then come from the saved state
	 * in onCreate.
	 */
	public PickerDialogFragment() {
	}

	/**
	 * @param year   显示年
	 * @param month  显示月
	 * @param day    显示日
	 * @param hour   显示时
	 * @param minute 显示分
	 */
	public PickerDialogFragment(boolean year, boolean month, boolean day, boolean hour, boolean minute) {
		this.showYear = year;
		this.showMonth = month;
		this.showDay = day;
		this.showHour = hour;
		this.showMinute = minute;
	}

	public void setPickerlistener(onPickerListener listener) {
		this.mListener = listener;
	}

	/**
	 * 当前选中的时间, 每次返回新的Calendar, 秒和毫秒为0
	 */
	public Calendar getCurrentPickerItem() {
		// The clone keeps the caller from changing the picker's own calendar.
		Calendar c = (Calendar) mCalendar.clone();
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only a five-entry array is taken; otherwise the flags from the constructor, or the
		// all-true defaults, stay.
		boolean[] shows = savedInstanceState != null ? savedInstanceState.getBooleanArray("picker_shows") : null;
		if (shows != null && shows.length == 5) {
			showYear = shows[0];
			showMonth = shows[1];
			showDay = shows[2];
			showHour = shows[3];
			showMinute = shows[4];
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBooleanArray("picker_shows",
				new boolean[] { showYear, showMonth, showDay, showHour, showMinute });
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_picker, container, false);
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		// Years run from five before to ten after the current year; setupPicker clamps the seed
		// into that range.
		mYear = setupPicker(view, R.id.picker_year, thisYear - 5, thisYear + 10, mCalendar.get(Calendar.YEAR), showYear);
		mMonth = setupPicker(view, R.id.picker_month, 1, 12, mCalendar.get(Calendar.MONTH) + 1, showMonth);
		// The day range starts at the seed month's length, e.g. 30 in April, and onValueChange
		// updates it later.
		mDay = setupPicker(view, R.id.picker_day, 1, mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH),
				mCalendar.get(Calendar.DAY_OF_MONTH), showDay);
		mHour = setupPicker(view, R.id.picker_hour, 0, 23, mCalendar.get(Calendar.HOUR_OF_DAY), showHour);
		mMinute = setupPicker(view, R.id.picker_minute, 0, 59, mCalendar.get(Calendar.MINUTE), showMinute);
		view.findViewById(R.id.picker_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		view.findViewById(R.id.picker_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (mListener != null) {
					mListener.onFinish();
				}
			}
		});
		((TextView) view.findViewById(R.id.picker_title)).setText(formatSelect());
		return view;
	}

	private NumberPicker setupPicker(View root, int id, int min, int max, int value, boolean visible) {
		NumberPicker picker = (NumberPicker) root.findViewById(id);
		picker.setMinValue(min);
		picker.setMaxValue(max);
		// The value is clamped into min..max before it is set.
		picker.setValue(Math.max(min, Math.min(max, value)));
		picker.setWrapSelectorWheel(true);
		picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		picker.setOnValueChangedListener(this);
		((View) picker.getParent()).setVisibility(visible ? View.VISIBLE : View.GONE);
		return picker;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// 年月变化时, 日的上限随之变化
		Calendar c = Calendar.getInstance();
		c.clear();
		// Setting day 1 of the chosen month after clear(), so no time fields are left over, gives
		// that month's length. Example: February of a leap year gives 29, so a day of 31 drops to
		// 29.
		c.set(mYear.getValue(), mMonth.getValue() - 1, 1);
		int maxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		if (mDay.getMaxValue() != maxDay) {
			// The capped day is worked out before setMaxValue, so the result is the old day
			// limited to the new maximum.
			int day = Math.min(mDay.getValue(), maxDay);
			mDay.setMaxValue(maxDay);
			mDay.setValue(day);
		}
		// All wheels are read; hidden ones still hold their seeded values.
		mCalendar.set(mYear.getValue(), mMonth.getValue() - 1, mDay.getValue(), mHour.getValue(),
				mMinute.getValue());
		String select = formatSelect();
		// getView is null before onCreateView and after the view is destroyed, so the title is
		// only updated while the view exists.
		View root = getView();
		if (root != null) {
			((TextView) root.findViewById(R.id.picker_title)).setText(select);
		}
		if (mListener != null) {
			mListener.onChange(select);
		}
	}

	/** 按显示的滚轮拼出当前时间文字 */
	private String formatSelect() {
		StringBuilder sb = new StringBuilder();
		// Example with all wheels shown: year 年, month 月 and day 日 run together, then a space and
		// "09:05". The time always shows hours and minutes if either flag is set, and trim drops
		// the leading space when no date part is shown.
		if (showYear) sb.append(mCalendar.get(Calendar.YEAR)).append("年");
		if (showMonth) sb.append(mCalendar.get(Calendar.MONTH) + 1).append("月");
		if (showDay) sb.append(mCalendar.get(Calendar.DAY_OF_MONTH)).append("日");
		if (showHour || showMinute) {
			sb.append(" ");
			sb.append(String.format(Locale.CHINA, "%02d:%02d", mCalendar.get(Calendar.HOUR_OF_DAY),
					mCalendar.get(Calendar.MINUTE)));
		}
		return sb.toString().trim();
	}
}
