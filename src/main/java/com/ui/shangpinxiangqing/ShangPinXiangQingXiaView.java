/*
 * The lower page of the goods detail screen, built lazily. The constructors only mark the page as
 * not set up, and initContainer later inflates the layout with its loading view, web view and
 * parameter view. loadData configures the web view, loads the goods web URL and fills the
 * parameters. The loading view is hidden when the page finishes loading. initContainer must run
 * before loadData or setLoadingVisible, because until then those fields are null.
 */
package com.ui.shangpinxiangqing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;

import com.quatenix.R;
import com.views.BaseWebView;

import volley.result.data.DShangPin;

@SuppressLint("SetJavaScriptEnabled")
public class ShangPinXiangQingXiaView extends ScrollView {

	private BaseWebView mWebView;
	private ShangPinCanShuView cunchu;
	private boolean isInit;
	private View loading;

	public ShangPinXiangQingXiaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		isInit = false;
	}

	public ShangPinXiangQingXiaView(Context context) {
		this(context, null);
		isInit = false;
	}

	/**
	 * A ScrollView accepts only one child, so a second call would throw. Callers check getIsInit
	 * first.
	 */
	public void initContainer() {
		setOverScrollMode(OVER_SCROLL_NEVER);
		setVerticalScrollBarEnabled(false);
		isInit = true;
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.view_shangpinxiangqingxia, null);
		loading = view.findViewById(R.id.xiangqingxia_refresh_loading);
		addView(view);
		setLoadingVisible();
		mWebView = (BaseWebView) view.findViewById(R.id.web);
		mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		cunchu = (ShangPinCanShuView) view.findViewById(R.id.shangpinxiangqingcanshu);
	}

	/**
	 * Requires initContainer first. setLoadingGone null-checks instead, so it may run at any time.
	 */
	public void setLoadingVisible() {
		loading.setVisibility(View.VISIBLE);
	}

	public void setLoadingGone() {
		if (loading != null) {
			loading.setVisibility(View.GONE);
		}
	}

	public void loadData(DShangPin shangPin) {
		WebSettings settings = mWebView.getSettings();
		settings.setSupportZoom(true);
		settings.setUseWideViewPort(true);
		// The wide viewport and overview mode let the page fit the view's width, with a
		// single-column layout at 100 percent initial scale.
		settings.setLoadWithOverviewMode(true);
		settings.setBlockNetworkImage(false);
		settings.setJavaScriptEnabled(true);
		mWebView.setInitialScale(100);
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setWebViewClient(new MyWebViewClient());
		mWebView.setWebChromeClient(new MyWebChromeClient());
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mWebView.setVerticalScrollbarOverlay(false);
		mWebView.setHorizontalScrollbarOverlay(false);
		// The loading view stays visible until onPageFinished fires for this load.
		mWebView.loadUrl(shangPin.getGoodsWebUrl());
		cunchu.loadData(shangPin.getAttrKey(), shangPin.getAttrValue());
	}

	public boolean getIsInit() {
		return isInit;
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			setLoadingGone();
		}
	}

	private class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}
	}
}
