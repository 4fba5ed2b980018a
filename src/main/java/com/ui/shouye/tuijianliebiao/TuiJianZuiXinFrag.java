/*
 * Shows a pull-to-refresh, load-more list of goods for the topic whose "id" is in the fragment
 * arguments, fetched five at a time, under a header bar titled from the "title" argument. Refresh
 * and load-more both go through sendZuiXinApi, which posts the page request. Its callback merges
 * the page into mData, and every outcome ends in loadData, which pushes mData to the adapter and
 * closes the refresh and loading indicators. The request and its callback share index and
 * isRefresh, so their values decide which page is asked for and whether the list is replaced or
 * appended.
 */
package com.ui.shouye.tuijianliebiao;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.APP;
import com.BaseAct;
import com.BaseRefreshListFrag;
import com.quatenix.R;
import com.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.TuiJianParam;
import volley.result.YanZhengMaResult;
import volley.result.data.DShangPin;

public class TuiJianZuiXinFrag extends BaseRefreshListFrag{
	private TuiJianZuiXinAdapter adapter;
	private List<DShangPin> mData;
	private ZuiReTopView zuixintop;
	/**
	 * Page size; it also decides whether more pages exist, since a page shorter than this is taken
	 * as the last.
	 */
	private final int NUM = 5;
	/**
	 * Count of pages appended so far; the request offset is index * NUM, so after two full pages
	 * load-more asks for start "10" with size "5".
	 */
	private int index = 0;
	private boolean isRefresh;
	@Override
	protected boolean isLoadMore() {
		return true;
	}

	@Override
	public void onDestroy() {
		// Drops the retry listener that each request registers under this class's name, the same
		// key used below.
		APP.getInstance().removeReLoadListener(TuiJianZuiXinFrag.class.getName());
		super.onDestroy();
	}
	
	@Override
	protected void onRefreshAgain() {
		// Resetting to page 0 and flagging a refresh makes the next response clear old rows before
		// adding the first page.
		index = 0;
		isRefresh = true;
		sendZuiXinApi();
	}

	@Override
	protected void onRefreshMore() {
		isRefresh = false;
		sendZuiXinApi();
	}

	@Override
	protected void setAdapter(LayoutInflater inflater, ListView listView, ViewGroup container) {
		setLoadingVisible();
		adapter = new TuiJianZuiXinAdapter(getActivity());
		listView.setAdapter(adapter);
		adapter.updateData(mData);
		if(mData==null){
			mData = new ArrayList<DShangPin>();
		}
		// The first page is requested as soon as the adapter is attached; index starts at 0 and
		// isRefresh is false, so rows are appended to the empty list.
		sendZuiXinApi();
	}

	private void sendZuiXinApi() {
		if(getActivity() != null){
			TuiJianParam params = new TuiJianParam();
			params.setTopicId(getArguments().getString("id"));
			params.setStartNum(String.valueOf(index * NUM));
			params.setSize(String.valueOf(NUM));
			// The token is computed from the filled params object, so it must come after every
			// setter.
			params.setToken(HttpUrls.getMD5(params, true));
			VolleyManager.getInstance().post(getActivity(),ApiUrl.TUIJIAN, YanZhengMaResult.class, params,new VolleyManager.Listener<YanZhengMaResult>() {
				@Override
				public void onResponse(YanZhengMaResult result) {
					if(getActivity()!=null){
						if(result.getStatus() == 200){
							if(mData==null){
								mData = new ArrayList<DShangPin>();
							}
							if(isRefresh){
								mData.clear();
							}
							List<DShangPin> datas = result.getResult().getGoodsInfos();
							// A full page of 5 keeps load-more on; 3 items or a null list turns it
							// off.
							setNotifyHasMore(datas != null && datas.size() >= NUM);
							if(datas != null){
								mData.addAll(datas);
								// index only advances when a goods list arrived, so after a null
								// list the next load-more asks for the same offset again.
								index ++;
							}
							loadData();
						}else{
							ToastUtils.showToast(getActivity(), result.getResult().getMsg());
							loadData();
						}
					}
				}

				@Override
				public void onError(String error) {
					if (getActivity() != null && getActivity() != null){
						ToastUtils.showToast(getActivity(), R.string.volleyerror);
						loadData();
						
					}
				}
			}, TuiJianZuiXinFrag.class.getName(), new APP.INetReLoadListener() {
				@Override
				public void onReLoad() {
					// Retrying repeats the request with the current index and isRefresh, so it
					// fetches the same page the failed call asked for.
					sendZuiXinApi();
				}
			});
		}
	}

	/**
	 * Runs after success, error status and network error alike, so the spinner and refresh state
	 * are always cleared.
	 */
	private void loadData() {
		adapter.updateData(mData);
		onRefreshComplete();
		setLoadingGone();
	}

	@SuppressLint("InflateParams")
	@Override
	protected View initHeaderView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		zuixintop = new ZuiReTopView(getActivity());
		zuixintop.loadData(getArguments().getString("title"), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((BaseAct) getActivity()).onBackPressed();
			}
		}, null);
		return zuixintop;
	}

	@Override
	protected boolean hasTop() {
		return true;
	}

	@Override
	protected void doCustome() {
	}

}
