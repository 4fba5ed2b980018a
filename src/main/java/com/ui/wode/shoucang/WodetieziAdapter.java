/*
 * Adapter for collected posts. newView creates an ItemTiezi row, and bindView casts the row back
 * and loads that Dtiezi into it. The items are held by the base ArrayAdapter, which TieziFrag
 * fills through updateData.
 */
package com.ui.wode.shoucang;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ArrayAdapter;

import volley.result.data.Dtiezi;

public class WodetieziAdapter extends ArrayAdapter<Dtiezi> {

	public WodetieziAdapter(Context context) {
		super(context);
	}

	@Override
	public View newView(Context context, Dtiezi data, ViewGroup parent, int type) {
		return new ItemTiezi(mContext);
	}

	@Override
	public void bindView(View view, int position, Dtiezi data) {
		((ItemTiezi) view).loadData(data);
	}
}
