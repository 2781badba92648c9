/*
 * Every page event from the base pager goes through one inner listener, registered in each
 * constructor. That listener maps positions through the wrapper and passes them to a separate list
 * of caller listeners, kept apart from the base class's own list. The wrapper forwards each
 * adapter call to the caller's adapter with mapped positions and relays its data-change notices.
 * With no adapter set, positions pass through unchanged.
 */
package com.solrazo.appjkkc.widget;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * @ClassName LoopViewPager
 * @Description 首尾相接、可无限循环滑动的ViewPager。
 * 页数大于1时在两端各加一个假页(最后一页的副本放在最前, 第一页的副本放在最后), 滑到假页停下后
 * 无动画跳回对应的真页。对外的页码(setCurrentItem/getCurrentItem/监听回调)都是真实页码。
 */
public class LoopViewPager extends ViewPager {

	private LoopAdapterWrapper mWrapper;
	private List<OnPageChangeListener> mOuterListeners;
	/**
	 * Last real page passed to onPageSelected. It stops the jump from a copy to its real page from
	 * reporting the same page twice; -1 means nothing has been reported yet.
	 */
	private int mPreviousPosition = -1;

	private final OnPageChangeListener mInnerListener = new OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			if (mWrapper == null) {
				return;
			}
			int real = mWrapper.toRealPosition(position);
			if (real != mPreviousPosition) {
				mPreviousPosition = real;
				for (OnPageChangeListener l : outerListeners()) {
					l.onPageSelected(real);
				}
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (mWrapper == null) {
				return;
			}
			int real = mWrapper.toRealPosition(position);
			for (OnPageChangeListener l : outerListeners()) {
				l.onPageScrolled(real, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// The jump waits for idle, so a fling is not cut off mid-animation. Example with 3
			// real pages (5 inner): stopping on inner 4 maps to real 0 and jumps to inner 1;
			// stopping on inner 0 maps to real 2 and jumps to inner 3.
			if (mWrapper != null && state == SCROLL_STATE_IDLE) {
				// 停在假页上时, 无动画跳到对应的真页
				int inner = LoopViewPager.super.getCurrentItem();
				int count = mWrapper.getCount();
				if (mWrapper.getRealCount() > 1 && (inner == 0 || inner == count - 1)) {
					LoopViewPager.super.setCurrentItem(mWrapper.toInnerPosition(mWrapper.toRealPosition(inner)),
							false);
				}
			}
			for (OnPageChangeListener l : outerListeners()) {
				l.onPageScrollStateChanged(state);
			}
		}
	};

	public LoopViewPager(Context context) {
		super(context);
		// super is needed here because this class's addOnPageChangeListener only fills the caller
		// list, which the base pager never calls.
		super.addOnPageChangeListener(mInnerListener);
	}

	public LoopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.addOnPageChangeListener(mInnerListener);
	}

	private List<OnPageChangeListener> outerListeners() {
		if (mOuterListeners == null) {
			mOuterListeners = new ArrayList<OnPageChangeListener>();
		}
		return mOuterListeners;
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		if (mWrapper != null) {
			// Stops the old wrapper listening to its real adapter.
			mWrapper.release();
		}
		mWrapper = adapter == null ? null : new LoopAdapterWrapper(adapter);
		// Reset so that the first selection under the new adapter is reported even if its real
		// index matches the last one.
		mPreviousPosition = -1;
		super.setAdapter(mWrapper);
		if (mWrapper != null) {
			// Starts on inner 1, the first real page, not on the copy at inner 0.
			super.setCurrentItem(mWrapper.toInnerPosition(0), false);
		}
	}

	/** 返回调用者设置的真实适配器 */
	@Override
	public PagerAdapter getAdapter() {
		return mWrapper == null ? null : mWrapper.mReal;
	}

	@Override
	public int getCurrentItem() {
		return mWrapper == null ? super.getCurrentItem() : mWrapper.toRealPosition(super.getCurrentItem());
	}

	@Override
	public void setCurrentItem(int item) {
		// Compares real positions; asking for the current page does nothing.
		if (getCurrentItem() != item) {
			setCurrentItem(item, true);
		}
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		// For real items 0 to n-1 this targets inner 1 to n, so a caller never lands on a copy
		// directly.
		super.setCurrentItem(mWrapper == null ? item : mWrapper.toInnerPosition(item), smoothScroll);
	}

	@Override
	@SuppressWarnings("deprecation")
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		// Replaces all caller listeners with this one; the inner listener stays attached to the
		// base pager.
		outerListeners().clear();
		if (listener != null) {
			outerListeners().add(listener);
		}
	}

	@Override
	public void addOnPageChangeListener(OnPageChangeListener listener) {
		outerListeners().add(listener);
	}

	@Override
	public void removeOnPageChangeListener(OnPageChangeListener listener) {
		outerListeners().remove(listener);
	}

	@Override
	public void clearOnPageChangeListeners() {
		outerListeners().clear();
	}

	/**
	 * 包装真实适配器: 页数n>1时共n+2页, 内部页码p对应真实页码(p-1) mod n
	 */
	private static class LoopAdapterWrapper extends PagerAdapter {
		private final PagerAdapter mReal;
		private final DataSetObserver mObserver = new DataSetObserver() {
			@Override
			public void onChanged() {
				// Relays the real adapter's change notice so the pager recounts, since the wrapped
				// count depends on the real count.
				notifyDataSetChanged();
			}
		};

		LoopAdapterWrapper(PagerAdapter real) {
			mReal = real;
			mReal.registerDataSetObserver(mObserver);
		}

		void release() {
			mReal.unregisterDataSetObserver(mObserver);
		}

		int getRealCount() {
			return mReal.getCount();
		}

		int toRealPosition(int inner) {
			int n = getRealCount();
			if (n <= 1) {
				return inner;
			}
			// Shift by one for the leading copy, then wrap. Java's % keeps the sign, so inner 0
			// gives -1, which becomes n - 1.
			int real = (inner - 1) % n;
			return real < 0 ? real + n : real;
		}

		int toInnerPosition(int real) {
			return getRealCount() > 1 ? real + 1 : real;
		}

		@Override
		public int getCount() {
			int n = getRealCount();
			// One page or none gets no copies, so nothing loops.
			return n > 1 ? n + 2 : n;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Inner 1 and inner n + 1 both ask the real adapter for page 0, and inner 0 and inner
			// n both ask for page n - 1.
			return mReal.instantiateItem(container, toRealPosition(position));
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			mReal.destroyItem(container, toRealPosition(position), object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return mReal.isViewFromObject(view, object);
		}

		@Override
		public void startUpdate(ViewGroup container) {
			mReal.startUpdate(container);
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			mReal.finishUpdate(container);
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			mReal.setPrimaryItem(container, toRealPosition(position), object);
		}

		@Override
		public int getItemPosition(Object object) {
			return mReal.getItemPosition(object);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mReal.getPageTitle(toRealPosition(position));
		}

		@Override
		public float getPageWidth(int position) {
			return mReal.getPageWidth(toRealPosition(position));
		}

		@Override
		public Parcelable saveState() {
			return mReal.saveState();
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
			mReal.restoreState(state, loader);
		}
	}
}
