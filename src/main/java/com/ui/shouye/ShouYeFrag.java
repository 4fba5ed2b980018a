/*
 * Home-tab list fragment. setAdapter builds the adapter, adds a TuiJianTwoPicView header and a
 * 16dp transparent spacer, then posts the home request. A 200 response stores the topic and brand
 * lists, and loadData pushes them into the header and the adapter. isLoadFinish records whether
 * that load has happened, and initLoading uses it to show or hide the host's loading indicator,
 * casting the activity to BaseTabsBottomAct. Both callbacks check getActivity() first, since a
 * response can arrive after the fragment has detached.
 */
package com.ui.shouye;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.BaseListFrag;
import com.BaseTabsBottomAct;
import com.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import volley.manager.ApiUrl;
import volley.manager.VolleyManager;
import volley.param.ShouYeParams;
import volley.result.YanZhengMaResult;
import volley.result.data.DShouYeBottom;
import volley.result.data.DShouYeTop;

public class ShouYeFrag extends BaseListFrag {
	
	/**
	 * Set to true only in loadData, so it stays false until a successful response.
	 */
	private boolean isLoadFinish = false;
	private ShouYeAdapter adapter;
	private List<DShouYeBottom> mData;
	protected List<DShouYeTop> dataTop;
	protected List<DShouYeBottom> dataBottom;
	private TuiJianTwoPicView tujianTwo;
	
	@Override
	protected void doCustome() {
	}

	@Override
	protected void initLoading() {
		if(isLoadFinish){
			((BaseTabsBottomAct)getActivity()).setLoadingGone();
		}else{
			((BaseTabsBottomAct)getActivity()).setLoadingVisible();
		}
	}

	@Override
	protected boolean hasTop() {
		return true;
	}
	@Override
	protected View initHeaderView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ShouYeTopView top = new ShouYeTopView(getActivity());
		top.getMsgView().setVisibility(View.GONE);
		return top;
	}
	@Override
	protected void setAdapter(LayoutInflater inflater, ListView listView,
			ViewGroup container) {
		((BaseTabsBottomAct)getActivity()).setLoadingVisible();
		//初始化数据
		adapter = new ShouYeAdapter(getActivity());
		
		if(mData == null){
			mData = new ArrayList<DShouYeBottom>();
		}
		
		tujianTwo = new TuiJianTwoPicView(getActivity());
		
		listView.addHeaderView(tujianTwo);
		
		View view = new View(getActivity());
		// Height is 16dp in pixels, e.g. density 3 gives 48px.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, (int)(16*getResources().getDisplayMetrics().density));
		view.setLayoutParams(lp);
		view.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		
		
		// Both headers go in before setAdapter, which older ListView versions require.
		listView.addHeaderView(view);
		listView.setAdapter(adapter);
		
		//发送请求,设置数据
		sendShouYeApi();
	}
	
	private void loadData(){
		isLoadFinish = true;
		((BaseTabsBottomAct)getActivity()).setLoadingGone();
		tujianTwo.loadData(dataTop);
		if(dataBottom != null){
			for (DShouYeBottom data : dataBottom) {
				if(mData == null){
					mData = new ArrayList<DShouYeBottom>();
				}
				// Each item is added twice so it fills an even position and the odd one after it.
				// ShouYeAdapter shows the shop for the first copy and its first two goods for the
				// second.
				mData.add(data);
				mData.add(data);
			}
		}
		adapter.updateData(mData);
	}
	
	private void sendShouYeApi() {
		if(getActivity() != null){
			ShouYeParams params = new ShouYeParams();
			VolleyManager.getInstance().post(getActivity(), ApiUrl.SHOUYE, YanZhengMaResult.class, params, new VolleyManager.Listener<YanZhengMaResult>() {
				@Override
				public void onResponse(YanZhengMaResult t) {
					if(getActivity() != null){
						// Any other status shows the result's message as a toast and leaves the
						// list as it was.
						if(t.getStatus() == 200){
							dataTop = t.getResult().getTopic();
							dataBottom = t.getResult().getBrand();
							loadData();
						}else{
							ToastUtils.showToast(getActivity(), t.getResult().getMsg());
						}
					}
				}
				@Override
				public void onError(String tip) {
					if(getActivity() != null){
						ToastUtils.showToast(getActivity(), tip);
					}
				}
			});
		}
	}
}
