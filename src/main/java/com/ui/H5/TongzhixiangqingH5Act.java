/*
 * Web activity that shows one notice, loading message-detail.html with the launching intent's
 * "noticeid" extra as the noticeId parameter. It hides the bottom and search views and wires the
 * back button, and it reloads the same URL when a refresh completes.
 */
package com.ui.H5;

import android.view.View;
import android.widget.TextView;

import com.quatenix.R;

import volley.manager.ApiUrl;

public class TongzhixiangqingH5Act extends H5Act {

	@Override
	protected void SunloadUrl() {
		loadUrl(ApiUrl.H5URL
				+ "/html/page/message/message-detail.html?noticeId="
				+ getIntent().getStringExtra("noticeid"));
		getBottomView().setVisibility(View.GONE);
		getSerchView().setVisibility(View.GONE);
		getTopView().findViewById(R.id.top_left).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		getTopView().findViewById(R.id.top_right).setVisibility(View.GONE);
		((TextView)getTopView().findViewById(R.id.top_text)).setText("通知详情");
		
	}
	
	@Override
	protected boolean isAlone() {
		return false;
	}

	@Override
	protected void refreshDone() {
		isShowLoading=false;
		SunloadUrl();
	}

	@Override
	protected String RefreshTag() {
		// The class name is the key this page is identified by for refreshes.
		return TongzhixiangqingH5Act.class.getName();
	}
}
