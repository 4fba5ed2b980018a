/*
 * Shows one product tile with an image, a name and a price. The image height is fixed at two
 * thirds of the screen width when the view is built. Three entry points fill it from different
 * record types (DShouYeTwo, DShangPinItem, DShouYeLabel). Each one replaces the tile's click
 * listener with one that opens ShangPinXiangQingAct, passing the record's goods id under
 * "goodsid". The two bind methods first run Utils.loadClickAnim and start the activity only from
 * its end callback, while loadData starts it at once.
 */
package com.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatenix.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ui.MainTabAct;
import com.ui.shangpinxiangqing.ShangPinXiangQingAct;
import com.utils.Utils;

import volley.result.DShouYeLabel;
import volley.result.data.DShangPinItem;
import volley.result.data.DShouYeTwo;

public class ShangPinItemView extends RelativeLayout {

    /**
     * Image height in pixels, worked out once in initMeasure from the screen width.
     */
    private int height;
    private LinearLayout ll_sp_text;

    private TextView txt_sp_text1;
    private TextView txt_sp_text2;

    private SimpleDraweeView tupian;
    private int screenWidth;
    private float padding;

    public ShangPinItemView(Context context) {
        this(context, null);
    }

    public ShangPinItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        padding = 10 * getContext().getResources().getDisplayMetrics().density;
        LayoutInflater.from(getContext()).inflate(R.layout.view_shangpin, this);
        tupian = (SimpleDraweeView) findViewById(R.id.img_tupian);

        ll_sp_text = (LinearLayout) findViewById(R.id.ll_sp_text);

        txt_sp_text1 = (TextView) findViewById(R.id.txt_sp_text1);
        txt_sp_text2 = (TextView) findViewById(R.id.txt_sp_text2);


        initMeasure();
    }


    private void initMeasure() {
        RelativeLayout.LayoutParams p = (LayoutParams) tupian.getLayoutParams();
        // The division is done before the multiply, so the remainder is dropped first: a
        // 1080-pixel width gives 1080/3*2 = 720, and a 1000-pixel width gives 333*2 = 666.
        height = screenWidth / 3 * 2;
        if (p != null) {
            p.height = height;
        }
        tupian.setLayoutParams(p);

    }

    public void loadData(final DShouYeTwo ds) {

        // Only loadData forces the text block visible; the bind methods leave its visibility as it
        // is.
        ll_sp_text.setVisibility(View.VISIBLE);
        txt_sp_text1.setText(ds.getGoodsName());
        txt_sp_text2.setText("¥ " + Utils.formatGold(ds.getPrice()));
        // With a null or empty URL list the image view is not touched, so it keeps whatever it
        // showed before.
        if (ds.getImgUrls() == null || ds.getImgUrls().size() == 0) {
        } else {
            Utils.loadImage(tupian, ds.getImgUrls().get(0));
        }
        // A view holds a single click listener, so each load replaces the one set by any earlier
        // bind.
        this.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ShangPinXiangQingAct.class);
                intent.putExtra("goodsid", ds.getGoodsId());
                getContext().startActivity(intent);
            }
        });
    }

    public void bindData(final DShangPinItem data) {
        Utils.loadImage(tupian, data.getImgUrl());
        txt_sp_text1.setText(data.getTitle());
        txt_sp_text2.setText("¥ " + Utils.formatGold(data.getPrice()));
        this.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The detail screen opens only after the click animation reports its end, not at
                // the moment of the tap.
                Utils.loadClickAnim(ShangPinItemView.this, new MainTabAct.IClickAnimListener() {

                    @Override
                    public void onEndAnim() {
                        Intent intent = new Intent(getContext(), ShangPinXiangQingAct.class);
                        intent.putExtra("goodsid", data.getGoodsId());
                        getContext().startActivity(intent);
                    }
                });

            }
        });
    }

    public void bindDATA(final DShouYeLabel data) {
        // Only the first URL of the label's list is shown.
        Utils.loadImage(tupian, data.getImgUrls().get(0));
        txt_sp_text1.setText(data.getGoodsName());
        txt_sp_text2.setText("¥ " + Utils.formatGold(data.getPrice()));
        this.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.loadClickAnim(ShangPinItemView.this, new MainTabAct.IClickAnimListener() {

                    @Override
                    public void onEndAnim() {
                        Intent intent = new Intent(getContext(), ShangPinXiangQingAct.class);
                        intent.putExtra("goodsid", data.getGoodsId());
                        getContext().startActivity(intent);
                    }
                });
            }
        });
    }
}
