/*
 * Shows a centered grid of placeholder items and opens the product detail screen when any cell is
 * tapped. The grid grows by three items after a two-second delay whenever scrolling reaches the
 * end. The scroll listener from setListener tracks whether the end is in view and, on the next
 * scroll-state change, calls onLastItemVisible. isLoading, set and cleared through
 * setupLoadingFooterView, keeps a second batch from being queued while one is pending.
 */
package com.ui.shouye.tuijianliebiao;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.quatenix.R;
import com.ui.shangpinxiangqing.ShangPinXiangQingAct;
import com.views.GridWrapView;

import java.util.ArrayList;
import java.util.List;

public class XiaoLiangFrag extends Fragment {

	/**
	 * Held by the fragment, so it outlives view recreation; the ten starting placeholders are
	 * added only while it is empty.
	 */
	protected List<Object> datas = new ArrayList<Object>();
	private GridWrapView gridwrapview;
	private GridView gridview;
	private boolean isLoading=false;
	private XiaoLiangAdapter adapter;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_fenleijieguo, null);
		gridwrapview = (GridWrapView) view.findViewById(R.id.gridview);
		gridview = gridwrapview.getGridView();
		//设置gridview居中
		gridview.setGravity(Gravity.CENTER);
		setListener();
		adapter = new XiaoLiangAdapter(getActivity());
		gridview.setAdapter(adapter);
		if(datas.isEmpty()) for(int i=0;i<10;i++){
			datas.add(new Object());
		}
		adapter.notifyDataSetChanged(datas);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Opens the detail screen with no extras, whatever position was tapped.
				startActivity(new Intent(getActivity(),ShangPinXiangQingAct.class));
				
			}
		});
		return view;
	}

	private void setLoading(boolean loading) {
		gridwrapview.setLoading(loading);
	}

	private void setListener() {
		gridview.setOnScrollListener(new AbsListView.OnScrollListener() {
			private boolean mLastItemVisible;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Fires on any scroll-state change while the end is in view, so repeated triggers
				// are held back only by isLoading.
				if (mLastItemVisible) {
					onLastItemVisible();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// True when the last or second-to-last item shows, e.g. total 10, first 4, visible
				// 5 gives 9 >= 9.
				mLastItemVisible = (totalItemCount > 0) && ((firstVisibleItem + visibleItemCount >= totalItemCount - 1));
			}
		});
	}

	protected void onLastItemVisible() {
		if (!isLoading) {
			setupLoadingFooterView(true);
			// The batch is appended on the grid's thread after 2000 ms, then the footer is hidden
			// and the flag cleared so the next end-of-list scroll can load again.
			gridview.postDelayed(new Runnable() {
				public void run() {
					for(int i=0;i<3;i++){
						datas.add(new Object());
					}
					adapter.notifyDataSetChanged(datas);
					setupLoadingFooterView(false);
				}
			}, 2000);
		}
	}

	private void setupLoadingFooterView(boolean isShow) {

		if (isShow) {
			setLoading(true);
			isLoading = true;
		} else {
			setLoading(false);
			isLoading = false;
		}
	}

}
