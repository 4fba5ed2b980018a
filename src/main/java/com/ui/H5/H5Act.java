/*
 * Base activity for screens that show one web page. onCreate builds either a bare WebView in a
 * SwipeRefreshLayout or the act_h5 layout, enables JavaScript and zoom, and wires a JavaScript
 * bridge through UserServerHandler. It then calls the subclass's SunloadUrl and registers refresh
 * listeners with APP. loadUrl starts a polling loading overlay. When the user holds cookie tokens,
 * it first posts to the cookie endpoint and updates the app cookies if the token changed.
 * Pull-to-refresh and APP refresh calls both reach the subclass's refreshDone.
 */
package com.ui.H5;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.APP;
import com.BaseAct;
import com.quatenix.R;
import com.fangjian.WebViewJavascriptBridge;
import com.utils.ToastUtils;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.GetCookieParams;
import volley.result.YanZhengMaResult;

@SuppressLint("SetJavaScriptEnabled") 
public abstract class H5Act extends BaseAct{
	/** 浏览器地址 */
	public static final String URL_WEBVIEW = "url_webview";
	
	/**刷新社群列表*/
	public static final String REFRESH_QUANZI_LIST = "refresh_quanzi_list";

	/** WebView */
	protected WebView mWebView;
	/** progress标识 */
	protected boolean mIsShowProgress = false;  
	/**
	 * When true, loadUrl starts the full loading overlay; refreshDone implementations clear it,
	 * and it returns to true once progress reaches 100.
	 */
	protected boolean isShowLoading=true;
	/** Handler */
	protected  Handler mHandler = new Handler();
	private SwipeRefreshLayout wrap;
	/**
	 * fabu and loading are only found in the act_h5 layout and stay null when isAlone returns
	 * true.
	 */
	protected View fabu;

	private View loading;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered under the base class name, which every subclass shares, and removed by that
		// same key in onDestroy.
		APP.getInstance().addH5Refresh(H5Act.class.getName(),new APP.IH5RefreshListener() {
			public void onH5Refresh(int index) {
				H5Act.this.refreshDone();
			}
		});
		// In the bare variant there is no title bar, bottom bar or search view, so getTopView,
		// getBottomView and getSerchView return null there.
		if(isAlone()){
			mWebView = new WebView(this);
			wrap = new SwipeRefreshLayout(this);
			wrap.addView(mWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			setContentView(wrap);
		}else{
			setContentView(R.layout.act_h5);
			loading = findViewById(R.id.loading_wrap);
			fabu = findViewById(R.id.fasong);
			wrap = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
			mWebView = (WebView) findViewById(R.id.webView);
		}

		WebSettings webSettings = mWebView.getSettings();
		webSettings.setSupportZoom(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true); // 加载一个宽度
		webSettings.setJavaScriptEnabled(true);
		mWebView.setInitialScale(100);
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.requestFocusFromTouch();
		mWebView.requestFocus(View.FOCUS_DOWN);
		
		serverHandler=new UserServerHandler(this);
		// The bridge reports page load progress through the listener below, which ends the swipe
		// spinner.
		bridge=new WebViewJavascriptBridge(this,mWebView,serverHandler);
		bridge.registerHandler(serverHandler);
		bridge.setProgressListener(new WebViewJavascriptBridge.IProgressListener() {
			@Override
			public void onProgress(int newProgress) {
				mProgress=newProgress;
				// Only a refresh, which cleared isShowLoading, ends the spinner here; a first
				// load's overlay is ended by mProgressRunner instead.
				if(mProgress >=100&&!isShowLoading){
					wrap.setRefreshing(false);
					isShowLoading = true;
				}
			}
		});

		wrap.setColorScheme(android.R.color.holo_blue_light, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);

		wrap.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				refreshDone();
			}
		});

		// SunloadUrl runs only after the WebView, bridge and refresh listener exist, because
		// subclasses call loadUrl and touch the views from it.
		SunloadUrl();
		// A second listener is kept under the subclass's RefreshTag so APP can refresh this
		// particular screen; onDestroy removes it by the same tag.
		APP.getInstance().addH5RefreshListener(RefreshTag(),new APP.IH5RefreshListener() {
			@Override
			public void onH5Refresh(int index) {
				refreshDone();
			}
		});
	}

	protected abstract String RefreshTag();

	protected abstract void SunloadUrl();

	protected abstract boolean isAlone();

	protected abstract void refreshDone();

	@Override
	protected void onDestroy() {
		APP.getInstance().removeH5RefreshListener(RefreshTag());
		APP.getInstance().removeH5Refresh(H5Act.class.getName());
		// Cancelling pending polls stops the runner from touching views after the activity is
		// gone.
		mHandler.removeCallbacks(mProgressRunner);
		super.onDestroy();
	}

	protected View getTopView(){
		return findViewById(R.id.top_view);
	}
	
	protected View getBottomView(){
		return findViewById(R.id.bottom_view);
	}
	
	protected View getSerchView(){
		return findViewById(R.id.top_search);
	}
	
	/**
	 * 加载URL
	 * 
	 * @param webUrl
	 */
	protected void loadUrl(final String webUrl) {
		// Empty or null addresses are ignored and the overlay is not started for them.
		if (TextUtils.isEmpty(webUrl) || mWebView == null) {
			return ;
		}

		if(isShowLoading && !mIsShowProgress) {
			// Resetting progress to 0 makes the runner show the overlay and keep polling every 50
			// ms until progress reaches 100.
			mProgress=0;
			mProgressRunner.run();
		}
		// With cookie tokens present, the page load waits for the cookie request; otherwise the
		// page loads at once.
		if (APP.getInstance().getmUser() != null&&APP.getInstance().getmUser().getCookieTokens() != null) {
			sendUserInfo(webUrl);
		} else {
			mWebView.loadUrl(webUrl);
		}

	}

	private void sendUserInfo(final String webUrl) {
		if(APP.getInstance().getmUser() == null) return;

		GetCookieParams param=new GetCookieParams();
		param.setUserId(APP.getInstance().getmUser().getUserId());
		param.setToken(HttpUrls.getMD5(param,true));
		VolleyManager.getInstance().post(this, ApiUrl.GETCOOKIE, YanZhengMaResult.class, param, new VolleyManager.Listener<YanZhengMaResult>() {
			@Override
			public void onResponse(YanZhengMaResult result) {
				// On status 200, cookies are reinitialized only if the returned token differs from
				// the stored one, then the page loads. Any other status ends the overlay, shows
				// the server's message and loads nothing.
				if(result.getStatus() == 200) {
					if(!TextUtils.equals(APP.getInstance().getmUser().getCookieTokens().getCookieToken(),
							result.getResult().getCookieTokens().getCookieToken())) {
						APP.getInstance().initCookie(result.getResult().getCookieTokens());
					}
					mWebView.loadUrl(webUrl);
				}else{
					stopProgress();
					ToastUtils.showToast(H5Act.this,result.getResult().getMsg());
				}
			}

			@Override
			public void onError(String error) {
				// A network error also ends the overlay without loading the page.
				stopProgress();
				ToastUtils.showToast(H5Act.this, R.string.volleyerror);
			}
		});
	}

	/**
	 * Forcing progress to 100 and running the runner once hides the overlay and spinner at once
	 * rather than at the next 50 ms poll.
	 */
	private void stopProgress() {
		mProgress = 100;
		mHandler.removeCallbacks(mProgressRunner);
		mProgressRunner.run();
	}

	/** 进度 */
	protected int mProgress;
	/**
	 * Reposts itself every 50 ms while progress is below 100, keeping the overlay visible. At 100
	 * or more it stops, hides the overlay, ends the spinner and restores isShowLoading. For
	 * example, progress 40 reposts, and a bridge report of 100 ends the loop on the next tick.
	 */
	protected Runnable mProgressRunner = new Runnable() {
		
		@Override
		public void run() {
			if(mProgress <100) {
				mHandler.postDelayed(mProgressRunner, 50);
				if(loading!=null) loading.setVisibility(View.VISIBLE);
			}else{
				isShowLoading = true;
				wrap.setRefreshing(false);
				if(loading!=null) loading.setVisibility(View.GONE);
			}
		}
	};
	protected UserServerHandler serverHandler;
	private WebViewJavascriptBridge bridge;
}
