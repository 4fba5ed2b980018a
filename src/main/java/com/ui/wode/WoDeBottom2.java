/*
 * Builds the second block of profile shortcuts. It has two WoDeOneView entries, for friends and
 * the QR code, and three clickable areas for circles, trends and posts whose counts show in
 * separate TextViews. Each click reports an event key through Utils.putUmeng and opens its screen
 * only when DengLuAct.checkUserLogin passes. The three web screens get a title and a URL built
 * from ApiUrl.H5URL, a page path and the current user id. onNOtify2 fills the three counters.
 */
package com.ui.wode;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.APP;
import com.quatenix.R;
import com.ui.H5.MyCircleH5Act;
import com.ui.H5.MyTopicH5Act;
import com.ui.H5.MyTrendsH5Act;
import com.ui.denglu.DengLuAct;
import com.ui.erweima.CodeAct;
import com.ui.tongxunlu.TongxuluAct;
import com.utils.Utils;

import volley.manager.ApiUrl;

public class WoDeBottom2 extends LinearLayout{

	private TextView wodequanzi,wodedongtai,wodetiezi;
	private WoDeOneView wodehaoyou,wodeerweima;
	public WoDeBottom2(Context context) {
		this(context, null);
	}
	
	public WoDeBottom2(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_wodebottom2,
				this);
		wodequanzi = (TextView) findViewById(R.id.wodequanzi);//圈子
		wodedongtai = (TextView) findViewById(R.id.wodedongtai);//动态
		wodetiezi = (TextView) findViewById(R.id.wodetiezi);//帖子
		wodehaoyou = (WoDeOneView) findViewById(R.id.wodehaoyou);//好友
		wodeerweima = (WoDeOneView) findViewById(R.id.wodeerweima);//二维码
		// initData uses the five fields found above, so these lookups must run first.
		initData();
	}
	private void initData() {
		wodehaoyou.loadData(R.drawable.wodehaoyou, "我的好友", 
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Utils.putUmeng(getContext(), "2_0_my_friends");
						if (DengLuAct.checkUserLogin(getContext())) {
							getContext().startActivity(new Intent(getContext(),TongxuluAct.class));
						}
					}
				});
		wodeerweima.loadData(R.drawable.wodeerweima, "我的二维码图片", 
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Utils.putUmeng(getContext(), "2_0_my_EWM");
						if (DengLuAct.checkUserLogin(getContext())) {
							getContext().startActivity(new Intent(getContext(),CodeAct.class));
						}
					}
				});
		// The click targets are the quanzi, dongtai and tiezi containers, not the counter
		// TextViews found above.
		findViewById(R.id.quanzi).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Utils.putUmeng(getContext(), "2_0_my_circle");
				// The user id is read only after the login check passes, so a logged-out tap never
				// reaches the user object here.
				if (DengLuAct.checkUserLogin(getContext())) {
					Intent almyGroup = new Intent(getContext(),MyCircleH5Act.class);
					almyGroup.putExtra("isMe", true);
					// For user id 123 this gives ApiUrl.H5URL +
					// "/html/page/mine/my-group.html?userid=123".
					almyGroup.putExtra("url", ApiUrl.H5URL+ "/html/page/mine/my-group.html?userid="+APP.getInstance().getmUser().getUserId());
					almyGroup.putExtra("title", "我的圈子");
					getContext().startActivity(almyGroup);
				}
			}
		});
		findViewById(R.id.dongtai).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Utils.putUmeng(getContext(), "2_0_my_dongtai");
				if (DengLuAct.checkUserLogin(getContext())) {
					Intent almyTend = new Intent(getContext(),MyTrendsH5Act.class);
					// The trends screen also gets the user id as its own extra, in addition to the
					// query string.
					almyTend.putExtra("userid", APP.getInstance().getmUser().getUserId());
					almyTend.putExtra("url", ApiUrl.H5URL+ "/html/page/mine/my-trends.html?userid="+APP.getInstance().getmUser().getUserId());
					almyTend.putExtra("title", "我的动态");
					getContext().startActivity(almyTend);
				}
			}
		});
		
		findViewById(R.id.tiezi).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Utils.putUmeng(getContext(), "2_0_my_tiezi");
				if (DengLuAct.checkUserLogin(getContext())) {
					Intent almyPost = new Intent(getContext(),MyTopicH5Act.class);
					// Like the trends screen, it gets the user id as its own extra: the 发布 button checks it.
					almyPost.putExtra("userid", APP.getInstance().getmUser().getUserId());
					almyPost.putExtra("url", ApiUrl.H5URL+ "/html/page/mine/my-post-list.html?userid="+APP.getInstance().getmUser().getUserId());
					almyPost.putExtra("title", "我的帖子");
					getContext().startActivity(almyPost);
				}
			}
		});
		
	
	}
	
	public void onNOtify2(int count1,int count2,int count3){
		// Negative counts show as 0, so -1 displays "0" while 7 displays "7".
		wodequanzi.setText(String.valueOf(count1 < 0 ? 0 : count1));
		wodedongtai.setText(String.valueOf(count2 < 0 ? 0 : count2));
		wodetiezi.setText(String.valueOf(count3 < 0 ? 0 :count3));
	}

}
