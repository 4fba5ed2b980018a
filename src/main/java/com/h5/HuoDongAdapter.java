/*
 * Adapts DShangPin items for a list: newView builds a fresh HuoDongItem for each new row, and
 * bindView casts the row back to HuoDongItem and fills it from the item.
 */
package com.h5;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ArrayAdapter;

import volley.result.data.DShangPin;

public class HuoDongAdapter extends ArrayAdapter<DShangPin>{

	public HuoDongAdapter(Context context) {
		super(context);
	}

	@Override
	public View newView(Context context, DShangPin item, ViewGroup parent, int type) {
		return new HuoDongItem(mContext);
	}

	@Override
	public void bindView(View view, int position, DShangPin item) {
		((HuoDongItem) view).loadData(item);
	}

}
