/*
 * Shows today's recommendation page from a fixed path under H5URL, with the search and bottom bars
 * hidden and a fixed title; refreshes reload the same address without the loading overlay.
 */
package com.ui.H5;

import android.view.View;
import android.widget.TextView;

import com.quatenix.R;

import volley.manager.ApiUrl;

/**
 * 今日推荐
 */
public class JinrituijianH5Act extends H5Act {

	@Override
	protected boolean isAlone() {
		return false;
	}

	@Override
	protected void refreshDone() {
		this.isShowLoading = false;
		this.SunloadUrl();
	}

	@Override
	protected String RefreshTag() {
		return JinrituijianH5Act.class.getName();
	}

	@Override
	protected void SunloadUrl() {
		loadUrl(ApiUrl.H5URL + "/html/page/recommend/recommend-today.html");

		this.getBottomView().setVisibility(View.GONE);
		this.getSerchView().setVisibility(View.GONE);
		this.getTopView().findViewById(R.id.top_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back button calls finish directly, unlike the other H5 screens, which call
				// onBackPressed.
				JinrituijianH5Act.this.finish();
			}
		});
		this.getTopView().findViewById(R.id.top_right).setVisibility(View.GONE);
		((TextView)this.getTopView().findViewById(R.id.top_text)).setText("今日推荐");
	}
}
