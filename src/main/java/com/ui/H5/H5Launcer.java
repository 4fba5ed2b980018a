/*
 * Holds a Context and exposes actions a web page can request. callHandler is marked as a
 * JavaScript interface method and handles the "topic" command. The other methods share content
 * through the app-wide share board, open a goods detail screen by id, or clear activities through
 * APP.
 */
package com.ui.H5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.JavascriptInterface;

import com.APP;
import com.google.gson.Gson;
import com.ui.shangpinxiangqing.ShangPinXiangQingAct;
import com.utils.ToastUtils;
import com.views.CustomShareBoard;

public class H5Launcer {
	private Context mContext;
	
	public H5Launcer(Context context) {
		this.mContext=context;
	}
	
	/**
	 * web调用方法
	 * @param cls
	 * @param params
	 * @param callback
	 */
	@JavascriptInterface
	public void callHandler(String cls,String params,Object callback) {
		if(TextUtils.equals(cls, "topic")) {
			if(!TextUtils.isEmpty(params)) {
				Gson gson=new Gson();
				// params must parse as a JSON array of strings; its first element is toasted, and
				// the topic screen opens even when params is empty.
				String[] s =gson.fromJson(params, String[].class);
				ToastUtils.showToast(mContext, s[0]);
			}
			mContext.startActivity(new Intent(mContext,HuatiAct.class));
		}
	}
	
	/**
	 * 分享
	 * @param shopName
	 * @param message
	 * @param imgUrl
	 * @param h5Url
	 */
	public void postShare(String shopName,String message,String imgUrl,String h5Url) {
		CustomShareBoard shareBoard = APP.getInstance().getShareBoard();
		if (shareBoard == null) {
			// The casts require the context to be an Activity, because the board is built with it
			// and shown on its window.
			shareBoard = new CustomShareBoard((Activity)mContext);
			APP.getInstance().setShareBoard(shareBoard);
		}
		shareBoard.setShareContent((Activity)mContext,shopName,message,0,imgUrl,h5Url);
		shareBoard.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}
	
	/**
	 * 打开商品
	 * @param goodsId
	 */
	public void openGoods(String goodsId) {
		Intent intent=new Intent(mContext,ShangPinXiangQingAct.class);
		intent.putExtra("goodsid",goodsId);
		mContext.startActivity(intent);
	}
	
	/**
	 * 打开论坛
	 */
	public void openForum() {
		APP.getInstance().clearActivity(2);
	}
}
