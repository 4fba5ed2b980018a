/*
 * Chat screen with one friend: it loads the whole conversation on start, sends typed messages, and
 * pulls newer messages whenever a chat_message broadcast arrives. init starts a polling service
 * and registers the receiver, and onDestroy unregisters the receiver and stops the service. Full
 * loads replace the list and set the static endId from its first entry. Each broadcast-triggered
 * request passes endId, puts the reply at the front of the list and moves endId forward. A
 * successful send triggers another full load.
 */
package com.ui.privateletter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.APP;
import com.BaseAct;
import com.quatenix.R;
import com.ui.live.PollingService;
import com.ui.live.PollingUtils;
import com.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.DGetMsgParams;
import volley.param.GetMsgByEndIdParams;
import volley.param.SendMsgParams;
import volley.result.YanZhengMaResult;
import volley.result.data.DMsgList;

/**
 * 私信聊天界面
 */
public class PrivateChatAct extends BaseAct {
    private String friendId;

    private ListView listView;

    private AdapterPrivateChat adapter;
    /**
     * Static, so every instance shares it and it outlives the activity. The next full load, or the
     * next incremental load that returns messages, overwrites it.
     */
    public static String endId = ""; //本地消息最后一条id
    public static String name = "";
    private List<DMsgList> list;
    private TextView send_tv;//发送按钮
    private EditText edittext;
    private TextView top;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_privatechat);
        init();
    }

    private void init() {
        top = (TextView) findViewById(R.id.chat_top_text);
        listView = (ListView) findViewById(R.id.chat_list);
        send_tv = (TextView) findViewById(R.id.btn_fasong);
        friendId = getIntent().getStringExtra("friendId");
        // Each chat that opens overwrites the static name with its own top_name extra.
        name = getIntent().getStringExtra("top_name");
        top.setText(name);
        edittext = (EditText) findViewById(R.id.ext_shuru);

        send_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No check is made for empty text; whatever the field holds is sent.
                sendMsg(edittext.getText().toString(), friendId);
            }
        });
        findViewById(R.id.chat_top_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        adapter = new AdapterPrivateChat(this);
        listView.setAdapter(adapter);
        // Initial full load from index 0, for up to 10000 messages.
        sendGetMsgApi(friendId, "0", "10000");
        // Polling is started before the receiver is registered. onDestroy undoes both steps.
        PollingUtils.startPollingService(this, 5, PollingService.class, "com.ui.live.service.PollingService");
        IntentFilter filter = new IntentFilter();
        filter.addAction("chat_message");
        registerReceiver(receiver, filter);
    }

    //接收轮询服务发来的新消息广播
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Uses the static endId as it stands when the broadcast arrives. Before any full load
            // has answered, that is its initial empty string or whatever an earlier chat left.
            getMsgByEndIdApi(friendId, endId);

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must pair with the registerReceiver call in init; otherwise the receiver stays
        // registered after the activity is gone.
        unregisterReceiver(receiver);
        PollingUtils.stopPollingService(this,PollingService.class,"com.ui.live.service.PollingService");
    }

    /**
     * 发送消息
     *
     * @param msg
     * @param friendId
     */
    private void sendMsg(String msg, String friendId) {
        SendMsgParams params = new SendMsgParams();
        params.setUserId(APP.getInstance().getmUser().getUserId());
        params.setMsg(msg);
        params.setFriendId(friendId);
        // The token depends on the fields above, so it is set last.
        params.setToken(HttpUrls.getMD5(params, true));
        VolleyManager.getInstance().post(this, ApiUrl.SENDMSG, YanZhengMaResult.class, params, new VolleyManager.Listener<YanZhengMaResult>() {

            @Override
            public void onResponse(YanZhengMaResult obj) {
                if (obj != null) {
                    if (obj.getStatus() == 200) {
                        ToastUtils.showToast(PrivateChatAct.this, obj.getResult().getSucMsg());
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // toggleSoftInput flips the keyboard state, so it hides the keyboard only
                        // if it is currently showing.
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        // The sent message appears by reloading the whole conversation, which also
                        // resets endId.
                        sendGetMsgApi(friendId, "0", "10000");
                        // Input is cleared only on success, so a failed send keeps the typed text.
                        edittext.setText("");
                    } else {
                        ToastUtils.showToast(PrivateChatAct.this, obj.getResult().getMsg());
                    }
                }
            }

            @Override
            public void onError(String statusCode) {
                ToastUtils.showToast(PrivateChatAct.this, R.string.volleyerror);
            }
        });
    }

    /**
     * 获取聊天纪录方法
     *
     * @param friendId
     * @param startNum
     * @param size
     */
    private void sendGetMsgApi(String friendId, String startNum, String size) {
        DGetMsgParams params = new DGetMsgParams();
        params.setUserId(APP.getInstance().getmUser().getUserId());
        params.setFriendId(friendId);
        params.setStartNum(startNum);
        params.setSize(size);
        params.setToken(HttpUrls.getMD5(params, true));
        VolleyManager.getInstance().post(this, ApiUrl.GETMSG, YanZhengMaResult.class, params, new VolleyManager.Listener<YanZhengMaResult>() {

            @Override
            public void onResponse(YanZhengMaResult obj) {
                if (obj != null) {
                    // Creates the list on first use, otherwise empties it so the full load
                    // replaces the old messages.
                    if (list == null) {
                        list = new ArrayList<DMsgList>();
                    } else {
                        list.clear();
                    }
                    if (obj.getStatus() == 200) {
                        list.addAll(obj.getResult().getMsgList());
                        adapter.notifyDataSetChanged(list);
                        // Example: a reply with message ids 9, 8, 7 in that order sets endId to 9,
                        // and an empty reply sets endId to the empty string.
                        if (obj.getResult().getMsgList().size() != 0) {
                            endId = obj.getResult().getMsgList().get(0).getMsgId();
                        } else {
                            endId = "";
                        }
                    } else {
                        ToastUtils.showToast(PrivateChatAct.this, obj.getResult().getMsg());
                    }
                }
            }

            @Override
            public void onError(String statusCode) {

            }
        });
    }

    /**
     * 根据最后一条id接口请求方法
     *
     * @param friendId
     * @param endId
     */
    private void getMsgByEndIdApi(String friendId, String endId) {
        GetMsgByEndIdParams params = new GetMsgByEndIdParams();
        params.setUserId(APP.getInstance().getmUser().getUserId());
        params.setFriendId(friendId);
        params.setEndId(endId);
        params.setToken(HttpUrls.getMD5(params, true));
        VolleyManager.getInstance().post(this, ApiUrl.GETMSGBYENDID, YanZhengMaResult.class, params, new VolleyManager.Listener<YanZhengMaResult>() {

            @Override
            public void onResponse(YanZhengMaResult obj) {
                if (obj != null) {
                    // Unlike the full load, the existing list is kept and not cleared here.
                    if (list == null) {
                        list = new ArrayList<DMsgList>();
                    }
                    if (obj.getStatus() == 200) {
                        // New messages go to the front, in line with the full load, which takes
                        // endId from index 0. Example: list [5, 4] and reply [7, 6] give [7, 6, 5,
                        // 4] and endId 7.
                        list.addAll(0, obj.getResult().getMsgList());
                        adapter.notifyDataSetChanged(list);
                        // An empty reply leaves endId unchanged, so the next broadcast asks from
                        // the same point.
                        if (obj.getResult().getMsgList().size() != 0) {
                            // Qualified with the class name because the parameter endId shadows
                            // the static field.
                            PrivateChatAct.endId = obj.getResult().getMsgList().get(0).getMsgId();
                        }
                    } else {
                        ToastUtils.showToast(PrivateChatAct.this, obj.getResult().getMsg());
                    }
                }
            }

            @Override
            public void onError(String statusCode) {

            }
        });
    }

}
