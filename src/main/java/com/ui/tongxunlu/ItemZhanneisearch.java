/*
 * Search result row for a site member that shows the avatar and name and opens a chat with that
 * member on click, logging in to chat first when needed.
 */
package com.ui.tongxunlu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.APP;
import com.quatenix.R;
import com.ui.chat.ChatAct;
import com.ui.chat.applib.MyHXSDKHelper;
import com.views.TouXiangView;

import volley.result.data.Dmember;

public class ItemZhanneisearch extends RelativeLayout {


    private TouXiangView touxiang;
    private TextView xingming;

    public ItemZhanneisearch(Context context) {
        this(context, null);
    }

    public ItemZhanneisearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_zhanneisearch, this);
        touxiang = (TouXiangView) findViewById(R.id.touxiang2);
        xingming = (TextView) findViewById(R.id.xingming);
    }

    public void loadData(final Dmember data) {
        touxiang.setImageSrcAndSize(data.getHeadImg(), TouXiangView.TOUXIANGTYPE.S88);
        xingming.setText(data.getName());
        // The listener is replaced on each bind, so a reused row always chats with the member
        // bound last.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyHXSDKHelper.getInstance().isLogined()) {
                    // The chat id is always hx followed by the member id, with no check of whether
                    // the id already carries that prefix.
                    ChatAct.startChatAct(getContext(), "hx"+data.getId(), data.getName(), data.getHeadImg(), data.getIsShop());
                } else {
                    APP.getInstance().huanxinLogin(getContext(), "hx"+data.getId(), data.getName(), data.getHeadImg(), data.getIsShop());
                }
            }
        });
    }
}
