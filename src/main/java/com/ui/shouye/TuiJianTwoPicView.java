package com.ui.shouye;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.ui.huodong.HuoDongH5Act;
import com.ui.shouye.tuijianliebiao.TuiJianAct;
import com.utils.Utils;
import com.views.ImgWithTextView6;

import java.util.List;

import volley.result.data.DShouYeTop;
import volley.result.data.DShouYeTwo;

/**
 * 首页列表头：并排两个专题
 */
public class TuiJianTwoPicView extends LinearLayout {

	private ImgWithTextView6[] zones = new ImgWithTextView6[2];

	public TuiJianTwoPicView(Context context) {
		this(context, null);
	}

	public TuiJianTwoPicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		setOrientation(HORIZONTAL);
		setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		int width = getResources().getDisplayMetrics().widthPixels / 2;
		for (int i = 0; i < zones.length; i++) {
			zones[i] = new ImgWithTextView6(getContext());
			ViewGroup.LayoutParams p = zones[i].getTuPian().getLayoutParams();
			p.height = width;
			zones[i].getTuPian().setLayoutParams(p);
			zones[i].setVisibility(View.INVISIBLE);
			addView(zones[i], new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
	}

	public void loadData(List<DShouYeTop> data) {
		for (int i = 0; i < zones.length; i++) {
			if (data == null || i >= data.size() || data.get(i) == null) {
				zones[i].setVisibility(View.INVISIBLE);
				continue;
			}
			final DShouYeTwo top = new DShouYeTwo(data.get(i));
			zones[i].setVisibility(View.VISIBLE);
			Utils.loadImage(zones[i].getTuPian(), top.getImg());
			zones[i].getText1().setText(top.getTitle());
			zones[i].getText2().setText(top.getBanner());
			zones[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (TextUtils.isEmpty(top.getLink())) {
						Intent intent = new Intent(getContext(), TuiJianAct.class);
						intent.putExtra("title", top.getTitle());
						intent.putExtra("id", top.getAssetId());
						getContext().startActivity(intent);
					} else {
						Intent intent = new Intent(getContext(), HuoDongH5Act.class);
						intent.putExtra("title", top.getActTitle());
						intent.putExtra("url", top.getLink());
						intent.putExtra("image", top.getImg());
						getContext().startActivity(intent);
					}
				}
			});
		}
	}
}
