/*
 * Builds the upper page of the goods detail screen: a ScrollView holding one inflated column with
 * an image header, a goods summary, shop info, a storage section and a comment section. loadData
 * fans the goods and shop data out to each of these child views, and it hides the comment section
 * when the comment count is "0".
 */
package com.ui.shangpinxiangqing;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import com.quatenix.R;
import com.ui.shouye.ShouYeHeaderLayout;

import volley.result.data.DShangPin;
import volley.result.data.DShopInfo;

public class ShangPinXiangQingShangView extends ScrollView {

	private ShouYeHeaderLayout header;
	private ShangPinShangBuJianJieView spjianjie;
	private ShangPinXiangQingShangJiaZiLiaoView sjjianjie;
	private ShangPinCunChuView cunchu;
	private ShangPinPingLunView pinglun;

	public ShangPinXiangQingShangView(Context context) {
		this(context, null);
	}

	public ShangPinXiangQingShangView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		// No vertical scrollbar is drawn on this page.
		setVerticalScrollBarEnabled(false);
		// The layout is inflated with no parent and then added once, because a ScrollView may hold
		// only one direct child.
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.view_shangpinxiangqingshang, null);
		header = (ShouYeHeaderLayout) view.findViewById(R.id.shangpinxiangqingshang);
		// The image header is sized from the screen width in pixels.
		header.setParams(getContext().getResources().getDisplayMetrics().widthPixels, true);
		spjianjie = (ShangPinShangBuJianJieView) view.findViewById(R.id.shangpinxiangqingshangjianjie);
		sjjianjie = (ShangPinXiangQingShangJiaZiLiaoView) view.findViewById(R.id.shangpinxiangqingshangjiaziliao);
		cunchu = (ShangPinCunChuView) view.findViewById(R.id.shangpinxiangqingshangcunchu);
		pinglun = (ShangPinPingLunView) view.findViewById(R.id.shangpinxiangqingpinglun);
		addView(view);
	}

	public void loadData(DShangPin shangPin, DShopInfo dShopInfo) {
		header.setData(shangPin.getImgUrls());
		sjjianjie.loadData(dShopInfo);
		spjianjie.loadData(shangPin);
		cunchu.loadData(shangPin);
		// The comment count is compared as a string, so only exactly "0" hides the section. Null
		// or any other text shows it and loads the comments.
		if (TextUtils.equals(shangPin.getCommentCount(), "0")) {
			pinglun.setVisibility(View.GONE);
		} else {
			pinglun.setVisibility(View.VISIBLE);
			pinglun.loadData(shangPin, dShopInfo);
		}
	}
}
