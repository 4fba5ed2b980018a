/*
 * Abstract tab activity shared by the live screens: it builds a layout with a top bar, a host info
 * panel (avatar, name, text and an add-friend button) and a loading overlay, and it handles friend
 * actions against the server. setTabsView inflates and binds the views. The add-friend button
 * posts a request for the static LiveAct.friendId when a user is logged in, and opens the login
 * screen otherwise. A receiver registered in onCreate for the "login" broadcast re-checks
 * friendship for the same id. checkFriend then restyles the button from the reply, and onDestroy
 * unregisters the receiver.
 */
package com.ui.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.APP;
import com.BaseTabsAct;
import com.quatenix.R;
import com.ui.denglu.DengLuAct;
import com.ui.shouye.tuijianliebiao.ZuiReTopView;
import com.utils.ToastUtils;
import com.views.TouXiangView;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.AddFriendParams;
import volley.param.CheckLiveFriendParams;
import volley.result.YanZhengMaResult;

/**
 * 描述: 直播基类
 *
 * @包名 com.ui.live
 */
public abstract class LiveBaseTabAct extends BaseTabsAct {

    /**
     * Top bar that fragments reach through the activity, or through getTopView, to install their
     * right-hand action.
     */
    protected ZuiReTopView top;

    /**
     * Host info panel: LiveFrag makes it visible and PastFrag hides it when each builds its view.
     */
    protected RelativeLayout tangtang;

    private TextView addfriend;
    protected TextView name;
    protected TextView content;
    protected TouXiangView icon;
    /**
     * Loading overlay that PastFrag shows before its request and hides on the success,
     * failure-status and network-error paths.
     */
    protected RelativeLayout loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any broadcast with action "login" reaches the receiver below, which re-runs checkFriend
        // so the button reflects the newly logged-in user.
        IntentFilter filter = new IntentFilter("login");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void setTabsView(Bundle savedInstanceState) {
        // Every view must be bound here, because the network callbacks in checkFriend write to
        // addfriend directly.
        setContentView(R.layout.act_live_tabs);
        top = (ZuiReTopView) findViewById(R.id.top);
        // The left action returns to the previous screen, and no right-hand listener is set
        // (null); fragments add one later.
        top.loadData("往期", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, null);

        tangtang = (RelativeLayout) findViewById(R.id.tangtang);
        addfriend = (TextView) findViewById(R.id.addfriend);
        name = (TextView) findViewById(R.id.name);
        content = (TextView) findViewById(R.id.content);
        icon = (TouXiangView) findViewById(R.id.icon);

        loading = (RelativeLayout) findViewById(R.id.live_loading);
        addfriend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // sendAddFriendApi dereferences getmUser(), so the request is sent only when a
                // user exists; otherwise the user is sent to login and nothing is posted.
                if (APP.getInstance().getmUser() != null) {
                    sendAddFriendApi(LiveAct.friendId);
                } else {
                    Intent intent = new Intent(LiveBaseTabAct.this, DengLuAct.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate; the receiver field is created with the
        // instance, so it is the same object in both calls.
        unregisterReceiver(receiver);
    }

    /**
     * Triggered after login; it reads the static LiveAct.friendId at the moment of the broadcast,
     * not a value captured earlier.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            checkFriend(LiveAct.friendId);
        }
    };

    /**
     * Accessor for the shared top bar.
     */
    public ZuiReTopView getTopView() {
        return top;
    }

    // 添加好友
    private void sendAddFriendApi(String friendId) {
        // The token is computed from the filled params object, so it is set only after userId and
        // friendId are assigned.
        AddFriendParams params = new AddFriendParams();
        String userId = APP.getInstance().getmUser().getUserId();
        params.setUserId(userId);
        params.setFriendId(friendId);
        params.setToken(HttpUrls.getMD5(params, true));
        VolleyManager.getInstance().post(LiveBaseTabAct.this, ApiUrl.ADDFRIEND, YanZhengMaResult.class, params,
                new VolleyManager.Listener<YanZhengMaResult>() {

                    @Override
                    public void onResponse(YanZhengMaResult obj) {
                        // A null reply is ignored. Status 200 shows the server's success message,
                        // any other status shows its error message, and network errors are dropped
                        // silently.
                        if (obj == null) {
                            return;
                        }
                        if (obj.getStatus() == 200) {
                            ToastUtils.showToast(LiveBaseTabAct.this, obj.getResult().getSucMsg());
                        } else {
                            ToastUtils.showToast(LiveBaseTabAct.this, obj.getResult().getMsg());
                        }
                    }

                    @Override
                    public void onError(String error) {

                    }
                });

    }

    // 判断是否是好友
    protected void checkFriend(String friendId) {
        // Requires a logged-in user, because getmUser() is dereferenced without a check.
        CheckLiveFriendParams params = new CheckLiveFriendParams();
        String userId = APP.getInstance().getmUser().getUserId();
        params.setUserId(userId);
        params.setFriendId(friendId);
        params.setToken(HttpUrls.getMD5(params, true));
        VolleyManager.getInstance().post(LiveBaseTabAct.this, ApiUrl.CHECKFRIEND, YanZhengMaResult.class, params,
                new VolleyManager.Listener<YanZhengMaResult>() {

                    @Override
                    public void onResponse(YanZhengMaResult obj) {
                        if (obj == null) {
                            return;
                        }
                        if (obj.getStatus() == 200) {
                            // An isFriend value of "0" means not yet friends and gives an orange,
                            // enabled "+ 好友" button. Any other value, including null
                            // (TextUtils.equals(null, "0") is false), gives the grey, disabled
                            // "已添加" state.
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
                            // A non-200 status leaves the button as it was and only shows the
                            // server message.
                            ToastUtils.showToast(LiveBaseTabAct.this, obj.getResult().getMsg());
                        }

                    }

                    @Override
                    public void onError(String error) {

                    }
                });
    }
}
