/*
 * A pull-to-refresh list fragment for the "限量特卖" section. setAdapter creates a TuiJianTeMaiAdapter
 * with its handler enabled and immediately fills the list with ten placeholder objects. The header
 * is a ZuiReTopView whose first listener triggers back navigation. Pull-to-refresh only ends the
 * refresh state, and load-more does nothing.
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

public class TuiJianTeMaiFrag extends BaseRefreshListFrag{
	
	private List<Object> mData;
	private TuiJianTeMaiAdapter<Object> adapter;
	private ZuiReTopView zuiretop;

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
	}
	
	@Override
	protected void setAdapter(LayoutInflater inflater, ListView list, ViewGroup container) {
		setLoadingVisible();
		// setIsInitHanlder must come before the adapter binds any row, because the handler is
		// created on the first bind.
		adapter = new TuiJianTeMaiAdapter<Object>(getActivity());
		adapter.setIsInitHanlder(true);
		list.setAdapter(adapter);
		adapter.updateData(mData);
		loadData();
	}
	
	private void loadData(){
		// Each call replaces the contents rather than appending, so repeated loads always leave
		// exactly ten items.
		if(mData == null){
			mData = new ArrayList<Object>();
		}else{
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
		// The refresh indicator is ended and the loading view shown in setAdapter is hidden once
		// data is in place.
		onRefreshComplete();
		setLoadingGone();
	}

	@Override
	protected View initHeaderView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		zuiretop = new ZuiReTopView(getActivity());
		zuiretop.loadData("限量特卖", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((BaseAct)getActivity()).onBackPressed();
			}
		}, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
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
