/*
 * First step of setting a new payment password: the user enters digits in a ShuZiShuRuView. When
 * input finishes, it pushes ZhifumimaChongzhiReNewFrag onto the back stack. The entered digits go
 * along as "nums", and the verification code from this fragment's own arguments goes along as
 * "code".
 */
package com.ui.zhanghu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.BaseAct;
import com.BaseFrag;
import com.quatenix.R;
import com.ui.jiesuan.ShuZiShuRuView;
import com.ui.shouye.tuijianliebiao.ZuiReTopView;

public class ZhifumimaChongzhiNewFrag extends BaseFrag {
	/**
	 * 最外层跟布局
	 */
	private View rootView;
	private ShuZiShuRuView shuziView;
	private TextView title;

	@Override
	protected void doCustome() {
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears the digits on every resume, so coming back from the confirm step starts empty.
		if (shuziView != null) {
			shuziView.clearPassword();
		}
	}

	@Override
	protected View initHeaderView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ZuiReTopView top = new ZuiReTopView(getActivity());
		top.loadData("重置支付密码", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		}, null);
		return top;
	}

	@Override
	protected View initContainerView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frag_shezhizhifumima_new, null);
		title = (TextView) rootView.findViewById(R.id.title);
		title.setText("请输入密码");
		shuziView = (ShuZiShuRuView) rootView.findViewById(R.id.shuruxinmima);
		shuziView
				.setFinishListener(new ShuZiShuRuView.IShuZiFinishListener() {
					@Override
					public void onShuZiFinish(String nums) {
						((BaseAct) getActivity())
								.hideSoftWindow2(shuziView.getWindowToken());
						ZhifumimaChongzhiReNewFrag fragment = new ZhifumimaChongzhiReNewFrag();
						Bundle bundle = new Bundle();
						bundle.putString("nums", nums);
						bundle.putString("code", getArguments().getString("code"));
						fragment.setArguments(bundle);
						((BaseAct) getActivity())
								.replaceFragmentToStack(fragment);
					}
				});
		shuziView.showSoft();
		return rootView;
	}

	@Override
	protected boolean hasTop() {
		return true;
	}
}
