/*
 * A Handler that runs a once-per-second tick while its activity is still reachable and passes each
 * tick to its registered callbacks. Sending one MSG_WHAT starts the cycle: handleMessage reposts
 * it 1000 ms later and then calls every callback. The activity is held by weak reference and the
 * callbacks as WeakHashMap keys, so the handler keeps neither alive. Once the activity is
 * collected, the message is not reposted and the ticking stops.
 */
package com.ui.shouye.tuijianliebiao.time;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * Handler 防止内存泄漏
 */
public class WeakHandler extends Handler{
		
	private WeakReference<Activity> mActWeakRef;
	
	//Handler 回调 （防止内存泄漏，这里的接口用WeakHashMap）
	private WeakHashMap<HandlerCallback, String> mCallBackWeakHashMap;
	//刷新时间--1秒
	public static final int REFRESH_TIME = 1000;
	/**
	 * 定时发送Handler 的what值
	 */
	public static final int MSG_WHAT = 0x000;


	
	public WeakHandler(Activity act){
		this(act, null);
	}
	
	public WeakHandler(Activity act, Callback callback) {
		super(callback);
		if(mActWeakRef == null)
			mActWeakRef = new WeakReference<Activity>(act);
	}

	/**
	 * 初始化HandlerCallback
	 * @param size
	 */
	public void initCallBackWeakHashMap(int size){
		//初始化Handler回调
		if(mCallBackWeakHashMap == null)
			mCallBackWeakHashMap = new WeakHashMap<WeakHandler.HandlerCallback, String>(size);
	}
	
	/**
	 * Handler 回调
	 * 此类回调会在每执行一次handleMessage时都回调
	 * @param mHandlerCallback
	 */
	public void addCallBackListener(HandlerCallback mHandlerCallback){
		// Registration is silently dropped until initCallBackWeakHashMap has created the map; a
		// callback already present is not added again.
		if(mCallBackWeakHashMap !=null 
				&& !mCallBackWeakHashMap.containsKey(mHandlerCallback)){
			mCallBackWeakHashMap.put(mHandlerCallback, "");
		}
	}
	
	/**
	 * 移除所有回调列表
	 */
	public void removeAllCallback(){
		if(mCallBackWeakHashMap != null)
			mCallBackWeakHashMap.clear();
	}
	
	
	@Override
	public void handleMessage(Message msg) {
		if(mActWeakRef.get() != null){
			switch (msg.what) {
			case MSG_WHAT:
				//此处定义Dealy
				sendEmptyMessageDelayed(WeakHandler.MSG_WHAT, REFRESH_TIME);
				//下面开始进行回调
				if( mCallBackWeakHashMap != null 
						&& !mCallBackWeakHashMap.isEmpty()){
					// Callbacks are weak keys, so one no longer referenced elsewhere can drop out
					// of this loop without being removed.
					for(HandlerCallback mCallback :mCallBackWeakHashMap.keySet()){
						mCallback.hanleCallBackMessage();
					}
				}
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * Handler回调
	 */
	public interface HandlerCallback{
		/**
		 * Handler 回调
		 */
		public void hanleCallBackMessage();
	}
}
