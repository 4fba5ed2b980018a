package com.ui.redpacket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatenix.R;
import com.utils.Utils;

import java.util.List;

import volley.result.data.DHarvestBonusList;

/**
 * 红包列表：标题、时间、金额
 */
public class ReceivePacketAdapter extends BaseAdapter {

    private Context context;
    private List<DHarvestBonusList> list;

    public ReceivePacketAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<DHarvestBonusList> list) {
        this.list = list;
        notifyDataSetChanged();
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

    class ViewHolder {
        TextView title, shijian, jine;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.so_item_receivepacket, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) view.findViewById(R.id.so_packet_title);
            holder.shijian = (TextView) view.findViewById(R.id.so_packet_shijian);
            holder.jine = (TextView) view.findViewById(R.id.so_packet_jine);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        DHarvestBonusList data = list.get(position);
        holder.title.setText(data.getTitle());
        holder.shijian.setText(data.getCreateTime());
        holder.jine.setText(Utils.formatGold(data.getPrice()) + "元");
        return view;
    }
}
