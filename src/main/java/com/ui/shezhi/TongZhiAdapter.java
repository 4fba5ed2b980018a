package com.ui.shezhi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatenix.R;

import java.util.ArrayList;
import java.util.List;

import volley.result.data.DXiaoXi;

/**
 * @ClassName TongZhiAdapter
 * @Description 通知列表
 */
public class TongZhiAdapter extends BaseAdapter {

	private Context context;
	private List<DXiaoXi> list = new ArrayList<DXiaoXi>();

	public TongZhiAdapter(Context context) {
		this.context = context;
	}

	public void notifyDataSetChanged(List<DXiaoXi> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.sc_item_tongzhi, null);
			holder = new ViewHolder();
			holder.biaoti = (TextView) convertView.findViewById(R.id.sc_tongzhi_biaoti);
			holder.shijian = (TextView) convertView.findViewById(R.id.sc_tongzhi_shijian);
			holder.neirong = (TextView) convertView.findViewById(R.id.sc_tongzhi_neirong);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DXiaoXi data = list.get(position);
		holder.biaoti.setText(data.getTitle());
		holder.shijian.setText(data.getCreateTime());
		holder.neirong.setText(data.getContent());
		return convertView;
	}

	class ViewHolder {
		TextView biaoti;
		TextView shijian;
		TextView neirong;
	}
}
