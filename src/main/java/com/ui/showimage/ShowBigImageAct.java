/*
 * Full-screen photo pager. The launching intent supplies image paths under "photolist" and a start
 * page under "index", and each page is an image view that closes the screen when tapped. An empty
 * or absent list finishes the activity before any layout is set. A circle indicator tracks the
 * pager with one dot per photo.
 */
package com.ui.showimage;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.BaseAct;
import com.quatenix.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.utils.Utils;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

//大图显示
public class ShowBigImageAct extends BaseAct {

	private ViewPager mViewPager;
	private CirclePageIndicator mIndicator;
	
	private List<String> mPhotoes;
	
	/**
	 * -1 means no start page was passed; onCreate then opens at page 0.
	 */
	private int index = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mPhotoes = getIntent().getStringArrayListExtra("photolist");
		index = getIntent().getIntExtra("index", -1);
		
		if(mPhotoes == null || mPhotoes.size() == 0){
			finish();
			return;
		}
		
		setContentView(R.layout.act_showbigimage);
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mViewPager.setAdapter(new PhotoAdapter());
		
		mIndicator = (CirclePageIndicator) findViewById(R.id.viewpager_indicator);
		// The two branches differ only in the start page.
		if(index!=-1){
			mViewPager.setCurrentItem(index);
			mViewPager.setOffscreenPageLimit(2);
			
			mIndicator.setViewPager(mViewPager, index);
			mIndicator.setIndicatorCount(mPhotoes.size());
			mIndicator.setStartPagerNumber(0);
			
		}else{
			mViewPager.setCurrentItem(0);
			mViewPager.setOffscreenPageLimit(2);
			
			mIndicator.setViewPager(mViewPager,0);
			mIndicator.setIndicatorCount(mPhotoes.size());
			mIndicator.setStartPagerNumber(0);
			
		}
		
	}
	
	/**
	 * Builds each page on demand from mPhotoes and remembers the last container so that destroy
	 * can clear it.
	 */
	class PhotoAdapter extends PagerAdapter {

		private ViewGroup mContainer;
		
		public PhotoAdapter() {
			super();
		}

		@Override
		public int getCount() {
			return mPhotoes!=null ?mPhotoes.size():0;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes every page rebuild on notifyDataSetChanged.
			return POSITION_NONE;
		}
		public boolean isViewFromObject(View view, Object object) {
			return view==object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			
			if (container != null) {
				mContainer = container;
			}
		
			SimpleDraweeView view = (SimpleDraweeView) LayoutInflater.from(container.getContext()).inflate(R.layout.view_big, null); 
			
				Utils.loadImage(view, mPhotoes.get(position));
			container.addView(view,0);
			view.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
				
			});
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// -10 is a sentinel used only by destroy(), with a null object, to clear every page at
			// once.
			if (position == -10) {
				removeAll();
			}else{
				mContainer.removeView((View) object);
			}
		
		}

		private void removeAll() {
			mContainer.removeAllViews();
		}
		
		/**
		 * Needs instantiateItem to have run at least once, since mContainer is null before that.
		 */
		public void destroy(){
			destroyItem(mContainer, -10, null);
		}
	}
}
