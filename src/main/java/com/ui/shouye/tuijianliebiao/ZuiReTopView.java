/*
 * Builds a white top bar of fixed 56 dp height for use as a list header. It has a left back image,
 * title text, and a right slot that shows either an image or a text button. The constructor
 * inflates the layout, looks up the four child views and fixes the height. Callers then configure
 * it through loadData or setLR and the setRight methods, which switch between the right image and
 * the right text by changing their visibility. Every setter relies on the child lookups done in
 * initView, which both constructors run.
 */
package com.ui.shouye.tuijianliebiao;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatenix.R;

/**
 * 最热界面区头
 */
public class ZuiReTopView extends RelativeLayout {
	private ImageView fanhui;
	private TextView wenzi;
	private ImageView xiaoxi;
	private TextView txtRight;
	/**
	 * Screen density, used to turn the 56 dp bar height into pixels.
	 */
	private float density;//像素密度

	public ZuiReTopView(Context context) {
		this(context, null);
	}

	public ZuiReTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(getResources().getColor(android.R.color.white));
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_zuire_top, this);
		fanhui = (ImageView) findViewById(R.id.top_left);
		wenzi = (TextView) findViewById(R.id.top_text);
		xiaoxi = (ImageView) findViewById(R.id.top_right);
		txtRight = (TextView) findViewById(R.id.top_right_txt);
		initMeasure();
	}

	private void initMeasure() {
		density = getContext().getResources().getDisplayMetrics().density;
		// The cast to AbsListView.LayoutParams sizes the bar as a list header row; whichever
		// branch runs, the height ends at 56 dp, e.g. 112 px at density 2.0.
		AbsListView.LayoutParams params = (AbsListView.LayoutParams) getLayoutParams();
		if (params != null) {
			params.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
			params.height = (int) (56 * density);
		} else {
			params = new AbsListView.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					(int) (56 * density));
		}
		setLayoutParams(params);
	}

	/**
	 * 界面初始化，统一加载栏的数据
	 * 
	 * @param leftListener
	 *            左按钮事件
	 * @param rightListener
	 *            右按钮事件
	 */
	public void loadData(String msg, View.OnClickListener leftListener,
			View.OnClickListener rightListener) {
		wenzi.setText(msg);
		fanhui.setOnClickListener(leftListener);
		// With no right listener the right image is hidden; the right text is hidden in every
		// case, so a bar set up here shows at most the image on the right.
		if (rightListener == null) {
			xiaoxi.setOnClickListener(null);
			xiaoxi.setVisibility(View.GONE);
		} else {
			xiaoxi.setOnClickListener(rightListener);
		}
		txtRight.setVisibility(View.GONE);
	}

	public void setRightImage(int id) {
		// An id of 0 hides the image; any other id sets the picture but does not make a hidden
		// image visible again.
		if (id == 0) {
			xiaoxi.setVisibility(View.GONE);
		} else {
			xiaoxi.setImageResource(id);
		}
	}

	public TextView getWenzi() {
		return wenzi;
	}

	public void setRightText(String string, View.OnClickListener listener) {
		// Null or empty text leaves the bar untouched; otherwise the right image gives way to the
		// text button.
		if (!TextUtils.isEmpty(string)) {
			xiaoxi.setVisibility(View.GONE);
			txtRight.setVisibility(View.VISIBLE);
			txtRight.setText(string);
			txtRight.setOnClickListener(listener);
		}
	}

	public void setRightTextOnly(String string) {
		if (!TextUtils.isEmpty(string)) {
			xiaoxi.setVisibility(View.GONE);
			txtRight.setVisibility(View.VISIBLE);
			txtRight.setText(string);
		}
	}

	/**
	 * colors is a colour value as taken by setTextColor, not a resource id.
	 */
	public void setRightTextOnly(String string, int colors) {
		if (!TextUtils.isEmpty(string)) {
			xiaoxi.setVisibility(View.GONE);
			txtRight.setVisibility(View.VISIBLE);
			txtRight.setText(string);
			txtRight.setTextColor(colors);
		}
	}

	public void setRightVisible(int visible) {
		txtRight.setVisibility(visible);
	}

	/**
	 * 设置有这个界面的左右按钮的String以及事件、中间的文字
	 * 
	 * @param zhongjianTxt
	 * @param rightTxt
	 * @param leftlistener
	 * @param rightlistener
	 */
	public void setLR(String zhongjianTxt, String rightTxt,
			View.OnClickListener leftlistener,
			View.OnClickListener rightlistener) {
		wenzi.setText(zhongjianTxt);
		// Unlike loadData, this always shows the right text slot, even when rightTxt is empty.
		xiaoxi.setVisibility(View.GONE);
		txtRight.setVisibility(View.VISIBLE);
		txtRight.setText(rightTxt);
		fanhui.setOnClickListener(leftlistener);
		txtRight.setOnClickListener(rightlistener);
	}

	public void setRightColor(int color, float size) {
		// size goes to setTextSize(float), which reads it as scaled pixels.
		txtRight.setTextColor(color);
		txtRight.setTextSize(size);
	}
}
