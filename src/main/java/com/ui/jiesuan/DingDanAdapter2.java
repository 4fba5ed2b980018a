/*
 * Shows each DOrderInfo as a DingDanItem2. bindView skips null entries, so a recycled view handed
 * a null order keeps the content it showed before.
 */
package com.ui.jiesuan;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ArrayAdapter;

import volley.result.data.DOrderInfo;

public class DingDanAdapter2 extends ArrayAdapter<DOrderInfo> {

	public DingDanAdapter2(Context context) {
		super(context);
	}

	@Override
	public View newView(Context context, DOrderInfo data, ViewGroup parent,
			int index) {
		return new DingDanItem2(mContext);
	}

	@Override
	public void bindView(View view, int index, DOrderInfo data) {
		if(data!=null){
			((DingDanItem2) view).loadData(data);
		}
	}

	

}
