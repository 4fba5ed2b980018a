/*
 * Web fragment for the main tab that loads H5URL + "/index.html" with no top bar and no header
 * view. It starts a version check when created and reloads the same page when a refresh completes.
 */
package com.ui.H5;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.APP;
import com.BaseWebViewFrag;
import com.ui.MainTabAct;

import volley.manager.ApiUrl;

public class ShouyeH5Frag extends BaseWebViewFrag {

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The check runs on every creation of this fragment.
		APP.getInstance().checkVersion(getActivity(), false,true);
	}
	@Override
	protected boolean hasTop() {
		return false;
	}
	@Override
	protected View initHeaderView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return null;
	}

	@Override
	public void SunloadUrl() {
		// The full URL is logged at error level on every load.
		Log.e("url", ApiUrl.H5URL+"/index.html");
		loadUrl(ApiUrl.H5URL+"/index.html");
	
	}

	@Override
	protected void doCustome() {
		super.doCustome();
		initHeader();
	}

	private void initHeader() {
		if (getActivity() != null && getActivity() instanceof MainTabAct) {
			((MainTabAct) getActivity()).initHeader(true, 1);
		}
	}

	@Override
	protected void refreshDone() {
		isShowLoading=false;
		SunloadUrl();
	}

	@Override
	protected String RefreshTag() {
		
		// The class name is the key this page is identified by for refreshes.
		return ShouyeH5Frag.class.getName();
	}
	
}
