/*
 * Draws the header row of one contact group: its name, an icon chosen by the group type, an online
 * count, and an arrow showing whether the group is expanded.
 */
package com.ui.tongxunlu;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatenix.R;

import volley.result.data.DGroup;

public class ItemGroupView extends RelativeLayout {

    private ImageView img;
    private ImageView icon;
    private TextView name;
    private TextView zaixian;

    public ItemGroupView(Context context) {
        this(context, null);
    }

    public ItemGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_groupview, this);
        setBackgroundColor(getResources().getColor(android.R.color.transparent));
        icon = (ImageView) findViewById(R.id.img_icon);
        zaixian = (TextView) findViewById(R.id.txt_zaixianrenshu);
        name = (TextView) findViewById(R.id.img_left);
        img = (ImageView) findViewById(R.id.img_right_arrow);
    }

    public void loadData(DGroup data, boolean isexpand) {
        name.setText(data.getGroupName());
        // Types 0, 2, 99, 100 and 1 each have their own icon; any other type, including null, gets
        // the last drawable.
        if(TextUtils.equals(data.getType(),"0")){
            icon.setImageResource(R.drawable.jfdkfjkldjl);
        }else if(TextUtils.equals(data.getType(),"2")){
            icon.setImageResource(R.drawable.fjkdsjfl);
        }else if(TextUtils.equals(data.getType(),"99")){
            icon.setImageResource(R.drawable.heimingdan);
        }else if(TextUtils.equals(data.getType(),"100")){
            icon.setImageResource(R.drawable.moshengren);
        }else  if(TextUtils.equals(data.getType(),"1")){
            icon.setImageResource(R.drawable.xinpengyou);
        }else{
            icon.setImageResource(R.drawable.zuijintianjia);
        }
        // The count reads online over total, so 3 online in a group of 10 members shows 3/10;
        // without members or an online number the text is emptied.
        if(data.getMembers()==null||data.getMembers().size()==0||data.getOnlineNum()==null){
           zaixian.setText("");
        }else{
            zaixian.setText(data.getOnlineNum()+"/"+data.getMembers().size());
        }
        switchJianTou(isexpand);
    }

    /**
     * Can be called on its own to flip the arrow when the group opens or closes, without rebinding
     * the rest of the row.
     */
    public void switchJianTou(boolean isexpand) {
        if (isexpand) {
            img.setImageResource(R.drawable.xiaojiantou1);
        } else {
            img.setImageResource(R.drawable.xiaojiantou);
        }
    }
}
