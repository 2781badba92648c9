/*
 * Draws the image clipped to a circle with an optional ring border. onDraw turns the current
 * drawable into a bitmap and maps it through a BitmapShader whose matrix scales it to cover the
 * circle and centres it. It then fills a circle inset by the border width and strokes the border
 * along the outer edge. Border width and colour come from styled attributes or from the setters,
 * each of which triggers a redraw.
 */
package com.solrazo.appjkkc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.solrazo.appjkkc.R;

/**
 * @ClassName CircleImageView
 * @Description 圆形头像: 把图片按中心裁剪画进圆内, 可带一圈边框(border_width, border_color)
 */
public class CircleImageView extends ImageView {
	private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix mShaderMatrix = new Matrix();
	private int mBorderWidth = 0;
	private int mBorderColor = Color.WHITE;

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
			mBorderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
			mBorderColor = a.getColor(R.styleable.CircleImageView_border_color, Color.WHITE);
			a.recycle();
		}
		mBorderPaint.setStyle(Paint.Style.STROKE);
	}

	public void setBorderColor(int color) {
		mBorderColor = color;
		invalidate();
	}

	public void setBorderWidth(int width) {
		mBorderWidth = width;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap bitmap = getBitmap(getDrawable());
		int w = getWidth() - getPaddingLeft() - getPaddingRight();
		int h = getHeight() - getPaddingTop() - getPaddingBottom();
		if (w <= 0 || h <= 0) {
			return;
		}
		float cx = getPaddingLeft() + w / 2f;
		float cy = getPaddingTop() + h / 2f;
		// The circle fits the smaller padded side and is centred in the padded area.
		float radius = Math.min(w, h) / 2f;
		if (bitmap != null) {
			BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			// 按中心裁剪缩放, 使图片铺满整个圆
			float diameter = radius * 2;
			// The larger scale makes the bitmap cover the circle in both directions, cropping the
			// longer side. With a 100 px diameter and a 200x100 bitmap, max(0.5, 1.0) is 1.0, so
			// the image stays 200 wide and 50 px overflow each side.
			float scale = Math.max(diameter / bitmap.getWidth(), diameter / bitmap.getHeight());
			mShaderMatrix.reset();
			mShaderMatrix.setScale(scale, scale);
			// This translation places the centre of the scaled bitmap on (cx, cy).
			mShaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
			shader.setLocalMatrix(mShaderMatrix);
			mBitmapPaint.setShader(shader);
			// The image radius shrinks by the full border width, so the image ends where the
			// ring's inner edge begins.
			canvas.drawCircle(cx, cy, radius - mBorderWidth, mBitmapPaint);
		}
		if (mBorderWidth > 0) {
			mBorderPaint.setColor(mBorderColor);
			mBorderPaint.setStrokeWidth(mBorderWidth);
			// A stroke is centred on its path, so a radius of radius minus half the width keeps
			// the ring inside the view. With radius 50 and width 4, the stroke at 48 covers 46 to
			// 50.
			canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
		}
	}

	/** 把任意Drawable转成Bitmap, 以便用作着色器 */
	private Bitmap getBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// A ColorDrawable has no intrinsic size, so a 2x2 bitmap is enough to carry its single
		// colour. Other drawables without a size fall back to the view size, at least 1 px on each
		// side.
		int bw = drawable instanceof ColorDrawable ? 2 : drawable.getIntrinsicWidth();
		int bh = drawable instanceof ColorDrawable ? 2 : drawable.getIntrinsicHeight();
		if (bw <= 0 || bh <= 0) {
			bw = Math.max(getWidth(), 1);
			bh = Math.max(getHeight(), 1);
		}
		Bitmap bitmap = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// The bounds match the bitmap, so the drawable fills the whole bitmap.
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}
}
