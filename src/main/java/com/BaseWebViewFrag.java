package com;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.fangjian.WebViewJavascriptBridge;
import com.quatenix.R;
import com.ui.H5.UserServerHandler;
import com.ui.denglu.DengLuAct;
import com.utils.ToastUtils;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.GetCookieParams;
import volley.result.YanZhengMaResult;

/**
 * H5页面的Fragment(H5Act的Fragment版)：下拉刷新里的WebView + JS桥，
 * 登录后先取cookie再加载；未登录时可以盖一层登录提示。
 */
@SuppressLint("SetJavaScriptEnabled")
public abstract class BaseWebViewFrag extends BaseFrag {

	/** WebView */
	protected WebView mWebView;
	/** progress标识 */
	protected boolean mIsShowProgress = false;
	protected boolean isShowLoading = true;
	/** Handler */
	protected Handler mHandler = new Handler();
	private SwipeRefreshLayout wrap;
	private View loading;
	private View line;
	private View denglu;

	protected UserServerHandler serverHandler;
	private WebViewJavascriptBridge bridge;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		APP.getInstance().addH5Refresh(BaseWebViewFrag.class.getName(), new APP.IH5RefreshListener() {
			public void onH5Refresh(int index) {
				BaseWebViewFrag.this.refreshDone();
			}
		});
		APP.getInstance().addH5RefreshListener(RefreshTag(), new APP.IH5RefreshListener() {
			@Override
			public void onH5Refresh(int index) {
				refreshDone();
			}
		});
	}

	@Override
	public void onDestroy() {
		mHandler.removeCallbacks(mProgressRunner);
		APP.getInstance().removeH5RefreshListener(RefreshTag());
		APP.getInstance().removeH5Refresh(BaseWebViewFrag.class.getName());
		super.onDestroy();
	}

	protected abstract String RefreshTag();

	protected abstract void SunloadUrl();

	protected abstract void refreshDone();

	@Override
	protected boolean hasTop() {
		return false;
	}

	@Override
	protected View initHeaderView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	@Override
	protected View initContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.core_frag_h5, null);
		line = rootView.findViewById(R.id.core_h5_line);
		loading = rootView.findViewById(R.id.loading_wrap);
		wrap = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefreshlayout);
		mWebView = (WebView) rootView.findViewById(R.id.webView);
		denglu = rootView.findViewById(R.id.core_h5_denglu);
		((TextView) rootView.findViewById(R.id.core_h5_denglu_tishi)).setText("您尚未登录，请先登录");
		TextView dengluBtn = (TextView) rootView.findViewById(R.id.core_h5_denglu_btn);
		dengluBtn.setText("登录");
		dengluBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DengLuAct.checkUserLogin(getActivity());
			}
		});

		WebSettings webSettings = mWebView.getSettings();
		webSettings.setSupportZoom(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true); // 加载一个宽度
		webSettings.setJavaScriptEnabled(true);
		mWebView.setInitialScale(100);
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setVerticalScrollBarEnabled(false);

		serverHandler = new UserServerHandler(getActivity());
		bridge = new WebViewJavascriptBridge(getActivity(), mWebView, serverHandler);
		bridge.registerHandler(serverHandler);
		bridge.setProgressListener(new WebViewJavascriptBridge.IProgressListener() {
			@Override
			public void onProgress(int newProgress) {
				mProgress = newProgress;
				if (mProgress >= 100 && !isShowLoading) {
					wrap.setRefreshing(false);
					isShowLoading = true;
				}
			}
		});

		wrap.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		wrap.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshDone();
			}
		});
		return rootView;
	}

	@Override
	protected void doCustome() {
		SunloadUrl();
	}

	/** 显示顶部分割线 */
	protected void setLineVisible() {
		if (line != null) {
			line.setVisibility(View.VISIBLE);
		}
	}

	/** 未登录：盖上登录提示 */
	protected void showDenglu() {
		if (denglu != null) {
			denglu.setVisibility(View.VISIBLE);
			wrap.setRefreshing(false);
		}
	}

	protected void closeDenglu() {
		if (denglu != null) {
			denglu.setVisibility(View.GONE);
		}
	}

	/**
	 * 加载URL
	 * 
	 * @param webUrl
	 */
	protected void loadUrl(final String webUrl) {
		if (TextUtils.isEmpty(webUrl) || mWebView == null) {
			return;
		}

		if (isShowLoading && !mIsShowProgress) {
			mProgress = 0;
			mProgressRunner.run();
		}
		if (APP.getInstance().getmUser() != null && APP.getInstance().getmUser().getCookieTokens() != null) {
			sendUserInfo(webUrl);
		} else {
			mWebView.loadUrl(webUrl);
		}
	}

	private void sendUserInfo(final String webUrl) {
		if (APP.getInstance().getmUser() == null || getActivity() == null)
			return;

		GetCookieParams param = new GetCookieParams();
		param.setUserId(APP.getInstance().getmUser().getUserId());
		param.setToken(HttpUrls.getMD5(param, true));
		VolleyManager.getInstance().post(getActivity(), ApiUrl.GETCOOKIE, YanZhengMaResult.class, param,
				new VolleyManager.Listener<YanZhengMaResult>() {
					@Override
					public void onResponse(YanZhengMaResult result) {
						if (getActivity() == null) {
							return;
						}
						if (result.getStatus() == 200) {
							if (!TextUtils.equals(APP.getInstance().getmUser().getCookieTokens().getCookieToken(),
									result.getResult().getCookieTokens().getCookieToken())) {
								APP.getInstance().initCookie(result.getResult().getCookieTokens());
							}
							mWebView.loadUrl(webUrl);
						} else {
							stopProgress();
							ToastUtils.showToast(getActivity(), result.getResult().getMsg());
						}
					}

					@Override
					public void onError(String error) {
						stopProgress();
						ToastUtils.showToast(getActivity(), R.string.volleyerror);
					}
				});
	}

	/** 进度 */
	private void stopProgress() {
		mProgress = 100;
		mHandler.removeCallbacks(mProgressRunner);
		mProgressRunner.run();
	}

	protected int mProgress;
	protected Runnable mProgressRunner = new Runnable() {

		@Override
		public void run() {
			if (mProgress < 100) {
				mHandler.postDelayed(mProgressRunner, 50);
				if (loading != null)
					loading.setVisibility(View.VISIBLE);
			} else {
				isShowLoading = true;
				wrap.setRefreshing(false);
				if (loading != null)
					loading.setVisibility(View.GONE);
			}
		}
	};
}
