/*
 * Builds a three-row menu panel. Each row is a WoDeOneView that gets an icon, a title and a click
 * handler right after the layout is inflated. Every tap first records an analytics event through
 * Utils.putUmeng. The feedback row then opens only for a logged-in user, the contact row asks for
 * confirmation in a dialog before dialing, and the last row opens GuanyuteteAct.
 */
package com.ui.wode;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.quatenix.R;
import com.ui.denglu.DengLuAct;
import com.umeng.fb.FeedbackAgent;
import com.utils.Utils;
import com.views.dialog.SheZhiDialog;

public class WoDeBottom3 extends LinearLayout {

	private WoDeOneView yijianfankui;

	private WoDeOneView lianxikefu;

	private WoDeOneView guanyutete;

	public WoDeBottom3(Context context) {
		// The one-argument constructor delegates here, so both ways of creating the view inflate
		// the layout and wire the rows.
		this(context, null);
	}

	public WoDeBottom3(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		View.inflate(getContext(), R.layout.view_wodebottom3, this);
		yijianfankui = (WoDeOneView) findViewById(R.id.yijianfankui);
		lianxikefu = (WoDeOneView) findViewById(R.id.lianxikefu);
		guanyutete = (WoDeOneView) findViewById(R.id.guanyutete2);
		// initData uses the three fields found above, so it must run after the lookups.
		initData();
	}

	private void initData() {

		yijianfankui.loadData(R.drawable.yijianfankui, "意见反馈",
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Utils.putUmeng(getContext(), "2_0_my_feedback");
						// checkUserLogin gates the feedback screen; when it returns false, the tap
						// does nothing more.
						if (DengLuAct.checkUserLogin(getContext())) {
							FeedbackAgent agent = new FeedbackAgent(
									getContext());
							agent.startFeedbackActivity();
						}
					}
				});
		lianxikefu.loadData(R.drawable.lianxikefu, "联系客服",
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Utils.putUmeng(getContext(), "2_0_my_contactCustomer");
						// Two separate events are logged for the same tap.
						Utils.putUmeng(getContext(), "2_0_Customer_call");
						showKeFuDialog();

					}
				});
		guanyutete.loadData(R.drawable.guanyutete, "关于特特",
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Utils.putUmeng(getContext(), "2_0_my_aboutUs");
						getContext().startActivity(
								new Intent(getContext(), GuanyuteteAct.class));

					}
				});
	}

	protected void showKeFuDialog() {
		final SheZhiDialog dialog = new SheZhiDialog(getContext());
		// The quxiao callback only closes the dialog, while queding dials first and then closes
		// it.
		dialog.showDialog(getContext(), "否", "是", "拨打客服电话",
				"是否确认拨打电话400-1234567", new SheZhiDialog.OnIClickListener() {
					@Override
					public void quxiao() {
						dialog.dismiss();
					}

					@Override
					public void queding() {
						startTel();
						dialog.dismiss();
					}
				});
		dialog.show();
	}

	protected void startTel() {
		// ACTION_CALL places the call at once instead of opening the dialer with the number filled
		// in.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ "400-1234567"));
		getContext().startActivity(intent);
	}
}
