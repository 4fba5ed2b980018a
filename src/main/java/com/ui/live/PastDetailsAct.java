/*
 * Activity that shows the details of one past schedule, opened with "scheduleId" and
 * "scheduleTitle" extras. It fetches the schedule's live entries and its host info, fills the list
 * and the header, then checks friendship with the host and styles the add-friend button to match.
 * A button click posts an add-friend request for the host id learned from that reply. Every
 * request sends the logged-in user's id, so a user must exist; PastFrag opens this screen only
 * after its login check passes.
 */
package com.ui.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.APP;
import com.BaseAct;
import com.quatenix.R;
import com.ui.shouye.tuijianliebiao.ZuiReTopView;
import com.utils.ToastUtils;
import com.views.TouXiangView;

import java.util.ArrayList;
import java.util.List;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.AddFriendParams;
import volley.param.CheckLiveFriendParams;
import volley.param.GetLiveInScheduleInfosParams;
import volley.result.YanZhengMaResult;
import volley.result.data.DGetLiveInSchedule;

/**
 * 类描述：直播往期详情
 * 
 * @类名：PastDetailsAct
 */
public class PastDetailsAct extends BaseAct {
    private ZuiReTopView top;
    private ListView listView;
    private AdapterPastDetails adapter;
    /**
     * Starts as "" but is overwritten by getStringExtra, which returns null when the extra is
     * absent.
     */
    private String scheduleId = "";
    private String scheduleTitle = "";
    private List<DGetLiveInSchedule> data;
    private TouXiangView icon;
    private TextView content;
    private TextView addfriend;
    private TextView name;
    private TextView titleName;
    /**
     * Stays "" until the detail reply arrives, so a click before then posts an empty friend id.
     */
    private String friendId = "";// 好友Id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pastdetails);
        init();
    }

    private void init() {
        top = (ZuiReTopView) findViewById(R.id.top);
        // Passes 0 as the right-hand image.
        top.setRightImage(0);
        scheduleId = getIntent().getStringExtra("scheduleId");
        scheduleTitle = getIntent().getStringExtra("scheduleTitle");
        listView = (ListView) findViewById(R.id.listView);
        icon = (TouXiangView) findViewById(R.id.icon);
        content = (TextView) findViewById(R.id.content);
        addfriend = (TextView) findViewById(R.id.addfriend);
        name = (TextView) findViewById(R.id.name);
        adapter = new AdapterPastDetails(this);
        listView.setAdapter(adapter);
        titleName = (TextView) findViewById(R.id.title_name);
        // TextUtils.isEmpty covers both null and "", so a missing id skips the fetch and leaves
        // the list empty.
        if (!(TextUtils.isEmpty(scheduleId))) {
            sendApi(scheduleId);
        }
        // Unlike LiveBaseTabAct there is no login check here; sendAddFriendApi dereferences the
        // current user directly.
        addfriend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendAddFriendApi(friendId);
            }
        });
        // The title comes from the intent extra; the header text set from the reply is a separate
        // view (titleName).
        top.loadData(scheduleTitle, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, null);
    }

    /**
     * Requires a logged-in user, because getmUser() is dereferenced for the user id.
     */
    private void sendApi(String scheduleId) {
        GetLiveInScheduleInfosParams params = new GetLiveInScheduleInfosParams();
        String userId = APP.getInstance().getmUser().getUserId();
        params.setUserId(userId);
        params.setScheduleId(scheduleId);
        params.setToken(HttpUrls.getMD5(params, true));
        VolleyManager.getInstance().post(PastDetailsAct.this, ApiUrl.GETLIVEINSCHDEULE, YanZhengMaResult.class, params,
                new VolleyManager.Listener<YanZhengMaResult>() {

                    @Override
                    public void onResponse(YanZhengMaResult obj) {
                        if (obj == null) {
                            return;
                        }
                        // Both branches build a new list, so each reply hands the adapter a fresh
                        // list instead of mutating the old one.
                        if (data == null) {
                            data = new ArrayList<DGetLiveInSchedule>();
                        } else {
                            data = new ArrayList<DGetLiveInSchedule>();
                        }

                        // Only a 200 reply fills the header. friendId is assigned before
                        // checkFriend, so the check and any later click use the host id from this
                        // reply.
                        if (obj.getStatus() == 200) {
                            data.addAll(obj.getResult().getGetLiveInScheduleInfos());
                            titleName.setText(obj.getResult().getSchecheInfos().getScheduleTitle());
                            icon.setImageSrcAndSize(obj.getResult().getSchecheInfos().getAvatar(),
                                    TouXiangView.TOUXIANGTYPE.S88);
                            content.setText(obj.getResult().getSchecheInfos().getContent());
                            name.setText(obj.getResult().getSchecheInfos().getNickName());
                            friendId = obj.getResult().getSchecheInfos().getUserId();
                            checkFriend(friendId);
                        }

                        // Runs for every non-null reply; on a non-200 status the adapter receives
                        // an empty list.
                        adapter.notifyDataSetChanged(data);
                    }

                    @Override
                    public void onError(String error) {

                    }
                });
    }

    // 添加好友
    private void sendAddFriendApi(String friendId) {
        // Same request as the base activity's add-friend call; the token is derived after both ids
        // are set.
        AddFriendParams params = new AddFriendParams();
        String userId = APP.getInstance().getmUser().getUserId();
        params.setUserId(userId);
        params.setFriendId(friendId);
        params.setToken(HttpUrls.getMD5(params, true));
        VolleyManager.getInstance().post(PastDetailsAct.this, ApiUrl.ADDFRIEND, YanZhengMaResult.class, params,
                new VolleyManager.Listener<YanZhengMaResult>() {

                    @Override
                    public void onResponse(YanZhengMaResult obj) {
                        if (obj == null) {
                            return;
                        }
                        if (obj.getStatus() == 200) {
                            ToastUtils.showToast(PastDetailsAct.this, obj.getResult().getSucMsg());
                        } else {
                            ToastUtils.showToast(PastDetailsAct.this, obj.getResult().getMsg());
                        }
                    }

                    @Override
                    public void onError(String error) {

                    }
                });

    }

    // 判断是否是好友
    private void checkFriend(String friendId) {
        // Called only after a successful detail reply, with the host's user id.
        CheckLiveFriendParams params = new CheckLiveFriendParams();
        String userId = APP.getInstance().getmUser().getUserId();
        params.setUserId(userId);
        params.setFriendId(friendId);
        params.setToken(HttpUrls.getMD5(params, true));
        VolleyManager.getInstance().post(PastDetailsAct.this, ApiUrl.CHECKFRIEND, YanZhengMaResult.class, params,
                new VolleyManager.Listener<YanZhengMaResult>() {

                    @Override
                    public void onResponse(YanZhengMaResult obj) {
                        if (obj == null) {
                            return;
                        }
                        if (obj.getStatus() == 200) {
                            // "0" gives the enabled orange "+ 好友" button; any other value,
                            // including null, gives the disabled grey "已添加" state.
                            if (TextUtils.equals(obj.getResult().getIsFriend(), "0")) {
                                addfriend.setBackgroundResource(R.drawable.bg_ff9100_stroke);
                                addfriend.setText("+ 好友");
                                addfriend.setEnabled(true);
                                addfriend.setTextColor(getResources().getColor(R.color.txt_ff9100));
                            } else {
                                addfriend.setBackgroundResource(R.drawable.bg_gray_board);
                                addfriend.setText("已添加");
                                addfriend.setEnabled(false);
                                addfriend.setTextColor(getResources().getColor(R.color.txt_999999));
                            }
                        } else {
                            ToastUtils.showToast(PastDetailsAct.this, obj.getResult().getMsg());
                        }

                    }

                    @Override
                    public void onError(String error) {

                    }
                });
    }
}
