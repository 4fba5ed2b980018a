/*
 * Lists DShouCangDP records for the logged-in user, or for a user named in the intent, with an
 * edit mode for bulk deletion. onCreateView builds the view once and caches it. On that first pass
 * it registers a tab listener, calls setAdapter (which sends the first sendDianPuApi) and wires
 * the delete and select-all buttons. mData is shared by the adapter, select-all, deletion and the
 * tab listener. From mData's emptiness and currentBianji they set the top bar's right button and
 * the bottom bar. index counts successful loads and is used as the start number of the next
 * request.
 */
package com.ui.wode.shoucang;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.APP;
import com.BaseTabsAct;
import com.quatenix.R;
import com.utils.ToastUtils;
import com.views.EmptyViewUtil;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.ShouCangParams;
import volley.param.ShouCangTJParams;
import volley.result.ShouCangResult;
import volley.result.YanZhengMaResult;
import volley.result.data.DShouCangDP;

public class DianPuFrag2 extends BaseBianJiFrag {

	private LinearLayout bottomWrap;
	private ListView mListView;
	private DianPuAdapter adapter;
	private List<DShouCangDP> mData;
	private View mLoadingFooterView;
	private boolean isLoading = false;
	private TextView shanchu;
	private TextView quanxuan;
	private EmptyViewUtil empty;

	private int index = 0;
	private View viewRoot;
	private boolean hasMore = true;

	private boolean allCheck = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// When the view is recreated, the cached root is detached from its old parent, because a
		// view can have only one parent. The listeners and data are kept.
		if (viewRoot != null) {
			// 防止fragment冲突
			ViewGroup parent = (ViewGroup) viewRoot.getParent();
			if (parent != null) {
				parent.removeView(viewRoot);
			}
		} else {
			((BaseTabsAct) getActivity()).addTabListener(new BaseTabsAct.IChangeTabListener() {
				@Override
				public void onTabChanged() {
					if (getActivity() == null) {
						return;
					}

					if (mData.size() == 0) {
						((ShouCangAct) getActivity()).getTopView().setRightVisible(View.GONE);
						if (bottomWrap.getVisibility() == View.VISIBLE) {
							bottomWrap.setVisibility(View.GONE);
						}
					} else {
						((ShouCangAct) getActivity()).getTopView().setRightVisible(View.VISIBLE);
						if (currentBianji) {
							bottomWrap.setVisibility(View.VISIBLE);
						}
					}
				}

				@Override
				public String getTag() {
					return "dianpufrag";
				}
			});
			viewRoot = inflater.inflate(R.layout.frag_dianpu, null);
			mListView = (ListView) viewRoot.findViewById(R.id.list_dianpu);
			setAdapter(inflater, mListView, container);

			shanchu = (TextView) viewRoot.findViewById(R.id.shanchu);
			viewRoot.findViewById(R.id.shanchu_wrap).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sendRemoveShouCang();
				}
			});
			quanxuan = (TextView) viewRoot.findViewById(R.id.quanxuan);
			viewRoot.findViewById(R.id.quanxuan_wrap).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Sets every item to the opposite of allCheck and then flips allCheck.
					// Starting from false, the first tap checks all items and the next tap
					// unchecks them all.
					for (DShouCangDP dp : mData) {
						dp.setChecked(!allCheck);
					}
					allCheck = allCheck ? false : true;
					adapter.notifyDataSetChanged();
				}
			});
			bottomWrap = (LinearLayout) viewRoot.findViewById(R.id.bottom_wrap);

			empty = (EmptyViewUtil) viewRoot.findViewById(R.id.dianpu_empty);
			empty.setData("暂无收藏店铺", null);
			// The list shows this view whenever the adapter has no items.
			mListView.setEmptyView(empty);
		}
		return viewRoot;
	}

	private void setAdapter(LayoutInflater inflater, ListView listView, ViewGroup container) {
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setFadingEdgeLength(0);
		mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.frag_back)));
		mListView.setDividerHeight((int) (getResources().getDisplayMetrics().density * 16.0F));

		if (mData == null) {
			mData = new ArrayList<DShouCangDP>();
		}
		adapter = new DianPuAdapter(getActivity());
		View view = new View(getActivity());
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		// The zero-height header is added before setAdapter, and the first request starts at index
		// 0.
		mListView.addHeaderView(view);
		mListView.setAdapter(adapter);
		if (mData == null) {
			mData = new ArrayList<DShouCangDP>();
		}
		adapter.updateData(mData);
		sendDianPuApi(index);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the reload listener that sendDianPuApi registers under this class name.
		APP.getInstance().removeReLoadListener(DianPuFrag2.class.getName());
	}

	private void sendDianPuApi(final int index) {
		if (getActivity() != null) {

			ShouCangParams params = new ShouCangParams();
			// When the intent extra "other" is 1, the list belongs to the user id in "otherid"
			// instead of the logged-in user.
			if (getActivity().getIntent().getIntExtra("other", 0) == 1) {
				params.setUserId(getActivity().getIntent().getStringExtra("otherid"));
			} else {
				params.setUserId(APP.getInstance().getmUser().getUserId());
			}

			// Item type "2" is also used when deleting. index is sent as startNum, with size
			// 10000.
			params.setItemType("2");
			params.setStartNum(String.valueOf(index));
			params.setSize("10000");
			params.setToken(HttpUrls.getMD5(params, true));
			VolleyManager.getInstance().post(getActivity(), ApiUrl.SHOUCANG, YanZhengMaResult.class, params,
					new VolleyManager.Listener<YanZhengMaResult>() {

						@Override
						public void onResponse(YanZhengMaResult result) {
							if (getActivity() != null) {
								if (result.getStatus() == HttpURLConnection.HTTP_OK) {
									List<DShouCangDP> temp = result.getResult().getShops();
									// A null shop list ends the load without changing mData or
									// index.
									if (temp == null) {
										setupLoadingFooterView(false);
										return;
									}
									// A response with fewer than 20 shops sets hasMore to false,
									// and after that onLastItemVisible no longer sends requests.
									if (temp.size() < 20) {
										hasMore = false;
										setupLoadingFooterView(false);
									}
									if (mData == null) {
										mData = new ArrayList<DShouCangDP>();
									}
									// New shops are appended to the earlier ones rather than
									// replacing them.
									mData.addAll(temp);
									if (mData.size() == 0) {
										((ShouCangAct) getActivity()).getTopView().setRightVisible(View.GONE);
										if (bottomWrap.getVisibility() == View.VISIBLE) {
											bottomWrap.setVisibility(View.GONE);
										}
									} else {
										((ShouCangAct) getActivity()).getTopView().setRightVisible(View.VISIBLE);
										if (currentBianji) {
											bottomWrap.setVisibility(View.VISIBLE);
										}
									}
									adapter.updateData(mData);
									// index grows by one for each successful response, for example
									// from 0 to 1 after the first load.
									DianPuFrag2.this.index++;
								} else {
									ToastUtils.showToast(getActivity(), result.getResult().getMsg());
								}
							}
						}

						@Override
						public void onError(String error) {
							if (getActivity() != null) {
								ToastUtils.showToast(getActivity(), R.string.volleyerror);
							}
						}
					}, DianPuFrag2.class.getName(), new APP.INetReLoadListener() {

						@Override
						public void onReLoad() {
							// Retries with the current index, so a reload that follows a
							// successful load asks for the next start number.
							sendDianPuApi(DianPuFrag2.this.index);
						}
					});
		}
	}

	private void setListener() {
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			private boolean mLastItemVisible;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (mLastItemVisible) {
					onLastItemVisible();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				mLastItemVisible = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
			}
		});
	}

	protected void onLastItemVisible() {
		// While a load is running, or once hasMore is false, the footer is hidden instead of
		// another request being started.
		if (isLoading || !hasMore) {
			setupLoadingFooterView(false);
		} else {
			setupLoadingFooterView(true);
			sendDianPuApi(index);
		}
	}

	private void setupLoadingFooterView(boolean hasMore) {
		if (hasMore) {
			// In this class the footer is shown or hidden rather than added or removed, so
			// mLoadingFooterView must already have been created by inflateLoadingFooterView.
			mLoadingFooterView.setVisibility(View.VISIBLE);
			isLoading = true;
		} else {
			removeLoadingFooterView();
			isLoading = false;
		}
	}

	private void inflateLoadingFooterView() {
		if (mLoadingFooterView == null) {
			mLoadingFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_lazylistview, null, false);
			mLoadingFooterView.setClickable(false);
			mListView.setFooterDividersEnabled(false);
		}
	}

	private void removeLoadingFooterView() {
		if (mLoadingFooterView != null) {
			mLoadingFooterView.setVisibility(View.GONE);
		}
	}

	private boolean currentBianji;

	@Override
	protected void onBianJi(boolean isBianJi) {
		// The call is ignored before the view exists, and in that case the mode is not stored
		// either.
		if (bottomWrap == null) {
			return;
		}
		// The mode is stored so the tab listener and load responses can bring back the bottom bar.
		currentBianji = isBianJi;
		if (isBianJi) {
			bottomWrap.setVisibility(View.VISIBLE);
		} else {
			bottomWrap.setVisibility(View.GONE);
		}
		adapter.notifyDataSetChanged();
	}

	private void sendRemoveShouCang() {
		if (getActivity() != null) {
			// Builds a string of checked shop ids such as "5,9," and cuts the trailing comma,
			// giving "5,9". If nothing is checked, no request is sent.
			StringBuffer sb = new StringBuffer();
			for (DShouCangDP dp : mData) {
				if (dp.isChecked()) {
					sb.append(dp.getShopId()).append(",");
				}
			}

			if (!TextUtils.isEmpty(sb.toString())) {
				String ids = sb.toString().substring(0, sb.toString().length() - 1);
				ShouCangTJParams param = new ShouCangTJParams();
				param.setUserId(APP.getInstance().getmUser().getUserId());
				param.setItemId(ids);
				param.setItemType("2");
				param.setToken(HttpUrls.getMD5(param, true));
				VolleyManager.getInstance().post(getActivity(), ApiUrl.SHANCHUSHOUCANG, ShouCangResult.class, param,
						new VolleyManager.Listener<ShouCangResult>() {

							@Override
							public void onResponse(ShouCangResult result) {
								if (getActivity() != null) {
									if (result.getStatus() == HttpURLConnection.HTTP_OK) {

										// The checked items are collected again from mData when
										// the reply arrives, so the items removed are whatever is
										// checked at that moment.
										List<DShouCangDP> temp = new ArrayList<DShouCangDP>();

										for (DShouCangDP dp : mData) {
											if (dp.isChecked()) {
												temp.add(dp);
											}
										}
										if (temp != null) {
											mData.removeAll(temp);
										}
										// Once the list is empty, the top right button and the
										// bottom bar are hidden. A list that still has items
										// leaves both unchanged.
										if (mData.size() == 0) {
											((ShouCangAct) getActivity()).getTopView().setRightVisible(View.GONE);
											if (bottomWrap.getVisibility() == View.VISIBLE) {
												bottomWrap.setVisibility(View.GONE);
											}
										}

										adapter.updateData(mData);
										ToastUtils.showToast(getActivity(), "删除成功");
									} else {
										ToastUtils.showToast(getActivity(), result.getResult().getMsg());
									}
								}
							}

							@Override
							public void onError(String error) {
								if (getActivity() != null) {
									ToastUtils.showToast(getActivity(), R.string.volleyerror);
								}
							}
						});

			}
		}
	}
}
