/*
 * Shows a web page inside the shared H5 screen and sets up its title bar from the int extra
 * "type". The url extra gets the H5 base prefix when it has no http or https scheme. Type 1 shows
 * a plain "done" title, type 2 links a button to the finished-activity list page, and any other
 * value offers sharing through a share board cached on the application object. The activity
 * registers on two activity stacks in onStart, leaves them in onDestroy, and passes activity
 * results to the share SDK's SSO handler.
 */
package com.ui.huodong;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.APP;
import com.quatenix.R;
import com.ui.H5.H5Act;
import com.umeng.socialize.sso.UMSsoHandler;
import com.views.CustomShareBoard;

import volley.manager.ApiUrl;

public class HuoDongH5Act extends H5Act {

	/**
	 * Values compared against the "type" extra; a missing extra reads as -1 and takes the sharing
	 * branch.
	 */
	public final static int WANCHENGSHICHI = 1;
	public final static int LINGYUANSHICHI = 2;

	@Override
	protected boolean isAlone() {
		return false;
	}

	@Override
	protected void refreshDone() {
		// After a refresh, the loading indicator is turned off and the page is loaded again
		// through SunloadUrl.
		isShowLoading = false;
		SunloadUrl();
	}

	@Override
	protected void onStart() {
		super.onStart();
		APP.getInstance().pushActivity2(this);
		APP.getInstance().pushActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		APP.getInstance().popActivity2(this);
		APP.getInstance().popActivity(this);
	}

	@Override
	protected void SunloadUrl() {
		String url = getIntent().getStringExtra("url");
		// The check is contains, so a scheme anywhere in the string counts; e.g.
		// "html/page/x.html" becomes the H5 base followed by that path.
		if (!url.contains("http://") && !url.contains("https://"))
			url = ApiUrl.H5URL + url;
		loadUrl(url);
		getTopView().findViewById(R.id.top_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getBottomView().setVisibility(View.GONE);
		getSerchView().setVisibility(View.GONE);
		if (getIntent().getIntExtra("type", -1) == WANCHENGSHICHI) {
			((TextView) getTopView().findViewById(R.id.top_text)).setText("完成");
			((TextView) getTopView().findViewById(R.id.top_right_txt)).setVisibility(View.GONE);
			getTopView().findViewById(R.id.top_right).setVisibility(View.GONE);
			getTopView().findViewById(R.id.top_right2).setVisibility(View.GONE);
		} else if (getIntent().getIntExtra("type", -1) == LINGYUANSHICHI) {
			((TextView) getTopView().findViewById(R.id.top_text)).setText(getIntent().getStringExtra("title"));
			((TextView) getTopView().findViewById(R.id.top_right_txt)).setVisibility(View.VISIBLE);
			((TextView) getTopView().findViewById(R.id.top_right_txt)).setText("完成");
			((TextView) getTopView().findViewById(R.id.top_right_txt)).setVisibility(View.GONE);
			getTopView().findViewById(R.id.top_right).setVisibility(View.GONE);
			getTopView().findViewById(R.id.top_right2).setVisibility(View.GONE);
			getTopView().findViewById(R.id.top_right_txt).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens another instance of this activity in type 1 mode, showing the finished
					// list page for the "aid" extra.
					Intent intent = new Intent(HuoDongH5Act.this, HuoDongH5Act.class);
					intent.putExtra("url", "html/page/activity/activity-overlist.html?Aid=" + getIntent().getStringExtra("aid"));
					intent.putExtra("type", WANCHENGSHICHI);
					startActivity(intent);
				}
			});
		} else {
			((TextView) getTopView().findViewById(R.id.top_text)).setText(getIntent().getStringExtra("title"));
			((TextView) getTopView().findViewById(R.id.top_right_txt)).setVisibility(View.VISIBLE);
			((TextView) getTopView().findViewById(R.id.top_right_txt)).setText("分享");
			getTopView().findViewById(R.id.top_right).setVisibility(View.VISIBLE);
			getTopView().findViewById(R.id.top_right2).setVisibility(View.GONE);
			((TextView) getTopView().findViewById(R.id.top_right_txt)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					postShare();
				}
			});
		}
	}

	private void postShare() {
		// The board is created once and kept on the application object so onActivityResult can
		// find it later.
		CustomShareBoard shareBoard = APP.getInstance().getShareBoard();
		if (shareBoard == null) {
			shareBoard = new CustomShareBoard(this);
			APP.getInstance().setShareBoard(shareBoard);
		}
		// The share link is the invite QR URL, with the user's invite code appended only when
		// someone is logged in.
		shareBoard.setShareContent(HuoDongH5Act.this, getIntent().getStringExtra("title"),
				"我参加了巧手特特" + getIntent().getStringExtra("title") + "，您也快来看看吧！", 0, getIntent()
						.getStringExtra("image"), APP.getInstance().getInviteQRUrl()
						+ (APP.getInstance().getmUser() == null ? "" : APP.getInstance().getmUser().getInviteCode()));
		shareBoard.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	@Override
	protected String RefreshTag() {
		return HuoDongH5Act.class.getName();
	}
	
    /**
     * 使用SSO授权必须添加如下代码
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**使用SSO授权必须添加如下代码 */
    	if(APP.getInstance().getShareBoard()!=null){
    		// The SSO handler for this request code is looked up only when a share board exists;
    		// the result is passed to super in every case.
    		UMSsoHandler ssoHandler = APP.getInstance().getShareBoard().mController.getConfig()
                    .getSsoHandler(requestCode) ;
            if(ssoHandler != null){
               ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
    	}
        super.onActivityResult(requestCode, resultCode, data);
    }
}
