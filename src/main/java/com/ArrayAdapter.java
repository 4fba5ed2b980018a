package com;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表Adapter基类：子类只实现newView和bindView
 */
public abstract class ArrayAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> mData;

	public ArrayAdapter(Context context) {
		mContext = context;
	}

	/**
	 * 替换数据并刷新，newData可以为null
	 */
	public void updateData(List<T> newData) {
		mData = newData;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public T getItem(int position) {
		return mData == null ? null : mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		T data = getItem(position);
		View view = convertView;
		if (view == null) {
			view = newView(mContext, data, parent, getItemViewType(position));
		}
		bindView(view, position, data);
		return view;
	}

	public abstract View newView(Context context, T data, ViewGroup parent, int type);

	public abstract void bindView(View view, int position, T data);
}
