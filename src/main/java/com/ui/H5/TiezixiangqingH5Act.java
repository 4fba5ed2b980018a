/*
 * Web activity that shows one post, identified by the launching intent's "articleid" extra.
 * Leaving it notifies refresh listeners registered under MyTopicH5Act's class name. It shows the
 * fabu button, which opens FabuAct after logging an Umeng event and checking login. Activity
 * results are first offered to the Umeng SSO handler so share-board authorization can complete.
 */
package com.ui.H5;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.APP;
import com.quatenix.R;
import com.sysavio.FabuAct;
import com.ui.denglu.DengLuAct;
import com.umeng.socialize.sso.UMSsoHandler;
import com.utils.Utils;

import volley.manager.ApiUrl;

public class TiezixiangqingH5Act extends H5Act {

	@Override
	public void onBackPressed() {
		// The notification is sent before super.onBackPressed, while this activity is still
		// running.
		APP.getInstance().notifyH5Refresh(MyTopicH5Act.class.getName());
		super.onBackPressed();
	
	}
	@Override
	protected void SunloadUrl() {
		loadUrl(ApiUrl.H5URL
				+ "/html/page/group/post-detail.html?articleid="
				+ getIntent().getStringExtra("articleid"));
		
		getBottomView().setVisibility(View.GONE);
		getSerchView().setVisibility(View.GONE);
		
		getTopView().findViewById(R.id.top_left).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		getTopView().findViewById(R.id.top_right).setVisibility(View.GONE);
		((TextView)getTopView().findViewById(R.id.top_text)).setText("帖子详情");
		
		// fabu is inherited from H5Act and stays hidden on the other pages. Here FabuAct is
		// started without any group extras.
		fabu.setVisibility(View.VISIBLE);
		fabu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.putUmeng(TiezixiangqingH5Act.this, "2_0_TZDetail_FaBu");
				if (DengLuAct.checkUserLogin(TiezixiangqingH5Act.this)) {
					startActivity(new Intent(TiezixiangqingH5Act.this, FabuAct.class));
				}
			}
		});
		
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
		
		return TiezixiangqingH5Act.class.getName();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The SSO callback runs only when a share board exists and it has a handler for this
		// requestCode. super.onActivityResult is called in every case.
		if(APP.getInstance().getShareBoard()!=null){
			UMSsoHandler ssoHandler = APP.getInstance().getShareBoard().mController.getConfig().getSsoHandler(requestCode); 
			if(ssoHandler != null){
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
