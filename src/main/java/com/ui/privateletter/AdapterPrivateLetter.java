package com.ui.privateletter;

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

import volley.result.data.DMsgListView;

/**
 * 私信列表：每个联系人一行，显示最后一条私信
 */
public class AdapterPrivateLetter extends BaseAdapter {
    private Context context;
    private List<DMsgListView> list = new ArrayList<DMsgListView>();

    public AdapterPrivateLetter(Context context) {
        this.context = context;
    }

    public void notifyDataSetChanged(List<DMsgListView> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.sc_item_privateletter, null);
            holder = new ViewHolder();
            holder.touxiang = (TouXiangView) convertView.findViewById(R.id.sc_sixin_touxiang);
            holder.mingzi = (TextView) convertView.findViewById(R.id.sc_sixin_mingzi);
            holder.shijian = (TextView) convertView.findViewById(R.id.sc_sixin_shijian);
            holder.neirong = (TextView) convertView.findViewById(R.id.sc_sixin_neirong);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DMsgListView data = list.get(position);
        holder.touxiang.setImageSrcAndSize(data.getHeadImg(), TouXiangView.TOUXIANGTYPE.S88);
        holder.mingzi.setText(data.getName());
        holder.shijian.setText(data.getCreateTime());
        holder.neirong.setText(data.getMsg());
        return convertView;
    }

    class ViewHolder {
        TouXiangView touxiang;
        TextView mingzi;
        TextView shijian;
        TextView neirong;
    }
}
