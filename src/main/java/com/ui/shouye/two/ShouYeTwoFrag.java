/*
 * Shows the home feed as a refreshable list built from two chained requests. The first fetches the
 * top topic entries, and only on success does the second fetch one page of brand entries; loadData
 * then wraps both kinds in DShouYeTwo records for the adapter. A refresh resets page to 0 and runs
 * both requests, rebuilding the list, while loading more runs only the second request and appends.
 * The request callbacks and loadData share page and isRefresh, which decide where each response
 * lands.
 */
package com.ui.shouye.two;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.APP;
import com.BaseRefreshListFrag;
import com.BaseTabsAct;
import com.BaseTabsBottomAct;
import com.quatenix.R;
import com.ui.shouye.tuijianliebiao.SousuoJiluAct;
import com.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.ShouYeParams;
import volley.result.YanZhengMaResult;
import volley.result.data.DShouYeBottom;
import volley.result.data.DShouYeTop;
import volley.result.data.DShouYeTwo;

public class ShouYeTwoFrag extends BaseRefreshListFrag {
	private ShouYeTwoAdapter adapter;
	/**
	 * Last top and bottom responses; both stay null until their request succeeds, and the tab
	 * listener reloads while either is null.
	 */
	protected List<DShouYeTop> dataTop;
	protected List<DShouYeBottom> dataBottom;
	private List<DShouYeTwo> mData;
	private static final int NUM = 5;// 页面每一次加载数据的条数
	private int page = 0;// 页面加载到了第几页

	/**
	 * True makes the next loadData rebuild the list from the top entries; false makes it only
	 * append bottom entries.
	 */
	private boolean isRefresh = true;

	@Override
	protected void doCustome() {
	}

	@Override
	protected void setAdapter(LayoutInflater inflater, ListView listView,
			ViewGroup container) {
		// Hides this fragment's own loading view and shows the activity's instead; loadData hides
		// that one once data arrives.
		setLoadingGone();
		listView.setDivider(new ColorDrawable(getResources().getColor(
				android.R.color.white)));
		listView.setDividerHeight(1);
		listView.setBackgroundColor(getResources().getColor(
				android.R.color.white));
		((BaseTabsBottomAct) getActivity()).setLoadingVisible();
		adapter = new ShouYeTwoAdapter(getActivity());
		listView.setAdapter(adapter);
		sendShouYeApi();
		((BaseTabsAct) getActivity())
				.addTabListener(new BaseTabsAct.IChangeTabListener() {

					@Override
					public void onTabChanged() {
						// When switching back to this tab, reruns the whole chain if an earlier
						// load did not fill both lists.
						if (dataTop == null || dataBottom == null) {
							sendShouYeApi();
						}
					}

					@Override
					public String getTag() {
						return "shouyefrag";
					}
				});
		APP.getInstance().checkVersion(getActivity(), false, true);
	}

	@Override
	protected View initHeaderView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Header with a search icon that opens SousuoJiluAct; the message icon is hidden.
		View v = inflater.inflate(R.layout.view_shouyeheader, null);
		v.findViewById(R.id.img_sousuo).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getActivity().startActivity(
								new Intent(getActivity(), SousuoJiluAct.class));
					}
				});
		v.findViewById(R.id.img_xiaoxi).setVisibility(View.GONE);
		return v;
	}

	/**
	 * 发送请求数据
	 */
	private void sendShouYeApi() {
		// Callbacks can fire after the fragment is detached, so each step first checks that the
		// activity is still there.
		if (getActivity() != null) {
			ShouYeParams params = new ShouYeParams();
			params.setToken(HttpUrls.getMD5(params, true));
			VolleyManager.getInstance().post(getActivity(), ApiUrl.SHOUYE,
					YanZhengMaResult.class, params,
					new VolleyManager.Listener<YanZhengMaResult>() {

						@Override
						public void onResponse(YanZhengMaResult result) {
							if (getActivity() != null) {
								if (result.getStatus() == 200) {
									// On success the refresh stays open; the second request
									// finishes it and builds the list.
									dataTop = result.getResult().getTopic();
									sendShouYe2Api();
								} else {
									onRefreshComplete();
									setNotifyHasMore(false);
									ToastUtils.showToast(getActivity(), result
											.getResult().getMsg());
								}
							}
						}

						@Override
						public void onError(String e) {
							onRefreshComplete();
							setNotifyHasMore(false);
							if (getActivity() != null && getActivity() != null) {
								ToastUtils.showToast(getActivity(),
										R.string.volleyerror);
							}
						}
					}, ShouYeTwoFrag.class.getName(),
					new APP.INetReLoadListener() {
						@Override
						public void onReLoad() {
							sendShouYeApi();
						}
					});
		}
	}

	private void sendShouYe2Api() {
		if (getActivity() != null) {
			ShouYeParams params = new ShouYeParams();
			// The offset is page times NUM: with page 2 the request asks for 5 items starting at
			// 10.
			params.setStartNum(String.valueOf(page * NUM));
			params.setSize(String.valueOf(NUM));
			// The token is derived from params, so it is set after the other fields.
			params.setToken(HttpUrls.getMD5(params, true));
			VolleyManager.getInstance().post(getActivity(), ApiUrl.SHOUYE2,
					YanZhengMaResult.class, params,
					new VolleyManager.Listener<YanZhengMaResult>() {

						@Override
						public void onResponse(YanZhengMaResult result) {
							if (getActivity() != null) {
								onRefreshComplete();
								if (result.getStatus() == 200) {
									dataBottom = result.getResult().getBrand();
									// A full page of 5 or more means more may follow; a shorter or
									// null list ends load-more.
									setNotifyHasMore(dataBottom != null
											&& dataBottom.size() >= NUM);
									loadData();
									// The page advances only after a successful load, so a failed
									// load-more retries the same offset.
									page++;
								}

								else {
									onRefreshComplete();
									setNotifyHasMore(false);
									ToastUtils.showToast(getActivity(), result
											.getResult().getMsg());
								}

							}
						}

						@Override
						public void onError(String e) {
							if (getActivity() != null) {
								onRefreshComplete();
								setNotifyHasMore(false);
								if (getActivity() != null) {
									ToastUtils.showToast(getActivity(),
											R.string.volleyerror);
								}
							}
						}
					}, ShouYeTwoFrag.class.getName(), new APP.INetReLoadListener() {
						@Override
						public void onReLoad() {
							sendShouYe2Api();
						}
					});
		}
	}

	private void loadData() {
		((BaseTabsBottomAct) getActivity()).setLoadingGone();
		// A refresh clears the reused list and puts the top entries first; a load-more skips this
		// and appends to what is already there.
		if (isRefresh) {
			if (mData == null) {
				mData = new ArrayList<DShouYeTwo>();
			} else {
				mData.clear();
			}
			if (dataTop != null) {
				for (DShouYeTop data : dataTop) {
					mData.add(new DShouYeTwo(data));
				}
			}
		}

		if (dataBottom != null) {
			for (DShouYeBottom data : dataBottom) {
				// Creates the list if no refresh has built it yet.
				if (mData == null) {
					mData = new ArrayList<DShouYeTwo>();
				}
				mData.add(new DShouYeTwo(data));
			}
		}
		adapter.updateData(mData);
	}

	@Override
	protected boolean hasTop() {
		return true;
	}

	@Override
	protected boolean isLoadMore() {
		return true;
	}

	@Override
	protected void onRefreshAgain() {
		isRefresh = true;
		page = 0;
		sendShouYeApi();
	}

	@Override
	protected void onRefreshMore() {
		// Load-more fetches only the next bottom page; the stored top entries stay as they are.
		isRefresh = false;
		sendShouYe2Api();
	}
}
