/*
 * Sets text on a TextView and adds the strike-through and anti-alias flags to its paint, OR-ing
 * them in so flags that were already set are kept.
 */
package com.solrazo.appjkkc.tools;

import android.graphics.Paint;
import android.widget.TextView;

/**
 * @ClassName TextViewTools
 * @Description TextView的小工具: 中划线(原价)文字
 */
public class TextViewTools {

	/**
	 * 显示带中划线的文字
	 */
	public static void setMiddleLine(TextView textView, String text) {
		textView.setText(text);
		textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG
				| Paint.ANTI_ALIAS_FLAG);
	}
}
