/*
 * Feeds a list of DShangPin products. notifyDataSetChanged(List) swaps in the whole list at once.
 * Each row shows the first image URL (or the goods image when there are none), the shop avatar,
 * the name and a price prefixed with ¥. The picture is resized to half the screen width with a 2:3
 * shape.
 */
package com.ui.shouye.tuijianliebiao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatenix.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.utils.Utils;
import com.views.TouXiangView;

import java.util.ArrayList;
import java.util.List;

import volley.result.data.DShangPin;

/**
 * 搜索结果列表的adapter
 *
 */
public class SouSuoJieGuoAdapter extends BaseAdapter {

    List<DShangPin> list = new ArrayList<DShangPin>();
    Context context;

    public SouSuoJieGuoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list, which the list-taking notifyDataSetChanged can install, counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list == null ? 0 : list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * The adapter keeps the caller's list itself, not a copy, and redraws at once.
     */
    public void notifyDataSetChanged(List<DShangPin> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Views are inflated and looked up only for a new row. Recycled rows reuse the holder
        // stored in the view tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.view_imgwithtext2, null);
            holder = new ViewHolder();
            holder.tupian = (SimpleDraweeView) view.findViewById(R.id.tupian2);
            holder.touxiang = (TouXiangView) view.findViewById(R.id.touxiang);
            holder.center_tv = (TextView) view.findViewById(R.id.miaoshu);
            holder.miaoshu = (TextView) view.findViewById(R.id.text1);
            holder.jiage = (TextView) view.findViewById(R.id.text2);
            holder.center_tv.setVisibility(View.GONE);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (list != null) {
            DShangPin data = list.get(i);
            if (data.getImgUrls() == null || data.getImgUrls().size() == 0) {
                Utils.loadImage(holder.tupian, data.getGoodsImg());
            } else {
                Utils.loadImage(holder.tupian, data.getImgUrls().get(0));
            }
            holder.touxiang.setImageSrcAndSize(data.getShopImg(), TouXiangView.TOUXIANGTYPE.S88);
            holder.miaoshu.setText(data.getGoodsName());
            holder.jiage.setText("¥ " + data.getPrice());
            initMeasure(holder.tupian);
        }
        return view;
    }

    /**
     * Makes the picture half of the screen width minus two pixels, and 1.5 times as tall as it is
     * wide. For a 1080-pixel screen, w = 1078 / 2 = 539 and h = 539 / 2 * 3 = 269 * 3 = 807,
     * because the integer halving truncates before the multiply.
     */
    private void initMeasure(ImageView tupian) {
        int fullW = context.getResources().getDisplayMetrics().widthPixels;
        int w = (fullW - 2) / 2;
        int h = w / 2 * 3;
        ViewGroup.LayoutParams params = tupian.getLayoutParams();
        // Creates params when the view has none yet. Otherwise it edits the existing ones so any
        // other settings they carry are kept.
        if (params == null) {
            params = new ViewGroup.LayoutParams(w, h);
        } else {
            params.width = w;
            params.height = h;
        }
        tupian.setLayoutParams(params);

    }

    class ViewHolder {
        SimpleDraweeView tupian;    //商品图片
        TouXiangView touxiang;  //店铺头像
        TextView center_tv;  //暂时没有使用
        TextView miaoshu;   //商品名称
        TextView jiage; //商品价钱
    }
}
