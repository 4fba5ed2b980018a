package com.ui.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatenix.R;
import com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import volley.result.data.DGetLiveInSchedule;

/**
 * 类描述：往期直播详情的内容列表
 * 
 * @类名：AdapterPastDetails
 */
public class AdapterPastDetails extends BaseAdapter {
    private Context context;
    private List<? extends DGetLiveInSchedule> list = new ArrayList<DGetLiveInSchedule>();

    public AdapterPastDetails(Context context) {
        this.context = context;
    }

    public void notifyDataSetChanged(List<? extends DGetLiveInSchedule> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.sc_item_live, null);
            holder = new ViewHolder();
            holder.shijian = (TextView) convertView.findViewById(R.id.sc_live_shijian);
            holder.neirong = (TextView) convertView.findViewById(R.id.sc_live_neirong);
            holder.tupian = (SimpleDraweeView) convertView.findViewById(R.id.sc_live_tupian);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DGetLiveInSchedule data = list.get(position);
        holder.shijian.setText(data.getCreateTime());
        holder.neirong.setText(data.getContent());
        if (TextUtils.isEmpty(data.getImg())) {
            holder.tupian.setVisibility(View.GONE);
        } else {
            holder.tupian.setVisibility(View.VISIBLE);
            Utils.loadImage(holder.tupian, data.getImg());
        }
        return convertView;
    }

    class ViewHolder {
        TextView shijian;
        TextView neirong;
        SimpleDraweeView tupian;
    }
}
