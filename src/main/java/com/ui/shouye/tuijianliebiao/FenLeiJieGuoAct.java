/*
 * Builds a two-tab result screen with a default list and a price-sorted list, and turns taps on
 * the price tab into sort-order requests on the price fragment. The activity owns flagStr and the
 * three price icons, and JiaGeFrag reads and writes them, so the fragment's requests and the
 * header icons stay in step. The "search" intent extra decides whether a tap goes to the keyword
 * search call or to the category list call.
 */
package com.ui.shouye.tuijianliebiao;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.APP;
import com.quatenix.R;

public class FenLeiJieGuoAct extends SousuoBaseTabAct { 
	 
	
	/**
	 * Sort value the next price-tab tap will send. Each tap sends the current value and flips it
	 * between "1" and "0", and JiaGeFrag resets it to "1" when its tab is selected.
	 */
	public String flagStr = "1";
	public ImageView icon,icon_gray,icon_default ;
	private String search;
	
	
	@Override
	protected void onStart() {
		super.onStart();
		// Registers the activity in both APP stacks while it is visible, and onStop removes it
		// from both.
		APP.getInstance().pushActivity2(this);
		APP.getInstance().pushActivity(this);
	}


	@Override
	protected void onStop() {
		super.onStop();
		APP.getInstance().popActivity2(this);
		APP.getInstance().popActivity(this);
	}


	@Override
	protected Class[] getFragClasses() {
		
		// The order must match getTags and getIndicatorViews: index 0 is the default tab and index
		// 1 is the price tab.
		return new Class[]{
				MoRenFrag.class,JiaGeFrag.class
		};
		
	}

	@Override
	protected String[] getTags() {
		return new String[] { "moren", "jiage" };
	}

	@Override
	protected View[] getIndicatorViews() {

		LayoutInflater mInflater = LayoutInflater.from(FenLeiJieGuoAct.this);
		View view = mInflater.inflate(R.layout.tab_sousuo, null);
		ViewGroup root = (ViewGroup) view;
		// The layout's first two children become the tab indicators, and the three icons are
		// looked up in the second one, the price tab.
		final View[] views = new View[] {root.getChildAt(0),root.getChildAt(1)};
		
		 icon = (ImageView) views[1].findViewById(R.id.icon);
		 icon_gray = (ImageView) views[1].findViewById(R.id.icon_gray);
		 icon_default = (ImageView) views[1].findViewById(R.id.icon_default);
		
		
		 // Expected to be "search" or "fenlei", and any other value makes price taps do nothing.
		 // It must be present, because equals is called on it.
		 search = getIntent().getStringExtra("search");
		
		 
		
		
		//默认
		views[0].setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
			// Tapping the default tab while the price fragment is still the last tab resets the
			// price icons to icon_default only.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				
					if (mTabManager.mLastTab.fragment instanceof JiaGeFrag) {
						icon.setVisibility(View.GONE);
						icon_default.setVisibility(View.VISIBLE);
						icon_gray.setVisibility(View.GONE);
					}
				}
				
				// Returning false leaves the touch unconsumed, so the view's normal handling still
				// runs.
				return false;
			}
		});
		
		/**
		 * 价格
		 */
		views[1].setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Only a tap made while the price fragment is already the last tab changes the
					// order. Otherwise this listener does nothing, and the fragment's own tab
					// listener issues the first request.
					if (mTabManager.mLastTab.fragment instanceof JiaGeFrag) {
						if (mTabManager.mLastTab.tag.equals("jiage")) {
							if (mTabManager.mLastTab.fragment != null) {
								if (mTabManager.mLastTab.fragment instanceof JiaGeFrag) {
									if (search.equals("search")) {
										if (flagStr.equals("1")) {
											((JiaGeFrag) mTabManager.mLastTab.fragment).sendGoodsSearch("2", flagStr,true);
											flagStr = "0";
										}else if (flagStr.equals("0")) {
											((JiaGeFrag) mTabManager.mLastTab.fragment).sendGoodsSearch("2", flagStr,true);
											flagStr = "1";
										}
									}else if (search.equals("fenlei")) {
										if (flagStr.equals("1")) {
											((JiaGeFrag) mTabManager.mLastTab.fragment).sendApi("2", flagStr,true);
											flagStr = "0";
										}else if (flagStr.equals("0")) {
											((JiaGeFrag) mTabManager.mLastTab.fragment).sendApi("2", flagStr,true);
											flagStr = "1";
										}
									}
								
								}

							}
						}
					}
					}
				return false;
			}
		});

		// Detaches both indicators from the inflated parent, because Android will not add a view
		// that already has a parent to another one.
		root.removeAllViews();
		
		return views;
		
	}


	@Override
	protected Bundle[] getBundles() {
		return null;
	}


	@Override
	protected boolean isDelay() {
		return false;
	}

	
	

	
	
}
