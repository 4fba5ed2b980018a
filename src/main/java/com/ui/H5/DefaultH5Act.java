/*
 * Shows any page whose address, title and share image come from the "url", "title" and "image"
 * extras, with a share action in the title bar. Pressing share reuses or creates the app-wide
 * CustomShareBoard held by APP. It fills the board with the title, a message built around the
 * title, the image and an invite link, then shows it at the bottom of the window. Activity results
 * go first to that board's SSO handler so social login callbacks complete, and the page reloads on
 * every pause.
 */
package com.ui.H5;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.APP;
import com.quatenix.R;
import com.umeng.socialize.sso.UMSsoHandler;
import com.views.CustomShareBoard;

public class DefaultH5Act extends H5Act{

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
		return DefaultH5Act.class.getName();
	}

	@Override
	protected void SunloadUrl() {
		loadUrl(getIntent().getStringExtra("url"));

		this.getBottomView().setVisibility(View.GONE);
		this.getSerchView().setVisibility(View.GONE);
		this.getTopView().findViewById(R.id.top_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DefaultH5Act.this.onBackPressed();
			}
		});
		this.getTopView().findViewById(R.id.top_right).setVisibility(View.GONE);
		((TextView)this.getTopView().findViewById(R.id.top_text)).setText(getIntent().getStringExtra("title"));
		((TextView)this.getTopView().findViewById(R.id.top_right_txt)).setVisibility(View.VISIBLE);
		((TextView)this.getTopView().findViewById(R.id.top_right_txt)).setText("分享");
		((TextView)this.getTopView().findViewById(R.id.top_right_txt)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				postShare();
			}
		});
	}

	/**
	 * 分享
	 */
	private void postShare() {
		// The board is kept on APP so one instance is shared between screens; it is created on the
		// first share and stored back for reuse.
		CustomShareBoard shareBoard = APP.getInstance().getShareBoard();
		if (shareBoard == null) {
			shareBoard = new CustomShareBoard(this);
			APP.getInstance().setShareBoard(shareBoard);
		}
		// The link is the invite QR URL followed by the user's invite code, or by nothing when no
		// user is logged in.
		shareBoard.setShareContent(DefaultH5Act.this, getIntent().getStringExtra("title")
				, "我参加了巧手特特"+getIntent().getStringExtra("title")+"，您也快来看看吧！", 0, getIntent().getStringExtra("image"),
				APP.getInstance().getInviteQRUrl() + (APP.getInstance().getmUser() == null ? ""
						: APP.getInstance().getmUser().getInviteCode()));
		shareBoard.showAtLocation(DefaultH5Act.this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an existing board can hold an SSO handler for this request code; results with no
		// matching handler pass unchanged to the superclass.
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

	@Override
	protected void onPause() {
		// The page is fetched again on each pause, so it is already reloading when the activity
		// returns.
		if(mWebView!=null){
			mWebView.reload();
		}
		super.onPause();
	}
}
