/*
 * Shows the current user's avatar, the totals of received packets and their list, all loaded once
 * when the screen is created. init() binds the views and attaches a ReceivePacketAdapter, then
 * sendApi() posts the request. The response fills the sum and count labels and hands a new list to
 * the adapter.
 */
package com.ui.redpacket;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.APP;
import com.BaseAct;
import com.quatenix.R;
import com.ui.shouye.tuijianliebiao.ZuiReTopView;
import com.utils.Utils;
import com.views.TouXiangView;

import java.util.ArrayList;
import java.util.List;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.HarvestBonusListParams;
import volley.result.YanZhengMaResult;
import volley.result.data.DHarvestBonusList;

public class ReceivePacketAct extends BaseAct {

    private ZuiReTopView top;
    private TouXiangView icon;
    private TextView geshu, money;
    private ListView listView;
    private ReceivePacketAdapter adapter;
    private RelativeLayout loading;
    /**
     * A new list is built on every response, so items never pile up across requests.
     */
    private List<DHarvestBonusList> data;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_receivepacket);
        init();
    }

    private void init() {
        loading = (RelativeLayout) findViewById(R.id.receive_loading);
        icon = (TouXiangView) findViewById(R.id.receive_icon);
        // The avatar comes from the user held by APP, at size S88.
        icon.setImageSrcAndSize(APP.getInstance().getmUser().getHeadImg(), TouXiangView.TOUXIANGTYPE.S88);
        top = (ZuiReTopView) findViewById(R.id.receivetitle);
        top.loadData("收到的红包", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, null);
        top.setRightImage(0);
        money = (TextView) findViewById(R.id.receivemoney);
        geshu = (TextView) findViewById(R.id.receivegeshu);
        listView = (ListView) findViewById(R.id.receivelistview);
        adapter = new ReceivePacketAdapter(this);
        listView.setAdapter(adapter);
        sendApi();

    }

    private void sendApi() {
        loading.setVisibility(View.VISIBLE);
        HarvestBonusListParams params = new HarvestBonusListParams();
        // Size 10000 starting at 0 asks for the whole list in one request; this screen does no
        // paging.
        params.setSize("10000");
        params.setStartNum("0");
        params.setUserId(APP.getInstance().getmUser().getUserId());
        // The token is computed from the params already filled in, so it is set after them.
        params.setToken(HttpUrls.getMD5(params, true));
        VolleyManager.getInstance().post(this, ApiUrl.HARVESTBONUS, YanZhengMaResult.class, params, new VolleyManager.Listener<YanZhengMaResult>() {
            @Override
            public void onResponse(YanZhengMaResult obj) {
                if (obj != null) {
                    if (data != null) {
                        data = new ArrayList<DHarvestBonusList>();
                    } else {
                        data = new ArrayList<DHarvestBonusList>();
                    }
                    // On a non-200 status the list stays empty, but the sum and count below are
                    // still read from the result.
                    if (obj.getStatus() == 200) {
                        loading.setVisibility(View.GONE);
                        data.addAll(obj.getResult().getInfo());
                    } else {
                        loading.setVisibility(View.GONE);
                    }
                    // The sum goes through Utils.formatGold and the count is turned into a String
                    // by concatenation.
                    money.setText(Utils.formatGold(obj.getResult().getSumPrice()) + "");
                    geshu.setText(obj.getResult().getCount() + "");
                    adapter.setData(data);
                }
            }

            @Override
            public void onError(String error) {
                loading.setVisibility(View.GONE);
            }
        });
    }
}
