package com.ui.contentprovider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatenix.R;
import com.views.TouXiangView;

import java.util.ArrayList;
import java.util.List;

import volley.result.data.DTtMembers;

/**
 * 类描述：特工成员列表
 */
public class Adapter_MeiShiTeGong extends BaseAdapter {
    private Context context;
    private List<DTtMembers> list = new ArrayList<DTtMembers>();

    public Adapter_MeiShiTeGong(Context context) {
        this.context = context;
    }

    public void notifyDataSetChanged(List<DTtMembers> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.sc_item_tegong, null);
            holder = new ViewHolder();
            holder.touxiang = (TouXiangView) convertView.findViewById(R.id.sc_tegong_touxiang);
            holder.mingzi = (TextView) convertView.findViewById(R.id.sc_tegong_mingzi);
            holder.shijian = (TextView) convertView.findViewById(R.id.sc_tegong_shijian);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DTtMembers data = list.get(position);
        holder.touxiang.setImageSrcAndSize(data.getHeadImg(), TouXiangView.TOUXIANGTYPE.S88);
        holder.mingzi.setText(data.getUserName());
        holder.shijian.setText(data.getCreateTime());
        return convertView;
    }

    class ViewHolder {
        TouXiangView touxiang;
        TextView mingzi;
        TextView shijian;
    }
}
