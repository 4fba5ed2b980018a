package com.views;

/**
 * ChangeListView(本包)继承android.support.v4.widget.SwipeRefreshLayout，
 * 又用不带包名的SwipeRefreshLayout.OnLastItemVisibleListener，这个名字落在本包里。
 */
public interface SwipeRefreshLayout {

	/** 列表滑到最后一项 */
	interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}
}
