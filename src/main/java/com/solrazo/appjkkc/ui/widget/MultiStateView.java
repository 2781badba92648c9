/*
 * Switches a FrameLayout between one content child and three inflated state views, showing only
 * the view for mViewState and setting the others to GONE. init inflates and adds the loading,
 * empty and error views before any XML children arrive, so the addView override can treat any
 * other child as the content view. setView applies the visibility rule and runs again when the
 * content view is added, when inflation finishes, and on each real state change.
 */
package com.solrazo.appjkkc.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solrazo.appjkkc.R;

/**
 * @ClassName MultiStateView
 * @Description 多状态布局: 在内容(CONTENT)、加载中(LOADING)、空(EMPTY)、出错(ERROR)四种视图间切换。
 * 内容视图是布局里写的子视图; 另三种由属性msv_loadingView / msv_emptyView / msv_errorView给出,
 * 不写时用默认布局(出错视图里有重试按钮R.id.retry)。初始状态由msv_viewState给出, 默认为内容。
 */
public class MultiStateView extends FrameLayout {

	public enum ViewState {
		CONTENT, LOADING, EMPTY, ERROR
	}

	private View mContentView;
	private View mLoadingView;
	private View mEmptyView;
	private View mErrorView;
	private ViewState mViewState = ViewState.CONTENT;

	public MultiStateView(Context context) {
		this(context, null);
	}

	public MultiStateView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MultiStateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		LayoutInflater inflater = LayoutInflater.from(context);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiStateView);
		int loadingRes = a.getResourceId(R.styleable.MultiStateView_msv_loadingView, R.layout.msv_loading_view);
		int emptyRes = a.getResourceId(R.styleable.MultiStateView_msv_emptyView, R.layout.msv_empty_view);
		int errorRes = a.getResourceId(R.styleable.MultiStateView_msv_errorView, R.layout.msv_error_view);
		// msv_viewState is used as an index into ViewState.values(), so 0 is CONTENT, 1 LOADING, 2
		// EMPTY and 3 ERROR.
		int state = a.getInt(R.styleable.MultiStateView_msv_viewState, 0);
		a.recycle();

		// Inflating with this view as parent but without attaching gives each view layout params
		// generated for this FrameLayout, which the addView calls below pass on.
		mLoadingView = inflater.inflate(loadingRes, this, false);
		mEmptyView = inflater.inflate(emptyRes, this, false);
		mErrorView = inflater.inflate(errorRes, this, false);
		addView(mLoadingView, mLoadingView.getLayoutParams());
		addView(mEmptyView, mEmptyView.getLayoutParams());
		addView(mErrorView, mErrorView.getLayoutParams());
		mViewState = ViewState.values()[state];
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setView();
	}

	/**
	 * ViewGroup's other addView overloads route through this one. The state views are already
	 * assigned when init adds them, so they are skipped, and the most recent other child becomes
	 * the content view.
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// 布局里写的那个子视图就是内容视图
		if (child != mLoadingView && child != mEmptyView && child != mErrorView) {
			mContentView = child;
		}
		super.addView(child, index, params);
		if (child == mContentView) {
			// Sets the new content view's visibility to match the current state right away; a
			// content child added while in LOADING starts out GONE.
			setView();
		}
	}

	/**
	 * 取得某一状态对应的视图
	 */
	public View getView(ViewState state) {
		// CONTENT falls to the default branch and returns null until a content child has been
		// added.
		switch (state) {
		case LOADING:
			return mLoadingView;
		case EMPTY:
			return mEmptyView;
		case ERROR:
			return mErrorView;
		default:
			return mContentView;
		}
	}

	public ViewState getViewState() {
		return mViewState;
	}

	/**
	 * 切换到某一状态, 只显示该状态的视图
	 */
	public void setViewState(ViewState state) {
		// Setting the current state again does nothing.
		if (state != mViewState) {
			mViewState = state;
			setView();
		}
	}

	private void setView() {
		show(mContentView, mViewState == ViewState.CONTENT);
		show(mLoadingView, mViewState == ViewState.LOADING);
		show(mEmptyView, mViewState == ViewState.EMPTY);
		show(mErrorView, mViewState == ViewState.ERROR);
	}

	private static void show(View view, boolean visible) {
		if (view != null) {
			// GONE rather than INVISIBLE, so hidden state views take up no layout space.
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
}
