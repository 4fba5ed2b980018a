/*
 * Adapts DShouCangDP records to a single row kind. newView always builds a DianPuItem, and
 * bindView casts the row back to DianPuItem and loads the record into it.
 */
package com.ui.wode.shoucang;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ArrayAdapter;

import volley.result.data.DShouCangDP;

public class DianPuAdapter extends ArrayAdapter<DShouCangDP> {

	public DianPuAdapter(Context context) {
		super(context);
	}

	@Override
	public View newView(Context context, DShouCangDP data, ViewGroup parent,
			int type) {
		return new DianPuItem(mContext);
	}

	@Override
	public void bindView(View view, int position, DShouCangDP data) {
		((DianPuItem)view).loadData(data);
		
	}
}
