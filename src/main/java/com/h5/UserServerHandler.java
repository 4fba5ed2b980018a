/*
 * A JavaScript bridge handler that ignores the request data and answers the page with the fixed
 * string "callback" when both a handler name and a response callback are present.
 */
package com.h5;

import android.content.Context;
import android.text.TextUtils;

import com.fangjian.WebViewJavascriptBridge;

public class UserServerHandler implements WebViewJavascriptBridge.WVJBHandler {
	private Context mContext;

	public UserServerHandler(Context context) {
		mContext = context;
	}

	@Override
	public void handle(String handlerNmae, String data,
			WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
		if (!TextUtils.isEmpty(handlerNmae) && jsCallback != null) {
			jsCallback.callback("callback");
		}
	}
}
