/*
 * Adapter that turns each Dmember into an ItemZhanneisearch row: newView creates the row, and
 * bindView casts it back and loads the member into it.
 */
package com.ui.tongxunlu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ArrayAdapter;

import volley.result.data.Dmember;

public class ZhanneisearchAdapter extends ArrayAdapter<Dmember>{

	public ZhanneisearchAdapter(Context mContext) {
		super(mContext);
	}

	@Override
	public View newView(Context context, Dmember data, ViewGroup parent,int position) {
		return new ItemZhanneisearch(mContext);
	}

	@Override
	public void bindView(View view, int position, Dmember data) {
		((ItemZhanneisearch)view).loadData(data);	
	}

}
