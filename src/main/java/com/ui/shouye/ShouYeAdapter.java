/*
 * Feeds the home list from DShouYeBottom items, alternating two row layouts by position. Even rows
 * show a TuiJianOnePicView2 for the shop and open ShangJiaAct with its shop id. Odd rows show a
 * TuiJianTwoPicView2 with up to two goods, and each opens ShangPinXiangQingAct with a goods id.
 * getItemViewType, newView and bindView all decide by the same parity, so the cast in bindView
 * holds only while they stay in step.
 */
package com.ui.shouye;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ArrayAdapter;
import com.ui.shangjia.ShangJiaAct;
import com.ui.shangpinxiangqing.ShangPinXiangQingAct;

import volley.result.data.DShangPin;
import volley.result.data.DShouYeBottom;

public class ShouYeAdapter extends ArrayAdapter<DShouYeBottom> {

	public ShouYeAdapter(Context c) {
		super(c);
	}
	
	@Override
	public int getItemViewType(int position) {
		// Parity picks the type: position 4 gives 0 and position 5 gives 1, both within
		// 0..getViewTypeCount()-1.
		return position %2 == 0 ? 0 : 1;
	}
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	@Override
	public View newView(Context context, final DShouYeBottom data, ViewGroup parent, int viewType) {
		if(viewType == 0){
			return new TuiJianOnePicView2(context);
		}else if(viewType == 1){
			return new TuiJianTwoPicView2(context);
		}
		return null;
	}
	@Override
	public void bindView(View view, int position, final DShouYeBottom data) {
		if(position %2 == 0){
			((TuiJianOnePicView2)view).loadData(data,new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,ShangJiaAct.class);
					intent.putExtra("shopid", data.getShopId());
					mContext.startActivity(intent);
				}
			});
			
		}else{
			// With one goods item only the left slot gets data and the right is passed as null;
			// with no goods or a null list, both are null.
			DShangPin dataLeft = null;
			DShangPin dataRight = null;
			if(data.getShopGoodsInfos() != null && data.getShopGoodsInfos().size() >= 2){
				dataLeft = data.getShopGoodsInfos().get(0);
				dataRight = data.getShopGoodsInfos().get(1);
				
			}else if(data.getShopGoodsInfos() != null && data.getShopGoodsInfos().size() == 1){
				dataLeft = data.getShopGoodsInfos().get(0);
			}
			
			((TuiJianTwoPicView2)view).loadData(dataLeft, dataRight,new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,ShangPinXiangQingAct.class);
					intent.putExtra("goodsid", data.getShopGoodsInfos().get(0).getGoodsId());
					mContext.startActivity(intent);
				}
			},new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,ShangPinXiangQingAct.class);
					intent.putExtra("goodsid", data.getShopGoodsInfos().get(1).getGoodsId());
					mContext.startActivity(intent);
				}
			});
		}
	}
}
