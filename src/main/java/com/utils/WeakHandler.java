/*
 * Runs a repeating tick for an Activity and notifies the registered listeners on each tick. The
 * activity and the listeners are held only weakly, so the handler keeps neither of them alive, and
 * once the activity is collected the tick stops. Callers must call initCallBackWeakHashMap before
 * adding listeners and send MSG_WHAT once to start the loop.
 */
package com.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public class WeakHandler extends Handler{

	/**
	 * mActWeakRef:弱活动引用
	 */
	private WeakReference<Activity> mActWeakRef;
	/**
	 * REFRESH_TIME:刷新时间
	 */
	public static final int REFRESH_TIME = 1000;
	/**
	 * HashMap:弱HashMap引用监听器
	 */
	private WeakHashMap<HandlerCallback, String> mCallBackWeakHashMap;
	/**
	 * 定时刷新消息
	 */
	public static final int MSG_WHAT = 0;

	/**
	 * 函数说明： 初始化该类
	 * 
	 * @param act
	 */
	public WeakHandler(Activity act) {
		this(act, null);
	}

	/**
	 * 函数说明： 初始化该类
	 * 
	 * @param act
	 * @param callback
	 */
	public WeakHandler(Activity act, Callback callback) {
		super(callback);
		if (mActWeakRef == null) {
			mActWeakRef = new WeakReference<Activity>(act);
		}
	}

	/**
	 * 函数说明： 初始化回调监听器
	 * 
	 * @param listnerCount
	 *            监听器数量最大值
	 * 
	 */
	public void initCallBackWeakHashMap(int listnerCount) {
		if (mCallBackWeakHashMap == null) {
			mCallBackWeakHashMap = new WeakHashMap<HandlerCallback, String>(
					listnerCount);
		}
	}

	/**
	 * 函数说明： 添加回调监听器
	 * 
	 * @param callback
	 *            回调监听器
	 * 
	 */
	public void addCallBackListener(HandlerCallback callback) {
		// Does nothing until the map has been created, so listeners added before
		// initCallBackWeakHashMap are lost; duplicates are skipped.
		if (mCallBackWeakHashMap != null
				&& !mCallBackWeakHashMap.containsKey(callback)) {
			mCallBackWeakHashMap.put(callback, "");
		}
	}

	@Override
	public void handleMessage(Message msg) {
		// 如果对activity已经被系统回收，或者会退出了。消息将不执行。
		if (mActWeakRef.get() != null) {

			switch (msg.what) {
			case MSG_WHAT:
				// Queues the next tick REFRESH_TIME (1000 ms) ahead, so a single MSG_WHAT keeps
				// ticking once per second until the activity reference clears.
				sendEmptyMessageDelayed(MSG_WHAT, REFRESH_TIME);
				if (mCallBackWeakHashMap != null
						&& !mCallBackWeakHashMap.isEmpty()) {
					for (HandlerCallback listnerCallback : mCallBackWeakHashMap
							.keySet()) {
						listnerCallback.hanleCallBackMessage();
					}
				}

				break;

			default:
				break;
			}
		}
	}

	/**
	 * 类说明： 弱引用回调监听器
	 */
	public interface HandlerCallback {
		public void hanleCallBackMessage();
	}
}
