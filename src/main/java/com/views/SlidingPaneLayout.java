package com.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 首页左侧分类的侧滑面板。
 * setRightSize：打开时主面板还露出多少(dp)，即左侧面板宽 = 父宽 - rightSize。
 * setSlidingEnabled(false)：不能用手拖，只能openPane()/closePane()。
 */
public class SlidingPaneLayout extends android.support.v4.widget.SlidingPaneLayout {

	private static boolean slidingEnabled = true;

	private int rightSize = 0;

	public SlidingPaneLayout(Context context) {
		super(context);
	}

	public SlidingPaneLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static void setSlidingEnabled(boolean enabled) {
		slidingEnabled = enabled;
	}

	public void setRightSize(int dp) {
		rightSize = dp;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (rightSize > 0 && getChildCount() > 0) {
			View left = getChildAt(0);
			int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight()
					- (int) (rightSize * getResources().getDisplayMetrics().density);
			left.getLayoutParams().width = width;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!slidingEnabled) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!slidingEnabled) {
			return false;
		}
		return super.onTouchEvent(ev);
	}
}
