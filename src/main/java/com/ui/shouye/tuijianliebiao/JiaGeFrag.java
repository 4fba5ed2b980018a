/*
 * Loads the price-sorted goods list five items at a time, from either the keyword search call or
 * the category list call depending on the "search" intent extra. Results are wrapped as
 * DShangPinItem in mDatas and pushed into a ShangPinAdapter, and tapping a row opens the goods
 * detail screen by id. Sort order comes from FenLeiJieGuoAct.flagStr, and each request also sets
 * the activity's price icons. Pull-to-refresh, load-more, tab selection and price-tab taps all
 * funnel into sendGoodsSearch or sendApi.
 */
package com.ui.shouye.tuijianliebiao;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.APP;
import com.BaseRefreshListFrag;
import com.BaseTabsAct;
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

public class JiaGeFrag extends BaseRefreshListFrag {
	
	
	/**
	 * Rows shown in the list. They grow on load-more and are cleared on a pull refresh or a fresh
	 * sort request.
	 */
	private List<DShangPinItem> mDatas;
	private ShangPinAdapter adapter;
	private String str_jilu;
	private ListView listview;
	protected List<DShangPin> datas = new ArrayList<DShangPin>();
	/**
	 * Page counter for the keyword search path, while page does the same for the category path.
	 * Each is advanced only after a successful response.
	 */
	private int index = 0;
	private String search;
	/**
	 * Set to true by pull-to-refresh and to false by load-more. While it is true, every successful
	 * response replaces the list.
	 */
	private boolean isRefresh = false;
	/**
	 * Page size. The start offset is the counter times NUM, and a page shorter than NUM ends
	 * load-more.
	 */
	private final int NUM = 5;
	private int page = 0;
	
	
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
		page = 0;
		index = 0;
		isRefresh = true;
		if (search.equals("search")) {
			// flagStr already holds the next value, so inverting it repeats the order last sent.
			// For example, after a tap sends "1", flagStr is "0" and this call sends "1" again.
			sendGoodsSearch("2", ((FenLeiJieGuoAct)getActivity()).flagStr.equals("0") ? "1" : "0",false);
		}else if (search.equals("fenlei")) {
			sendApi("2",((FenLeiJieGuoAct)getActivity()).flagStr.equals("0") ? "1" : "0",false);
		}
		
	}

	@Override
	protected void onRefreshMore() {
		isRefresh = false;
		if (search.equals("search")) {
			// Uses the same inverted flag as refresh, but with refresh false, so the next page
			// keeps the current order and is appended.
			sendGoodsSearch("2", ((FenLeiJieGuoAct)getActivity()).flagStr.equals("0") ? "1" : "0",false);
		}else if (search.equals("fenlei")) {
			sendApi("2",((FenLeiJieGuoAct)getActivity()).flagStr.equals("0") ? "1" : "0",false);
		}
		
	}

	@Override
	protected void setAdapter(LayoutInflater inflater, ListView listView,
			ViewGroup container) {
		listview = listView;
		// Search keyword passed to the keyword search call.
		str_jilu = getActivity().getIntent().getStringExtra("sousuojilu");
		adapter = new ShangPinAdapter(getActivity());
		listview.setAdapter(adapter);
		search = getActivity().getIntent().getStringExtra("search");
		// The first load sends sortType "0" with refresh true, which resets the matching counter.
		if (search.equals("search")) {
			index = 0;
			sendGoodsSearch("2", "0",true);
		}else if(search.equals("fenlei")){
			page = 0;
			sendApi("2", "0",true);
		}
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Ignores positions outside mDatas, including any click before the first
				// successful response.
				if (mDatas != null && position >=0 && position <= mDatas.size()-1) {
					Intent intent = new Intent(getActivity(), ShangPinXiangQingAct.class);
					intent.putExtra("goodsid", mDatas.get(position).getGoodsId());
					getActivity().startActivity(intent);
				}
			}
		});
		
		
		
		((BaseTabsAct) getActivity()).addTabListener(new BaseTabsAct.IChangeTabListener() {
			@Override
			public void onTabChanged() {
				// Selecting this tab starts again with sortType "0" and sets flagStr to "1", so
				// the next price tap sends "1".
				if (getActivity() != null) ((FenLeiJieGuoAct) getActivity()).flagStr = "1";
				if (search.equals("search")) {
					sendGoodsSearch("2", "0",true);
				}else if(search.equals("fenlei")){
					sendApi("2", "0",true);
				}
			}

			@Override
			public String getTag() {
				// Tag this listener reports, which matches the price entry in getTags.
				return "jiage";
			}
		});
		
	}
	
	
	
	
	
	/**
	 * 商品搜索接口
	 */
	public void sendGoodsSearch(String SortBy, final String sortType,final boolean refresh){
		// Does nothing when the fragment is detached, because the icons and the request need the
		// hosting activity.
		if (getActivity()!=null) {
			// With refresh true the request starts from the first page. The icons then show icon
			// for sortType "0" and icon_gray for any other value, and icon_default is hidden.
			if (refresh) {
				index = 0;
			}
			((FenLeiJieGuoAct) getActivity()).icon.setVisibility(TextUtils
					.equals(sortType, "0") ? View.VISIBLE : View.GONE);
			((FenLeiJieGuoAct) getActivity()).icon_gray
					.setVisibility(TextUtils.equals(sortType, "0") ? View.GONE
							: View.VISIBLE);
			((FenLeiJieGuoAct) getActivity()).icon_default
					.setVisibility(View.GONE);

			GoodsSearchParams params = new GoodsSearchParams();
			params.setGoodsName(str_jilu);
			params.setSortBy(SortBy);
			params.setSortType(sortType);
			// Example: index 2 gives startNum "10" with size "5", which is the third page.
			params.setStartNum(String.valueOf(index * NUM));
			params.setSize(String.valueOf(NUM));
			// The token is derived from params, so it is set after the other fields.
			params.setToken(HttpUrls.getMD5(params, true));
			VolleyManager.getInstance().post(getActivity(), ApiUrl.GOODSSEARCH, YanZhengMaResult.class, params, new VolleyManager.Listener<YanZhengMaResult>() {
				@Override
				public void onError(String error) {
					// On a network failure this ends the refresh and loading states and switches
					// load-more off. The shared progress bar is null-checked here.
					onRefreshComplete();
					setLoadingGone();
					setNotifyHasMore(false);
					if (SousuoBaseTabAct.fenlei_progressbar != null)
						SousuoBaseTabAct.fenlei_progressbar.setVisibility(View.GONE);
				}

				@Override
				public void onResponse(YanZhengMaResult obj) {
					if (getActivity()!=null) {
						onRefreshComplete();
						setLoadingGone();
						if (obj.getStatus() == 200) {
							SousuoBaseTabAct.fenlei_progressbar.setVisibility(View.GONE);
							if (mDatas == null) {
								mDatas = new ArrayList<DShangPinItem>();
							}
							// Either a pull refresh still in effect or a caller-requested refresh
							// discards the earlier rows. Otherwise the new page is appended.
							if (isRefresh) {
								mDatas.clear();
							}else if(refresh){
								mDatas.clear();
							}
							
							datas = obj.getResult().getGoodsInfos();
							// Example: five items keep load-more on, while three items or a null
							// list turn it off.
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
							// The counter moves only on success, so a failed load-more asks for
							// the same offset again.
							index++;
						}else {
							// A non-200 status shows the server's message and leaves the list and
							// the counter unchanged.
							ToastUtils.showToast(getActivity(), obj.getResult().getMsg());
							SousuoBaseTabAct.fenlei_progressbar.setVisibility(View.GONE);
						}
						}
					}
			});
		}
	}
	
	
	/**
	 * 分类接口
	 */
	public void sendApi(final String sortBy, final String sortType,final boolean refresh){
		if (getActivity()!=null) {
			 if (refresh) {
			    // Follows the same paging rules as sendGoodsSearch, but uses the page counter and
			    // the category id from APP.fenleiId.
			    page = 0;
			}
			 
			((FenLeiJieGuoAct) getActivity()).icon
					.setVisibility(TextUtils
							.equals(sortType, "0") ? View.VISIBLE
							: View.GONE);
			((FenLeiJieGuoAct) getActivity()).icon_gray
					.setVisibility(TextUtils.equals(sortType, "0") ? View.GONE
							: View.VISIBLE);
			((FenLeiJieGuoAct) getActivity()).icon_default
					.setVisibility(View.GONE);
			// The shared progress bar is hidden before the request is sent, and again in each
			// callback.
			SousuoBaseTabAct.fenlei_progressbar
					.setVisibility(View.GONE);
			
			SouSuoJieGuoParams params = new SouSuoJieGuoParams();
			params.setCateId(String.valueOf(APP.fenleiId));
			// Example: page 1 gives startNum "5".
			params.setStartNum(String.valueOf(page * NUM));
			params.setSize(String.valueOf(NUM));
			params.setSortBy(sortBy);
			params.setSortType(sortType);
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
						SousuoBaseTabAct.fenlei_progressbar.setVisibility(View.GONE);
					}

				}
				
				@Override
				public void onResponse(YanZhengMaResult result) {
					if (getActivity()!=null) {
						onRefreshComplete();
						setLoadingGone();
						SousuoBaseTabAct.fenlei_progressbar
								.setVisibility(View.GONE);
						if (result.getStatus() == 200) {
							// The list is created here if needed, so the loop below can add to it
							// without a null check.
							if (mDatas == null) {
								mDatas = new ArrayList<DShangPinItem>();
							}
							if (isRefresh) {
								mDatas.clear();
							}else if(refresh){
								mDatas.clear();
							}
							datas = result.getResult().getGoodsInfos();
							setNotifyHasMore(datas != null && datas.size() >= NUM);
							if (datas != null) {
								for (DShangPin item : datas) {
									mDatas.add(new DShangPinItem(item));
								}
							}
							adapter.updateData(mDatas);
							page++;
						}else {
							// A non-200 status shows the server message, and the list and page are
							// left as they were.
							SousuoBaseTabAct.fenlei_progressbar.setVisibility(View.GONE);
							ToastUtils.showToast(getActivity(), result.getResult().getMsg());
						}
					}
					}
			});
		}
	}
	
	
	
	 
	
}
