/*
 * Binds a list of DNotice records into rows that each have an optional checkbox, a date, a title,
 * a content text and a detailsl view. Callers push new data through notifyDataSetChanged(List),
 * and getView picks the labels and visible views for each row from the record's type, sendId and
 * userType. Row selection is kept in two places: a check flag on each DNotice, toggled by the
 * checkbox, and a static position-to-Boolean map shared by all instances and reachable through the
 * static accessors. When the map has an entry for a position, that entry decides the checkbox
 * state.
 */
package com.ui.systemmsg;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quatenix.R;
import com.ui.H5.TongzhixiangqingH5Act;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import volley.result.data.DNotice;

public class SystemMsgAdapter extends BaseAdapter {
    private Context context;
    List<DNotice> list = new ArrayList<>();
    /**
     * Static, so all adapter instances share one map; each constructor call replaces it with a
     * fresh empty map.
     */
    private static HashMap<Integer,Boolean> isSelected;
    /**
     * Holds the holder of the row currently being bound; istrue reads this field, so it only acts
     * on the right row while getView is running.
     */
    ViewHolder holder = null;

    public SystemMsgAdapter(Context context) {
        this.context = context;
        isSelected = new HashMap<Integer, Boolean>();
        // 初始化数据
        initDate();
    }

    /**
     * Marks every current position as unselected. It is called from the constructor while list is
     * still the empty initial ArrayList, so no keys are added at that point.
     */
    private void initDate( ){
        for(int i=0; i < list.size(); i++) {
            getIsSelected().put(i,false);

        }
    }

    @Override
    public int getCount() {
        // notifyDataSetChanged(List) may store null, in which case the adapter reports zero rows.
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

    /**
     * Keeps the caller's list object itself and redraws; the selection map is left alone, so its
     * keys stay tied to positions rather than to records.
     */
    public void notifyDataSetChanged(List<DNotice> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row inflates the layout and caches its views in a ViewHolder tag; a recycled row
        // reuses that tag instead of looking the views up again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_systemmsg, null);
            holder = new ViewHolder();
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_quanxuan);
            holder.system_date = (TextView) convertView.findViewById(R.id.system_date);
            holder.detailsl =(TextView) convertView.findViewById(R.id.details);
            holder.cancel_reason = (TextView) convertView.findViewById(R.id.cancel_reason);
            holder.cancer_title = (TextView) convertView.findViewById(R.id.cancer_title);
            holder.cancel_date = (TextView) convertView.findViewById(R.id.cancel_date);
            holder.cancel_tv = (TextView) convertView.findViewById(R.id.cancel_tv);
            holder.tv_reason = (TextView) convertView.findViewById(R.id.tv_reason);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final DNotice datas = list.get(position);
        // The static flag on SystemMsgAct is read on every bind, so a redraw after it changes
        // shows or hides all checkboxes at once.
        if (SystemMsgAct.layout_flag == true) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        // Type "1" rows fill cancel_tv with one of two prefixes, chosen by userType "1" versus any
        // other value; the other fields are filled the same way in both branches.
        if (TextUtils.equals(datas.getType(), "1")){
            if (TextUtils.equals(datas.getSendId(), "0")) {
                holder.detailsl.setVisibility(View.GONE);
            } else {
                holder.detailsl.setVisibility(View.VISIBLE);
            }
            if (TextUtils.equals(datas.getUserType(),"1")) {
                holder.cancel_tv.setText("取消操作："+"系统");
                holder.cancel_date.setText("取消时间："+datas.getCreateTime());
                holder.tv_reason.setText("取消原因：");
                holder.cancel_tv.setVisibility(View.VISIBLE);
                holder.cancer_title.setText(datas.getTitle());
                holder.cancel_reason.setText(datas.getContent());
                istrue(true);
            } else {
                holder.cancel_tv.setText("取消操作："+"用户");
                holder.cancel_date.setText("取消时间："+datas.getCreateTime());
                holder.tv_reason.setText("取消原因：");
                holder.cancel_tv.setVisibility(View.VISIBLE);
                holder.cancer_title.setText(datas.getTitle());
                holder.cancel_reason.setText(datas.getContent());
                istrue(true);
            }
        }else if (TextUtils.equals(datas.getType(), "2")){
            holder.cancel_tv.setVisibility(View.GONE);
            holder.cancel_date.setText("冻结时间："+datas.getCreateTime());
            holder.tv_reason.setText("冻结原因：");
            if (TextUtils.equals(datas.getSendId(), "0")) {
                holder.detailsl.setVisibility(View.GONE);
            } else {
                holder.detailsl.setVisibility(View.VISIBLE);
            }
            holder.cancer_title.setText(datas.getTitle());
            holder.cancel_reason.setText(datas.getContent());
            istrue(true);
        }else if (TextUtils.equals(datas.getType(), "3")){
            holder.cancel_tv.setVisibility(View.GONE);
            holder.cancel_date.setText("冻结时间："+datas.getCreateTime());
            holder.tv_reason.setText("冻结原因：");
            if (TextUtils.equals(datas.getSendId(), "0")) {
                holder.detailsl.setVisibility(View.GONE);
            } else {
                holder.detailsl.setVisibility(View.VISIBLE);
            }
            holder.cancer_title.setText(datas.getTitle());
            holder.cancel_reason.setText(datas.getContent());
            istrue(true);
        }else if (TextUtils.equals(datas.getType(), "4")){
            istrue(false);
            holder.detailsl.setVisibility(View.GONE);
            holder.cancel_reason.setText(datas.getContent());
        }
        holder.system_date.setText(datas.getCreateTime());
        // Set from the record first, then overridden just below by the static map whenever it
        // holds an entry for this position.
        holder.checkBox.setChecked(datas.isCheck());
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips only the record's flag; the static map is not updated here.
                datas.setCheck(!datas.isCheck());
            }
        });
        if (getIsSelected().get(position) != null) {
            holder.checkBox.setChecked(getIsSelected().get(position));
        }
        holder.detailsl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts TongzhixiangqingH5Act for this record, passing its id under the
                // "noticeid" key.
                Intent intent = new Intent(context,TongzhixiangqingH5Act.class);
                intent.putExtra("noticeid",datas.getNotId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Returns the shared map itself, so a caller that edits it changes what the next getView
     * reads.
     */
    public static HashMap<Integer ,Boolean> getIsSelected() {

        return isSelected;
    }
    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        SystemMsgAdapter.isSelected = isSelected;
    }

    public class ViewHolder {
        public CheckBox checkBox;
        private TextView system_date;
        private TextView cancel_reason;
        private TextView cancer_title;
        private TextView cancel_tv;
        private TextView cancel_date;
        public TextView detailsl;
        private TextView tv_reason;
    }

    /**
     * Shows or hides tv_reason, cancer_title, cancel_tv and cancel_date together on the holder
     * field, so it must run after getView has assigned that holder.
     */
    private void istrue(boolean istrue) {
        if (istrue) {
            holder.tv_reason.setVisibility(View.VISIBLE);
            holder.cancer_title.setVisibility(View.VISIBLE);
            holder.cancel_tv.setVisibility(View.VISIBLE);
            holder.cancel_date.setVisibility(View.VISIBLE);
        } else {
            holder.tv_reason.setVisibility(View.GONE);
            holder.cancer_title.setVisibility(View.GONE);
            holder.cancel_tv.setVisibility(View.GONE);
            holder.cancel_date.setVisibility(View.GONE);
        }
    }
}
