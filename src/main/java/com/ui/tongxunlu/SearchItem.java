/*
 * Search result row for a user. loadData fills the avatar, name, signature and up to three tag
 * badges. A tap on the avatar opens UserDomainH5Act for the user, and a tap on the row opens a
 * chat with the user.
 */
package com.ui.tongxunlu;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.APP;
import com.quatenix.R;
import com.ui.H5.UserDomainH5Act;
import com.ui.chat.ChatAct;
import com.ui.chat.applib.MyHXSDKHelper;
import com.views.TouXiangView;

import volley.result.data.DTXLInfo;

public class SearchItem extends RelativeLayout {


  private TouXiangView touxiang;
    private TextView xingming;
    private TextView neirong;
    private ImageView img1, img2, img3;

    public SearchItem(Context context) {
        this(context, null);
    }

    public SearchItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_search, this);
        touxiang = (TouXiangView) findViewById(R.id.touxiang2);
        xingming = (TextView) findViewById(R.id.xingming);
        neirong = (TextView) findViewById(R.id.neirong);
        img1 = (ImageView) findViewById(R.id.img1);
        img2 = (ImageView) findViewById(R.id.img2);
        img3 = (ImageView) findViewById(R.id.img3);
    }

    public void loadData(final DTXLInfo data) {
        // A null item leaves the row untouched, so a reused view keeps the previous user's content
        // and listeners.
        if (data != null) {
           touxiang.setImageSrcAndSize(data.getHeadImg(), TouXiangView.TOUXIANGTYPE.S88);
            // The avatar has its own click listener, so a tap on it opens UserDomainH5Act with the
            // user id under the extra userid, not the row's chat.
            touxiang.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent i = new Intent(getContext(), UserDomainH5Act.class);
                    i.putExtra("userid", data.getUserId());
                    getContext().startActivity(i);
                }
            });
            xingming.setText(data.getUserName());
            neirong.setText(data.getAutograph());
            // All badges are hidden first, then each known tag shows its badge; unknown tags are
            // ignored and a repeated tag just shows the same badge again. getTag must return a
            // non-null list, since it is iterated without a check.
            img1.setVisibility(View.GONE);
            img2.setVisibility(View.GONE);
            img3.setVisibility(View.GONE);
            for (String tag:data.getTag()) {
               if(TextUtils.equals(tag,"特工")){
                   img3.setVisibility(View.VISIBLE);
               }else if(TextUtils.equals(tag,"巧手大师")){
                   img2.setVisibility(View.VISIBLE);
               }else if(TextUtils.equals(tag,"商家")){
                   img1.setVisibility(View.VISIBLE);
               }
            }

            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chat id is hx followed by the user id; without a chat login,
                    // huanxinLogin gets the same values.
                    if (MyHXSDKHelper.getInstance().isLogined()) {
                        ChatAct.startChatAct(getContext(), "hx" + data.getUserId(), data.getUserName(), data.getHeadImg(), data.getIsShop());
                    } else {
                        APP.getInstance().huanxinLogin(getContext(), "hx" + data.getUserId(), data.getUserName(), data.getHeadImg(), data.getIsShop());
                    }
                }
            });
        }
    }
}
