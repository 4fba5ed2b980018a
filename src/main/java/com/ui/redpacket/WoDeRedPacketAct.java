package com.ui.redpacket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.APP;
import com.BaseAct;
import com.quatenix.R;
import com.ui.shouye.tuijianliebiao.ZuiReTopView;
import com.utils.ToastUtils;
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

/**
 * 我的红包：发出的红包总额、个数和列表，右上角进入收到的红包
 */
public class WoDeRedPacketAct extends BaseAct {

    private TextView geshu, money;
    private ReceivePacketAdapter adapter;
    private View loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_receivepacket);
        init();
    }

    private void init() {
        loading = findViewById(R.id.receive_loading);
        TouXiangView icon = (TouXiangView) findViewById(R.id.receive_icon);
        icon.setImageSrcAndSize(APP.getInstance().getmUser().getHeadImg(), TouXiangView.TOUXIANGTYPE.S88);
        ZuiReTopView top = (ZuiReTopView) findViewById(R.id.receivetitle);
        top.loadData("我的红包", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, null);
        top.setRightText("收到的红包", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WoDeRedPacketAct.this, ReceivePacketAct.class));
            }
        });
        money = (TextView) findViewById(R.id.receivemoney);
        geshu = (TextView) findViewById(R.id.receivegeshu);
        ListView listView = (ListView) findViewById(R.id.receivelistview);
        adapter = new ReceivePacketAdapter(this);
        listView.setAdapter(adapter);
        sendApi();
    }

    private void sendApi() {
        loading.setVisibility(View.VISIBLE);
        HarvestBonusListParams params = new HarvestBonusListParams();
        params.setSize("10000");
        params.setStartNum("0");
        params.setUserId(APP.getInstance().getmUser().getUserId());
        params.setToken(HttpUrls.getMD5(params, true));
        VolleyManager.getInstance().post(this, ApiUrl.SENDBONUSLIST, YanZhengMaResult.class, params,
                new VolleyManager.Listener<YanZhengMaResult>() {
                    @Override
                    public void onResponse(YanZhengMaResult obj) {
                        loading.setVisibility(View.GONE);
                        if (obj.getStatus() == 200) {
                            List<DHarvestBonusList> data = new ArrayList<DHarvestBonusList>();
                            if (obj.getResult().getInfo() != null) {
                                data.addAll(obj.getResult().getInfo());
                            }
                            money.setText(Utils.formatGold(obj.getResult().getSumPrice()));
                            geshu.setText(obj.getResult().getCount() + "");
                            adapter.setData(data);
                        } else {
                            ToastUtils.showToast(WoDeRedPacketAct.this, obj.getResult().getMsg());
                        }
                    }

                    @Override
                    public void onError(String error) {
                        loading.setVisibility(View.GONE);
                        ToastUtils.showToast(WoDeRedPacketAct.this, R.string.volleyerror);
                    }
                });
    }
}
