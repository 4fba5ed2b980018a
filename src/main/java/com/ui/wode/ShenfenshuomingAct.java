package com.ui.wode;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.BaseAct;
import com.quatenix.R;
import com.ui.shouye.tuijianliebiao.ZuiReTopView;

/**
 * 身份说明：特工、巧手大师、商家三种身份标识的含义
 */
public class ShenfenshuomingAct extends BaseAct {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.so_act_shenfenshuoming);
		ZuiReTopView top = (ZuiReTopView) findViewById(R.id.so_shenfen_top);
		top.loadData("身份说明", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		}, null);
		top.setRightImage(0);
		StringBuffer sb = new StringBuffer();
		sb.append("特工").append("\n")
		.append("      邀请好友加入并完成任务的用户，可获得特工身份。").append("\n").append("\n")
		.append("巧手大师").append("\n")
		.append("      在圈子中分享手作美食、受到认可的达人用户。").append("\n").append("\n")
		.append("商家").append("\n")
		.append("      已开通店铺、在平台出售手作美食的用户。");
		((TextView) findViewById(R.id.so_shenfen_content)).setText(sb.toString());
	}
}
