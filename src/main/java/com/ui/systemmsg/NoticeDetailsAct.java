/*
 * Notice detail screen: it sets its layout, gives the top bar a title and a back action, passes 0
 * to setRightImage and looks up the two detail views.
 */
package com.ui.systemmsg;

import android.os.Bundle;
import android.view.View;

import com.BaseAct;
import com.quatenix.R;
import com.ui.shouye.tuijianliebiao.ZuiReTopView;

public class NoticeDetailsAct extends BaseAct{
	
	private ZuiReTopView top;
	
	private DetailsView view_top;
	private DetailsView view_center;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_noticedetails);
		init();
	}
	
	
	private void init(){
		top = (ZuiReTopView) findViewById(R.id.top);
		top.loadData("系统消息", new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
			
		}, null);
		top.setRightImage(0);
		view_top = (DetailsView) findViewById(R.id.details_top);
		view_center = (DetailsView) findViewById(R.id.details_center);
		
	}
}
