/*
 * A list adapter that draws each item as a TuiJianOnePicView3. A click on an item opens
 * ShangPinXiangQingAct without extras. When setIsInitHanlder(true) is called before the first
 * bind, one WeakHandler is created on the first non-null bind. Each bound view is then registered
 * with that handler as a callback listener.
 */
package com.ui.shouye.tuijianliebiao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ArrayAdapter;
import com.ui.shangpinxiangqing.ShangPinXiangQingAct;
import com.ui.shouye.TuiJianOnePicView3;
import com.ui.shouye.tuijianliebiao.time.WeakHandler;

public class TuiJianTeMaiAdapter<T> extends ArrayAdapter<T>{
	
	private boolean mIsInitHanlder;
	private WeakHandler mWeakHanlder;

	public TuiJianTeMaiAdapter(Context context) {
		super(context);
	}

	@Override
	public View newView(Context context, T data, ViewGroup parent, int type) {
		TuiJianOnePicView3 view = new TuiJianOnePicView3(context);
		return view;
	}

	public void setIsInitHanlder(boolean isInitHanlder) {
		this.mIsInitHanlder = isInitHanlder;
	};
	
	@Override
	public void bindView(View view, int position, T data) {

		if (data != null) {
			final TuiJianOnePicView3 oneView = (TuiJianOnePicView3)view;
			oneView.loadTuiJianData(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mContext.startActivity(new Intent(mContext, ShangPinXiangQingAct.class));
				}
			});
			
			// The handler is created once, on the hosting Activity. That requires the view's
			// context to be an Activity. Its map is sized from the item count at that first bind,
			// for example 10 for ten items, and message 0 is sent to start it.
			if(mIsInitHanlder && mWeakHanlder == null){
				mWeakHanlder = new WeakHandler((Activity)view.getContext());
				mWeakHanlder.initCallBackWeakHashMap(mData.size());
				mWeakHanlder.sendEmptyMessage(0);
			}
			
			if(mWeakHanlder != null){
				mWeakHanlder.addCallBackListener(oneView);
			}
		}
	}
	
}
