/*
 * Loads the default-order goods list five at a time, from either the keyword search call or the
 * category list call as chosen by the "search" intent extra. Both requests send "0" for both sort
 * fields and share one page counter, index, which advances after each successful response. A pull
 * refresh resets the counter and replaces the list, load-more appends, and tapping a row opens the
 * goods detail screen by id. Unlike the price fragment, it never touches the activity's sort icons
 * or flagStr.
 */
package com.ui.shouye.tuijianliebiao;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.APP;
import com.BaseRefreshListFrag;
import com.quatenix.R;
import com.ui.shangpinxiangqing.ShangPinXiangQingAct;
import com.utils.ToastUtils;
import com.views.ShangPinAdapter;

import java.util.ArrayList;
import java.util.List;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.GoodsSearchParams;
import volley.param.SouSuoJieGuoParams;
import volley.result.YanZhengMaResult;
import volley.result.data.DShangPin;
import volley.result.data.DShangPinItem;

public class MoRenFrag extends BaseRefreshListFrag {

	private List<DShangPinItem> mDatas;
	private ShangPinAdapter adapter;
	private String str_jilu;
	private ListView listview;
	protected List<DShangPin> datas = new ArrayList<DShangPin>();
	/**
	 * Page counter shared by both request paths, where startNum is index times NUM.
	 */
	private int index = 0;
	private String search;
	/**
	 * Set by onRefreshAgain and cleared by onRefreshMore. While it is true, each search request
	 * asks for page zero and each success replaces the rows.
	 */
	private boolean isRefresh = false;
	private final int NUM = 5;

	
	@Override
	protected boolean isLoadMore() {
		return true;
	}

	@Override
	protected boolean hasTop() {
		return false;
	}

	@Override
	protected View initHeaderView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return null;
	}

	@Override
	protected void doCustome() {
		
	}
	
	@Override
	protected void onRefreshAgain() {
		 index=0;
		 isRefresh = true;
		if (search.equals("search")) {
			sendGoodsSearch("0", "0");
		}else if (search.equals("fenlei")) {
			// index was just reset, so this asks for the first category page.
			sendApi(index);
		}
	}

	@Override
	protected void onRefreshMore() {
		isRefresh = false;
		if (search.equals("search")) {
			sendGoodsSearch("0", "0");
		}else if (search.equals("fenlei")) {
			// Passes the current counter, which the last successful response already moved to the
			// next page.
			sendApi(index);
		}
	}


	@Override
	protected void setAdapter(LayoutInflater inflater, ListView listView,ViewGroup container) {
		listview = listView;
		str_jilu = getActivity().getIntent().getStringExtra("sousuojilu");
		adapter = new ShangPinAdapter(getActivity());
		
		search = getActivity().getIntent().getStringExtra("search");
		// Expected values are "search" and "fenlei", and any other value sends no request.
		if (search.equals("search")) {
			index = 0;
			sendGoodsSearch("0", "0");
		}else if(search.equals("fenlei")){
			index =0;
			sendApi(index);
		}
		
		// The requests above fill the adapter only from their callbacks, so the adapter exists
		// before any data reaches it.
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Ignores positions outside mDatas, including clicks before the first successful
				// response.
				if (mDatas != null && position >=0 && position <= mDatas.size()-1) {
					Intent intent = new Intent(getActivity(), ShangPinXiangQingAct.class);
					intent.putExtra("goodsid", mDatas.get(position).getGoodsId());
					getActivity().startActivity(intent);
				}
			}
		});
		
	}
	
	/**
	 * 商品搜索接口
	 */
	private void sendGoodsSearch(String SortBy, String SortType){
		if (getActivity()!=null) {
			// While a pull refresh is flagged, the request always asks for the first page.
			if (isRefresh) {
				index = 0;
			}
			
			// Hides the activity's shared progress bar as soon as the request starts.
			SousuoBaseTabAct.fenlei_progressbar.setVisibility(View.GONE);

			GoodsSearchParams params = new GoodsSearchParams();
			params.setGoodsName(str_jilu);
			params.setSortBy(SortBy);
			params.setSortType(SortType);
			// Example: index 3 gives startNum "15" with size "5".
			params.setStartNum(String.valueOf(index * NUM));
			params.setSize(String.valueOf(NUM));
			params.setToken(HttpUrls.getMD5(params, true));
			VolleyManager.getInstance().post(getActivity(), ApiUrl.GOODSSEARCH, YanZhengMaResult.class, params, new VolleyManager.Listener<YanZhengMaResult>() {
				@Override
				public void onError(String error) {
					onRefreshComplete();
					setLoadingGone();
					setNotifyHasMore(false);
				}

				@Override
				public void onResponse(YanZhengMaResult obj) {
					if (getActivity()!=null) {
						onRefreshComplete();
						setLoadingGone();
						if (obj.getStatus() == 200) {
							// A new list starts empty, and an existing one is cleared only on a
							// pull refresh, so load-more appends.
							if (mDatas == null) {
								mDatas = new ArrayList<DShangPinItem>();
								
							}else if (mDatas != null && isRefresh){
								mDatas.clear();
							}
							datas = obj.getResult().getGoodsInfos();
							// An empty or missing page tells the user there are no more goods, in
							// addition to switching load-more off below.
							if (datas == null || datas.size() == 0) {
								ToastUtils.showToast(getActivity(), "没有更多商品");
							}
							// Load-more stays on only when a full page of five came back.
							setNotifyHasMore(datas != null && datas.size() >= NUM);
							if (datas!= null) {
								for (DShangPin item : datas) {
									if (mDatas == null) {
										mDatas = new ArrayList<DShangPinItem>();
									}
									mDatas.add(new DShangPinItem(item));
								}
							}
							adapter.updateData(mDatas);
							// Only success advances the counter, so a failed page is requested
							// again next time.
							index++;
						}else {
							setLoadingGone();
							ToastUtils.showToast(getActivity(), obj.getResult().getMsg());
						}
						}
					}
			});
		}
	}
	
	
	/**
	 * 分类接口
	 */
	public void sendApi(final int page){
		if (getActivity()!=null) {
			SouSuoJieGuoParams params = new SouSuoJieGuoParams();
			
			params.setCateId(String.valueOf(APP.fenleiId));
			// page is the caller's counter value, and the success callback advances the field
			// index, not this parameter.
			params.setStartNum(String.valueOf(page * NUM));
			params.setSize(String.valueOf(NUM));
			// Default order always sends "0" for both sort fields.
			params.setSortBy("0");
			params.setSortType("0");
			params.setToken(HttpUrls.getMD5(params, true));
			VolleyManager.getInstance().post(getActivity(), ApiUrl.FENLEILIEBIAO, YanZhengMaResult.class, params, new VolleyManager.Listener<YanZhengMaResult>() {
				
				@Override
				public void onError(String arg0) {
					if (getActivity()!=null) {
						onRefreshComplete();
						setLoadingGone();
						setNotifyHasMore(false);
						if (getActivity()!=null) {
							ToastUtils.showToast(getActivity(), R.string.volleyerror);
						}
						setLoadingGone();
					}

				}
				
				
				@Override
				public void onResponse(YanZhengMaResult result) {
					if (getActivity()!=null) {
						onRefreshComplete();
						setLoadingGone();
						if (result.getStatus() == 200) {
							if (mDatas == null) {
								mDatas = new ArrayList<DShangPinItem>();
							}else if (mDatas != null && isRefresh){
								mDatas.clear();
							}
							datas = result.getResult().getGoodsInfos();
							setNotifyHasMore(datas != null && datas.size() >= NUM);
							if (datas != null) {
								for (DShangPin item : datas) {
									if (mDatas == null) {
										mDatas = new ArrayList<DShangPinItem>();
									}
									mDatas.add(new DShangPinItem(item));
								}
							}
							adapter.updateData(mDatas);
							index++;
						}else {
							setLoadingGone();
							// A non-200 status shows the server message, and the list and counter
							// stay unchanged.
							ToastUtils.showToast(getActivity(), result.getResult().getMsg());
						}
					}
					}
			});
		}
	}
}
