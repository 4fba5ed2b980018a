/*
 * Shows a full-screen first-run guide: a ViewPager of prebuilt image pages with a dot indicator,
 * reporting completion through an OnConfirmListener. Callers must call initView(listener) after
 * construction. It builds the page list, stores the listener, inflates the layout into this view
 * and wires up the pager, adapter and indicator. The page list is built once and shared with the
 * adapter. The scroll listener fires the callback a single time, when the user drags from the
 * third page toward the last one.
 */
package com.ui.welcomviews;

import android.app.Application;
import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quatenix.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.utils.SharePreferUtil;
import com.utils.Utils;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class GuideView extends RelativeLayout {

	private Context mContext;
	private List<Integer> images;
	private ViewPager mViewPager;
	private CirclePageIndicator mIndicator;
	private List<View> mViews;
	/**
	 * True only while the user is dragging the pager; the scroll-state listener sets it.
	 */
	public boolean isChanging;
	private OnConfirmListener mCallBack;
	/**
	 * Guards the scroll callback so the listener fires at most once for this view.
	 */
	private boolean isInit = false;
	private ImageView kaishi;

	public GuideView(Context context) {
		this(context, null);
	}

	public GuideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}
	

	/**
	 * Order matters here: the pages and the images list must exist before initViewPager, which
	 * sizes the indicator from images.
	 */
	public void initView( OnConfirmListener mCallBack) {
		mViews = getGuideViews();
		this.mCallBack = mCallBack;
		initView();
	}

	private List<View> getGuideViews() {
		List<View> views = new ArrayList<View>();
		images = new ArrayList<Integer>();
		images.add(R.drawable.first);
		images.add(R.drawable.second);
		images.add(R.drawable.third);
		images.add(4);
		for (int i = 0; i < images.size(); i++) {
			SimpleDraweeView image = new SimpleDraweeView(mContext);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			image.setLayoutParams(params);
			// Puts the focus at the horizontal centre and the bottom edge, in pixels, for example
			// (540, 1920) on a 1080x1920 screen.
			PointF focusPoint = new PointF(getResources().getDisplayMetrics().widthPixels/2, getResources().getDisplayMetrics().heightPixels);
			// the last page is a plain white background
			if(i != (images.size()-1)){
			// The URI embeds the drawable's resource id as a number.
			Utils.loadImage(image, "res://com.quatenix/"+images.get(i), focusPoint);
			}else{
				image.setBackgroundColor(getResources().getColor(android.R.color.white));
			}
			views.add(image);
		}
		return views;
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.qlxc_view_guide,
				this);
		initViewPager();
	}

	private void initViewPager() {
		mViewPager = (ViewPager) findViewById(R.id.guide_viewpager);
		mIndicator = (CirclePageIndicator) findViewById(R.id.guide_listviewheader_indicator);
		GuideViewPagerAdapter adapter = new GuideViewPagerAdapter();
		mViewPager.setAdapter(adapter);
		mViewPager
				.addOnPageChangeListener(new GuideView.GuidePagerChangeListener());
		kaishi = (ImageView) findViewById(R.id.kaishi);
		// The start button begins hidden. Its click goes straight to the callback, which initView
		// must already have stored.
		kaishi.setVisibility(View.GONE);
		kaishi.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				mCallBack.confirmListener();
			}
		});
		mIndicator.setViewPager(mViewPager);
		mIndicator.setStartPagerNumber(0);
		// One dot per page, four here, which matches getCount because mViews holds one view per
		// image.
		mIndicator.setIndicatorCount(images.size());
	}
	
	public boolean isShowGuide(Application app){
		// Reads the stored guide flag and falls back to true when nothing has been saved under
		// that key.
		return SharePreferUtil.getBoolean(mContext, "guide", true);
	}



	public class GuideViewPagerAdapter extends PagerAdapter {

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and re-create every page whenever
			// notifyDataSetChanged is called.
			return POSITION_NONE;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			if(mViews == null || mViews.size() == 0){
				return;
			}
			// Removes only positions that map to a stored view.
			if(position < mViews.size()){
				((ViewPager) container).removeView(mViews.get(position));
			}
		}

		@Override
		public int getCount() {
			return mViews == null || mViews.size() == 0 ? 0 : mViews.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			if(mViews == null || mViews.size() == 0){
				return null;
			}
			((ViewPager) container).addView(mViews.get(position));
			return mViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

	private class GuidePagerChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_DRAGGING) {
				isChanging = true;
			} else {
				isChanging = false;
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			Log.e("positionOffset", position + ":" + positionOffset);
			Log.e("positionOffsetPixels", "" + positionOffsetPixels);
			// swiping past the third page confirms the guide once
			if ((position == 2) && positionOffset > 0.1) {
				if (!isInit) {
					isInit = true;
					if (mCallBack != null) {
						mCallBack.confirmListener();
					}
				}
			}
		}

		@Override
		public void onPageSelected(int position) {

		}
	}

	public interface OnConfirmListener {
		void confirmListener();
	}

}
