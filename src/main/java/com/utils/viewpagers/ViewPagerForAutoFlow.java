/*
 * A ViewPager that advances one page every six seconds once startAutoFlow is called, driven by a
 * WeakHandler that passes delayed MSG_WHAT messages back to handleMessage. Touches pause the
 * rotation: a press removes the pending message, and lifting or cancelling schedules a fresh one.
 * A gesture detector, fed from onInterceptTouchEvent, decides by scroll direction whether the
 * parent may take the touch stream.
 */
package com.utils.viewpagers;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ui.shouye.tuijianliebiao.time.WeakHandler;

/**
 * 自动轮播viewpager
 * 
 */
public class ViewPagerForAutoFlow extends ViewPager implements Handler.Callback {
	private WeakHandler mWeakHandler;
	private static final int REFRESH_TIME = 6 * 1000;
	private static final int MSG_WHAT = 0;
	private GestureDetector mGestureDetector;
	public ViewPagerForAutoFlow(Context context) {
		this(context, null);
	}

	public ViewPagerForAutoFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		initScrollView();
	}
	// 初始化
	private void initScrollView() {
		mGestureDetector = new GestureDetector(getContext(),
				new YScrollDetector());
	}

	// 开启轮播
	public void startAutoFlow() {
		// Removing any pending message first keeps at most one tick queued, so calling this twice
		// does not double the rotation speed.
		stopAutoFlow();
		if (mWeakHandler == null) {
			// The context is cast to Activity, so the view must be created with an Activity
			// context before auto flow can start.
			mWeakHandler = new WeakHandler((Activity) (getContext()), this);
		}
		mWeakHandler.sendEmptyMessageDelayed(MSG_WHAT, REFRESH_TIME);
	}
	// 关闭轮播
	public void stopAutoFlow() {
		if (mWeakHandler != null)
			mWeakHandler.removeMessages(MSG_WHAT);
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = super.onInterceptTouchEvent(ev);
		result |= mGestureDetector.onTouchEvent(ev);
		return result;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Until startAutoFlow has run there is no handler, so touches pass straight through and a
		// touch never starts the rotation.
		if(mWeakHandler == null){
			return super.onTouchEvent(ev);
		}
		int action = ev.getActionMasked();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mWeakHandler.removeMessages(MSG_WHAT);
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			mWeakHandler.removeMessages(MSG_WHAT);
			mWeakHandler.sendEmptyMessageDelayed(MSG_WHAT, REFRESH_TIME);
			break;
		}
		return super.onTouchEvent(ev);
	}

	class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			// If vertical movement dominates, the parent may intercept, for example to scroll a
			// list vertically; otherwise it is blocked so the pager keeps the swipe. For example,
			// distanceX 10 and distanceY 3 counts as horizontal.
			if (Math.abs(distanceY) > Math.abs(distanceX)) {
				getParent().requestDisallowInterceptTouchEvent(false);
			} else {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			return true;
		}
	}
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_WHAT:
			// Each tick moves forward one page with animation and re-posts itself, so pages change
			// every REFRESH_TIME milliseconds until stopAutoFlow removes the message.
			setCurrentItem(getCurrentItem()+1,true);
			mWeakHandler.sendEmptyMessageDelayed(MSG_WHAT, REFRESH_TIME);
			break;

		default:
			break;
		}
		return true;
	}
}
