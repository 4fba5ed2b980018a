/*
 * Shows up to a row of goods thumbnails in a three-column grid that does not take taps. Each
 * loadData call builds a new DuoTuAdapter, which creates a ShouCangTuPianView per cell and binds
 * one DdpShangPin to it.
 */
package com.ui.wode.shoucang;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.ArrayAdapter;

import java.util.List;

import volley.result.data.DdpShangPin;

public class DuoTuView extends GridView {

	public DuoTuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public DuoTuView(Context context) {
		this(context, null);
	}

	private void initView() {
		setNumColumns(3);
		// The 5dp column gap is converted to pixels with the screen density, so 5dp becomes 15px
		// at density 3.
		setHorizontalSpacing((int) (5 * getResources().getDisplayMetrics().density));
		setEnabled(false);
	}

	private DuoTuAdapter adapter;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measuring height as AT_MOST with a very large size makes the grid take the full height
		// of all its rows instead of scrolling inside the list row that holds it.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	public void loadData(List<DdpShangPin> datas) {
		// A fresh adapter on each call means items from an earlier shop never stay in the grid.
		adapter = new DuoTuAdapter(getContext());
		this.setAdapter(adapter);
		adapter.updateData(datas);
	}

	private class DuoTuAdapter extends ArrayAdapter<DdpShangPin> {

		public DuoTuAdapter(Context context) {
			super(context);
		}

		@Override
		public View newView(Context context, DdpShangPin data, ViewGroup parent,
				int type) {
			return new ShouCangTuPianView(mContext);
		}

		@Override
		public void bindView(View view, int position, DdpShangPin data) {
			((ShouCangTuPianView) view).loadData(data);
		}

	}

}
