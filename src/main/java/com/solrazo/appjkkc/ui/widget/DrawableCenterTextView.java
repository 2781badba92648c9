/*
 * Centres one left or right compound drawable together with the text, instead of leaving the icon
 * against the view's edge. onDraw sets the gravity toward the icon's side so the platform lays out
 * text and icon flush against that edge. It then shifts the canvas by half the spare width before
 * drawing. With icons on both sides or on neither side, the view draws normally with its gravity
 * unchanged.
 */
package com.solrazo.appjkkc.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * @ClassName DrawableCenterTextView
 * @Description 左/右图标与文字一起居中的TextView(标题栏上带下拉箭头的城市名)
 */
public class DrawableCenterTextView extends TextView {

	public DrawableCenterTextView(Context context) {
		super(context);
	}

	public DrawableCenterTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable[] drawables = getCompoundDrawables();
		Drawable left = drawables[0];
		Drawable right = drawables[2];
		// 只有一侧有图标时: 文字靠向图标一侧排版, 再把图标和文字整体平移到中间
		if ((left == null) != (right == null)) {
			Drawable icon = left != null ? left : right;
			int gravity = (left != null ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL;
			if (getGravity() != gravity) {
				setGravity(gravity);
			}
			float bodyWidth = getPaint().measureText(getText().toString()) + icon.getIntrinsicWidth()
					+ getCompoundDrawablePadding();
			// The offset is half the spare inner width: a width of 200 with 10 px padding on each
			// side and a body of 100 gives (180 - 100) / 2 = 40. When the body doesn't fit, the
			// offset is not positive and the view is drawn with no shift.
			float offset = (getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth) / 2;
			if (offset > 0) {
				canvas.save();
				// Content sits flush left when the icon is on the left, so it moves right;
				// otherwise it sits flush right and moves left by the same amount.
				canvas.translate(left != null ? offset : -offset, 0);
				super.onDraw(canvas);
				canvas.restore();
				return;
			}
		}
		super.onDraw(canvas);
	}
}
