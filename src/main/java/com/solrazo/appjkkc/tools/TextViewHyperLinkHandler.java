/*
 * A ClickableSpan that draws its range in the default_blue_color resource with an underline and
 * forwards clicks to an optional listener. toString returns the text given to the constructor, so
 * the span prints as its label.
 */
package com.solrazo.appjkkc.tools;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.solrazo.appjkkc.R;

/**
 * @ClassName TextViewHyperLinkHandler
 * @Description TextView 中可点击的文字：显示为带下划线的蓝色链接，点击时回调 listener
 */
public class TextViewHyperLinkHandler extends ClickableSpan {
	private String text;
	private Context context;
	private OnHyperLinkClickListener listener;

	public TextViewHyperLinkHandler(String text, Context context,
			OnHyperLinkClickListener listener) {
		this.text = text;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// super applies the link defaults first; the colour and underline set afterwards override
		// them.
		super.updateDrawState(ds);
		ds.setColor(context.getResources().getColor(R.color.default_blue_color));
		ds.setUnderlineText(true);
	}

	@Override
	public void onClick(View widget) {
		if (listener != null) {
			listener.onHyperLinkClick();
		}
	}

	@Override
	public String toString() {
		return text;
	}

	public interface OnHyperLinkClickListener {
		void onHyperLinkClick();
	}
}
