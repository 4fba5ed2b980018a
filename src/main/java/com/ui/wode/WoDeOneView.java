/*
 * A clickable row 48dp high that inflates view_wode_one into itself and shows the icon and label
 * passed to loadData. The same row also holds optional badges for balance with coins, coupons and
 * cart count. Each load method fills its badge's text and forces it visible, using
 * Utils.formatGold for money values and String.valueOf for counts.
 */
package com.ui.wode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatenix.R;
import com.utils.Utils;

/**
 * 我的页面上中下三个底部的总view
 * 
 */
public class WoDeOneView extends RelativeLayout {

	private ImageView icon;
	private TextView message;
	private TextView notify;

	public WoDeOneView(Context context) {
		this(context, null);
	}

	public WoDeOneView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundResource(R.drawable.bg_wodeitem);

		initVeiw();
	}

	private void initVeiw() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_wode_one, this);
		icon = (ImageView) findViewById(R.id.icon);
		message = (TextView) findViewById(R.id.message);
		notify = (TextView) findViewById(R.id.notify);

		initMeasure();
	}

	/**
	 * 初始化大小
	 * 
	 */
	private void initMeasure() {
		// If no layout params are set yet, MATCH_PARENT params are created; the height is fixed at
		// 48dp, e.g. 48 × 3.0 = 144 px at density 3.
		LayoutParams params = (LayoutParams) getLayoutParams();
		if (params == null) {
			params = new LayoutParams(LayoutParams.MATCH_PARENT,
					(int) (48 * getResources().getDisplayMetrics().density));
		} else {
			params.height = (int) (48 * getResources().getDisplayMetrics().density);
		}
		setLayoutParams(params);
	}

	/**
	 * 加载信息
	 */
	public void loadData(int drawableid, String msg,
			android.view.View.OnClickListener listener) {
		icon.setImageResource(drawableid);
		message.setText(msg);
		// The whole row, not just the icon, becomes the click target.
		setOnClickListener(listener);
	}

	/**
	 * 通知信息
	 */
	public void onNotify(int num) {
		if (num != 0) {
			notify.setVisibility(GONE);
		} else {
			notify.setVisibility(GONE);
		}
	}

	public void loadYueTetebi(float yue, float tetebi) {
		findViewById(R.id.tetebi).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tetebi).findViewById(R.id.tetebi_txt))
				.setText(Utils.formatGold(tetebi));
		findViewById(R.id.yue).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.yue).findViewById(R.id.yue_txt))
				.setText(Utils.formatGold(yue));
	}

	public void loadYHQ(int num) {
		findViewById(R.id.youhuiquan).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.youhuiquan).findViewById(
				R.id.youhuiquan_txt)).setText(String.valueOf(num));
	}

	public void loadGWC(int num) {
		findViewById(R.id.gouwuche).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.gouwuche).findViewById(R.id.gouwuche_txt))
				.setText(String.valueOf(num));
	}
}
