/*
 * Shows each DGouWuChe as a DingDanItem. newView always builds a fresh item, and bindView fills it
 * through loadData, so every view passed to bindView must be a DingDanItem.
 */
package com.ui.jiesuan;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ArrayAdapter;

import volley.result.data.DGouWuChe;

public class DingDanAdapter extends ArrayAdapter<DGouWuChe> {

	public DingDanAdapter(Context context) {
		super(context);
	}

	@Override
	public View newView(Context context, DGouWuChe data, ViewGroup parent,
			int index) {
		return new DingDanItem(context);
	}

	@Override
	public void bindView(View view, int index, DGouWuChe data) {
		((DingDanItem) view).loadData(data);
	}

	

}
