/*
 * Renders one saved-shop row: the view inflates item_dianpu into itself, and loadData fills the
 * avatar, shop name, a star view, and a grid holding at most the first three goods. The edit
 * checkbox is shown or hidden from the hosting ShouCangAct's isBianJi flag. Its selection is kept
 * on the DShouCangDP object, not on the checkbox, so the fragment can later read which shops are
 * checked. Tapping the row opens ShangJiaAct with the shop id as the string extra "shopid".
 */
package com.ui.wode.shoucang;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatenix.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ui.shangjia.ShangJiaAct;
import com.utils.Utils;
import com.views.XingXingView;

import java.util.ArrayList;
import java.util.List;

import volley.result.data.DShouCangDP;
import volley.result.data.DdpShangPin;

public class DianPuItem extends RelativeLayout {

	public DianPuItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public DianPuItem(Context context) {
		this(context, null);
	}

	private SimpleDraweeView touxiang;
	private TextView dianming;
	private DuoTuView duotuview;
	private CheckBox bianji;
	private XingXingView xingxing;

	private void initView() {
		setBackgroundColor(getResources().getColor(android.R.color.white));
		LayoutInflater.from(getContext()).inflate(R.layout.item_dianpu, this);
		duotuview = (DuoTuView) findViewById(R.id.duotuview);
		bianji = (CheckBox) findViewById(R.id.bianji);
		xingxing = (XingXingView) findViewById(R.id.zuanshi);
		touxiang = (SimpleDraweeView) findViewById(R.id.touxiang);
		dianming = (TextView) findViewById(R.id.dianming);
	}

	/**
	 * Precondition: the view's context must be a ShouCangAct, because the edit flag is read
	 * through a cast.
	 */
	public void loadData(final DShouCangDP data) {
		List<DdpShangPin> datas = data.getGoodsInfo();
		if (datas == null || datas.size() == 0) {
			duotuview.setVisibility(GONE);
		} else {
			duotuview.setVisibility(VISIBLE);
			// Only indices 0 to 2 are copied, so a shop with 5 goods passes goods 0, 1 and 2 to
			// the grid.
			List<DdpShangPin> temp = new ArrayList<>();
			for (int i = 0; i < datas.size(); i++) {
				if (i < 3) {
					temp.add(datas.get(i));
				}
			}
			duotuview.loadData(temp);

		}
		Utils.loadImage(touxiang, data.getShopImg());
		dianming.setText(data.getShopName());
		bianji.setVisibility(((ShouCangAct) getContext()).isBianJi ? VISIBLE : GONE);
		xingxing.loadXing(3);
		// The checked state is reset from the data on each bind, so a rebound view shows this
		// shop's selection and not the last one's.
		if (data.isChecked()) {
			bianji.setChecked(true);
		} else {
			bianji.setChecked(false);
		}
		this.bianji.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checkbox flips itself on click, and this flips the model flag to match.
				data.setChecked(!data.isChecked());
			}
		});

		this.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), ShangJiaAct.class);
				intent.putExtra("shopid", String.valueOf(data.getShopId()));
				getContext().startActivity(intent);
			}
		});

	}
}
