package com.ui.shouye.tuijianliebiao;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ui.shouye.TuiJianOnePicView2;

import java.util.List;

/**
 * 按销量排序的商品格子，点击由GridView的OnItemClickListener处理
 */
public class XiaoLiangAdapter extends BaseAdapter {

	private Context context;
	private List<Object> list;

	public XiaoLiangAdapter(Context context) {
		this.context = context;
	}

	public void notifyDataSetChanged(List<Object> list) {
		this.list = list;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			TuiJianOnePicView2 view = new TuiJianOnePicView2(context);
			view.initGridMeasure();
			view.getMiaoShu().setVisibility(View.GONE);
			convertView = view;
		}
		return convertView;
	}
}
