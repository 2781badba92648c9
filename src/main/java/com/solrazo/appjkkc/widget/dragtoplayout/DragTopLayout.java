/*
 * Lays the first child at the top at its measured height. The second child is laid at full height
 * at a vertical offset that ViewDragHelper changes as the user drags. The offset runs from 0,
 * where the content covers the top child, to the top child's height, where it uncovers it, or
 * further when over-drag is on. Each drag step stores the offset, reports a ratio and state to the
 * listener, and requests layout; onLayout reapplies the stored offset. On release the helper
 * settles the content to one end, and computeScroll drives that animation.
 */
package com.solrazo.appjkkc.widget.dragtoplayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * @ClassName DragTopLayout
 * @Description 上下两部分的布局：第一个子View是顶部视图，第二个子View是可拖动的内容。
 *              内容向上拖动时盖住顶部视图（收起），向下拖动时露出顶部视图（展开）。
 */
public class DragTopLayout extends FrameLayout {

	public enum PanelState {
		COLLAPSED, EXPANDED, SLIDING
	}

	public interface PanelListener {
		void onPanelStateChanged(PanelState panelState);

		/** ratio: 0 完全收起，1 完全展开 */
		void onSliding(float ratio);

		/** 展开时继续向下拉（需要 setOverDrag(true)） */
		void onRefresh();
	}

	private ViewDragHelper dragHelper;
	private View topView;
	private View dragContentView;
	private int topViewHeight;
	/** 内容视图当前的上边距 */
	private int contentTop = -1;
	private boolean overDrag = true;
	/** 为 false 时不拦截触摸，交给内容里的列表或ScrollView自己滚动 */
	private boolean touchMode = true;
	private PanelState panelState = PanelState.EXPANDED;
	private PanelListener panelListener;

	public DragTopLayout(Context context) {
		this(context, null);
	}

	public DragTopLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DragTopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Sensitivity 1.0 keeps the helper's default touch slop.
		dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
	}

	public DragTopLayout listener(PanelListener listener) {
		this.panelListener = listener;
		return this;
	}

	public DragTopLayout setOverDrag(boolean overDrag) {
		this.overDrag = overDrag;
		return this;
	}

	public void setTouchMode(boolean touchMode) {
		this.touchMode = touchMode;
	}

	public PanelState getState() {
		return panelState;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The two child references are only set here, after inflation, so both views must be
		// declared in layout XML.
		if (getChildCount() < 2) {
			throw new IllegalStateException("DragTopLayout needs a top view and a content view");
		}
		topView = getChildAt(0);
		dragContentView = getChildAt(1);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		topViewHeight = topView.getMeasuredHeight();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// contentTop is -1 before the first layout. The content snaps back to the top child's
		// height at that point and whenever it rests expanded, so it follows a top child whose
		// height changes. During a drag, or while collapsed, the stored offset is kept.
		if (contentTop < 0 || (panelState == PanelState.EXPANDED
				&& dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE)) {
			contentTop = topViewHeight;
		}
		topView.layout(0, 0, right - left, topViewHeight);
		// 内容视图占满整个高度，收起时正好铺满本布局
		dragContentView.layout(0, contentTop, right - left, contentTop + (bottom - top));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With touch mode off, any drag in progress is dropped and events go to the children.
		if (!touchMode) {
			dragHelper.cancel();
			return false;
		}
		// Any exception from the helper is swallowed and treated as not intercepting; onTouchEvent
		// treats it as not handled.
		try {
			return dragHelper.shouldInterceptTouchEvent(ev);
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			dragHelper.processTouchEvent(event);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		// Keeps stepping the settle animation started in onViewReleased until it ends.
		if (dragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	private void setState(PanelState state) {
		if (panelState != state) {
			panelState = state;
			if (panelListener != null) {
				panelListener.onPanelStateChanged(state);
			}
		}
	}

	private class DragCallback extends ViewDragHelper.Callback {

		@Override
		public boolean tryCaptureView(View child, int pointerId) {
			return child == dragContentView;
		}

		@Override
		public int getViewVerticalDragRange(View child) {
			return topViewHeight;
		}

		@Override
		public int clampViewPositionVertical(View child, int top, int dy) {
			// Example: top child 200 px, layout 800 px: with over-drag the content can go down to
			// 400, without it to 200; 0 is always the upper limit.
			int max = overDrag ? topViewHeight + getHeight() / 4 : topViewHeight;
			return Math.max(0, Math.min(top, max));
		}

		@Override
		public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
			contentTop = top;
			// Goes above 1 while over-dragged, e.g. 300 / 200 = 1.5. A zero-height top child
			// reports 0.
			float ratio = topViewHeight == 0 ? 0 : (float) top / topViewHeight;
			if (panelListener != null) {
				panelListener.onSliding(ratio);
			}
			if (top <= 0) {
				setState(PanelState.COLLAPSED);
			} else if (top >= topViewHeight) {
				setState(PanelState.EXPANDED);
			} else {
				setState(PanelState.SLIDING);
			}
			// onLayout places the content from contentTop, so the relayout keeps the dragged
			// position.
			requestLayout();
		}

		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			// Releasing below the fully expanded line counts as a pull to refresh, reported before
			// settling.
			if (contentTop > topViewHeight && panelListener != null) {
				// 展开后继续下拉：通知刷新
				panelListener.onRefresh();
			}
			int target;
			// Any downward fling expands and any upward fling collapses; with no velocity, the
			// nearer end wins. Example: top child 200, released at 120 with yvel 0: 120 > 100, so
			// it settles expanded.
			if (yvel > 0 || (yvel == 0 && contentTop > topViewHeight / 2)) {
				target = topViewHeight;
			} else {
				target = 0;
			}
			dragHelper.settleCapturedViewAt(releasedChild.getLeft(), target);
			invalidate();
		}
	}
}
