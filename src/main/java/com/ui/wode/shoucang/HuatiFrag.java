/*
 * Lists the collected topics of the current user, or of another user when the intent says so, one
 * page of ten at a time, and lets the user select and delete them in batch. onCreateView builds
 * the view once and reuses it. setAdapter wires up the list, the loading footer and the scroll
 * listener, then requests page one. Reaching the list end while idle calls onLastItemVisible,
 * which fetches the next page when hasMore and isLoading allow it. Each response appends to mData
 * and refreshes the toolbar's right button and the bottom bar. Selection lives in each DHuati's
 * checked flag, which ItemHuati toggles and which select-all and delete read.
 */
package com.ui.wode.shoucang;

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

import java.util.ArrayList;
import java.util.List;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.ShouCangTJParams;
import volley.param.ShoucangParams2;
import volley.result.ShouCangResult;
import volley.result.YanZhengMaResult;
import volley.result.data.DHuati;

public class HuatiFrag extends BaseBianJiFrag {

	private View viewRoot;
	private ListView mListView;
	private boolean mLastItemVisible;
	private View mLoadingFooterView;
	private boolean isLoading = false;
	private EmptyViewUtil empty;
	private SCHuatiAdapter adapter;
	private List<DHuati> mData;
	/**
	 * The next page number to request. It starts at 1 and grows only after a non-null page has
	 * been appended.
	 */
	private int index = 1;
	/**
	 * The page size, which is also the threshold for deciding whether more pages exist.
	 */
	private final static int NUM = 10;// 数量
	private LinearLayout bottomWrap;
	private TextView shanchu;
	private TextView quanxuan;
	/**
	 * The last edit state given to onBianJi, kept so the bottom bar can be shown again when data
	 * arrives.
	 */
	private boolean currentBianji;
	private boolean hasMore = true;
	/**
	 * Records the last select-all tap only. It is not recomputed when single items are checked by
	 * hand.
	 */
	private boolean allCheck = false;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// A view can have only one parent, so the cached root is detached from its old container
		// before being returned again.
		if (viewRoot != null) {
			ViewGroup vg = (ViewGroup) viewRoot.getParent();
			if (vg != null) {
				vg.removeView(viewRoot);
			}
			return viewRoot;
		}

		((BaseTabsAct) getActivity()).addTabListener(new BaseTabsAct.IChangeTabListener() {

			@Override
			public void onTabChanged() {
				// Each tab change updates the toolbar's right button and the bottom bar to match
				// this list: both are hidden when it is empty.
				if (getActivity() != null) {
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
			}

			@Override
			public String getTag() {
				return "huatifrag";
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
				// Each item is set to the opposite of allCheck. With allCheck false, the first tap
				// checks all and sets it true, and a second tap unchecks all.
				for (DHuati dp : mData) {
					dp.setChecked(!allCheck);
				}
				allCheck = !allCheck ? true : false;
				adapter.notifyDataSetChanged();
			}
		});

		bottomWrap = (LinearLayout) viewRoot.findViewById(R.id.bottom_wrap);
		empty = (EmptyViewUtil) viewRoot.findViewById(R.id.dianpu_empty);
		empty.setData("暂无收藏话题", null);
		// The empty view is shown by ListView whenever the adapter has no rows, for example after
		// every topic has been deleted.
		mListView.setEmptyView(empty);
		return viewRoot;
	}

	private void setAdapter(LayoutInflater inflater, ListView listview, ViewGroup container) {
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setFadingEdgeLength(0);
		mListView.setDivider(null);
		mListView.setDividerHeight(0);
		if (mData == null) {
			mData = new ArrayList<>();
		}
		adapter = new SCHuatiAdapter(getActivity());
		View line = new View(getActivity());
		line.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, 0));
		// The header and footer are added before setAdapter, which older Android versions require.
		mListView.addHeaderView(line);
		setListener();
		inflateLoadingFooterView();
		// Passing false makes the footer unselectable, so taps on it are ignored.
		mListView.addFooterView(mLoadingFooterView, null, false);
		mListView.setAdapter(adapter);
		if (mData == null) {
			mData = new ArrayList<>();
		}
		adapter.updateData(mData);
		// The first page request is sent as soon as the list is set up.
		sendDianPuApi(index);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// This key is the same DianPuFrag2 class name under which sendDianPuApi registers its
		// reload listener.
		APP.getInstance().removeReLoadListener(DianPuFrag2.class.getName());
	}

	/**
	 * The page sent is taken from the index field.
	 */
	private void sendDianPuApi(final int start) {
		if (getActivity() != null) {
			ShoucangParams2 params = new ShoucangParams2();
			// The "other" extra equal to 1 means another user's collection is shown, with that
			// user's id read from "otherid".
			boolean other = getActivity().getIntent().getIntExtra("other", 0) == 1 ? true : false;
			if (other) {
				params.setUserId(getActivity().getIntent().getStringExtra("otherid"));
			} else {
				params.setUserId(APP.getInstance().getmUser().getUserId());
			}
			params.setPage(String.valueOf(index));
			params.setPageSize(String.valueOf(NUM));
			// The token is computed over the parameters, so it must be set after the user id, page
			// and page size.
			params.setToken(HttpUrls.getMD5(params, true));
			VolleyManager.getInstance().get(getActivity(), ApiUrl.TOPICBYPAGE,
					YanZhengMaResult.class, params, new VolleyManager.Listener<YanZhengMaResult>() {
						@Override
						public void onResponse(YanZhengMaResult result) {
							if (getActivity() != null) {
								int status = result.getStatus();
								if (status == 200) {
									List<DHuati> temp = result.getResult().getCollectTopicData();
									// A null list ends paging and leaves index unchanged.
									if (temp == null) {
										notifyHasMore(false);
									} else {
										// A short page means it was the last one: 7 results
										// against NUM 10 sets hasMore false and hides the footer.
										if (temp.size() < NUM) {
											notifyHasMore(false);
										} else {
											notifyHasMore(true);
										}
										if (mData == null) {
											mData = new ArrayList<DHuati>();
										}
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
										index++;
									}
								} else {
									ToastUtils.showToast(getActivity(), result.getResult().getMsg());
								}
							}
						}

						@Override
						public void onError(String error) {
							// Clearing isLoading on a network error lets the next scroll to the
							// end try the request again.
							isLoading = false;
							if (getActivity() != null) {
								ToastUtils.showToast(getActivity(), R.string.volleyerror);
							}
						}
					}, DianPuFrag2.class.getName(), new APP.INetReLoadListener() {
						@Override
						public void onReLoad() {
							// A reload asks again for the same page, since index was not advanced.
							sendDianPuApi(index);
						}
					});
		}
	}

	private void setListener() {
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mLastItemVisible) {
					onLastItemVisible();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The end counts as reached when the last visible row is at or beyond the
				// second-to-last row. With 12 rows (header, 10 topics, footer), first 3 and
				// visible 8, 11 >= 11 is true.
				mLastItemVisible = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
			}
		});
	}

	protected void onLastItemVisible() {
		if (hasMore && !isLoading) {
			isLoading = true;
			sendDianPuApi(index);
		}
	}

	/**
	 * isLoading is cleared after every page, and the footer changes only when hasMore actually
	 * flips.
	 */
	public void notifyHasMore(final boolean reallyHasMore) {
		isLoading = false;
		if (hasMore != reallyHasMore) {
			hasMore = reallyHasMore;
			setupLoadingFooterView(hasMore);
		}
	}

	private void setupLoadingFooterView(final boolean hasMore) {
		if (hasMore) {
			mLoadingFooterView.setVisibility(View.VISIBLE);
			isLoading = true;
		} else {
			removeLoadingFooterView();
			isLoading = false;
		}
	}

	private void inflateLoadingFooterView() {
		if (mLoadingFooterView == null) {
			mLoadingFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_lazylistview, null);
			mLoadingFooterView.setClickable(false);
			mListView.setFooterDividersEnabled(false);
		}
	}

	private void removeLoadingFooterView() {
		if (mLoadingFooterView != null) {
			mLoadingFooterView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onBianJi(boolean isBianJi) {
		if (bottomWrap != null) {

			currentBianji = isBianJi;
			if (isBianJi) {
				bottomWrap.setVisibility(View.VISIBLE);
			} else {
				bottomWrap.setVisibility(View.GONE);
			}
			// Rebinding makes each ItemHuati read the activity's isBianJi again and show or hide
			// its checkbox.
			adapter.notifyDataSetChanged();
		}
	}


	private void sendRemoveShouCang() {
		if (getActivity() != null) {
			ShouCangTJParams params = new ShouCangTJParams();
			params.setUserId(APP.getInstance().getmUser().getUserId());
			// Checked ids are joined with trailing commas, and the last comma is trimmed, so ids 5
			// and 9 become "5,9". When nothing is checked, no request is sent.
			StringBuffer sb = new StringBuffer();
			for (DHuati dp : mData) {
				if (dp.isChecked()) {
					sb.append(dp.getTopicId()).append(",");
				}
			}
			if (!TextUtils.isEmpty(sb.toString())) {
				params.setTopicId(sb.substring(0, sb.length() - 1));
				params.setToken(HttpUrls.getMD5(params, true));
				VolleyManager.getInstance().get(getActivity(), ApiUrl.CANCELCOLLECT,
						ShouCangResult.class, params, new VolleyManager.Listener<ShouCangResult>() {
							@Override
							public void onResponse(ShouCangResult obj) {
								if (getActivity() != null) {
									if (obj.getStatus() == 200) {
										// The checked flags are read again when the response
										// arrives, and only those items are removed from the local
										// list.
										List<DHuati> temp = new ArrayList<>();
										for (DHuati dp : mData) {
											if (dp.isChecked()) {
												temp.add(dp);
											}
										}
										if (temp != null) {
											mData.removeAll(temp);
										}
										// When the last topic is removed, the edit button and
										// bottom bar are hidden.
										if (mData.size() == 0) {
											((ShouCangAct) getActivity()).getTopView().setRightVisible(View.GONE);
											if (bottomWrap.getVisibility() == View.VISIBLE) {
												bottomWrap.setVisibility(View.GONE);
											}
										}
										adapter.updateData(mData);
										ToastUtils.showToast(getActivity(), "删除成功");
									} else {
										ToastUtils.showToast(getActivity(), obj.getResult().getMsg());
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
