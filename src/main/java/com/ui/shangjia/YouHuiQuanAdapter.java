/*
 * ListView adapter for coupon rows. notifyDataSetChanged(list2) swaps in the list shared with the
 * activity, and selectitem records which position is highlighted. getView reuses row views through
 * a ViewHolder. It styles each row as selected, unselected, or grey with the expired label when
 * the coupon's status is "4".
 */
package com.ui.shangjia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatenix.R;

import java.util.ArrayList;
import java.util.List;

import volley.result.data.DYouHuiQuanList;

public class YouHuiQuanAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Holds the item most recently bound in getView; it is overwritten on every call.
	 */
	private DYouHuiQuanList data;
	List<DYouHuiQuanList> list=new ArrayList<DYouHuiQuanList>();
	/**
	 * -1 means no selection, since no row position equals it.
	 */
	private int selectlast=-1;

	public YouHuiQuanAdapter(Context context) {
		super();
		this.context = context;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView shows its empty view.
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int pos) {
		return list==null?null:list.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}
	
	/**
	 * Stores the caller's list reference rather than a copy, then redraws the rows.
	 */
	public void notifyDataSetChanged(List<DYouHuiQuanList> list2) {
			this.list=list2;
		super.notifyDataSetChanged();

	}
	
	/**
	 * Only records the position; the caller must call notifyDataSetChanged for the highlight to
	 * appear.
	 */
	public void selectitem(int k){
		
		selectlast=k;
	}

	class ViewHolder {
		TextView rmb_value,yhq_smalltitle_tv,rmb_tv,
		yhq_date,tongyong_tv,guoqi_tv;
		RelativeLayout youyuanquan_bg,layout;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		final ViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.youhuiquan_adapter, null);
			holder = new ViewHolder();
			holder.rmb_value = (TextView) view.findViewById(R.id.youhuiquan_value);
			holder.layout = (RelativeLayout) view.findViewById(R.id.youyuanquan_bg);
			holder.yhq_smalltitle_tv=(TextView) view.findViewById(R.id.yhq_smalltitle_tv);
			holder.rmb_tv=(TextView) view.findViewById(R.id.rmb_tv);
			holder.yhq_date=(TextView) view.findViewById(R.id.yhq_date);
			holder.tongyong_tv=(TextView) view.findViewById(R.id.tongyong_tv);
			holder.guoqi_tv=(TextView) view.findViewById(R.id.guoqi_tv);
			// The same id is stored in both layout and youyuanquan_bg, so both fields point to one
			// view.
			holder.youyuanquan_bg=(RelativeLayout) view.findViewById(R.id.youyuanquan_bg);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		if(list!=null){
			
		 data=list.get(pos);
		 holder.tongyong_tv.setText(data.getCouponName());
		 holder.yhq_smalltitle_tv.setText(data.getCouponDesc());
		 holder.rmb_value.setText(data.getDiscount());
		 String endtime=data.getEndTime();
		 String starttime=data.getStartTime();
		 // Keeps the first ten characters of each time, so both strings need at least ten
		 // characters; a "yyyy-MM-dd HH:mm:ss" value shows only its "yyyy-MM-dd" part.
		 holder.yhq_date.setText("使用期限："+starttime.subSequence(0, 10)+"至"+endtime.subSequence(0, 10));
		 // Recycled rows keep the colours and label state of the row they last showed, so every
		 // branch resets all text colours, the background and the expired label. For example, with
		 // selectlast=2, a row at position 2 with status "1" turns white on youhuiquan_view, and a
		 // row at position 3 gets the unselected colours.
		 if(pos==selectlast&&!data.getStatus().equals("4")){//选中优惠券
			 holder.guoqi_tv.setVisibility(View.GONE);
			 holder.tongyong_tv.setTextColor(view.getResources().getColor(R.color.txt_ffffff));
			 holder.yhq_smalltitle_tv.setTextColor(view.getResources().getColor(R.color.txt_ffffff));
			 holder.rmb_tv.setTextColor(view.getResources().getColor(R.color.txt_ffffff));
			 holder.yhq_date.setTextColor(view.getResources().getColor(R.color.txt_ffffff));
			 holder.rmb_value.setTextColor(view.getResources().getColor(R.color.txt_ffffff));
			 holder.layout.setBackgroundResource(R.drawable.youhuiquan_view);
		 }else if(pos!=selectlast&&!data.getStatus().equals("4")){//未选中状态
			 holder.guoqi_tv.setVisibility(View.GONE);
			 holder.tongyong_tv.setTextColor(view.getResources().getColor(R.color.txt_wode));
			 holder.yhq_smalltitle_tv.setTextColor(view.getResources().getColor(R.color.txt_666666));
			 holder.rmb_tv.setTextColor(view.getResources().getColor(R.color.txt_f383a3));
			 holder.yhq_date.setTextColor(view.getResources().getColor(R.color.txt_666666));
			 holder.rmb_value.setTextColor(view.getResources().getColor(R.color.txt_f383a3));
			 holder.layout.setBackgroundResource(R.drawable.bg_youhuiquan);
		 }
		 // Status "4" is handled on its own after the two branches above, so such a row is grey
		 // with the expired label even when it is the selected position.
		 if(data.getStatus().equals("4")){
			 holder.tongyong_tv.setTextColor(view.getResources().getColor(R.color.txt_666666));
			 holder.yhq_smalltitle_tv.setTextColor(view.getResources().getColor(R.color.txt_999999));
			 holder.rmb_tv.setTextColor(view.getResources().getColor(R.color.txt_666666));
			 holder.yhq_date.setTextColor(view.getResources().getColor(R.color.txt_999999));
			 holder.rmb_value.setTextColor(view.getResources().getColor(R.color.txt_666666));
			 holder.layout.setBackgroundResource(R.drawable.bg_coupon_gray);
			 holder.guoqi_tv.setVisibility(View.VISIBLE);
		 }
		}
		return view;
	}

}
