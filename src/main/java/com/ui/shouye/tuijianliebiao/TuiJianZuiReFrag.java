/*
 * A pull-to-refresh list fragment for the "最好吃的" section. setAdapter posts to ApiUrl.TUIJIAN, and
 * each load-more posts again. The response content is not read: success and error alike call
 * loadData, which appends ten placeholder objects and hides the loading state. The header is a
 * ZuiReTopView with a back action and no second listener.
 */
package com.ui.shouye.tuijianliebiao;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.BaseAct;
import com.BaseRefreshListFrag;

import java.util.ArrayList;
import java.util.List;

import volley.manager.ApiUrl;
import volley.manager.VolleyManager;
import volley.param.TuiJianZuiReParams;
import volley.result.TuiJianZuiReResult;

public class TuiJianZuiReFrag extends BaseRefreshListFrag{
	
	private List<Object> mData;
	private TuiJianZuiReAdapter<Object> adapter;
	private ZuiReTopView zuiretop;
	private boolean isRefreshing;

	@Override
	protected boolean isLoadMore() {
		return true;
	}

	@Override
	protected void onRefreshAgain() {
		onRefreshComplete();
	}

	@Override
	protected void onRefreshMore() {
		// With isRefreshing false, loadData appends rather than replaces. After the first load
		// there are 10 items, and after one load-more there are 20.
		isRefreshing = false;
		sendZuiReApi();
	}
	
	private void sendZuiReApi(){
		TuiJianZuiReParams params = new TuiJianZuiReParams();
		params.setParam("param");
		VolleyManager.getInstance().post(getActivity(), ApiUrl.TUIJIAN, TuiJianZuiReResult.class, params, new VolleyManager.Listener<TuiJianZuiReResult>() {

			@Override
			public void onResponse(TuiJianZuiReResult result) {
				loadData();
			}

			@Override
			public void onError(String error) {
				loadData();
			}
		});
	}
	
	@Override
	protected void setAdapter(LayoutInflater inflater, ListView list, ViewGroup container) {
		setLoadingVisible();
		adapter = new TuiJianZuiReAdapter<Object>(getActivity());
		adapter.setIsInitHanlder(true);
		list.setAdapter(adapter);
		adapter.updateData(mData);
		// mData is created before the request is sent, so loadData always has a list to add to
		// when the callback arrives.
		if(mData == null){
			mData = new ArrayList<Object>();
		}
		sendZuiReApi();
	}
	
	private void loadData(){
		if(isRefreshing){
			mData.clear();
		}
		mData.add(new Object());
		mData.add(new Object());
		mData.add(new Object());
		mData.add(new Object());
		mData.add(new Object());
		mData.add(new Object());
		mData.add(new Object());
		mData.add(new Object());
		mData.add(new Object());
		mData.add(new Object());
		adapter.updateData(mData);
		onRefreshComplete();
		setLoadingGone();
	}

	@Override
	protected View initHeaderView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		zuiretop = new ZuiReTopView(getActivity());
		zuiretop.loadData("最好吃的", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((BaseAct)getActivity()).onBackPressed();
			}
		}, null);
		return zuiretop;
	}

	@Override
	protected boolean hasTop() {
		return true;
	}

	@Override
	protected void doCustome() {

	}

}
