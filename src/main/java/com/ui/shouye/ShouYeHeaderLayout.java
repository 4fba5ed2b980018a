/*
 * Header with an auto-flowing image pager and a dot indicator, fed with image URLs through
 * setData. setData inflates the layout, wraps each string in a ShouyeViewPagerData and calls
 * setView. setView hands the list to the pager adapter and positions the pager and the indicator.
 * The constructor's init does nothing, so the child views exist only after setData. setParams
 * sizes the header for either a RelativeLayout or a list parent.
 */
package com.ui.shouye;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.quatenix.R;
import com.utils.viewpagers.ViewPagerForAutoFlow;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import volley.result.ShouyeViewPagerData;

public class ShouYeHeaderLayout extends RelativeLayout {

	private ViewPagerForAutoFlow mViewPager;
	private CirclePageIndicator mIndicator;
	private List<ShouyeViewPagerData> mData;
	public ViewPagerForAutoFlow getViewPager(){
		return mViewPager;
	}

	public ShouYeHeaderLayout(Context context) {
		this(context, null);
	}
	public ShouYeHeaderLayout(Context context, AttributeSet attrs ) {
		super(context,attrs);
		init();
	}


	private void init() {
	}



	private void initView() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.view_shouye_listviewheader, this);
		mViewPager= (ViewPagerForAutoFlow) view.findViewById(R.id.shouye_listviewheader_viewpager);
		mViewPager.setAdapter(new ViewPagerAdapterForAutoFlow(getContext()));
		mIndicator = (CirclePageIndicator) view.findViewById(R.id.shouye_listviewheader_indicator);
	}

	protected void setView() {
		((ViewPagerAdapterForAutoFlow)mViewPager.getAdapter()).bindData(mData);
		((ViewPagerAdapterForAutoFlow)mViewPager.getAdapter()).notifyDataSetChanged();
		// The pager starts at the middle of the int range so it can move in both directions. The
		// indicator gets the same start and the real item count, mData.size().
		mViewPager.setCurrentItem(Integer.MAX_VALUE/2);
		mViewPager.setOffscreenPageLimit(2);
		mIndicator.setViewPager(mViewPager,Integer.MAX_VALUE/2);

		mIndicator.setIndicatorCount(mData.size());
		mIndicator.setStartPagerNumber(Integer.MAX_VALUE/2);
	}

	public void setParams(int height,boolean isRelative) {
		initParams(height,isRelative);
	}

	private void initParams(int height,boolean isRelative) {
		// The LayoutParams type must match the parent: pass true for a RelativeLayout parent and
		// false when the header sits in a ListView.
		if(isRelative){
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
			setLayoutParams(param);
		}else{
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,height);
			setLayoutParams(params);
		}
	}

	public void onFragResume() {
		
	}
	public void onFragPause() {
		
	}

	public void setData(List<String> data) {
		initView();
		if(mData == null){
			mData = new ArrayList<ShouyeViewPagerData>();
		}
		for (int i = 0; i < data.size(); i++) {
			mData.add(new ShouyeViewPagerData(data.get(i)));
		}
		setView();
	}
}
