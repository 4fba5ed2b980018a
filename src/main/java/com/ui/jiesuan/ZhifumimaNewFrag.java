/*
 * First step of setting a payment password. It shows a digit-entry view and opens the soft
 * keyboard at once. When the digits are complete, it hides the keyboard and pushes
 * ZhifumimaReNewFrag onto the stack, passing the digits under the "nums" argument key so the next
 * step can compare a second entry against them.
 */
package com.ui.jiesuan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.BaseAct;
import com.BaseFrag;
import com.quatenix.R;
import com.ui.shouye.tuijianliebiao.ZuiReTopView;

public class ZhifumimaNewFrag extends BaseFrag {


	private ShuZiShuRuView shuziView;
	private View rootView;

	@Override
	protected View initHeaderView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ZuiReTopView top = new ZuiReTopView(getActivity());
		top.loadData("设置支付密码", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseAct baseact = (BaseAct) getActivity();
				// The keyboard is hidden through the entry view's window token before going back,
				// so it does not stay open over the previous screen.
				baseact.hideSoftWindow2(shuziView.getWindowToken());
				getActivity().onBackPressed();
			}
		}, null);
		return top;
	}

	@Override
	protected View initContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frag_shezhizhifumima_new, null);
		TextView name = (TextView) rootView.findViewById(R.id.title);
		name.setText("请输入密码");
		shuziView = (ShuZiShuRuView) rootView.findViewById(R.id.shuruxinmima);
		shuziView.setFinishListener(new ShuZiShuRuView.IShuZiFinishListener() {
			@Override
			public void onShuZiFinish(String nums) {
				BaseAct baseact = (BaseAct) getActivity();
				baseact.hideSoftWindow2(shuziView.getWindowToken());
				ZhifumimaReNewFrag newFrag = new ZhifumimaReNewFrag();
				Bundle b = new Bundle();
				// The key "nums" must match the one ZhifumimaReNewFrag reads with
				// getArguments().getString("nums").
				b.putString("nums", nums);
				newFrag.setArguments(b);
				
				BaseAct baseact1 = (BaseAct) getActivity();
				baseact1.replaceFragmentToStack(newFrag);
			}
		});
		// Opening the keyboard here lets the user start typing as soon as the screen appears.
		shuziView.showSoft();
		return rootView;
	}

	@Override
	protected boolean hasTop() {
		return true;
	}

	@Override
	protected void doCustome() {
	}

}
