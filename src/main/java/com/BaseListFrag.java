/*
 * List fragment whose container is a RelativeLayout holding a full-size ListView, plus optional
 * empty and loading views supplied by subclasses. The container is built once and cached, so a
 * later onCreateView reuses it after detaching it from its old parent.
 */
package com;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.views.EmptyView;

public abstract class BaseListFrag extends BaseFrag {

	@Override
	protected void onBianJi(boolean isBianJi) {
		super.onBianJi(isBianJi);
	}

	private RelativeLayout content;
	private ListView mListView;
	private View rootView;

	@Override
	protected View initContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A view can have only one parent, so the cached container is removed from the previous
		// one before it is returned again. On this reuse path initLoading is called; the first
		// build does not call it.
		if (content != null) {
			ViewGroup viewGroup = (ViewGroup) content.getParent();
			if (viewGroup != null) {
				viewGroup.removeView(content);
			}
			initLoading();
			return content;
		}

		content = new RelativeLayout(getActivity());
		mListView = new ListView(getActivity());
		ViewGroup.LayoutParams lp = mListView.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(-1, -1);
		} else {
			lp.width = -1;
			lp.height = -1;
		}

		mListView.setLayoutParams(lp);
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		mListView.setFadingEdgeLength(0);
		mListView.setDivider(null);
		EmptyView emptyView = this.getEmptyView();
		View lodingView = this.getLoadingView();

		setAdapter(inflater, mListView, container);

		// 加空布局
		if (emptyView != null) {
			mListView.setEmptyView(emptyView);
		}

		// Children added later draw above earlier ones, so the empty and loading views overlay the
		// list.
		content.addView(mListView);

		if (emptyView != null) {
			content.addView(emptyView);
		}

		if (lodingView != null) {
			content.addView(lodingView);
		}

		return content;
	}

	protected abstract void setAdapter(LayoutInflater inflater, ListView list, ViewGroup container);

	/**
	 * By default there is no loading overlay; return a view to have it stacked above the list.
	 */
	protected View getLoadingView() {
		return null;
	}

	protected abstract void initLoading();

	/**
	 *
	 * 设置空布局
	 */
	protected EmptyView getEmptyView() {
		return null;
	}

}
