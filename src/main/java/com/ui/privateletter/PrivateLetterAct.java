/*
 * Lists the user's private-message conversations and opens a PrivateChatAct for the one tapped,
 * passing its name and id. The list is fetched once in init, and each response replaces it
 * wholesale. The first conversation's id and name are also stored in static fields.
 */
package com.ui.privateletter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.APP;
import com.BaseAct;
import com.quatenix.R;
import com.ui.shouye.tuijianliebiao.ZuiReTopView;

import java.util.ArrayList;
import java.util.List;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.MsgListParams;
import volley.result.YanZhengMaResult;
import volley.result.data.DMsgListView;

/**
 * 私信界面
 */
public class PrivateLetterAct extends BaseAct {
    private ListView listView;
    private List<DMsgListView> data;
    private AdapterPrivateLetter adapter;
    public static String friendId = "";
    public static String name = "";
    private ZuiReTopView top;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_privateletter);
        init();
    }

    private void init() {
        top = (ZuiReTopView) findViewById(R.id.top);
        top.loadData("私信", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, null);
        top.setRightImage(0);
        listView = (ListView) findViewById(R.id.privateletter_listview);
        adapter = new AdapterPrivateLetter(this);
        listView.setAdapter(adapter);
        // The click listener below reads data, which stays null until the first response arrives.
        sendApi();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PrivateLetterAct.this, PrivateChatAct.class);
                // position indexes data directly; this matches because the adapter is given that
                // same list.
                intent.putExtra("top_name", data.get(position).getName());
                intent.putExtra("friendId", data.get(position).getId());
                startActivity(intent);
            }
        });

    }

    private void sendApi() {
        MsgListParams params = new MsgListParams();
        params.setUserId(APP.getInstance().getmUser().getUserId());
        params.setToken(HttpUrls.getMD5(params, true));
        VolleyManager.getInstance().post(this, ApiUrl.MSGLIST, YanZhengMaResult.class, params, new VolleyManager.Listener<YanZhengMaResult>() {

            @Override
            public void onResponse(YanZhengMaResult obj) {
                if (obj != null) {
                    // Created on first use, otherwise cleared, so each response replaces the list.
                    if (data == null) {
                        data = new ArrayList<DMsgListView>();
                    } else {
                        data.clear();
                    }
                    if (obj.getStatus() == 200) {
                        // Only a 200 status fills the list. The adapter is still updated
                        // afterwards, so any other status shows an empty list.
                        data.addAll(obj.getResult().getMsgListView());
                    }
                    adapter.notifyDataSetChanged(data);
                    // Reads the response's list whatever the status, and stores the first
                    // conversation in the static friendId and name.
                    if (obj.getResult().getMsgListView().size() != 0) {
                        friendId = obj.getResult().getMsgListView().get(0).getId();
                        name = obj.getResult().getMsgListView().get(0).getName();
                    }
                }
            }

            @Override
            public void onError(String statusCode) {

            }
        });
    }
}
