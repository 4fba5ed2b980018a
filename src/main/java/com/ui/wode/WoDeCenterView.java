/*
 * Shows a horizontal white strip of four order shortcuts, three of them with red badge counts.
 * Each tap logs an analytics event and calls startAct with 0 to 3, the same action codes that
 * WoDeCenterAct switches on to pick its fragment. loadNotify lets the owning screen update the
 * three badges whenever new counts arrive.
 */
package com.ui.wode;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatenix.R;
import com.ui.MainTabAct;
import com.ui.denglu.DengLuAct;
import com.utils.ResponseCode;
import com.utils.Utils;

public class WoDeCenterView extends LinearLayout {

	private TextView notify_daifukuan;
	private TextView notify_daishouhuo;
	private TextView notify_daipingjia;

	public WoDeCenterView(Context context) {
		this(context, null);
	}

	public WoDeCenterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setBackgroundColor(getResources().getColor(android.R.color.white));
		initView();
	}

	private void initView() {
		View.inflate(getContext(), R.layout.view_wode_center, this);
		findViewById(R.id.daifukuan).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.putUmeng(getContext(), "2_0_my_daifukuanOrder");
				startAct(0);
			}
		});
		findViewById(R.id.daishouhuo).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						Utils.putUmeng(getContext(), "2_0_my_daishouhuoOrder");
						startAct(1);
					}
				});
		findViewById(R.id.daipinglun).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						Utils.putUmeng(getContext(), "2_0_my_daipingjiaOrder");
						startAct(2);
					}
				});
		findViewById(R.id.quanbu).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.putUmeng(getContext(), "2_0_my_allOrder");
				startAct(3);
			}
		});

		// The all-orders entry has no badge, so only three badge views are looked up.
		notify_daifukuan = (TextView) findViewById(R.id.ico_daifukuan_hongdian);
		notify_daishouhuo = (TextView) findViewById(R.id.ico_daishouhuo_hongdian);
		notify_daipingjia = (TextView) findViewById(R.id.ico_daipingjia_hongdian);
	}

	/**
	 * Each count drives one badge: zero hides it with GONE, and any other value, negatives
	 * included, shows the number as text. For example, loadNotify(2, 0, 5) shows "2", hides the
	 * middle badge and shows "5".
	 */
	public void loadNotify(int notify0, int notify1, int notify2) {
		if (notify0 != 0) {
			notify_daifukuan.setVisibility(VISIBLE);
			notify_daifukuan.setText(notify0 + "");
		} else {
			notify_daifukuan.setVisibility(GONE);
		}
		if (notify1 != 0) {
			notify_daishouhuo.setVisibility(VISIBLE);
			notify_daishouhuo.setText(notify1 + "");
		} else {
			notify_daishouhuo.setVisibility(GONE);
		}
		if (notify2 != 0) {
			notify_daipingjia.setVisibility(VISIBLE);
			notify_daipingjia.setText(notify2 + "");
		} else {
			notify_daipingjia.setVisibility(GONE);
		}

	}

	/**
	 * Without a login nothing opens. Otherwise the order screen is started for a result under
	 * ResponseCode.CODE_DINGDAN, which requires the context to be MainTabAct; any other context
	 * makes the cast throw.
	 */
	protected void startAct(int action) {
		if (DengLuAct.checkUserLogin(getContext())) {
			Intent intent = new Intent(getContext(), WoDeCenterAct.class);
			intent.putExtra("action", action);
			((MainTabAct) getContext()).startActivityForResult(intent,
					ResponseCode.CODE_DINGDAN);
		}
	}

}
