/*
 * A vertical group of MyRadioButton children in which a tap checks the button under the finger and
 * unchecks the rest. initChildren must run after the children exist, since touches are resolved
 * only against the list it builds. The selected index starts at 2 and is read through
 * getCheckPosition.
 */
package com.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class MyRadioGroup extends LinearLayout {
	public static final int YUE = 0;
	public static final int TETEBI = 1;
	public static final int ZHIFUBAO = 2;
	
	public static final int INVALID_POSITION = -1;

	private List<MyRadioButton> mRadioButtons = new ArrayList<MyRadioButton>();
	
	private float mMotionX;
	private float mMotionY;

	/**
	 * Starts at 2, the value of ZHIFUBAO, so that option counts as checked before any touch.
	 */
	private int mPressPosition = 2;
	private Rect mTouchFrame;

	public MyRadioGroup(Context context) {
		this(context, null);
	}

	public MyRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOrientation(VERTICAL);
	}

	public int getCheckPosition() {
		return mPressPosition;
	}

	/**
	 * Collects only direct MyRadioButton children, so positions count buttons only. A non-button
	 * view placed between them does not shift the indexes.
	 */
	public void initChildren() {
		if (mRadioButtons.size() != 0) {
			mRadioButtons.clear();
		}
		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			if (view instanceof MyRadioButton) {
				mRadioButtons.add((MyRadioButton) view);
			}
		}
	}

	/**
	 * 抬起时根据按下位置选中对应的按钮
	 */
	public boolean onTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		final int motionPosition;
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mMotionX = ev.getX();
			mMotionY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			// The point recorded on ACTION_DOWN is used, not the lift point, so a press that
			// slides onto another button still selects the one first pressed.
			motionPosition = pointToPosition((int) mMotionX, (int) mMotionY);
			if (motionPosition != INVALID_POSITION) {
				mPressPosition = motionPosition;
				callActions();
			}
			break;
		}
		// Returning true for every event keeps the ACTION_DOWN stream, which ACTION_UP depends on.
		return true;
	}


	private void callActions() {
		if (mRadioButtons.size() != 0) {
			for (int i = 0; i < mRadioButtons.size(); i++) {
				if (i == mPressPosition) {
					mRadioButtons.get(i).setCheck(true);
				} else {
					mRadioButtons.get(i).setCheck(false);
				}
			}
		}
	}

	/**
	 * Maps a point to a position in the list.
	 * 
	 * @param x
	 *            X in local coordinate
	 * @param y
	 *            Y in local coordinate
	 * @return The position of the item which contains the specified point, or
	 *         {@link #INVALID_POSITION} if the point does not intersect an
	 *         item.
	 */
	public int pointToPosition(int x, int y) {
		// A single Rect is reused to avoid allocating one per touch.
		Rect frame = mTouchFrame;
		if (frame == null) {
			mTouchFrame = new Rect();
			frame = mTouchFrame;
		}

		if (mRadioButtons.size() != 0) {
			final int count = mRadioButtons.size();
			// Checks from last to first, so where buttons overlap the later one, drawn on top,
			// wins. Buttons that are not VISIBLE are skipped. getHitRect gives bounds in this
			// group's coordinates, which match the touch coordinates.
			for (int i = count - 1; i >= 0; i--) {
				final View child = mRadioButtons.get(i);
				if (child.getVisibility() == View.VISIBLE) {
					child.getHitRect(frame);
					if (frame.contains(x, y)) {
						return i;
					}
				}
			}
		}
		return INVALID_POSITION;
	}
}
