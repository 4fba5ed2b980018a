/*
 * Builds a row of six profile shortcuts after inflating view_wodebottom1 into this layout; each
 * shortcut is a WoDeOneView given an icon, a label and a click handler. Every click first reports
 * an event key through Utils.putUmeng. Apart from the cart, each then asks
 * DengLuAct.checkUserLogin before opening its screen. Later, onNOtify pushes the account balance,
 * coupon count and cart count into the matching entries.
 */
package com.ui.wode;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.APP;
import com.quatenix.R;
import com.ui.H5.BaomingH5Act;
import com.ui.denglu.DengLuAct;
import com.ui.gouwuche.GouwucheAct;
import com.ui.redpacket.RedPacketAct;
import com.ui.shangjia.ShangJiaAct;
import com.ui.shangjia.YouHuiQuanAct;
import com.ui.wode.shoucang.ShouCangAct;
import com.ui.zhanghu.WodezhanghuAct;
import com.utils.Utils;

public class WoDeBottom1 extends LinearLayout {

	private WoDeOneView wodezhanghu, wodeyouhuiquan, wodegouwuche, wodehongbao,
			wodeshoucang,wodexiaopu;

	/**
	 * Delegates to the two-argument constructor, so both creation paths inflate and wire the row
	 * exactly once.
	 */
	public WoDeBottom1(Context context) {
		this(context, null);
	}

	public WoDeBottom1(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_wodebottom1,
				this);
		wodezhanghu = (WoDeOneView) findViewById(R.id.wodezhanghu);
		wodeyouhuiquan = (WoDeOneView) findViewById(R.id.wodeyouhuiquan);
		wodegouwuche = (WoDeOneView) findViewById(R.id.wodegouwuche);
		wodehongbao = (WoDeOneView) findViewById(R.id.wodehongbao);
		wodeshoucang = (WoDeOneView) findViewById(R.id.wodeshoucang);
		wodexiaopu = (WoDeOneView) findViewById(R.id.wodexiaopu);
		// All six lookups must finish before initData, which uses every one of these fields.
		initData();
	}

	private void initData() {
		wodegouwuche.loadData(R.drawable.wodegouwuche, "我的购物车",
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Utils.putUmeng(getContext(), "2_0_my_cart");
						// The cart opens without a login check, unlike the other entries.
						getContext().startActivity(new Intent(getContext(), GouwucheAct.class));
					}
				});
		wodexiaopu.loadData(R.drawable.wodexiaopu, "我的小铺",
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Utils.putUmeng(getContext(), "2_0_my_store");
						// The user's fields are read only after the login check passes.
						if (DengLuAct.checkUserLogin(getContext())) {
							// An isShop value of exactly "2" opens the user's own shop page, keyed
							// by their user id. Any other value, null included, opens the shop
							// registration page.
							if(TextUtils.equals(APP.getInstance().getmUser().getIsShop(), "2")){
								Intent greatStore = new Intent(getContext(),
										ShangJiaAct.class);
								greatStore.putExtra("shopid",
										APP.getInstance().getmUser().getUserId());
								getContext().startActivity(greatStore);
							}else{
								Intent intent = new Intent(getContext(),BaomingH5Act.class);
								intent.putExtra("id", "");
								intent.putExtra("url", "/html/page/live/shop-register.html");
								getContext().startActivity(intent);
							}
						}

					}
				});
		wodezhanghu.loadData(R.drawable.ico_chongzhi, "我的账户",
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Utils.putUmeng(getContext(), "2_0_my_account");
						// Only a successful login check opens the account screen.
						if (DengLuAct.checkUserLogin(getContext())) {
							Intent mIntent = new Intent(getContext(),
									WodezhanghuAct.class);
							getContext().startActivity(mIntent);
						}

					}
				});
		wodehongbao.loadData(R.drawable.ico_fahongbao, "我的红包",
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						
						Utils.putUmeng(getContext(), "2_0_my_redbag");
						if (DengLuAct.checkUserLogin(getContext())) {

							getContext().startActivity(
									new Intent(getContext(), RedPacketAct.class));
						}
					}
				});
		wodeshoucang.loadData(R.drawable.shoucang_xin, "我的收藏",
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Utils.putUmeng(getContext(), "2_0_my_collect");
						if (DengLuAct.checkUserLogin(getContext())) {

							getContext().startActivity(
									new Intent(getContext(), ShouCangAct.class));
						}
					}
				});
		wodeyouhuiquan.loadData(R.drawable.ico_center_notice, "我的优惠券",
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Utils.putUmeng(getContext(), "2_0_my_YHQ");
						if (DengLuAct.checkUserLogin(getContext())) {
							Intent pouhui = new Intent(getContext(),
									YouHuiQuanAct.class);
							// wodeyhq is sent as the String "0" and nottabk as the int 0, so the
							// receiving screen must read each one with the matching getter.
							pouhui.putExtra("wodeyhq", "0");
							pouhui.putExtra("nottabk", 0);
							getContext().startActivity(pouhui);
						}
					}
				});
	}

	/**
	 * Meant to be called after construction. Each value is passed unchanged to its WoDeOneView,
	 * which handles the display.
	 */
	public void onNOtify(float myPonit, float beiTeTeCoin, int count,
			int gouwucheCount) {
		wodezhanghu.loadYueTetebi(myPonit, beiTeTeCoin);
		wodeyouhuiquan.loadYHQ(count);
		wodegouwuche.loadGWC(gouwucheCount);
	}
}
