/*
 * Lets the user pick one of four payment methods shown as labelled radio buttons with icons. One
 * button is preselected from the "paytype" extra or, failing that, the stored "zhifufangshi"
 * preference. Confirming returns the group's checked position under "position" with RESULT_OK.
 * Cancelling finishes with no result data.
 */
package com.ui.jiesuan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.BaseAct;
import com.Constants;
import com.quatenix.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.utils.SharePreferUtil;
import com.utils.ToastUtils;
import com.views.MyRadioButton;
import com.views.MyRadioGroup;

public class ZhiFuFangShiAct extends BaseAct {
	private TextView btnQueRen,btnQuXiao;
	private MyRadioGroup group;
	private MyRadioButton yue,tetebi,zhifubao,weixin;
	private boolean sIsWXAppInstalledAndSupported;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_zhifufangshi);
		initView();
		initData();
	}

	private void initData() {
		yue.setLeftText("余额支付");
		tetebi.setLeftText("特特币支付");
		zhifubao.setLeftText("支付宝支付");
		weixin.setLeftText("微信支付");
		
		// The extra wins whenever it is present and not -1; otherwise the stored preference is
		// used. Codes map as 1 to zhifubao, 2 to weixin, 4 to yue and 5 to tetebi. Any other
		// value, including -1, leaves nothing checked.
		int type = -1;
		if(getIntent().getIntExtra("paytype", -1)!=-1){
			type = getIntent().getIntExtra("paytype", -1);
		}else{
			type = SharePreferUtil.getInt(this, "zhifufangshi", -1);
		}
		yue.setLeftImg(R.drawable.ico_yuezhifu);
		tetebi.setLeftImg(R.drawable.ico_tetebi);
		zhifubao.setLeftImg(R.drawable.ico_zhifubaozhifu);
		weixin.setLeftImg(R.drawable.ico_weixinzhifu);
		if (type == 1) {
			zhifubao.setCheck(true);
		} else if (type == 4) {
			yue.setCheck(true);
		} else if (type == 5) {
			tetebi.setCheck(true);
		}else if (type == 2){
			weixin.setCheck(true);
		}
		group.initChildren();
		btnQueRen.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With nothing checked, the button does nothing. Position 3 is the group's own
				// child index, not one of the codes above, and it also requires the WeChat app
				// check to pass.
				if(group.getCheckPosition() == -1)return;
				if(group.getCheckPosition() == 3){
					if(!isWXAppInstalledAndSupported(ZhiFuFangShiAct.this)){
						return;
					}
				}
				Intent intent = new Intent();
				intent.putExtra("position", group.getCheckPosition());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		btnQuXiao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		btnQueRen = (TextView) findViewById(R.id.btn_queding);
		btnQuXiao = (TextView) findViewById(R.id.btn_quxiao);
		group = (MyRadioGroup) findViewById(R.id.group_zhifu);
		yue = (MyRadioButton) findViewById(R.id.radio_yue);
		tetebi = (MyRadioButton) findViewById(R.id.radio_tetebi);
		zhifubao = (MyRadioButton) findViewById(R.id.radio_zhifubao);
		weixin = (MyRadioButton) findViewById(R.id.radio_weixin);
	}
	/**
	 * 判断微信支付是否可用
	 */
	private boolean isWXAppInstalledAndSupported(Context c) {
		// The app is registered with Constants.APP_ID before checking. The method passes only if
		// WeChat is both installed and supports the API; otherwise it shows a toast. The answer is
		// also kept in sIsWXAppInstalledAndSupported.
		IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        // 将该app注册到微信
        msgApi.registerApp(Constants.APP_ID);
		sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled()
				&& msgApi.isWXAppSupportAPI();
		if(!sIsWXAppInstalledAndSupported){
			ToastUtils.showToast(c, "本地未安装微信客户端");
		}
		return sIsWXAppInstalledAndSupported;
	}
}
