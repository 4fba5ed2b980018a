/*
 * Profile header of the mine page, switching between a signed-in view (avatar, name, signature,
 * role badges, edit and settings buttons) and a login/register prompt. setUserInfo picks between
 * them from the user cached in APP each time it runs. All taps go through one onClick. Edit,
 * settings and login are started for a result on the hosting MainTabAct with separate request
 * codes, register on any Activity, and the avatar opens the user's H5 page. The casts expect the
 * view's context to be that activity.
 */
package com.ui.wode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.APP;
import com.quatenix.R;
import com.ui.H5.UserDomainH5Act;
import com.ui.MainTabAct;
import com.ui.denglu.DengLuAct;
import com.ui.denglu.ZhuCeAct;
import com.ui.shezhi.GeRenXInXIAct;
import com.ui.shezhi.SheZhiAct;
import com.utils.ResponseCode;
import com.utils.Utils;
import com.views.TouXiangView;

/**
 * 我的顶部view
 * 
 */
public class WoDeTopView extends RelativeLayout implements View.OnClickListener {

	// 头像
	private TouXiangView touxiang;
	// 姓名
	private TextView xingming;
	// 特工
	private ImageView tegong;
	// 商家
	private ImageView shangjia;
	// 大师
	private ImageView dashi;
	// 编辑按钮
	private ImageView bianji;
	// 设置按钮
	private ImageView shezhi;
	// 个性签名
	private TextView qianming;

	private TextView denglu;

	private TextView zhuce;

	public WoDeTopView(Context context) {
		this(context, null);
	}

	public WoDeTopView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView();
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_wodetop, this);
		touxiang = (TouXiangView) findViewById(R.id.wode_touxiang);
		xingming = (TextView) findViewById(R.id.wode_xingming_txt);
		tegong = (ImageView) findViewById(R.id.wode_tegong_img);
		shangjia = (ImageView) findViewById(R.id.wode_shangjia_img);
		dashi = (ImageView) findViewById(R.id.wode_dashi_img);
		bianji = (ImageView) findViewById(R.id.wode_bianji_img);
		shezhi = (ImageView) findViewById(R.id.wode_setting_img);
		qianming = (TextView) findViewById(R.id.wode_jianjie_txt);
		denglu = (TextView) findViewById(R.id.denglu);
		zhuce = (TextView) findViewById(R.id.zhuce);

		bianji.setOnClickListener(this);
		shezhi.setOnClickListener(this);
		denglu.setOnClickListener(this);
		zhuce.setOnClickListener(this);
		// The avatar gets its listener in setUserInfo instead, and only once a user is present.
		findViewById(R.id.shuoming).setOnClickListener(this);
	}

	public void onClick(View view) {
		Intent intent;
		int viewId = view.getId();
		switch (viewId) {
		// 编辑按钮
		case R.id.wode_bianji_img:
			// Edit and settings taps record an analytics event before starting their activity.
			Utils.putUmeng(getContext(), "2_0_my_edit");
			((MainTabAct) getContext()).startActivityForResult(new Intent(
					getContext(), GeRenXInXIAct.class), ResponseCode.CODE_EDIT);
			break;
		// 设置按钮
		case R.id.wode_setting_img:
			Utils.putUmeng(getContext(), "2_0_my_setting");
			((MainTabAct) getContext()).startActivityForResult(new Intent(
					getContext(), SheZhiAct.class), ResponseCode.CODE_EXIT);
			break;
		case R.id.denglu:
			((MainTabAct) getContext()).startActivityForResult(
					new Intent(getContext(), DengLuAct.class),
					ResponseCode.CODE_LOGIN);
			break;
		case R.id.zhuce:
			((Activity) getContext()).startActivityForResult(new Intent(
					getContext(), ZhuCeAct.class), ResponseCode.CODE_ZHUCE);
			break;
		case R.id.shuoming:
			getContext().startActivity(
					new Intent(getContext(), ShenfenshuomingAct.class));
			break;
		case R.id.wode_touxiang:
			// The avatar keeps a listener set during an earlier signed-in state, so the user is
			// checked again before the page opens.
			if (APP.getInstance().getmUser() != null) {
				intent = new Intent(getContext(), UserDomainH5Act.class);
				intent.putExtra("userid", APP.getInstance().getmUser()
						.getUserId());
				getContext().startActivity(intent);
			}
			break;
		}
	}

	public void setUserInfo() {
		if (APP.getInstance().getmUser() != null) {
			touxiang.setImageSrcAndSize(APP.getInstance().getmUser()
					.getHeadImg(), TouXiangView.TOUXIANGTYPE.S88);
			touxiang.setOnClickListener(this);
			findViewById(R.id.wode_xingming).setVisibility(View.VISIBLE);
			findViewById(R.id.dengluzhuce).setVisibility(View.GONE);
			xingming.setText(APP.getInstance().getmUser().getUserName());
			if (TextUtils.isEmpty(APP.getInstance().getmUser().getAutograph()))
				qianming.setText("这个人有点懒暂时还没有介绍哦~");
			else
				qianming.setText(APP.getInstance().getmUser().getAutograph());
			shezhi.setVisibility(View.VISIBLE);
			bianji.setVisibility(View.VISIBLE);
			// All badges are hidden first so badges of a previous user don't linger; each tag then
			// shows its match again, so a user tagged both "特工" and "商家" shows both.
			tegong.setVisibility(View.GONE);
			dashi.setVisibility(View.GONE);
			shangjia.setVisibility(View.GONE);
			if (APP.getInstance().getmUser().getTag() != null)
				for (String name : APP.getInstance().getmUser().getTag()) {
					if (TextUtils.equals(name, "特工"))
						tegong.setVisibility(View.VISIBLE);
					else if (TextUtils.equals(name, "巧手大师"))
						dashi.setVisibility(View.VISIBLE);
					else if (TextUtils.equals(name, "商家"))
						shangjia.setVisibility(View.VISIBLE);
				}

		} else {
			// Signed out: an empty avatar source, the login/register block, and the settings
			// button without the edit button.
			touxiang.setImageSrcAndSize("", TouXiangView.TOUXIANGTYPE.S88);
			findViewById(R.id.wode_xingming).setVisibility(View.GONE);
			findViewById(R.id.dengluzhuce).setVisibility(View.VISIBLE);
			shezhi.setVisibility(View.VISIBLE);
			bianji.setVisibility(View.GONE);
		}
	}

	public TouXiangView getTouXiang() {
		return touxiang;
	}

}
