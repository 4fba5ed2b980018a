package com.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * 上下两页的容器(两个子View，一般是ScrollView)。
 * 第一页滑到底再往上拉，拉过三分之一就自动翻到第二页；第二页在顶部往下拉就回到第一页。
 */
public class ScrollViewContainer extends RelativeLayout {

	/** 第一页滚动(含翻页拉动)的距离，用来改顶部栏透明度 */
	public interface IScrollListener {
		void onScrollToTop(float mLastY);
	}

	/** 开始翻到第二页 */
	public interface IScrollTwoPagerListener {
		void onLoadTwoPage();
	}

	private static final int AUTO_STEP_DELAY = 10;

	private View topView;
	private View bottomView;
	private int viewHeight;

	/** 当前页 0:第一页 1:第二页 */
	private int mCurrentViewIndex = 0;
	/** 两页整体的偏移，0是第一页，-viewHeight是第二页 */
	private float mMoveLen = 0;
	private float mLastY;
	private boolean isDragging = false;
	/** 自动移动的目标，null表示没有在移动 */
	private Float autoTarget = null;
	private boolean paused = false;

	private IScrollListener scrollListener;
	private IScrollTwoPagerListener twoPageListener;

	private Handler handler = new Handler(Looper.getMainLooper());

	private Runnable autoMove = new Runnable() {
		@Override
		public void run() {
			if (autoTarget == null) {
				return;
			}
			float step = Math.max(viewHeight / 20f, 1f);
			if (Math.abs(autoTarget - mMoveLen) <= step) {
				mMoveLen = autoTarget;
				autoTarget = null;
				mCurrentViewIndex = (mMoveLen == 0) ? 0 : 1;
			} else {
				mMoveLen += (autoTarget > mMoveLen) ? step : -step;
				if (!paused) {
					handler.postDelayed(this, AUTO_STEP_DELAY);
				}
			}
			requestLayout();
			notifyScroll();
		}
	};

	private ViewTreeObserver.OnScrollChangedListener onScrollChanged = new ViewTreeObserver.OnScrollChangedListener() {
		@Override
		public void onScrollChanged() {
			notifyScroll();
		}
	};

	public ScrollViewContainer(Context context) {
		super(context);
	}

	public ScrollViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollListener(IScrollListener listener) {
		scrollListener = listener;
	}

	public void setScrollTwoPageListener(IScrollTwoPagerListener listener) {
		twoPageListener = listener;
	}

	/** 页面不可见时停止自动翻页 */
	public void onPause() {
		paused = true;
		handler.removeCallbacks(autoMove);
	}

	public void onResume() {
		paused = false;
		if (autoTarget != null) {
			handler.post(autoMove);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		getViewTreeObserver().addOnScrollChangedListener(onScrollChanged);
	}

	@Override
	protected void onDetachedFromWindow() {
		getViewTreeObserver().removeOnScrollChangedListener(onScrollChanged);
		handler.removeCallbacks(autoMove);
		super.onDetachedFromWindow();
	}

	private void notifyScroll() {
		if (scrollListener != null && topView != null) {
			scrollListener.onScrollToTop(topView.getScrollY() - mMoveLen);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		topView = getChildAt(0);
		bottomView = getChildAt(1);
		viewHeight = getMeasuredHeight();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int top = (int) mMoveLen;
		if (topView != null) {
			topView.layout(0, top, width, top + topView.getMeasuredHeight());
			top += topView.getMeasuredHeight();
		}
		if (bottomView != null) {
			bottomView.layout(0, top, width, top + bottomView.getMeasuredHeight());
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (topView == null || bottomView == null) {
			return super.dispatchTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			isDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mLastY;
			mLastY = ev.getY();
			boolean pullUp = mCurrentViewIndex == 0 && !topView.canScrollVertically(1) && (dy < 0 || mMoveLen < 0);
			boolean pullDown = mCurrentViewIndex == 1 && !bottomView.canScrollVertically(-1)
					&& (dy > 0 || mMoveLen > -viewHeight);
			if (autoTarget == null && (pullUp || pullDown)) {
				if (!isDragging) {
					isDragging = true;
					// 子View不再跟着滚
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(cancel);
					cancel.recycle();
				}
				mMoveLen = Math.max(-viewHeight, Math.min(0, mMoveLen + dy));
				requestLayout();
				notifyScroll();
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (isDragging) {
				isDragging = false;
				if (mCurrentViewIndex == 0) {
					startAuto(mMoveLen < -viewHeight / 3f ? -viewHeight : 0);
				} else {
					startAuto(mMoveLen > -viewHeight * 2 / 3f ? 0 : -viewHeight);
				}
				return true;
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private void startAuto(float target) {
		if (target != 0 && mCurrentViewIndex == 0 && twoPageListener != null) {
			twoPageListener.onLoadTwoPage();
		}
		autoTarget = target;
		handler.removeCallbacks(autoMove);
		if (!paused) {
			handler.post(autoMove);
		}
	}
}
