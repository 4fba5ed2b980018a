/*
 * Shows a static about page inside the BaseFrag template. initHeaderView supplies a top bar built
 * in code, initContainerView inflates frag_tiaokuan and fills its text view with fixed copy, and
 * hasTop returns true.
 */
package com.ui.shezhi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.BaseAct;
import com.BaseFrag;
import com.quatenix.R;
import com.ui.shouye.tuijianliebiao.ZuiReTopView;

public class TiaoKuanFrag extends BaseFrag {

	/**
	 * Nothing extra is set up, because the page content is produced entirely in initContainerView.
	 */
	@Override
	protected void doCustome() {
		
	}

	@Override
	protected View initHeaderView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ZuiReTopView top=new ZuiReTopView(getActivity());
		top.loadData("关于铺子",new View.OnClickListener() {
			
			// The back button forwards to the host activity's onBackPressed, so the host must be a
			// BaseAct or the cast fails on click.
			@Override
			public void onClick(View v) {
				((BaseAct)getActivity()).onBackPressed();
			}
		}, null);
		top.setRightImage(0);
		return top;
	}

	@Override
	protected View initContainerView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View root=inflater.inflate(R.layout.frag_tiaokuan, null);
		TextView content =(TextView)root.findViewById(R.id.tiaokuan);
		setContent(content);
		return root;
	}
	/**
	 * Joins a title line, a slogan line, a blank line and two paragraphs separated by a blank
	 * line. Each paragraph is indented by six leading spaces.
	 */
	private void setContent(TextView content){
		StringBuffer sb=new StringBuffer();
		sb.append("手艺铺子").append("\n")
		.append("手作是一种信仰").append("\n")
		.append("\n").append("      手艺铺子，全球手工美食特卖平台&达人圈子。为热爱生活的吃货量身打造，高逼格美食全时特卖；供手作美食达人分享美食、以食会友、零门槛创业。")
		.append("\n").append("\n")
		.append("      手艺铺子和所有手作美食提供者，坚守并信仰着手作这种美好的生活方式。从选用原生态绿色食材，拒绝使用添加剂，到纯手工制作，坚持出产有温度的特色美食。每一件手作美食的背后，都有一个动人的故事，等待遇见你，让你邂逅原生的美好，遇见更精致平和的自己。");
		content.setText(sb.toString());
	}
	@Override
	protected boolean hasTop() {
		return true;
	}
}
