/*
 * Shows a web page inside the shared H5Act layout. The address is built from the intent extras
 * "url" and "id". Each first load or refresh reruns SunloadUrl, which reloads the page and resets
 * the title bar to a back button and a fixed title.
 */
package com.ui.H5;

import android.view.View;
import android.widget.TextView;

import com.quatenix.R;

import volley.manager.ApiUrl;

/**
 * 报名
 */
public class BaomingH5Act extends H5Act{
	@Override
	protected boolean isAlone() {
		return false;
	}

	@Override
	protected void refreshDone() {
		// Clearing isShowLoading makes loadUrl skip the full-screen overlay, so a refresh shows
		// only the swipe spinner; the base class sets the flag back once progress reaches 100.
		this.isShowLoading = false;
		this.SunloadUrl();
	}

	@Override
	protected String RefreshTag() {
		return BaomingH5Act.class.getName();
	}

	@Override
	protected void SunloadUrl() {
		// A missing "id" extra becomes an empty suffix, so the address is H5URL followed by the
		// "url" extra alone.
		String code=getIntent().getStringExtra("id")==null?"":getIntent().getStringExtra("id");
		loadUrl(ApiUrl.H5URL + getIntent().getStringExtra("url")+code);

		this.getBottomView().setVisibility(View.GONE);
		this.getSerchView().setVisibility(View.GONE);
		this.getTopView().findViewById(R.id.top_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaomingH5Act.this.onBackPressed();
			}
		});
		this.getTopView().findViewById(R.id.top_right).setVisibility(View.GONE);
		((TextView)this.getTopView().findViewById(R.id.top_text)).setText("报名");
	}
}
