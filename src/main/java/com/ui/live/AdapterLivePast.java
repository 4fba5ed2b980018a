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

import volley.result.data.DScheduleInfos;

/**
 * 类描述：往期直播列表
 * 
 * @类名：AdapterLivePast
 */
public class AdapterLivePast extends BaseAdapter {
    private Context context;
    private List<DScheduleInfos> list = new ArrayList<DScheduleInfos>();

    public AdapterLivePast(Context context) {
        this.context = context;
    }

    public void notifyDataSetChanged(List<DScheduleInfos> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.sc_item_livepast, null);
            holder = new ViewHolder();
            holder.touxiang = (TouXiangView) convertView.findViewById(R.id.sc_past_touxiang);
            holder.biaoti = (TextView) convertView.findViewById(R.id.sc_past_biaoti);
            holder.mingzi = (TextView) convertView.findViewById(R.id.sc_past_mingzi);
            holder.neirong = (TextView) convertView.findViewById(R.id.sc_past_neirong);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DScheduleInfos data = list.get(position);
        holder.touxiang.setImageSrcAndSize(data.getAvatar(), TouXiangView.TOUXIANGTYPE.S88);
        holder.biaoti.setText(data.getScheduleTitle());
        holder.mingzi.setText(data.getNickName());
        holder.neirong.setText(data.getContent());
        return convertView;
    }

    class ViewHolder {
        TouXiangView touxiang;
        TextView biaoti;
        TextView mingzi;
        TextView neirong;
    }
}
