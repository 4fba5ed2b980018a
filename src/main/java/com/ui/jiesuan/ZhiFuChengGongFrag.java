/*
 * Result screen with no top bar. The "type" argument picks success (0) or failure (1), and
 * "paytype" picks payment (1) or recharge (2) wording for the icon and two text lines. Three
 * seconds after the view is built it closes itself through onBackPressed.
 */
package com.ui.jiesuan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.BaseFrag;
import com.quatenix.R;

/**
 * @todo 支付成功界面
 *
 */
public class ZhiFuChengGongFrag extends BaseFrag{

	@Override
	protected boolean hasTop() {
		return false;
	}

	@Override
	protected View initHeaderView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return null;
	}

	@Override
	protected void doCustome() {
		
	}

	@Override
	protected View initContainerView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// getInt returns 0 for a missing key, so absent arguments show the success icon.
		int type = getArguments().getInt("type");
		int payType = getArguments().getInt("paytype");
		View rootView = inflater.inflate(R.layout.view_zhifuchenggong, null);
		// A type other than 0 or 1 leaves the layout's own defaults. Within a known type, a
		// paytype other than 1 or 2 changes only the icon.
		if(type == 0){
			((ImageView)rootView.findViewById(R.id.ico_pay)).setImageResource(R.drawable.ico_pay);
			if(payType == 1){
				((TextView)rootView.findViewById(R.id.txt_pay)).setText("支付成功");
				((TextView)rootView.findViewById(R.id.txt_pay2)).setText("我们将第一时间安排发货！");
			}else if(payType == 2){
				((ImageView)rootView.findViewById(R.id.ico_pay)).setImageResource(R.drawable.ico_pay);
				((TextView)rootView.findViewById(R.id.txt_pay)).setText("充值成功");
				((TextView)rootView.findViewById(R.id.txt_pay2)).setText("充值成功，快去给您的好友发个红包吧！");
			}
		}else if(type == 1){
			((ImageView)rootView.findViewById(R.id.ico_pay)).setImageResource(R.drawable.ico_payfail_orange);
			if(payType == 1){
				((TextView)rootView.findViewById(R.id.txt_pay)).setText("支付失败");
				((TextView)rootView.findViewById(R.id.txt_pay2)).setText("很抱歉，您的订单未支付成功，请到个人中心去进行支付");
			}else if(payType == 2){
				((ImageView)rootView.findViewById(R.id.ico_pay)).setImageResource(R.drawable.ico_payfail_orange);
				((TextView)rootView.findViewById(R.id.txt_pay)).setText("充值失败");
				((TextView)rootView.findViewById(R.id.txt_pay2)).setVisibility(View.GONE);
			}
		}
		// The delay is posted on the root view. The null check skips the back action if the
		// fragment has already left its activity within the 3000 ms.
		rootView.postDelayed(new Runnable(){

			@Override
			public void run() {
				if(getActivity() != null)
					getActivity().onBackPressed();
			}}, 3000);
		return rootView;
	}

}
