/*
 * A list fragment with no top bar or header that binds DShouCangDP records through DianPuAdapter.
 * setAdapter styles the list, creates the adapter over mData and installs a scroll listener. When
 * scrolling stops near the bottom, onLastItemVisible adds a loading footer, waits 2000 ms, calls
 * loadData and removes the footer. The shared isLoading flag prevents a second footer cycle from
 * starting during that delay.
 */
package com.ui.wode.shoucang;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.BaseListFrag;
import com.quatenix.R;

import java.util.ArrayList;
import java.util.List;

import volley.result.data.DShouCangDP;

public class DianPuFrag extends BaseListFrag {

	private ListView mListView;
	private DianPuAdapter adapter;
	private List<DShouCangDP> mData;
	private View mLoadingFooterView;
	private boolean isLoading = false;

	@Override
	protected boolean hasTop() {
		return false;
	}

	@Override
	protected View initHeaderView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	@Override
	protected void initLoading() {
	}

	@Override
	protected void doCustome() {

	}

	@Override
	protected void setAdapter(LayoutInflater inflater, ListView listView, ViewGroup container) {
		mListView = listView;
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setFadingEdgeLength(0);
		mListView.setDivider(null);
		// The divider height must come after setDivider(null), because clearing the divider resets
		// the height. The result is 16 dp of blank spacing at any density.
		mListView.setDividerHeight((int) (getResources().getDisplayMetrics().density * 16.0F));

		if (mData == null) {
			mData = new ArrayList<DShouCangDP>();
		}
		setAdapter();
	}

	private void setAdapter() {
		adapter = new DianPuAdapter(getActivity());

		mListView.setAdapter(adapter);
		setListener();
		if (mData == null) {
			mData = new ArrayList<DShouCangDP>();
		}
		adapter.updateData(mData);
		loadData();
	}

	private void loadData() {

	}

	private void setListener() {
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			private boolean mLastItemVisible;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The end-of-list check runs only when the scroll state changes, and it uses the
				// flag stored by the last onScroll call.
				if (mLastItemVisible) {
					onLastItemVisible();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// True when the visible rows reach the second-to-last item or beyond. For example,
				// with 10 items, first 5 and 4 visible: 5+4=9 and 9 >= 9.
				mLastItemVisible = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
			}
		});
	}

	protected void onLastItemVisible() {
		if (!isLoading) {
			setupLoadingFooterView(true);
			mListView.postDelayed(new Runnable() {
				@Override
				public void run() {
					loadData();
					setupLoadingFooterView(false);
				}
			}, 2000);
		}
	}

	private void setupLoadingFooterView(boolean hasMore) {
		if (hasMore) {
			inflateLoadingFooterView();
			int footViewCount = mListView.getFooterViewsCount();
			// Any existing footer is removed before this one is added, so the same footer view is
			// never attached twice.
			if (footViewCount > 0) {
				removeLoadingFooterView();
			}
			// The footer is added with no data object and is not selectable.
			mListView.addFooterView(mLoadingFooterView, null, false);
			isLoading = true;
		} else {
			removeLoadingFooterView();
			isLoading = false;
		}
	}

	private void inflateLoadingFooterView() {
		if (mLoadingFooterView == null) {
			mLoadingFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_lazylistview, null, false);
			mLoadingFooterView.setClickable(false);
			mListView.setFooterDividersEnabled(false);
		}
	}

	private void removeLoadingFooterView() {
		if (mLoadingFooterView != null) {
			mListView.removeFooterView(mLoadingFooterView);
		}
	}

	@Override
	protected void onBianJi(boolean isBianJi) {
		// Only asks the list to redraw its rows.
		adapter.notifyDataSetChanged();
	}
}
