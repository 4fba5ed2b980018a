/*
 * A square product cell for an AbsListView-based grid. The constructor sizes the cell to a third
 * of the screen width minus 88dp. loadData shows the first image and the price, and makes the
 * whole cell open the goods detail screen.
 */
package com.ui.wode.shoucang;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatenix.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ui.shangpinxiangqing.ShangPinXiangQingAct;
import com.utils.Utils;

import volley.result.data.DdpShangPin;

public class ShouCangTuPianView extends RelativeLayout
{
    public ShouCangTuPianView(Context context)
    {
        this(context,null);
    }

    public ShouCangTuPianView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
        initMeasure();
    }

    private void initMeasure()
    {
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        float density = getContext().getResources().getDisplayMetrics().density;
        // For example, a screen 1080px wide at density 3 gives (1080 - 264) / 3 = 272px per side.
        int width = (int) ((screenWidth - density * 88) / 3);
        AbsListView.LayoutParams param = (AbsListView.LayoutParams) getLayoutParams();
        // The params are usually still null right after construction, so new ones are made. Either
        // way, width and height end up equal.
        if (param==null)
        {
            param = new AbsListView.LayoutParams(width,width);
        }else
        {
            param.width = width;
            param.height = width;
        }

        setLayoutParams(param);
        // Adds 5dp of top padding, which is 15px at density 3, inside the square.
        setPadding(0, (int) (5 * getResources().getDisplayMetrics().density), 0, 0);
    }

    private SimpleDraweeView tupian;
    private TextView jiage;

    private void initView()
    {
        LayoutInflater.from(getContext()).inflate(R.layout.view_shoucangtupian, this);
        tupian = (SimpleDraweeView) findViewById(R.id.tupian);
        jiage = (TextView) findViewById(R.id.jiage);
    }

    public void loadData(final DdpShangPin data)
    {
        setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getContext(), ShangPinXiangQingAct.class);
                // The goods id is passed as a String under "goodsid", the form the detail screen
                // is given from ShangPinAdapter too.
                intent.putExtra("goodsid", String.valueOf(data.getGoodsId()));
                getContext().startActivity(intent);

            }
        });
        // Only the first URL is used. With a null or empty list, no image is loaded.
        if (data.getImgUrls()!=null && data.getImgUrls().size()!=0)
        {
            Utils.loadImage(tupian, data.getImgUrls().get(0));
        }
        // The price text is a yuan sign followed by Utils.formatGold's output.
        jiage.setText("¥" + Utils.formatGold(data.getPrice()));
    }
}
