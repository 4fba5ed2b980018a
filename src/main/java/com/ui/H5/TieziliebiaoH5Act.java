/*
 * Web activity that lists the posts of one group, taken from the launching intent's "groupid"
 * extra. SunloadUrl both loads the page and configures the header: back button, a create button
 * that opens FabuAct, and a centered title from the "title" extra. The page reloads on resume and
 * when a refresh completes.
 */
package com.ui.H5;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatenix.R;
import com.sysavio.FabuAct;
import com.ui.denglu.DengLuAct;

import volley.manager.ApiUrl;

public class TieziliebiaoH5Act extends H5Act {

	@Override
	protected void SunloadUrl() {
		// A missing "groupid" extra is concatenated as the text "null".
		loadUrl(ApiUrl.H5URL+"/html/page/group/post-sub-list.html?groupid="+getIntent().getStringExtra("groupid"));
		
		// View setup lives in SunloadUrl, so every reload repeats it and replaces the click
		// listeners.
		getBottomView().setVisibility(View.GONE);
		getSerchView().setVisibility(View.GONE);
		
		getTopView().findViewById(R.id.top_left).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		getTopView().findViewById(R.id.top_right).setVisibility(View.VISIBLE);
		((ImageView)getTopView().findViewById(R.id.top_right)).setImageResource(R.drawable.icon_chuangjiantz);
		getTopView().findViewById(R.id.top_right).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only a logged-in user reaches FabuAct. The group id and title are forwarded,
				// with the title under the key "grouptitle".
				if(DengLuAct.checkUserLogin(TieziliebiaoH5Act.this)){
					Intent intent = new Intent(TieziliebiaoH5Act.this, FabuAct.class);
					intent.putExtra("groupid", getIntent().getStringExtra("groupid"));
					intent.putExtra("grouptitle", getIntent().getStringExtra("title"));
					startActivity(intent);
				}
			}
		});
		getTopView().findViewById(R.id.top_text).setVisibility(View.GONE);
		// The plain top_text is hidden and the centered text view carries the group title instead.
		getTopView().findViewById(R.id.top_text_center).setVisibility(View.VISIBLE);
		((TextView)getTopView().findViewById(R.id.top_text_center)).setText(getIntent().getStringExtra("title"));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Returning to this screen reloads the list whenever mIsShowProgress is false, so posts
		// created elsewhere appear.
		if (!mIsShowProgress) {
			SunloadUrl();
		}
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
		
		return TieziliebiaoH5Act.class.getName();
	}
	
}
