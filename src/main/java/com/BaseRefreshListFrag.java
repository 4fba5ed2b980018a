/*
 * Pull-to-refresh list fragment built from the frag_refreshlistview layout, whose ChangeListView
 * wraps a ListView and a loading overlay. initContainerView inflates and caches the layout, wires
 * the pull listener to onRefreshAgain and onRefreshMore, and hands the list to setAdapter. The
 * isLoading flag gates both pull actions. onRefreshComplete clears it, together with the
 * ChangeListView flag and the refreshing indicator.
 */
package com;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quatenix.R;
import com.views.ChangeListView;

public abstract class BaseRefreshListFrag extends BaseFrag {

	protected ListView mListView;

	protected ChangeListView refreshView;

	private View loadingView;

	/**
	 * While true, pull-to-refresh and load-more are ignored; within this class only
	 * onRefreshComplete resets it.
	 */
	protected boolean isLoading = false;

	private View rootView;

	@SuppressLint("ResourceAsColor")
	@Override
	protected View initContainerView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		// The cached root is reused and detached from its old parent, since a view can belong to
		// only one parent.
		if (rootView != null) {
			ViewGroup viewGroup = (ViewGroup) rootView.getParent();
			if (viewGroup != null)
				viewGroup.removeView(rootView);
			return rootView;
		}

		rootView = inflater.inflate(R.layout.frag_refreshlistview, null);

		loadingView = rootView.findViewById(R.id.refresh_loading_wrap);
		refreshView = (ChangeListView) rootView.findViewById(R.id.refreshview_listview);
		mListView = (ListView) refreshView.findViewById(R.id.refresh_listview);
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setFadingEdgeLength(0);
		mListView.setDivider(null);

		// isLoadMore decides both whether a footer exists and the initial has-more state.
		refreshView.setIsFooter(isLoadMore());
		// When isLoading is already true at the first build, the loading overlay starts hidden.
		if (isLoading) {
			loadingView.setVisibility(View.GONE);
		}
		refreshView.setListView(mListView);
		refreshView.notifyHasMore(isLoadMore());

		refreshView.setColorScheme(android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);

		setOnRefreshListener(refreshView);

		setAdapter(inflater, mListView, container);
		return rootView;
	}

	/**
	 * Both loading setters need initContainerView to have run first, because loadingView is
	 * assigned there.
	 */
	protected void setLoadingVisible() {
		loadingView.setVisibility(View.VISIBLE);
	}

	protected void setLoadingGone() {
		loadingView.setVisibility(View.GONE);
	}

	protected abstract void setAdapter( LayoutInflater inflater, ListView list, ViewGroup container );

	/**
	 *
	 * Adds a listener that will be called when the user has done a eg: a pull-to-refresh action.
	 *
	 * @param refresh
	 *            the refresh view
	 */
	private void setOnRefreshListener( ChangeListView refresh ) {

		refreshView.setOnPullListener(new ChangeListView.OnPullListener() {

			@Override
			public void onRefresh( ListView refreshView ) {
				if (!isLoading)
					onRefreshAgain();
			}

			@Override
			public void loadMore() {
				if (!isLoading)
					onRefreshMore();
			}
		});
		// Any Throwable from setLastListener is printed and ignored, so view setup still
		// completes.
		try {
			refreshView.setLastListener();
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	protected void setNotifyHasMore( boolean has ) {
		refreshView.notifyHasMore(has);
	}

	protected abstract boolean isLoadMore();

	protected abstract void onRefreshMore();

	protected abstract void onRefreshAgain();

	/**
	 * Call this when a refresh or load-more finishes. It resets both loading flags so the next
	 * pull is accepted.
	 */
	protected void onRefreshComplete() {
		isLoading = false;
		refreshView.isLoading = false;
		refreshView.setRefreshing(false);
	}

	protected void setRefreshing() {
		refreshView.setRefreshing(true);
	}
}
