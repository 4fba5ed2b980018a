/*
 * Comment row view: it inflates item_pinglun into itself and fills the avatar, user name, time and
 * content from one DCommentOne.
 */
package com.ui.pinglun;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatenix.R;
import com.views.TouXiangView;

import volley.result.data.DCommentOne;

/**
 * 评论item
 */
public class PingLunItem extends RelativeLayout {

    private TouXiangView touxiang;
    private TextView xingming;
    private TextView shijian;
    private TextView neirong;

    public PingLunItem(Context context) {
        // Delegates so that both constructors inflate the layout through initView.
        this(context, null);
    }

    public PingLunItem(Context context,AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    /**
     * 初始化
     */
    private void initView(){
        // Inflating with this view as root attaches the layout's children directly under this
        // RelativeLayout, so the findViewById calls below find them here.
        LayoutInflater.from(getContext()).inflate(R.layout.item_pinglun,this);
        //头像
        touxiang = (TouXiangView) findViewById(R.id.touxiang);
        //姓名
        xingming = (TextView) findViewById(R.id.xingming);
        //时间
        shijian = (TextView) findViewById(R.id.shijian);
        //评论内容
        neirong = (TextView) findViewById(R.id.pinglunneirong);
    }

    public void loadData(DCommentOne dComment){
        // A null comment leaves the previous values in place. The time is shown as the raw string
        // from getCreateTime, with no formatting.
        if(dComment!=null){
            //头像
            touxiang.setImageSrcAndSize(dComment.getHeadImg(), TouXiangView.TOUXIANGTYPE.S88);
            //名字
            xingming.setText(dComment.getUserName());
            //时间
            shijian.setText(dComment.getCreateTime());
            //内容
            neirong.setText(dComment.getContent());
        }
    }
}
