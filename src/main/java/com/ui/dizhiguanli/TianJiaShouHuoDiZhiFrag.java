/*
 * Fragment that shows the add-address form. hasTop returns true, and initHeaderView builds a
 * ZuiReTopView titled for adding an address, whose back action calls the host activity's
 * onBackPressed. initContainerView supplies a new TianJiaNeiRongView as the body.
 */
package com.ui.dizhiguanli;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.BaseAct;
import com.BaseFrag;
import com.ui.shouye.tuijianliebiao.ZuiReTopView;

public class TianJiaShouHuoDiZhiFrag extends BaseFrag{

	@Override
	protected boolean hasTop() {
		return true;
	}

	@Override
	protected View initHeaderView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ZuiReTopView top = new ZuiReTopView(getActivity());
		// The back click casts the activity to BaseAct, so this fragment has to be hosted by a
		// BaseAct.
		top.loadData("添加收货地址", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((BaseAct) getActivity()).onBackPressed();
			}
		},null);
		top.setRightText("完成", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		return top;
	}

	@Override
	protected View initContainerView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return new TianJiaNeiRongView(getActivity());
	}
	@Override
	protected void doCustome() {
		
	}
}
