/*
 * Shows the current user's unpaid orders in a list. onCreateView builds the title bar, list
 * spacing, empty view and adapter, and then setAdaper fetches the orders with sendApi. Each
 * successful response replaces mData and hands it to the adapter. Once mData exists, onResume
 * fetches again, so returning to the screen reloads the list. Rows call back through
 * ISelectListener after removing an order from the shared list, which makes the adapter redraw.
 */
package com.ui.wode.daifukuan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.APP;
import com.BaseAct;
import com.quatenix.R;
import com.ui.shouye.tuijianliebiao.ZuiReTopView;
import com.utils.ToastUtils;
import com.views.EmptyView;

import java.util.ArrayList;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.DingDanParams;
import volley.result.YanZhengMaResult;
import volley.result.data.DOrderInfo;

public class DaiFuKuanFrag extends Fragment {
	private View rootView;
	private ListView mListView;
	private ArrayList<DOrderInfo> mData;
	private DaiFuKuanAdapter adapter;
	private RelativeLayout daifukuan_loading;
	private ZuiReTopView top;

	@Override
	public void onResume() {
		super.onResume();
		// mData is null only before setAdaper has run, so this skips fetching until the list and
		// adapter exist.
		if(mData!=null) {
			sendApi();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frag_daifukuan, null);
		mListView = (ListView) rootView.findViewById(R.id.daifukuanlistview);
		daifukuan_loading = (RelativeLayout) rootView.findViewById(R.id.daifukuan_loading);
		top = (ZuiReTopView) rootView.findViewById(R.id.daifukuan_top);
		top.loadData("待付款", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((BaseAct) getActivity()).onBackPressed();
			}
		}, null);
		setAdaper();
		return rootView;
	}
	
	private void setAdaper() {
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setFadingEdgeLength(0);
		mListView.setDivider(null);
		//设置头
		mListView.setDividerHeight((int) (16*getResources().getDisplayMetrics().density));
		// A zero-height header, so the divider gap also appears above the first order.
		View view = new View(getActivity());
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		mListView.addHeaderView(view);
		//设置empty
		EmptyView empty = (EmptyView) rootView.findViewById(R.id.empty_view);
		empty.setData(R.drawable.ico_cart_none, "您还没有相关订单",
				"赶紧去逛逛", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						APP.getInstance().clearActivity(0);
						getActivity().finish();
					}
				});
		mListView.setEmptyView(empty);
		
		adapter = new DaiFuKuanAdapter(getActivity(),new ISelectListener() {
			@Override
			public void onSelect() {
				// Reads the adapter field when the callback fires, by which point the assignment
				// on this line has finished.
				adapter.notifyDataSetChanged();
			}
		});
		mListView.setAdapter(adapter);
		
		if(mData == null) {
			mData = new ArrayList<DOrderInfo>();
		}
		adapter.updateData(mData);
		sendApi();
	}
	
	private void sendApi() {
		daifukuan_loading.setVisibility(View.VISIBLE);
		if(getActivity() != null) {
			DingDanParams params = new DingDanParams();
			params.setUserId(APP.getInstance().getmUser().getUserId());
			params.setCustomStatus("0");
			// Start 0 and size 10000 request the whole list in one page instead of paging through
			// it.
			params.setSize("10000");
			params.setStartNum("0");
			// The token is computed from the already-filled params, so it stays after the other
			// setters.
			params.setToken(HttpUrls.getMD5(params,true));
			VolleyManager.getInstance().post(getActivity(), ApiUrl.DINGDANLIEBIAO, YanZhengMaResult.class, params, new VolleyManager.Listener<YanZhengMaResult>() {

				@Override
				public void onResponse(YanZhengMaResult result) {
					// The fragment may have been detached while the request was in flight; in that
					// case the response is dropped.
					if(getActivity() != null) {
						if(result.getStatus() == 200) {
							daifukuan_loading.setVisibility(View.GONE);
							mData = (ArrayList<DOrderInfo>) result.getResult().getOrderInfos();
							// A missing order list becomes an empty one, so the list falls back to
							// its empty view.
							if(mData == null) {
								mData = new ArrayList<DOrderInfo>();
							}
							adapter.updateData(mData);
						}else {
							daifukuan_loading.setVisibility(View.GONE);
							ToastUtils.showToast(getActivity(), result.getResult().getMsg());
						}
					}
				}

				@Override
				public void onError(String error) {
					if(getActivity() != null) {
						ToastUtils.showToast(getActivity(), R.string.volleyerror);
						daifukuan_loading.setVisibility(View.GONE);
					}
				}
			});
		}
	}

	/**************************************以下是操作******************************************/
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public interface ISelectListener {
        public void onSelect();
    }
}
