/*
 * Shows one goods item's detail screen as a two-page scroll: an upper page with a summary and shop
 * info, and a lower page with web content and parameters. onCreateView wires the top bar, bottom
 * bar and scroll container, shows the loading view and sends the detail request with the "goodsid"
 * argument. A successful response goes through loadShangData, which stores the goods and shop data
 * and fills the upper page and bottom bar. The lower page is built only when the user first
 * scrolls to it, and it uses the stored goods data. Sharing stays inactive until that data has
 * arrived.
 */
package com.ui.shangpinxiangqing;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.APP;
import com.quatenix.R;
import com.utils.ToastUtils;
import com.views.CustomShareBoard;
import com.views.ScrollViewContainer;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.ShangPinXiangQingShangParams;
import volley.result.YanZhengMaResult;
import volley.result.data.DShangPin;
import volley.result.data.DShopInfo;

public class ShangPinXiangQingFrag extends Fragment {

	private View rootView;
	private View loadingView;
	private ShangPinXiangQingBottomView bottom;
	private ScrollViewContainer scroll;
	private ShangPinXiangQingXiaView xiangqing;
	private ShangPinXiangQingShangView jianjie;

	private DShopInfo mShopData;

	private DShangPin mData;

	/**
	 * Reuses the share board held by APP and creates and registers one only on first use, so every
	 * later share shows the same instance. It reads the name, the first image URL and the share
	 * URL from mData, so the caller must make sure mData is set.
	 */
	private void postShare() {
		CustomShareBoard shareBoard = APP.getInstance().getShareBoard();
		if (shareBoard == null) {
			shareBoard = new CustomShareBoard(getActivity());
			APP.getInstance().setShareBoard(shareBoard);
		}
		shareBoard.setShareContent(getActivity(), mData.getGoodsName(),
				getString(R.string.share_goods), 0,
				mData.getImgUrls().get(0), mData.getGoodsShareUrl());
		shareBoard.showAtLocation(getActivity().getWindow().getDecorView(),
				Gravity.BOTTOM, 0, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflate call passes a null parent, so the root's layout params from the XML are not
		// resolved against a container.
		rootView = inflater
				.inflate(R.layout.frag_shangpinxiangqingwrap, null);
		loadingView = rootView.findViewById(R.id.xiangqingshang_refresh_loading);
		rootView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		final ShangPinXiangQingTopView top = (ShangPinXiangQingTopView) rootView.findViewById(R.id.top);
		top.getRightImage1().setVisibility(View.VISIBLE);
		// The bar starts fully transparent, and the scroll listener below raises its alpha as the
		// page moves.
		top.setTopAlpha(0);
		top.getRightImage1().setBackgroundResource(R.drawable.btn_share_gray);
		top.getRightImage1().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// mData stays null until the first successful response, so taps before that do
				// nothing.
				if (mData != null) {
					postShare();
				}
			}
		});
		bottom = (ShangPinXiangQingBottomView) rootView.findViewById(R.id.bottom);
		scroll = (ScrollViewContainer) rootView.findViewById(R.id.scrollviewcontainer);
		jianjie = (ShangPinXiangQingShangView) scroll.findViewById(R.id.pinglunListView);
		// Only a successful response hides this view. An error or a non-200 status shows a toast
		// and leaves it visible.
		loadingView.setVisibility(View.VISIBLE);
		xiangqing = (ShangPinXiangQingXiaView) rootView.findViewById(R.id.xiangqingxia);
		scroll.setScrollTwoPageListener(new ScrollViewContainer.IScrollTwoPagerListener() {

			@Override
			public void onLoadTwoPage() {
				// The isInit flag means the lower page is inflated and loaded once. Later scrolls
				// to the second page skip this block.
				if (!xiangqing.getIsInit()) {
					xiangqing.initContainer();
					xiangqing.loadData(mData);
				}
			}
		});
		scroll.setScrollListener(new ScrollViewContainer.IScrollListener() {

			@Override
			public void onScrollToTop(float mLastY) {
				// The alpha is the scroll offset divided by the screen width. For example, 540 px
				// on a 1080 px wide screen gives 0.5, and offsets past the width give values above
				// 1.
				float alpha = mLastY
						/ Float.valueOf(getResources().getDisplayMetrics().widthPixels);
				top.setTopAlpha(alpha);
			}
		});
		// A new request goes out on every onCreateView, including when the view is recreated.
		sendShangApi();
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		if (scroll != null) {
			scroll.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (scroll != null) {
			scroll.onResume();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the reload listener that sendShangApi registers under this class name, so a later
		// reload no longer calls into this fragment.
		APP.getInstance().removeReLoadListener(
				ShangPinXiangQingFrag.class.getName());
	}

	private void sendShangApi() {
		// getActivity() is null once the fragment is detached, and then no request is sent.
		if (getActivity() != null) {
			ShangPinXiangQingShangParams params = new ShangPinXiangQingShangParams();
			// A user id is sent only when a user is logged in. Otherwise the field stays unset.
			if (APP.getInstance().getmUser() != null) {
				params.setUserId(APP.getInstance().getmUser().getUserId());
			}
			params.setGoodsId(getArguments().getString("goodsid"));
			// The token is derived from the params object, so it is set after the user id and
			// goods id are filled in.
			params.setToken(HttpUrls.getMD5(params, true));
			VolleyManager.getInstance().post(getActivity(),
					ApiUrl.SHANGPINXIANGQING, YanZhengMaResult.class, params,
					new VolleyManager.Listener<YanZhengMaResult>() {

						@Override
						public void onResponse(YanZhengMaResult result) {
							// The response can arrive after the fragment is detached, so the UI is
							// touched only while an activity is still attached.
							if (getActivity() != null) {
								// Only status 200 counts as success. Any other status shows the
								// message carried in the result.
								if (result.getStatus() == 200) {
									loadShangData(result.getResult()
											.getGoodsInfo(), result.getResult()
											.getShopInfo());
									loadingView.setVisibility(View.GONE);
								} else {
									ToastUtils.showToast(getActivity(), result
											.getResult().getMsg());
								}
							}
						}

						@Override
						public void onError(String error) {
							if (getActivity() != null) {
								if (getActivity() != null) {
									ToastUtils.showToast(getActivity(),
											R.string.volleyerror);
								}
							}
						}
					}, ShangPinXiangQingFrag.class.getName(),
					new APP.INetReLoadListener() {

						// Registered under this class name and used by APP to repeat the same
						// request. onDestroy removes it.
						@Override
						public void onReLoad() {
							sendShangApi();
						}
					});
		}
	}

	/**
	 * Each non-null argument replaces its stored field, but the views are filled only when both
	 * are present. A response with goods and no shop still sets mData, which enables sharing and
	 * the lower page, yet leaves the upper page and bottom bar empty.
	 */
	protected void loadShangData(DShangPin goodsInfo, DShopInfo shopInfo) {
		if (goodsInfo != null) {
			mData = goodsInfo;
		}
		if (shopInfo != null) {
			mShopData = shopInfo;
		}
		if (goodsInfo != null && shopInfo != null) {
			jianjie.loadData(goodsInfo, shopInfo);
			bottom.loadData(goodsInfo, shopInfo);
		}
	}
}
