/*
 * Shows the detail page of one trend, addressed by the "trendid" and "userid" extras, under a
 * fixed title with a back button. It also shows the floating publish view from the H5Act layout.
 * That view logs an analytics event and opens FabuDongTaiAct only when the login check passes.
 * Activity results go to the shared share board's SSO handler before the superclass sees them.
 */
package com.ui.H5;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.APP;
import com.quatenix.R;
import com.sysavio.FabuDongTaiAct;
import com.ui.denglu.DengLuAct;
import com.umeng.socialize.sso.UMSsoHandler;
import com.utils.Utils;

import volley.manager.ApiUrl;

/**
 * 动态详情
 */
public class DongTaixiangqingH5Act extends H5Act{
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
		return DongTaixiangqingH5Act.class.getName();
	}

	@Override
	protected void SunloadUrl() {
		// A missing extra is appended as the text null, since Java string concatenation turns a
		// null reference into that word.
		loadUrl(ApiUrl.H5URL + "/html/page/group/trends-detail.html"+"?msgid="+getIntent().getStringExtra("trendid")+"&msgUserid="+getIntent().getStringExtra("userid"));

		this.getBottomView().setVisibility(View.GONE);
		this.getSerchView().setVisibility(View.GONE);
		this.getTopView().findViewById(R.id.top_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DongTaixiangqingH5Act.this.onBackPressed();
			}
		});
		this.getTopView().findViewById(R.id.top_right).setVisibility(View.GONE);
		((TextView)this.getTopView().findViewById(R.id.top_text)).setText("动态详情");
		// fabu is only looked up in the act_h5 layout, which this class gets by returning false
		// from isAlone.
		fabu.setVisibility(View.VISIBLE);
		fabu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.putUmeng(DongTaixiangqingH5Act.this, "2_0_DTDetail_FaBu");
				// When checkUserLogin returns false, nothing further happens on this click.
				if (DengLuAct.checkUserLogin(DongTaixiangqingH5Act.this))
					startActivity(new Intent(DongTaixiangqingH5Act.this, FabuDongTaiAct.class));
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (APP.getInstance().getShareBoard() != null) {
			UMSsoHandler ssoHandler = APP.getInstance()
					.getShareBoard().mController.getConfig()
					.getSsoHandler(requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
