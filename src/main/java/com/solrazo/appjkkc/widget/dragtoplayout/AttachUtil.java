package com.solrazo.appjkkc.widget.dragtoplayout;

import android.widget.ScrollView;

/**
 * @ClassName AttachUtil
 * @Description 判断可滚动的视图是否停在顶部，停在顶部时才允许 DragTopLayout 拖动
 */
public class AttachUtil {

	/** ScrollView 为空或已滚到最顶上时返回 true */
	public static boolean isScrollViewAttach(ScrollView scrollView) {
		return scrollView == null || scrollView.getScrollY() <= 0;
	}
}
