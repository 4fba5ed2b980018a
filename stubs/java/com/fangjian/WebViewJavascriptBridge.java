package com.fangjian;

import org.json.JSONObject;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for the app's variant of WebViewJavascriptBridge (a fork not on Maven Central): one
 * handler gets every call from the page by name.
 * When a page has loaded, the bridge puts a script into it that defines
 * window.WebViewJavascriptBridge.callHandler(name, data, responseCallback). That calls
 * handle(name, data, callbackId) of the Java object named "_WebViewJavascriptBridgeJava", which
 * gives name and data to the registered handler on the main thread. Each time the handler calls
 * back, the bridge runs window.WebViewJavascriptBridge._handleMessageFromJava(callbackId, data)
 * in the page, which gives data to the page's responseCallback.
 * The WebView's loading progress goes to the progress listener.
 */
public class WebViewJavascriptBridge {

	public interface WVJBHandler {
		void handle(String name, String data, WVJBResponseCallback callback);
	}

	public interface WVJBResponseCallback {
		void callback(String data);
	}

	public interface IProgressListener {
		void onProgress(int newProgress);
	}

	private static final String PAGE_SCRIPT = "(function(){"
			+ "if(window.WebViewJavascriptBridge){return;}"
			+ "var callbacks={};var lastId=0;"
			+ "window.WebViewJavascriptBridge={"
			+ "callHandler:function(name,data,responseCallback){"
			+ "var callbackId='';"
			+ "if(responseCallback){lastId++;callbackId='cb_'+lastId;callbacks[callbackId]=responseCallback;}"
			+ "if(data===undefined||data===null){data='';}"
			+ "if(typeof data!=='string'){data=JSON.stringify(data);}"
			+ "_WebViewJavascriptBridgeJava.handle(name,data,callbackId);"
			+ "},"
			+ "_handleMessageFromJava:function(callbackId,data){"
			+ "var responseCallback=callbacks[callbackId];"
			+ "if(responseCallback){responseCallback(data);}"
			+ "}};"
			+ "var readyEvent=document.createEvent('Events');"
			+ "readyEvent.initEvent('WebViewJavascriptBridgeReady');"
			+ "document.dispatchEvent(readyEvent);"
			+ "})();";

	private final Activity mActivity;
	private final WebView mWebView;
	private WVJBHandler mHandler;
	private IProgressListener mProgressListener;

	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	public WebViewJavascriptBridge(Activity activity, WebView webView, WVJBHandler handler) {
		mActivity = activity;
		mWebView = webView;
		mHandler = handler;
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.addJavascriptInterface(this, "_WebViewJavascriptBridgeJava");
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				view.loadUrl("javascript:" + PAGE_SCRIPT);
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				if (mProgressListener != null) {
					mProgressListener.onProgress(newProgress);
				}
			}
		});
	}

	public void registerHandler(WVJBHandler handler) {
		mHandler = handler;
	}

	public void setProgressListener(IProgressListener listener) {
		mProgressListener = listener;
	}

	/**
	 * Called by the page's script (on the WebView's bridge thread): gives the call to the
	 * handler on the main thread. With an empty callbackId the page wants no answer, and what
	 * the handler calls back is dropped.
	 */
	@JavascriptInterface
	public void handle(final String name, final String data, final String callbackId) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mHandler == null) {
					return;
				}
				WVJBResponseCallback callback = new WVJBResponseCallback() {
					@Override
					public void callback(String result) {
						if (callbackId != null && callbackId.length() != 0) {
							callPage(callbackId, result);
						}
					}
				};
				mHandler.handle(name, data, callback);
			}
		});
	}

	private void callPage(final String callbackId, String result) {
		final String script = "javascript:window.WebViewJavascriptBridge._handleMessageFromJava("
				+ JSONObject.quote(callbackId) + "," + JSONObject.quote(result == null ? "" : result) + ");";
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mWebView.loadUrl(script);
			}
		});
	}
}
