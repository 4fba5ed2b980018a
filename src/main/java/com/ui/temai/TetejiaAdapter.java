/*
 * ArrayAdapter for TetejiaInfo rows, each drawn as an ItemTetejia that also receives the current
 * activity data. The two-argument updateData stores that activity data before passing the list to
 * the base updateData, so rows bound afterwards see it.
 */
package com.ui.temai;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ArrayAdapter;

import java.util.List;

import volley.result.tetejia.TetejiaInfo;
import volley.result.tetejia.TetejiaInfo2;

public class TetejiaAdapter extends ArrayAdapter<TetejiaInfo> {

	public TetejiaAdapter(Context mContext) {
		super(mContext);
	}

	@Override
	public View newView(Context context, TetejiaInfo data, ViewGroup parent,
			int type) {
		return new ItemTetejia(mContext);
	}

	@Override
	public void bindView(View view, int position, TetejiaInfo data) {
		((ItemTetejia) view).loadData(data, actionData);
	}

	private TetejiaInfo2 actionData;

	/**
	 * Sets actionData before updateData so any rebinding it triggers uses the new activity data.
	 */
	public void updateData(List<TetejiaInfo> datas, TetejiaInfo2 data) {
		actionData = data;
		updateData(datas);
	}

}
