/*
 * A vertical list assembled in code. The constructor adds a 50dp spacer and a centered title, and
 * loadData then appends an image followed by a text for each index of the message list. Every size
 * is a dp value multiplied by the display density. For example, on a 1080 px wide screen with
 * density 3, each image is 1080 − 96 = 984 px wide and 450 px high, with 48 px side margins.
 */
package com.ui.shangpinxiangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatenix.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.utils.Utils;

import java.util.List;

public class ShangPinXiangQingView extends LinearLayout {

	public ShangPinXiangQingView(Context context) {
		this(context, null);
	}

	public ShangPinXiangQingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setOrientation(LinearLayout.VERTICAL);
		addTitle();
	}

	private void addTitle() {
		View view = new View(getContext());
		// Empty spacer, 50 dp high, placed above the title.
		view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) (50 * getResources().getDisplayMetrics().density)));
		addView(view);
		TextView textView = new TextView(getContext());
		textView.setTextColor(getResources().getColor(R.color.txt_999999));
		// The text size is given in pixels as 18 × density, so it follows the screen density but
		// not the user's font scale.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18 * getResources().getDisplayMetrics().density);
		textView.setText("商品详情");
		textView.setGravity(Gravity.CENTER);
		int padding = (int) (25 * getResources().getDisplayMetrics().density);
		textView.setPadding(padding, padding, padding, padding);
		addView(textView);
	}

	/**
	 * The message list drives the loop, and index i adds imgs[i] and then msgs[i]. imgs must hold
	 * at least msgs.size() entries, or get throws. An empty msgs list adds nothing.
	 */
	public void loadData(List<String> msgs, List<String> imgs) {
		for (int i = 0; i < msgs.size(); i++) {
			addImg(imgs.get(i));
			addText(msgs.get(i));
		}
	}

	private void addImg(String src) {
		SimpleDraweeView simpleDraweeView = new SimpleDraweeView(getContext());
		// The width is the screen width minus 32 dp, which matches the 16 dp left and right
		// margins set below, so each image fills the content width.
		int width = (int) (getResources().getDisplayMetrics().widthPixels - 32 * getResources().getDisplayMetrics().density);
		int height = (int) (150 * getResources().getDisplayMetrics().density);
		// A freshly created view has no layout params yet, so the first branch builds them. The
		// else branch only resizes params that already exist.
		LayoutParams params = (LayoutParams) simpleDraweeView.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(width, height);
		} else {
			params.width = width;
			params.height = height;
		}
		params.leftMargin = (int) (16 * getResources().getDisplayMetrics().density);
		params.rightMargin = (int) (16 * getResources().getDisplayMetrics().density);
		params.topMargin = (int) (10 * getResources().getDisplayMetrics().density);
		params.bottomMargin = (int) (10 * getResources().getDisplayMetrics().density);
		simpleDraweeView.setLayoutParams(params);
		Utils.loadImage(simpleDraweeView, src);
		simpleDraweeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(simpleDraweeView);
	}

	private void addText(String src) {
		TextView textView = new TextView(getContext());
		// Uses the same width and margins as the images, so text and pictures line up. The height
		// wraps the text.
		int width = (int) (getResources().getDisplayMetrics().widthPixels - 32 * getResources().getDisplayMetrics().density);
		LayoutParams params = (LayoutParams) textView.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
		} else {
			params.width = width;
			params.height = LayoutParams.WRAP_CONTENT;
		}
		params.leftMargin = (int) (16 * getResources().getDisplayMetrics().density);
		params.rightMargin = (int) (16 * getResources().getDisplayMetrics().density);
		params.topMargin = (int) (10 * getResources().getDisplayMetrics().density);
		params.bottomMargin = (int) (10 * getResources().getDisplayMetrics().density);
		textView.setLayoutParams(params);
		textView.setTextColor(getResources().getColor(R.color.txt_wode));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16 * getResources().getDisplayMetrics().density);
		textView.setText(src);
		textView.setGravity(Gravity.LEFT);
		addView(textView);
	}
}
