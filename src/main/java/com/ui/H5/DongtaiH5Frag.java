/*
 * Fragment that shows the trends page when a user is logged in and a login prompt otherwise. It
 * registers itself with APP under its class name for its whole lifetime. Any onH5Refresh call then
 * reruns SunloadUrl without the loading overlay.
 */
package com.ui.H5;

import android.os.Bundle;

import com.APP;
import com.BaseWebViewFrag;

import volley.manager.ApiUrl;

/**
 * 动态 
 */
public class DongtaiH5Frag extends BaseWebViewFrag implements APP.IH5RefreshListener{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This registration is paired with removal by the same key in onDestroy.
		APP.getInstance().addH5Refresh(DongtaiH5Frag.class.getName(),this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		APP.getInstance().removeH5Refresh(DongtaiH5Frag.class.getName());
	}

	@Override
	protected void SunloadUrl() {
		setLineVisible();
		// The login state is checked on every load, so a refresh after signing in switches from
		// the prompt to the page.
		if(APP.getInstance().getmUser()==null) {
			showDenglu();
		}else {
			closeDenglu();
			loadUrl(ApiUrl.H5URL + "/html/page/group/trends.html");
		}
	}

	@Override
	protected void refreshDone() {
		this.isShowLoading = false;
		this.SunloadUrl();
	}

	@Override
	protected String RefreshTag() {
		return DongtaiH5Frag.class.getName();
	}

	@Override
	public void onH5Refresh(int index) {
		refreshDone();
	}
}
