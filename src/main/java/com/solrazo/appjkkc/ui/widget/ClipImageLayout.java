/*
 * Lets the user crop a square from an image: ClipZoomImageView holds the bitmap under a Matrix
 * that pinch and drag gestures change, and ClipBorderView is drawn above it with a square box and
 * a dark mask around it. Both views find the box through clipRect from their own size, so they
 * agree on where it is. setTargetPicture decodes a scaled-down bitmap from a path or file URI,
 * initMatrix scales it to just cover the box, and checkBorder moves it back after each gesture so
 * the box is always covered. clip redraws the image view offset by the box corner into a new
 * square bitmap.
 */
package com.solrazo.appjkkc.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * @ClassName ClipImageLayout
 * @Description 头像裁剪: 图片可双指缩放、单指拖动, 中间一个正方形框, clip()取出框内的图片。
 * 图片始终铺满方框(不能缩到比方框小, 也不能拖出方框)。
 */
public class ClipImageLayout extends RelativeLayout {
	/** 方框左右留白(dp) */
	private static final int HORIZONTAL_PADDING_DP = 20;
	/** 读入图片的最长边上限 */
	private static final int MAX_SIDE = 1280;

	private final ClipZoomImageView mZoomImageView;
	private final ClipBorderView mBorderView;
	/**
	 * The side margin in pixels, converted once from dp; the box is the view width minus this
	 * margin on each side.
	 */
	private final int mHorizontalPadding;

	public ClipImageLayout(Context context) {
		this(context, null);
	}

	public ClipImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHorizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				HORIZONTAL_PADDING_DP, getResources().getDisplayMetrics());
		mZoomImageView = new ClipZoomImageView(context);
		mBorderView = new ClipBorderView(context);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(mZoomImageView, lp);
		// Added second, so the mask and box are drawn above the image.
		addView(mBorderView, new LayoutParams(lp));
		setBackgroundColor(Color.BLACK);
	}

	/**
	 * 设置要裁剪的图片, uri形如"file:///sdcard/x.jpg", 也可直接给文件路径
	 */
	public void setTargetPicture(String uri) {
		String path = uri;
		if (uri != null && uri.startsWith("file://")) {
			path = Uri.parse(uri).getPath();
		}
		Bitmap bitmap = decode(path);
		// A file that cannot be decoded leaves the current image in place.
		if (bitmap != null) {
			mZoomImageView.setImageBitmap(bitmap);
		}
	}

	private static Bitmap decode(String path) {
		if (path == null || path.length() == 0) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the image size, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// A missing or unreadable file yields no size, so nothing is decoded.
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		// Doubles the sample size while halving again still leaves the long side at or above
		// MAX_SIDE. Example: a 4000x3000 image gives 2000 at sample 1, so sample becomes 2; 4000 /
		// 4 = 1000 is below 1280, so it decodes at sample 2 to about 2000x1500.
		while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 取出方框内的图片(与方框同尺寸)
	 */
	public Bitmap clip() {
		RectF box = clipRect(mZoomImageView.getWidth(), mZoomImageView.getHeight());
		// At least 1 pixel, because Bitmap.createBitmap rejects a zero size when the view has not
		// been laid out.
		int size = Math.max(1, (int) box.width());
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Parts of the box not covered by the image come out white.
		canvas.drawColor(Color.WHITE);
		// Moving the canvas by minus the box corner makes the box's top-left land at (0,0) of the
		// bitmap.
		canvas.translate(-box.left, -box.top);
		mZoomImageView.draw(canvas);
		return bitmap;
	}

	/** 方框在视图中的位置 */
	private RectF clipRect(int width, int height) {
		// Example: a 1080x1920 view with a 60 px margin gives size 960, top (1920 - 960) / 2 =
		// 480, and the box (60, 480, 1020, 1440).
		float size = Math.max(0, width - 2 * mHorizontalPadding);
		float top = (height - size) / 2f;
		return new RectF(mHorizontalPadding, top, mHorizontalPadding + size, top + size);
	}

	/** 可缩放拖动的图片 */
	private class ClipZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {
		private final Matrix mMatrix = new Matrix();
		private final float[] mValues = new float[9];
		private final ScaleGestureDetector mScaleDetector;
		/**
		 * The scale at which the image just covers the box, set by initMatrix; gestures never go
		 * below it.
		 */
		private float mMinScale = 1f;
		private float mLastX, mLastY;
		private int mLastPointerCount;
		private boolean mInitialized;

		ClipZoomImageView(Context context) {
			super(context);
			// MATRIX scale type makes the view draw with the matrix given to setImageMatrix.
			setScaleType(ScaleType.MATRIX);
			mScaleDetector = new ScaleGestureDetector(context, this);
		}

		@Override
		public void setImageBitmap(Bitmap bm) {
			super.setImageBitmap(bm);
			// Resetting the flag makes the next layout fit the new image, since the view size may
			// not be known yet.
			mInitialized = false;
			requestLayout();
		}

		@Override
		protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
			super.onLayout(changed, left, top, right, bottom);
			// Refits when the size changes as well, because the box depends on the view size; this
			// throws away any zoom the user made.
			if (!mInitialized || changed) {
				initMatrix();
			}
		}

		/** 初始: 图片缩放到刚好铺满方框, 居中 */
		private void initMatrix() {
			Drawable d = getDrawable();
			// Before layout the width and height are 0, so fitting waits for onLayout to call
			// again.
			if (d == null || getWidth() == 0 || getHeight() == 0) {
				return;
			}
			RectF box = clipRect(getWidth(), getHeight());
			int dw = d.getIntrinsicWidth();
			int dh = d.getIntrinsicHeight();
			// Takes the larger of the two ratios so both sides cover the box. Example: a 2000x1500
			// image and a 960 box give max(0.48, 0.64) = 0.64, so the image becomes 1280x960.
			mMinScale = Math.max(box.width() / dw, box.height() / dh);
			mMatrix.reset();
			mMatrix.postScale(mMinScale, mMinScale);
			// Centres the scaled image in the view, which also centres it on the box since the box
			// is centred. Example: for 1280 wide in a 1080 view the x offset is (1080 - 1280) / 2
			// = -100.
			mMatrix.postTranslate((getWidth() - dw * mMinScale) / 2f, (getHeight() - dh * mMinScale) / 2f);
			setImageMatrix(mMatrix);
			mInitialized = true;
		}

		private float getScale() {
			mMatrix.getValues(mValues);
			// Scaling is always uniform, so the x scale stands for the whole scale.
			return mValues[Matrix.MSCALE_X];
		}

		private RectF getImageRect() {
			Drawable d = getDrawable();
			RectF rect = new RectF();
			if (d != null) {
				rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
				// Maps the image bounds through the matrix to get where the image is on screen.
				mMatrix.mapRect(rect);
			}
			return rect;
		}

		/** 拖动、缩放后, 让图片仍然盖住方框 */
		private void checkBorder() {
			RectF rect = getImageRect();
			RectF box = clipRect(getWidth(), getHeight());
			float dx = 0, dy = 0;
			// Since the scale never drops below mMinScale, the image is at least as wide and tall
			// as the box, so at most one side per axis is inside the box and one shift per axis is
			// enough.
			if (rect.left > box.left) dx = box.left - rect.left;
			if (rect.right < box.right) dx = box.right - rect.right;
			if (rect.top > box.top) dy = box.top - rect.top;
			if (rect.bottom < box.bottom) dy = box.bottom - rect.bottom;
			mMatrix.postTranslate(dx, dy);
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			if (getDrawable() == null) {
				return true;
			}
			float scale = getScale();
			float factor = detector.getScaleFactor();
			// Zoom is limited to four times the fitting scale.
			float maxScale = mMinScale * 4;
			// Clamps the factor so the result stays in range. Example: at scale 0.64 with
			// mMinScale 0.64, a factor of 0.9 becomes 1 and the image does not shrink.
			if (scale * factor < mMinScale) factor = mMinScale / scale;
			if (scale * factor > maxScale) factor = maxScale / scale;
			// Scaling about the gesture focus keeps the point between the fingers in place, after
			// which checkBorder corrects any edge that moved into the box.
			mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
			checkBorder();
			setImageMatrix(mMatrix);
			return true;
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// The scale detector sees every event first; the code below then handles panning from
			// the same events.
			mScaleDetector.onTouchEvent(event);
			// 多指时取各指的中心点
			float x = 0, y = 0;
			int count = event.getPointerCount();
			for (int i = 0; i < count; i++) {
				x += event.getX(i);
				y += event.getY(i);
			}
			x /= count;
			y /= count;
			// When a finger is added or lifted the centre jumps, so the last point is reset
			// instead of turning the jump into a drag.
			if (count != mLastPointerCount) {
				mLastX = x;
				mLastY = y;
				mLastPointerCount = count;
			}
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				if (getDrawable() != null) {
					mMatrix.postTranslate(x - mLastX, y - mLastY);
					checkBorder();
					setImageMatrix(mMatrix);
				}
				mLastX = x;
				mLastY = y;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Resetting the count makes the next touch set a new starting point.
				mLastPointerCount = 0;
				break;
			default:
				break;
			}
			// Consumes every event, so the gesture keeps going to this view.
			return true;
		}
	}

	/** 方框与框外的半透明遮罩 */
	private class ClipBorderView extends View {
		private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final int mBorderWidth;

		ClipBorderView(Context context) {
			super(context);
			mBorderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
					getResources().getDisplayMetrics());
		}

		@Override
		protected void onDraw(Canvas canvas) {
			RectF box = clipRect(getWidth(), getHeight());
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(0xAA000000);
			// Fills four strips above, below, left of and right of the box, leaving the box itself
			// uncovered.
			canvas.drawRect(0, 0, getWidth(), box.top, mPaint);
			canvas.drawRect(0, box.bottom, getWidth(), getHeight(), mPaint);
			canvas.drawRect(0, box.top, box.left, box.bottom, mPaint);
			canvas.drawRect(box.right, box.top, getWidth(), box.bottom, mPaint);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setColor(Color.WHITE);
			mPaint.setStrokeWidth(mBorderWidth);
			// The outline is stroked on the box edges after the mask, so it is drawn over the
			// mask.
			canvas.drawRect(box, mPaint);
		}
	}
}
