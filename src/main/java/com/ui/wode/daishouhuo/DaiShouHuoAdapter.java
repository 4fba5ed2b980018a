/*
 * Gives the order list two row layouts. Orders whose activity id equals "0" use DaiShouHuoItem,
 * and all others use HuoDongDaiShouHuoItem. newView and bindView both branch on the type that
 * getItemViewType returns for the same position, so the cast in bindView matches the view that was
 * built. Each row receives the whole backing list and this adapter, so it can change that list and
 * refresh it.
 */
package com.ui.wode.daishouhuo;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ArrayAdapter;

import volley.result.data.DOrderInfo;

/**
 * 待收货界面的adapter
 *
 */
public class DaiShouHuoAdapter extends ArrayAdapter<DOrderInfo> {
	private final static int TYPE1 = 0;
	private final static int TYPE2 = 1;

	public DaiShouHuoAdapter(Context context) {
		super(context);
	}
	
	/**
	 * 店铺订单和活动订单分别做一个item，
	 * 根据活动Id判断是否是活动订单。
	 * 活动Id为0的，下面展示的普通订单
	 */
	@Override
	public int getItemViewType(int position) {
		// TextUtils.equals treats two nulls as equal, and a null id compared with "0" as unequal,
		// so a missing activity id gives TYPE2 without throwing.
		if(TextUtils.equals(mData.get(position).getActId(), "0")){
			return TYPE1;
		}else{
			return TYPE2;
		}
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View newView(Context context, DOrderInfo data, ViewGroup parent,int type) {
		if(type==TYPE1){
			return new DaiShouHuoItem(mContext);
		}else{
			return new HuoDongDaiShouHuoItem(mContext);
		}
	}

	@Override
	public void bindView(View view, int position, DOrderInfo data) {
		// Calls getItemViewType again rather than checking the view's class, so both methods must
		// keep the same rule.
		if(getItemViewType(position)==TYPE1){
			((DaiShouHuoItem) view).setType(data, mData, DaiShouHuoAdapter.this,0);
		}else{
			((HuoDongDaiShouHuoItem) view).setType(data, mData, DaiShouHuoAdapter.this,0);
		}
	}

}
