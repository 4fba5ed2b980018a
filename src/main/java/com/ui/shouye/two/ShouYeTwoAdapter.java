/*
 * Adapts a list of DShouYeTwo records to list rows, creating each row as a ShouYeTwoItem and
 * filling it through that item's loadData.
 */
package com.ui.shouye.two;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ArrayAdapter;

import volley.result.data.DShouYeTwo;

public class ShouYeTwoAdapter extends ArrayAdapter<DShouYeTwo> {

	public ShouYeTwoAdapter(Context mContext) {
		super(mContext);
	}

	@Override
	public View newView(Context context, DShouYeTwo data, ViewGroup parent,
			int position) {
		return new ShouYeTwoItem(mContext);
	}

	@Override
	public void bindView(View view, int position, DShouYeTwo data) {
		// A null record leaves the reused row unchanged.
		if (data != null) {
			((ShouYeTwoItem) view).loadData(data);
		}
	}
}
