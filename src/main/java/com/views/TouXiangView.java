/*
 * Builds an avatar from an image that Utils.loadImage loads from a string, with an ImageView
 * overlaid on it. setImageSrcAndSize starts the image load and then picks the overlay drawable by
 * size type. All three TOUXIANGTYPE values choose the same drawable, and a null type leaves the
 * overlay as it was inflated.
 */
package com.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quatenix.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.utils.Utils;

public class TouXiangView extends RelativeLayout {

    private SimpleDraweeView touxiang;
    private ImageView yuan;

    public enum TOUXIANGTYPE {
        /**
         * 88的头像图片
         */
        S88,
        /**
         * 113的头像图片
         */
        S113,
        /**
         * 122的头像图片
         */
        S122
    }

    public TouXiangView(Context context) {
        this(context, null);
    }

    public TouXiangView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_touxiang, this);
        touxiang = (SimpleDraweeView) findViewById(R.id.touxiang_inner);
        yuan = (ImageView) findViewById(R.id.touxiang_wrap);
    }

    public void setImageSrcAndSize(String resId, TOUXIANGTYPE typize) {
        // The load starts before the type is checked, so it runs for any type, null included.
        Utils.loadImage(touxiang, resId, null, true);
        if (typize == TOUXIANGTYPE.S88) {
            yuan.setImageResource(R.drawable.bg_white_cicle_122);
        } else if (typize == TOUXIANGTYPE.S113) {
            yuan.setImageResource(R.drawable.bg_white_cicle_122);
        } else if (typize == TOUXIANGTYPE.S122) {
            yuan.setImageResource(R.drawable.bg_white_cicle_122);
        }
    }
}
