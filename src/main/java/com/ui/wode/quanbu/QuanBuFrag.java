/*
 * Shows the logged-in user's orders in a list backed by QuanBuAdapter. The base list fragment
 * calls getLoadingView, initHeaderView and setAdapter. setAdapter creates the adapter and the
 * shared mData list, and sendApi then fetches the orders and replaces mData with the response.
 * onResume fetches again once mData exists. onActivityResult patches orders in place when request
 * 111 returns with RESULT_OK.
 */
package com.ui.wode.quanbu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.APP;
import com.BaseAct;
import com.BaseListFrag;
import com.quatenix.R;
import com.ui.shouye.tuijianliebiao.ZuiReTopView;
import com.utils.ToastUtils;
import com.views.EmptyView;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.DingDanParams;
import volley.result.YanZhengMaResult;
import volley.result.data.DOrderInfo;

public class QuanBuFrag extends BaseListFrag {

	private QuanBuAdapter adapter;
	private ListView mListView;
	private List<DOrderInfo> mData;

	@Override
	protected boolean hasTop() {
		return true;
	}

	@Override
	protected EmptyView getEmptyView() {
		EmptyView empty = new EmptyView(getActivity());
		// Tapping the empty view's action clears activities through APP.clearActivity(0) and then
		// finishes the host activity.
		empty.setData(R.drawable.ico_cart_none, "您还没有相关订单", "赶紧去逛逛", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				APP.getInstance().clearActivity(0);
				getActivity().finish();

			}
		});
		return empty;
	}

	@Override
	protected View getLoadingView() {
		// A view inflated with a null parent has no layout params, so they are built here as
		// MATCH_PARENT in both directions; if params already exist, they are stretched instead.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_loading, null);
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		} else {
			layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		}
		view.setLayoutParams(layoutParams);
		// sendApi shows and hides this view, so getLoadingView must run before any request is
		// sent.
		view_loading = (RelativeLayout) view.findViewById(R.id.view_loading);
		return view;
	}

	@Override
	protected View initHeaderView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ZuiReTopView top = new ZuiReTopView(getActivity());
		top.loadData("全部", new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				((BaseAct) getActivity()).onBackPressed();
			}
		}, null);
		return top;
	}

	@Override
	protected void initLoading() {

	}

	private RelativeLayout view_loading;

	@Override
	protected void setAdapter(LayoutInflater inflater, ListView listView, ViewGroup container) {
		mListView = listView;
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setFadingEdgeLength(0);
		mListView.setDivider(null);
		// The height is set after setDivider(null) because clearing the divider resets the height
		// to zero. The 16 dp become empty space between rows, for example 32 px at density 2.0.
		mListView.setDividerHeight((int) (getResources().getDisplayMetrics().density * 16.0F));

		View view = new View(getActivity());
		// This zero-height header row makes the 16 dp gap appear above the first order as well. It
		// is added before setAdapter.
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		mListView.addHeaderView(view);
		setAdapter();

	}

	@Override
	protected void doCustome() {
	}

	@Override
	public void onResume() {
		super.onResume();
		// mData stays null until setAdapter has run, so this only refreshes a list that is already
		// set up.
		if (mData != null) {
			sendApi();
		}
	}

	private void setAdapter() {
		adapter = new QuanBuAdapter(getActivity());
		mListView.setAdapter(adapter);
		if (mData == null) {
			mData = new ArrayList<DOrderInfo>();
		}
		adapter.updateData(mData);
		sendApi();
	}

	private void sendApi() {
		view_loading.setVisibility(View.VISIBLE);
		if (this.getActivity() != null) {

			DingDanParams params = new DingDanParams();
			params.setUserId(APP.getInstance().getmUser().getUserId());
			// A single request starting at 0 with page size 10000 and custom status "-1"; this
			// screen does no paging.
			params.setCustomStatus("-1");
			params.setSize("10000");
			params.setStartNum("0");
			// The token is computed from the filled-in params, so it is set after every other
			// field.
			params.setToken(HttpUrls.getMD5(params, true));
			VolleyManager.getInstance().post(getActivity(), ApiUrl.DINGDANLIEBIAO, YanZhengMaResult.class, params,
					new VolleyManager.Listener<YanZhengMaResult>() {
						@Override
						public void onResponse(YanZhengMaResult result) {
							// The fragment may have been detached while the request ran, so the
							// result is dropped when there is no activity.
							if (getActivity() != null) {
								if (result.getStatus() == HttpURLConnection.HTTP_OK) {
									view_loading.setVisibility(View.GONE);
									// A null order list is replaced by an empty list, so the
									// adapter and onActivityResult can always iterate it.
									mData = result.getResult().getOrderInfos();
									if (mData == null) {
										mData = new ArrayList<DOrderInfo>();
									}
									adapter.updateData(mData);
								} else {
									view_loading.setVisibility(View.GONE);
									ToastUtils.showToast(getActivity(), result.getResult().getMsg());
								}
							}
						}

						@Override
						public void onError(String error) {
							if (getActivity() != null) {
								ToastUtils.showToast(getActivity(), R.string.volleyerror);
								view_loading.setVisibility(View.GONE);
							}
						}
					});
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
			// The extra is read as an Object and turned into text, so an id stored as a number
			// still compares equal to the string order id.
			String orderId = String.valueOf(data.getExtras().get("orderId"));
			// Every order with that id gets isComment "1", transportStatus "3" and status "9", and
			// the list is redrawn. The loop does not stop at the first match.
			for (DOrderInfo info : mData) {
				if (TextUtils.equals(info.getOrderId(), orderId)) {
					info.setIsComment("1");
					info.setTransportStatus("3");
					info.setStatus("9");
					adapter.updateData(mData);
				}
			}
			// Results handled here return without calling super.
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
