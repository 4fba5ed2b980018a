/*
 * Adapts a list of DOrderInfo records to two row kinds. Orders whose actId is "0" get a
 * DaiShouHuoItem, and every other order gets a HuoDongDaiShouHuoItem. The base adapter builds rows
 * through newView and fills them through bindView, and each row also receives the whole list and
 * this adapter.
 */
package com.ui.wode.quanbu;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ArrayAdapter;
import com.ui.wode.daishouhuo.DaiShouHuoItem;
import com.ui.wode.daishouhuo.HuoDongDaiShouHuoItem;

import volley.result.data.DOrderInfo;

public class QuanBuAdapter extends ArrayAdapter<DOrderInfo> {

	public QuanBuAdapter(Context context) {
		super(context);
	}

	/**
	 * Type values must lie between 0 and getViewTypeCount() minus 1, so that ListView can recycle
	 * rows separately for each type.
	 */
	private static final int TYPE1 = 0;
	private static final int TYPE2 = 1;

	@Override
	public int getItemViewType(int position) {
		return TextUtils.equals(mData.get(position).getActId(), "0") ? TYPE1 : TYPE2;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View newView(Context context, DOrderInfo data, ViewGroup parent, int type) {
		if (type == TYPE1) {
			return new DaiShouHuoItem(mContext, true);
		} else {
			return new HuoDongDaiShouHuoItem(mContext, true);
		}
	}

	@Override
	public void bindView(View view, int position, DOrderInfo data) {
		// The type is worked out again from the position, so the cast matches the class that
		// newView built for that type.
		if (getItemViewType(position) == TYPE1) {
			((DaiShouHuoItem) view).setType(data, mData, this, 2);
		} else {
			((HuoDongDaiShouHuoItem) view).setType(data, mData, this, 1);
		}
	}
}
