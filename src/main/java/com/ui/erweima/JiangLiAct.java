/*
 * Shows the user's invite-reward summary. init binds every view, sets up the title bar and then
 * calls sendAPI. sendAPI shows the loading overlay and posts the user id with a token; the
 * response callback fills the counts and coin totals. The overlay is hidden on an error or a
 * status of 200. A null response leaves it visible, and any other status shows the server message
 * and hides the overlay.
 */
package com.ui.erweima;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.APP;
import com.BaseAct;
import com.quatenix.R;
import com.ui.shouye.tuijianliebiao.ZuiReTopView;
import com.utils.ToastUtils;
import com.utils.Utils;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.JiangliParams;
import volley.result.YanZhengMaResult;

public class JiangLiAct extends BaseAct {
	
	private LinearLayout jiangli_layout;
	private ImageView imageView1;
	private TextView jiangli_tv;
	private TextView firstRewardCount;//邀请好友的人数
	private TextView secondRewardCount;//邀请好友购买一次的人数
	private TextView firstRewardPrice;//邀请好友得到的特特币
	private TextView secondRewardPrice;//购买一次的人得到的特特币
	private TextView thirdRewardCount;//顾客购买一次的人数
	private TextView thirdRewardPrice;//顾客购买一次得到的特特币
	private TextView tTCoin;//总特特币
	private TextView mingxi_tv;
	private ImageView mingxi_iv;
	private ZuiReTopView top;
	
	private RelativeLayout loading;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_jiangli);
		init();
	}


	private void init() {
		loading = (RelativeLayout) findViewById(R.id.jiangli_loading);
		thirdRewardCount = (TextView) findViewById(R.id.thirdRewardCount);
		thirdRewardPrice = (TextView) findViewById(R.id.thirdRewardPrice);
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		mingxi_iv = (ImageView) findViewById(R.id.mingxi_iv);
		jiangli_tv = (TextView) findViewById(R.id.jiangli_tv);
		jiangli_layout = (LinearLayout) findViewById(R.id.jiangli_layout);
		mingxi_tv = (TextView) findViewById(R.id.jianglimingxi);
		firstRewardCount = (TextView) findViewById(R.id.firstRewardCount);
		secondRewardCount = (TextView) findViewById(R.id.secondRewardCount);
		firstRewardPrice = (TextView) findViewById(R.id.firstRewardPrice);
		secondRewardPrice = (TextView) findViewById(R.id.secondRewardPrice);
		tTCoin = (TextView) findViewById(R.id.tTCoin);

		top = (ZuiReTopView) findViewById(R.id.mingxititle);
		top.loadData("奖励明细", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		}, null);
		top.setRightImage(0);
		
		sendAPI();
	}
	private void sendAPI() {
		loading.setVisibility(View.VISIBLE);
		JiangliParams params = new JiangliParams();
		params.setUserId(APP.getInstance().getmUser().getUserId());
		

		// The token is computed from params, so it is set only after the user id, the only other
		// field filled in.
		params.setToken(HttpUrls.getMD5(params, false));
		

		VolleyManager.getInstance().post(JiangLiAct.this, ApiUrl.TTCOININFO,YanZhengMaResult.class,params , new VolleyManager.Listener<YanZhengMaResult>() {
			
			@Override
			public void onResponse(YanZhengMaResult obj) {
				// A null response changes nothing, so the loading overlay stays on screen.
				if (obj != null) {
					if(obj.getStatus() == 200) {
						loading.setVisibility(View.GONE);
						// A sort value of 0 is shown as the text "暂无" (none) instead of the
						// number.
						if(obj.getResult().gettTCoinInfo().gettTCoinSort() == 0) {
							mingxi_tv.setText("暂无");
						}else{
							mingxi_tv.setText(obj.getResult().gettTCoinInfo().gettTCoinSort()+"");
						}
						
						// With no invited friends, the detail layout is replaced by jiangli_tv;
						// otherwise the layout appears with the count and the suffix "人".
						if(obj.getResult().gettTCoinInfo().getFirstRewardCount() == 0) {
							jiangli_layout.setVisibility(View.GONE);
							jiangli_tv.setVisibility(View.VISIBLE);
						}else{
							jiangli_layout.setVisibility(View.VISIBLE);
							jiangli_tv.setVisibility(View.GONE);
							firstRewardCount.setText(obj.getResult().gettTCoinInfo().getFirstRewardCount()+"人");
						}
						thirdRewardCount.setText(obj.getResult().gettTCoinInfo().getFirstOrderRewardCount()+"人");
						thirdRewardPrice.setText(Utils.formatGold(obj.getResult().gettTCoinInfo().getFirstOrderReward())+"");
						
						secondRewardCount.setText(obj.getResult().gettTCoinInfo().getSecondRewardCount()+"人");
						firstRewardPrice.setText(Utils.formatGold(obj.getResult().gettTCoinInfo().getFirstRewardPrice())+"");
						
						secondRewardPrice.setText(Utils.formatGold(obj.getResult().gettTCoinInfo().getSecondRewardPrice())+"");
						// A zero coin total switches both icons to their grey drawables; any other
						// value uses the coloured ones.
						if(obj.getResult().gettTCoinInfo().gettTCoin() == 0) {
							mingxi_iv.setBackgroundResource(R.drawable.gray_yuan);
							imageView1.setBackgroundResource(R.drawable.gray_tetebi);
						}else{
							mingxi_iv.setBackgroundResource(R.drawable.circle);
							imageView1.setBackgroundResource(R.drawable.tetebi);
						}
						tTCoin.setText(Utils.formatGold(obj.getResult().gettTCoinInfo().gettTCoin())+"");
					}else{
						loading.setVisibility(View.GONE);
						ToastUtils.showToast(JiangLiAct.this, obj.getResult().getMsg());
					}
				}
			}
			
			@Override
			public void onError(String error) {
				loading.setVisibility(View.GONE);
			}
		});
	}

}
