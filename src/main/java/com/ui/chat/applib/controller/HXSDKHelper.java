package com.ui.chat.applib.controller;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

/**
 * 环信SDK的辅助类：初始化、登录状态、退出、新消息提醒
 * 
 * onInit之后getInstance()返回这个对象
 */
public class HXSDKHelper {

	private static HXSDKHelper me;

	protected Context appContext;
	private HXNotifier notifier;

	public static HXSDKHelper getInstance() {
		return me;
	}

	/**
	 * 初始化，成功返回true
	 */
	public boolean onInit(Context context) {
		me = this;
		appContext = context;
		notifier = createNotifier();
		notifier.init(context);
		return true;
	}

	protected HXNotifier createNotifier() {
		return new HXNotifier();
	}

	public HXNotifier getNotifier() {
		return notifier;
	}

	/**
	 * 是否已登录环信
	 */
	public boolean isLogined() {
		return EMChatManager.getInstance().getCurrentUser() != null;
	}

	/**
	 * 当前登录的环信id，未登录为null
	 */
	public String getHXId() {
		return EMChatManager.getInstance().getCurrentUser();
	}

	/**
	 * 退出环信，callback可为null
	 */
	public void logout(EMCallBack callback) {
		EMChatManager.getInstance().logout(callback);
	}
}
