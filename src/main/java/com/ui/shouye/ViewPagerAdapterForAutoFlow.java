package com.ui.shouye;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.utils.Utils;

import java.util.List;

import volley.result.ShouyeViewPagerData;

/**
 * 自动轮播的图片Adapter，页数无限(从中间开始)，按数据个数循环
 */
public class ViewPagerAdapterForAutoFlow extends PagerAdapter {

	private Context mContext;
	private List<ShouyeViewPagerData> mData;

	public ViewPagerAdapterForAutoFlow(Context context) {
		mContext = context;
	}

	public void bindData(List<ShouyeViewPagerData> data) {
		mData = data;
	}

	@Override
	public int getCount() {
		return mData == null || mData.size() == 0 ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		SimpleDraweeView view = new SimpleDraweeView(mContext);
		Utils.loadImage(view, mData.get(position % mData.size()).getImgUrl());
		container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
