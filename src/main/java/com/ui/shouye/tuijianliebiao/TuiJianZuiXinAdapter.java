/*
 * A list adapter that draws each DShangPin product as a TuiJianOnePicView2. A click on an item
 * first plays a click animation on the row. When the animation ends, it opens ShangPinXiangQingAct
 * with the product's goods id.
 */
package com.ui.shouye.tuijianliebiao;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ArrayAdapter;
import com.ui.MainTabAct;
import com.ui.shangpinxiangqing.ShangPinXiangQingAct;
import com.ui.shouye.TuiJianOnePicView2;
import com.utils.Utils;

import volley.result.data.DShangPin;

public class TuiJianZuiXinAdapter extends ArrayAdapter<DShangPin> {

	public TuiJianZuiXinAdapter(Context context) {
		super(context);
	}

	@Override
	public View newView(Context context, DShangPin data, ViewGroup parent, int type) {
		TuiJianOnePicView2 view = new TuiJianOnePicView2(context);
		// initTuiJianView runs only when a row view is created, so recycled rows skip it and are
		// only refilled in bindView.
		view.initTuiJianView();
		return view;
	}

	@Override
	public void bindView(final View view, int position, final DShangPin data) {
		if (data != null) {
			TuiJianOnePicView2 oneView = (TuiJianOnePicView2)view;
			oneView.loadTuiJianData(data, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The detail screen opens from the animation's end callback, so navigation
					// waits until the animation has finished.
					Utils.loadClickAnim(view, new MainTabAct.IClickAnimListener() {
						
						@Override
						public void onEndAnim() {
							Intent intent = new Intent(mContext, ShangPinXiangQingAct.class);
							intent.putExtra("goodsid", data.getGoodsId());
							mContext.startActivity(intent);
						}
					});
				}
			});
		}
	}

	
}
