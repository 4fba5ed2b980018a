/*
 * Builds the main menu panel of the personal page: a vertical white list of nine WoDeOneView rows
 * plus three text fields for balance, coin amount and coupon count. The constructor inflates the
 * layout, looks up every child, sizes the panel against the screen height and then attaches a
 * handler to each row. Most rows open a screen only when DengLuAct.checkUserLogin passes; the
 * phone row skips that check and goes through a confirmation dialog instead. onNOtify is called
 * from outside with fresh figures and re-binds the coupon row, so its tap carries the latest
 * count.
 */
package com.ui.wode;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatenix.R;
import com.easemob.chat.EMChatManager;
import com.ui.MainTabAct;
import com.ui.chat.applib.MyHXSDKHelper;
import com.ui.denglu.DengLuAct;
import com.ui.dizhiguanli.AddressManageAct;
import com.ui.erweima.CodeAct;
import com.ui.redpacket.RedPacketAct;
import com.ui.shangjia.YouHuiQuanAct;
import com.ui.wode.shoucang.ShouCangAct;
import com.ui.wode.xiaoxi.XiaoXiAct;
import com.ui.zhanghu.WodezhanghuAct;
import com.umeng.fb.FeedbackAgent;
import com.utils.Utils;
import com.views.dialog.SheZhiDialog;

public class WoDeBottomView extends LinearLayout {
	private WoDeOneView wodexiaoxi;
	private WoDeOneView wodeshoucang;
	private WoDeOneView wodeyouhuijuan;
	private WoDeOneView shouhuodizhiguanli;
	private WoDeOneView yijianfankui;
	private WoDeOneView kefudianhua;
	private WoDeOneView zhanghuxinxi;
	private WoDeOneView fahongbao;
	private WoDeOneView wodeerweima;

	private TextView zhanghuyue;
	private TextView tetebi;
	private TextView youhuiquan;

	public WoDeBottomView(Context context) {
		this(context, null);
	}

	public WoDeBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setBackgroundColor(getResources().getColor(android.R.color.white));
		initView();
	}

	private void initView() {
		View.inflate(getContext(), R.layout.view_wode_bottom, this);
		wodexiaoxi = (WoDeOneView) findViewById(R.id.wodexiaoxi);
		wodeshoucang = (WoDeOneView) findViewById(R.id.wodeshoucang);
		wodeyouhuijuan = (WoDeOneView) findViewById(R.id.wodeyouhuijuan);
		shouhuodizhiguanli = (WoDeOneView) findViewById(R.id.shouhuodizhiguanli);
		yijianfankui = (WoDeOneView) findViewById(R.id.yijianfankui);
		kefudianhua = (WoDeOneView) findViewById(R.id.kefudianhua);
		// The account row is bound to the view whose id is yonghuchongzhi.
		zhanghuxinxi = (WoDeOneView) findViewById(R.id.yonghuchongzhi);
		fahongbao = (WoDeOneView) findViewById(R.id.fahongbao);
		wodeerweima = (WoDeOneView) findViewById(R.id.wodeerweima);
		zhanghuyue = (TextView) findViewById(R.id.zhanghuyue);
		tetebi = (TextView) findViewById(R.id.tetebi);
		youhuiquan = (TextView) findViewById(R.id.youhuiquan);
		initMeasure();
		initData();
	}

	private void initMeasure() {
		// The cast assumes that any params already set are AbsListView.LayoutParams, as when the
		// panel sits inside a list; params of any other type throw ClassCastException here.
		AbsListView.LayoutParams abLayoutParams = (AbsListView.LayoutParams) getLayoutParams();

		// Density is truncated to an int before use, so 1.5 becomes 1 and 2.75 becomes 2.
		int densit = (int) (getResources().getDisplayMetrics().density);
		// Height is the screen height minus 264 units scaled by that density. For example, 1920 px
		// at density 2 gives 1920 - 528 = 1392 px.
		int height = (getResources().getDisplayMetrics().heightPixels) - densit
				* 264;

		// With no params set yet, new list params are created with full width and the computed
		// height; otherwise only the height of the existing params is changed.
		if (abLayoutParams == null) {
			abLayoutParams = new AbsListView.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, height);
		} else {
			abLayoutParams.height = height;
		}
		setLayoutParams(abLayoutParams);
	}

	/**
	 * Takes the account balance, the coin amount and the coupon count. Gold and coin are both
	 * formatted by Utils.formatGold, and only the balance gets a yuan sign.
	 */
	public void onNOtify(float gold, float coin, final int num) {
		zhanghuyue.setText("¥" + Utils.formatGold(gold));
		tetebi.setText(Utils.formatGold(coin));
		youhuiquan.setText(String.valueOf(num) + "张");

		// A zero count leaves the coupon row's badge untouched, so any badge set earlier stays as
		// it was.
		if (num != 0) {
			wodeyouhuijuan.onNotify(num);
		}
		// Replacing the listener set in initData lets the coupon screen receive num under
		// "nottabk"; until the first call here, that extra is 0.
		wodeyouhuijuan.loadData(R.drawable.ico_center_notice, "我的优惠券",
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (DengLuAct.checkUserLogin(getContext())) {
							Intent intent = new Intent(getContext(),
									YouHuiQuanAct.class);
							intent.putExtra("wodeyhq", "0");
							intent.putExtra("nottabk", num);
							getContext().startActivity(intent);
						}
					}
				});
	}

	private void initData() {
		zhanghuxinxi.loadData(R.drawable.ico_chongzhi, "我的账户",
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (DengLuAct.checkUserLogin(getContext())) {
							Intent intent = new Intent(getContext(),
									WodezhanghuAct.class);
							getContext().startActivity(intent);
						}
					}
				});
		fahongbao.loadData(R.drawable.ico_fahongbao, "发红包",
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (DengLuAct.checkUserLogin(getContext())) {
							getContext().startActivity(
									new Intent(getContext(), RedPacketAct.class));
						}
					}
				});
		wodeerweima.loadData(R.drawable.ico_erweima, "我的二维码",
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (DengLuAct.checkUserLogin(getContext())) {
							getContext().startActivity(
									new Intent(getContext(), CodeAct.class));
						}
					}
				});
		wodexiaoxi.loadData(R.drawable.ico_center_message, "我的消息",
				new OnClickListener() {
					@Override
					public void onClick(View v) {

						if (DengLuAct.checkUserLogin(getContext())) {
							// Before the message screen opens, the host activity is removed as a
							// chat event listener. The cast requires this view to live in
							// MainTabAct; any other context throws ClassCastException.
							EMChatManager
									.getInstance()
									.unregisterEventListener(
											(MainTabAct) WoDeBottomView.this
													.getContext());
							MyHXSDKHelper myHXSDKHelper;
							myHXSDKHelper = (MyHXSDKHelper) MyHXSDKHelper
									.getInstance();
							getContext().startActivity(
									new Intent(getContext(), XiaoXiAct.class));
						}
					}
				});
		wodeshoucang.loadData(R.drawable.shoucang_xin, "我的收藏",
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (DengLuAct.checkUserLogin(getContext())) {
							getContext().startActivity(
									new Intent(getContext(),
											ShouCangAct.class));
						}
					}
				});
		wodeyouhuijuan.loadData(R.drawable.ico_center_notice, "我的优惠券",
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (DengLuAct.checkUserLogin(getContext())) {
							Intent intent = new Intent(getContext(),
									YouHuiQuanAct.class);
							intent.putExtra("wodeyhq", "0");
							intent.putExtra("nottabk", 0);
							getContext().startActivity(intent);
						}
					}
				});
		shouhuodizhiguanli.loadData(R.drawable.ico_center_address, "我的收货地址",
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (DengLuAct.checkUserLogin(getContext())) {
							Intent intent = new Intent(getContext(),
									AddressManageAct.class);
							getContext().startActivity(intent);
						}
					}
				});

		yijianfankui.loadData(R.drawable.ico_center_suggest, "意见反馈",
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (DengLuAct.checkUserLogin(getContext())) {
							FeedbackAgent agent = new FeedbackAgent(
									getContext());
							agent.startFeedbackActivity();
						}
					}
				});
		// Unlike the other rows, the phone row needs no login.
		kefudianhua.loadData(R.drawable.ico_center_tel, "客服电话",
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						showKeFuDialog();
					}
				});

	}

	/**
	 * Shows a confirm-then-call dialog: quxiao only closes it, while queding dials before closing.
	 */
	protected void showKeFuDialog() {
		final SheZhiDialog dialog = new SheZhiDialog(getContext());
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
		// ACTION_CALL dials straight away instead of opening the dialer.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ "400-1234567"));
		getContext().startActivity(intent);
	}
}
