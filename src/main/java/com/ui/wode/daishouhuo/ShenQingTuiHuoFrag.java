/*
 * Shows a screen for writing a return reason, with a top bar that has a back action and a send
 * action, and content inflated from frag_shenqingtuihuo.
 */
package com.ui.wode.daishouhuo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.BaseAct;
import com.BaseFrag;
import com.quatenix.R;
import com.ui.shouye.tuijianliebiao.ZuiReTopView;

public class ShenQingTuiHuoFrag extends BaseFrag {

	private View rootView;

	@Override
	protected boolean hasTop() {
		return true;
	}

	@Override
	protected View initHeaderView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ZuiReTopView top = new ZuiReTopView(getActivity());
		top.loadData("退货理由", new View.OnClickListener() {
			// Back delegates to the host activity's onBackPressed, which needs the host to be a
			// BaseAct.
			@Override
			public void onClick(View v) {
				((BaseAct) getActivity()).onBackPressed();
			}
		}, null);
		top.setRightText("发送", new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		return top;
	}

	@Override
	protected View initContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null parent means the root's own layout_ attributes in the XML are not
		// applied.
		rootView = inflater.inflate(R.layout.frag_shenqingtuihuo, null);
		EditText editText = (EditText) rootView.findViewById(R.id.tuihuoliyou);
		return rootView;
	}

	@Override
	protected void doCustome() {
	}

}
