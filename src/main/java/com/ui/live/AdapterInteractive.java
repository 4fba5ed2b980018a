package com.ui.live;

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

import volley.result.data.DPollMessage;

/**
 * 类描述：直播互动的消息列表
 * 
 * @类名：AdapterInteractive
 */
public class AdapterInteractive extends BaseAdapter {
    private Context context;
    private List<DPollMessage> list = new ArrayList<DPollMessage>();

    public AdapterInteractive(Context context) {
        this.context = context;
    }

    public void notifyDataSetChanged(List<DPollMessage> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.sc_item_interactive, null);
            holder = new ViewHolder();
            holder.touxiang = (TouXiangView) convertView.findViewById(R.id.sc_hudong_touxiang);
            holder.mingzi = (TextView) convertView.findViewById(R.id.sc_hudong_mingzi);
            holder.shijian = (TextView) convertView.findViewById(R.id.sc_hudong_shijian);
            holder.neirong = (TextView) convertView.findViewById(R.id.sc_hudong_neirong);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DPollMessage data = list.get(position);
        holder.touxiang.setImageSrcAndSize(data.getAvatar(), TouXiangView.TOUXIANGTYPE.S88);
        holder.mingzi.setText(data.getName());
        holder.shijian.setText(data.getTime());
        holder.neirong.setText(data.getData());
        return convertView;
    }

    class ViewHolder {
        TouXiangView touxiang;
        TextView mingzi;
        TextView shijian;
        TextView neirong;
    }
}
