package com.ui.privateletter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.APP;
import com.quatenix.R;
import com.views.TouXiangView;

import java.util.ArrayList;
import java.util.List;

import volley.result.data.DMsgList;

/**
 * 私信聊天记录：自己发的在右边，对方发的在左边
 */
public class AdapterPrivateChat extends BaseAdapter {
    private Context context;
    private List<DMsgList> list = new ArrayList<DMsgList>();

    public AdapterPrivateChat(Context context) {
        this.context = context;
    }

    public void notifyDataSetChanged(List<DMsgList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(list.size() - 1 - position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sc_item_privatechat, null);
            holder = new ViewHolder();
            holder.shijian = (TextView) convertView.findViewById(R.id.sc_liaotian_shijian);
            holder.zuotouxiang = (TouXiangView) convertView.findViewById(R.id.sc_liaotian_zuotouxiang);
            holder.youtouxiang = (TouXiangView) convertView.findViewById(R.id.sc_liaotian_youtouxiang);
            holder.neirong = (TextView) convertView.findViewById(R.id.sc_liaotian_neirong);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 接口返回的记录最新的在前，列表从旧到新显示
        DMsgList data = (DMsgList) getItem(position);
        holder.shijian.setText(data.getCreateTime());
        holder.neirong.setText(data.getMsg());
        if (TextUtils.equals(data.getUserId(), APP.getInstance().getmUser().getUserId())) {
            holder.zuotouxiang.setVisibility(View.INVISIBLE);
            holder.youtouxiang.setVisibility(View.VISIBLE);
            holder.youtouxiang.setImageSrcAndSize(data.getHeadImg(), TouXiangView.TOUXIANGTYPE.S88);
            holder.neirong.setGravity(Gravity.RIGHT);
        } else {
            holder.youtouxiang.setVisibility(View.INVISIBLE);
            holder.zuotouxiang.setVisibility(View.VISIBLE);
            holder.zuotouxiang.setImageSrcAndSize(data.getHeadImg(), TouXiangView.TOUXIANGTYPE.S88);
            holder.neirong.setGravity(Gravity.LEFT);
        }
        return convertView;
    }

    class ViewHolder {
        TextView shijian;
        TouXiangView zuotouxiang;
        TouXiangView youtouxiang;
        TextView neirong;
    }
}
