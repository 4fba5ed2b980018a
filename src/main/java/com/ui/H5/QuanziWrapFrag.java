/*
 * Shows two tabbed child fragments, QuanziH5Frag under "tag1" and DongtaiH5Frag under "tag2", with
 * indicator views taken from the tabs_bottom_center layout. The fragment registers with APP's H5
 * refresh registry under its class name, so other screens can switch its tab by index. A tab
 * change shows the marker child of the selected indicator and hides the other one. The header icon
 * opens QuanziLiebiaoH5Act with a group-list URL, and the bottom action opens FabuParentAct, but
 * only after a login check.
 */
package com.ui.H5;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.APP;
import com.BaseTabsFrag;
import com.quatenix.R;
import com.sysavio.FabuParentAct;
import com.ui.MainTabAct;
import com.ui.denglu.DengLuAct;

import volley.manager.ApiUrl;

public class QuanziWrapFrag extends BaseTabsFrag implements APP.IH5RefreshListener {

	/**
	 * Indicator groups built in getIndicatorViews. Index 0 belongs to "tag1" and index 1 to
	 * "tag2". The tab listener reads them, so it relies on this array being filled first.
	 */
	private ViewGroup[] views;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration is paired with removeH5Refresh in onDestroy, so APP does not keep this
		// fragment after it is destroyed.
		APP.getInstance().addH5Refresh(QuanziWrapFrag.class.getName(), this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		APP.getInstance().removeH5Refresh(QuanziWrapFrag.class.getName());
	}
	
	@Override
	protected String[] getTags() {
		// The order must match getFragClasses. The tab listener also compares against the literal
		// "tag1".
		return new String[] { "tag1", "tag2" };
	}

	@Override
	protected Class[] getFragClasses() {
		return new Class[] { QuanziH5Frag.class, DongtaiH5Frag.class };
	}

	@Override
	protected View[] getIndicatorViews() {
		ViewGroup group = (ViewGroup) LayoutInflater.from(getActivity())
				.inflate(R.layout.tabs_bottom_center, null);
		views = new ViewGroup[2];
		views[0] = (ViewGroup) group.getChildAt(0);
		views[1] = (ViewGroup) group.getChildAt(1);
		// The children are detached from their inflated parent so they can be attached as tab
		// indicators. Android refuses to add a view that already has a parent.
		group.removeAllViews();
		return views;
	}

	@Override
	protected void doCustome() {
		super.doCustome();
		initHeader();
		
		initTabWidgetCenter();
		
		rightIcon.setVisibility(View.VISIBLE);
		bottomAction.setVisibility(View.VISIBLE);
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			
			@Override
			public void onTabChanged(String tabId) {
				// Any tag other than "tag1" takes the else branch. INVISIBLE keeps the marker's
				// space, so the indicators do not shift.
				if(TextUtils.equals(tabId, "tag1")){
					views[0].getChildAt(1).setVisibility(View.VISIBLE);
					views[1].getChildAt(1).setVisibility(View.INVISIBLE);
				}else{
					views[1].getChildAt(1).setVisibility(View.VISIBLE);
					views[0].getChildAt(1).setVisibility(View.INVISIBLE);
				}
			}
		});
		rightIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),QuanziLiebiaoH5Act.class);
				// With no logged-in user, the query becomes "userid=0".
				intent.putExtra("url", ApiUrl.H5URL+"/html/page/group/group-list.html?userid="+(APP.getInstance().getmUser()==null?"0":APP.getInstance().getmUser().getUserId()));
				getActivity().startActivity(intent);
			}
		});
		bottomAction.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// If checkUserLogin returns false, nothing is started.
				if(DengLuAct.checkUserLogin(getActivity())) startActivity(new Intent(getActivity(),FabuParentAct.class));
			}
		});
	}
	
	private void initHeader() {
		if (getActivity() != null && getActivity() instanceof MainTabAct) {
			((MainTabAct) getActivity()).initHeader(false, 2);
		}
	}
	
	@Override
	public void onH5Refresh(int index) {
		// An index of 0 selects tab 0 and an index of 1 selects tab 1, and only when that tab is
		// not already current. Other indexes are ignored, and nothing happens before mTabHost
		// exists.
		if(mTabHost!=null){
			if(index==0 && mTabHost.getCurrentTab()==1){
				mTabHost.setCurrentTab(0);
			}else if(index==1 && mTabHost.getCurrentTab()==0){
				mTabHost.setCurrentTab(1);
			}
		}
	}
}
