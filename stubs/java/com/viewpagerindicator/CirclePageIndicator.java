package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for viewpagerindicator's CirclePageIndicator in the app's customised form (not on
 * Maven Central; stock has no setIndicatorCount/setStartPagerNumber): one dot per page in a
 * centred row, the current one filled white, the others half transparent.
 * The dot count is set by setIndicatorCount, not taken from the adapter, so an endless pager
 * works: the current dot is (current item - start pager number) modulo the count.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mRadius;
	private ViewPager mViewPager;
	private int mCurrentPage;
	private int mCount;
	private int mStartPagerNumber;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRadius = 3 * getResources().getDisplayMetrics().density;
		mPaintPage.setStyle(Paint.Style.FILL);
		mPaintPage.setColor(0x88FFFFFF);
		mPaintFill.setStyle(Paint.Style.FILL);
		mPaintFill.setColor(0xFFFFFFFF);
	}

	public void setViewPager(ViewPager view) {
		setViewPager(view, view.getCurrentItem());
	}

	public void setViewPager(ViewPager view, int initialPosition) {
		if (mViewPager != null) {
			mViewPager.removeOnPageChangeListener(this);
		}
		mViewPager = view;
		mViewPager.addOnPageChangeListener(this);
		mCurrentPage = initialPosition;
		invalidate();
	}

	public void setIndicatorCount(int count) {
		mCount = count;
		requestLayout();
		invalidate();
	}

	public void setStartPagerNumber(int startPagerNumber) {
		mStartPagerNumber = startPagerNumber;
		invalidate();
	}

	/** the dot shown as current */
	private int getCurrentDot() {
		int dot = (mCurrentPage - mStartPagerNumber) % mCount;
		return dot < 0 ? dot + mCount : dot;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mCount <= 0) {
			return;
		}
		float gap = mRadius * 3;
		float rowWidth = (mCount - 1) * gap;
		int left = getPaddingLeft();
		int width = getWidth() - left - getPaddingRight();
		float x0 = left + width / 2f - rowWidth / 2f;
		float y = getPaddingTop() + mRadius;
		int current = getCurrentDot();
		for (int i = 0; i < mCount; i++) {
			canvas.drawCircle(x0 + i * gap, y, mRadius, i == current ? mPaintFill : mPaintPage);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int desiredWidth = getPaddingLeft() + getPaddingRight() + (int) Math.ceil(mCount * mRadius * 3);
		int desiredHeight = getPaddingTop() + getPaddingBottom() + (int) Math.ceil(mRadius * 2) + 1;
		setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		mCurrentPage = position;
		invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
