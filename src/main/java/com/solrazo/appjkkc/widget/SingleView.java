/*
 * Coupon list row that wraps a title, a description and a CheckBox, and exposes the box's state
 * through Checkable. ListView choice modes can therefore check and query the row directly. Each
 * constructor inflates the same layout into this LinearLayout, and every Checkable call goes to
 * the inner CheckBox.
 */
package com.solrazo.appjkkc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrazo.appjkkc.R;

public class SingleView extends LinearLayout implements Checkable {

	/**
	 * 优惠券名称
	 */
	private TextView mTitle;
	/**
	 * 优惠券描述
	 */
	private TextView mDescribe;

	/**
	 * The inner CheckBox is the only holder of the checked state, and no separate flag is kept.
	 */
	private CheckBox mCheckBox;

	/**
	 * All three constructors call initView, so rows made from XML or from code get the same
	 * children.
	 */
	public SingleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public SingleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public SingleView(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * Passing this and true adds the layout's views as children of this LinearLayout, so the
	 * lookups below search those children.
	 */
	private void initView(Context context) {
		View v = LayoutInflater.from(context).inflate(
				R.layout.item_red_packet_list, this, true);
		mTitle = (TextView) v.findViewById(R.id.item_pay_redpacket_name);
		mDescribe = (TextView) v.findViewById(R.id.item_pay_redpacket_price);
		mCheckBox = (CheckBox) v.findViewById(R.id.item_pay_redpacket_deduction);
	}

	@Override
	public void setChecked(boolean checked) {
		Log.v("SingleView", "setChecked——>" + checked);
		// A ListView in a choice mode calls this on Checkable rows, so list selection drives the
		// CheckBox.
		mCheckBox.setChecked(checked);
	}

	@Override
	public boolean isChecked() {
		Log.v("SingleView", "isChecked");
		// Returns the CheckBox's own state, so the row and box cannot disagree.
		return mCheckBox.isChecked();
	}

	@Override
	public void toggle() {
		Log.v("SingleView", "toggle");
		// Flips the CheckBox, and the row's reported state follows because it is read from the
		// box.
		mCheckBox.toggle();
	}

	public void setTitle(String title) {
		// Writes straight into the inflated title view, so it works only after a constructor has
		// run initView.
		mTitle.setText(title);
	}

	public void setDescribe(String describe) {
		mDescribe.setText(describe);
	}

	
}
