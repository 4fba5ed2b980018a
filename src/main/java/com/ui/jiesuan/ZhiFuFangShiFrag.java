/*
 * Builds an order summary from the "goods" parcelable list into a scroll container. The order is:
 * a header row, a divider, one ZhiFuItemView per item, another divider and a footer. Tapping the
 * bottom view opens AliPayAct, and the back view calls onBackPressed on the activity.
 */
package com.ui.jiesuan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quatenix.R;
import com.pay.alipay.AliPayAct;

import java.util.ArrayList;

import volley.result.data.DGouWuChe;

public class ZhiFuFangShiFrag extends Fragment{
	private View rootView;
	private ArrayList<DGouWuChe> mData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frag_zhifufangshi, null);
		LinearLayout lLayout = (LinearLayout) rootView.findViewById(R.id.scrollcontainer);
		mData = getArguments().getParcelableArrayList("goods");
		addViews(lLayout);
		rootView.findViewById(R.id.zhifufangshi_bottomview).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getActivity().startActivity(new Intent(getActivity(), AliPayAct.class));
			}
		});
		rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});
		return rootView;
	}
	private void addViews(LinearLayout lLayout) {
		// A null or empty list leaves the container completely empty, with no header or footer
		// either.
		if(mData == null || mData.size() == 0)return;
		ZhiFuItemTopView topView = new ZhiFuItemTopView(getActivity());
		lLayout.addView(topView);
		
		// A fresh divider is inflated each time because one View instance can only have a single
		// parent.
		View fengge = LayoutInflater.from(getActivity()).inflate(R.layout.view_fenge, null);
		lLayout.addView(fengge);
		
		for (DGouWuChe g : mData) {
			ZhiFuItemView childView = new ZhiFuItemView(getActivity());
			childView.loadData(g);
			lLayout.addView(childView);
		}
		fengge = LayoutInflater.from(getActivity()).inflate(R.layout.view_fenge, null);
		lLayout.addView(fengge);
		
		ZhiFuItemBottomView bottomView = new ZhiFuItemBottomView(getActivity());
		lLayout.addView(bottomView);
	}
}
