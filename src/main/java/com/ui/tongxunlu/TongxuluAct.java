/*
 * Shows the signed-in user's contact groups in an expandable list, and offers two popups: a
 * drop-down menu from the top-right icon and a bottom sheet that child rows open through
 * IPopListener.onPop. onCreate builds the list, which calls sendApi. A successful response fills
 * parentData and childData, then loadRecentChat puts a group built from local chat conversations
 * in front, and initData hands both structures to the adapter. The search button merges groups of
 * type "0" and "2" into one member list for ZhanneiSearchAct. parentData and childData are only
 * assigned after the response arrives, so handlers that read them assume it has.
 */
package com.ui.tongxunlu;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.APP;
import com.BaseAct;
import com.quatenix.R;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.ui.contentprovider.ContentProviderAct;
import com.ui.fenlei.FenLeiFrag;
import com.utils.ToastUtils;
import com.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.ContastListParams;
import volley.result.YanZhengMaResult;
import volley.result.data.DGroup;
import volley.result.data.Dmember;

public class TongxuluAct extends BaseAct implements IPopListener {

    private ExpandableListView pane;
    private ImageView typePop;
    private PopupWindow popupWindow;
    private PopupWindow bottompopupWindow;
    private TongxunluAdapter paneAdapter;
    /**
     * Groups in display order. Null until sendApi succeeds; after loadRecentChat, index 0 holds
     * the locally built recent-chat group.
     */
    private List<DGroup> parentData;
    /**
     * Maps each group to its member list. Every lookup in this class passes a DGroup object taken
     * from parentData. The map is created lazily inside the response loop.
     */
    private HashMap<DGroup, List<Dmember>> childData;

    /**
     * Builds the top-right menu 100 dp wide (100 × density pixels, e.g. 300 px at density 3) and
     * focusable, so the popup's view can receive key events.
     */
    protected void initPopuptWindow() {
        View popupWindow_view = getLayoutInflater().inflate(
                R.layout.activity_popupwindow_right, null, false);
        popupWindow = new PopupWindow(popupWindow_view, (int) (100 * getResources().getDisplayMetrics().density), WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(android.R.anim.fade_in);

        // 必须设置，否则监听会无效，本例效果：点击空白位置 和 返回键 can dismiss

        popupWindow_view.setFocusable(true);
        popupWindow_view.setFocusableInTouchMode(true);
        // Any key while the menu shows dismisses it and drops the reference, so startPopWindow
        // builds a fresh one next time. Returning true consumes the key.
        popupWindow_view.setOnKeyListener(new OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {

                    popupWindow.dismiss();
                    popupWindow = null;

                    return true;
                }
                return false;
            }
        });
        // 响应点击事件，点击外面区域 can dismiss
        popupWindow_view.setOnTouchListener(new OnTouchListener() {
            // Touches on the popup view also dismiss it. Returning false leaves the touch
            // unconsumed here.
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });

        // Logs an event, opens ZhanneiSousuoAct, then closes and forgets the menu.
        popupWindow_view.findViewById(R.id.zhanneihaoyou).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.putUmeng(TongxuluAct.this, "2_0_TXL_zhannei");
                startActivity(new Intent(TongxuluAct.this,
                        ZhanneiSousuoAct.class));

                popupWindow.dismiss();
                popupWindow = null;

            }
        });

        popupWindow_view.findViewById(R.id.shoujitongxunlu).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.putUmeng(TongxuluAct.this, "2_0_TXL_shouji");
                // Asks PackageManager whether READ_CONTACTS is granted to the named package. If it
                // is not, only a toast is shown instead of opening ContentProviderAct. The menu
                // closes in both cases.
                boolean hasPermission = (getPackageManager().checkPermission(Manifest.permission.READ_CONTACTS, "com.quatenix") == PackageManager.PERMISSION_GRANTED);
                if (hasPermission) {
                    startActivity(new Intent(TongxuluAct.this,
                            ContentProviderAct.class));
                } else {
                    ToastUtils.showToast(TongxuluAct.this, "没有获取联系人权限");
                }


                popupWindow.dismiss();
                popupWindow = null;

            }
        });

    }

    /**
     * Builds the menu when none is held. When one is still held, it only dismisses it, and the
     * caller then shows that same instance again.
     */
    private void startPopWindow() {
// 加载popupWindow的布局文件
        if (popupWindow != null) {
            popupWindow.dismiss();
        } else {
            initPopuptWindow();
        }
    }

    /* 自定义弹出的底部框 */
    protected void initBottomPopuptWindow(final ItemChildView item, final String id) {
        View popupWindow_view = getLayoutInflater().inflate(
                R.layout.bottom_pop, null, false);
        bottompopupWindow = new PopupWindow(popupWindow_view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        bottompopupWindow.setAnimationStyle(android.R.anim.fade_in);

        // 必须设置，否则监听会无效，本例效果：点击空白位置 和 返回键 can dismiss

        popupWindow_view.setFocusable(true);
        popupWindow_view.setFocusableInTouchMode(true);
        // Same key and touch dismissal as the top menu. Nulling the field makes the next onPop
        // build a sheet bound to the new row.
        popupWindow_view.setOnKeyListener(new OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (bottompopupWindow != null && bottompopupWindow.isShowing()) {
                    bottompopupWindow.dismiss();
                    bottompopupWindow = null;
                    return true;
                }
                return false;
            }
        });
        // 响应点击事件，点击外面区域 can dismiss
        popupWindow_view.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (bottompopupWindow != null && bottompopupWindow.isShowing()) {
                    bottompopupWindow.dismiss();
                    bottompopupWindow = null;
                }
                return false;
            }
        });
        popupWindow_view.findViewById(R.id.tongyi).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                item.sendRefuseApi(id, "1");
                bottompopupWindow.dismiss();
                bottompopupWindow = null;
            }
        });// 弹出为同意

        popupWindow_view.findViewById(R.id.jujue).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                item.sendRefuseApi(id, "2");
                bottompopupWindow.dismiss();
                bottompopupWindow = null;
            }
        });// 弹框为拒绝

        popupWindow_view.findViewById(R.id.pingbi).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                item.sendRefuseApi(id, "3");
                bottompopupWindow.dismiss();
                bottompopupWindow = null;
            }
        });// 弹框为屏蔽

        popupWindow_view.findViewById(R.id.quxiao).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                bottompopupWindow.dismiss();
                bottompopupWindow = null;
            }
        });// 弹框为取消

    }

    /**
     * Dismisses any sheet that is still held, then builds a new one bound to the given item and
     * id.
     */
    private void startBottomPopWindow(final ItemChildView item, final String id) {
        if (bottompopupWindow != null) {
            bottompopupWindow.dismiss();
        }
        initBottomPopuptWindow(item, id);
    }

    /**
     * Pins the sheet to the bottom of the window's decor view with no offset. It relies on
     * startBottomPopWindow leaving bottompopupWindow non-null.
     */
    private void startBottomPop(ItemChildView item, String id) {
        startBottomPopWindow(item, id);
        bottompopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
    /* 自定义弹出的底部框end */

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_tongxunlu);
        findViewById(R.id.top_left).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Also starts the group-list request, through sendApi.
        initExpandedListView();
        typePop = (ImageView) findViewById(R.id.top_right);
        typePop.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Makes sure a menu exists, then drops it 4 dp below the icon (e.g. 12 px at
                // density 3).
                startPopWindow();
                popupWindow
                        .showAsDropDown(
                                view,
                                0,
                                (int) (4 * getResources().getDisplayMetrics().density));
            }
        });
        findViewById(R.id.search).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Collects every member of the type "0" groups. Members of the last type "2" group
                // whose ids are not already present are then placed before them. Example: type 0
                // holds A and B, type 2 holds B and C, and the result is C, A, B. Does nothing
                // until parentData is loaded.
                Utils.putUmeng(TongxuluAct.this, "2_0_TXL_search");
                if (parentData == null) {
                    return;
                }
                List<Dmember> datas = new ArrayList<Dmember>();
                DGroup group2 = null;
                for (DGroup group : parentData) {
                    if (TextUtils.equals(group.getType(), "0")) {
                        datas.addAll(childData.get(group));
                    }
                    if (TextUtils.equals(group.getType(), "2")) {
                        group2 = group;
                    }
                }
                List<String> ids = new ArrayList<String>();
                if (datas != null) {
                    for (Dmember id : datas) {
                        ids.add(id.getId());
                    }
                }
                List<Dmember> intentDatas = new ArrayList<Dmember>();
                if (group2 != null) {
                    for (Dmember d : group2.getMembers()) {
                        if (!ids.contains(d.getId())) {
                            intentDatas.add(d);
                        }
                    }
                }
                intentDatas.addAll(datas);

                ZhanneiSearchAct.startZhanneisearch(TongxuluAct.this, intentDatas);

            }
        });
    }

    private void initExpandedListView() {
        pane = (ExpandableListView) findViewById(R.id.fenleiliebiao);
        pane.setGroupIndicator(null);
        pane.setDivider(null);
        pane.setDividerHeight(0);
        paneAdapter = new TongxunluAdapter(this, this);
        pane.setAdapter(paneAdapter);
        // Logs a different event for each group type; any type not listed falls to the final
        // event. Returning false keeps the list's default expand and collapse behaviour.
        pane.setOnGroupClickListener(new OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                String type = parentData.get(groupPosition).getType();
                if (TextUtils.equals(type, "0")) {
                    Utils.putUmeng(TongxuluAct.this, "2_0_TXL_tegong");
                } else if (TextUtils.equals(type, "2")) {
                    Utils.putUmeng(TongxuluAct.this, "2_0_TXL_friends");
                } else if (TextUtils.equals(type, "99")) {
                    Utils.putUmeng(TongxuluAct.this, "2_0_TXL_heimingdan");
                } else if (TextUtils.equals(type, "100")) {
                    Utils.putUmeng(TongxuluAct.this, "2_0_TXL_mosheng");
                } else if (TextUtils.equals(type, "1")) {
                    Utils.putUmeng(TongxuluAct.this, "2_0_TXL_new");
                } else {
                    Utils.putUmeng(TongxuluAct.this, "2_0_TXL_last");
                }
                return false;
            }
        });
        sendApi();
    }

    /**
     * Posts the user id plus an MD5 token computed from the params to the group-list endpoint. The
     * reload listener retries by calling sendApi again.
     */
    private void sendApi() {
        ContastListParams params = new ContastListParams();
        params.setUserId(APP.getInstance().getmUser().getUserId());
        String token = HttpUrls.getMD5(params, true);
        params.setToken(token);
        VolleyManager.getInstance().post(this, ApiUrl.GROUPLIST,
                YanZhengMaResult.class, params,
                new VolleyManager.Listener<YanZhengMaResult>() {

                    @Override
                    public void onError(String err) {
                        ToastUtils.showToast(TongxuluAct.this, R.string.volleyerror);
                    }

                    @Override
                    public void onResponse(YanZhengMaResult obj) {
                        // Only status 200 fills the data; any other status shows the server's
                        // message in a toast.
                        if (obj.getStatus() == 200) {
                            parentData = obj.getResult().getGroups();
                            if (parentData != null) {
                                for (DGroup data : parentData) {
                                    if (childData == null) {
                                        childData = new HashMap<DGroup, List<Dmember>>();
                                    }
                                    childData.put(data, data.getMembers());
                                }
                                // The recent-chat group is added only when the server returned a
                                // non-null group list.
                                loadRecentChat();
                            }
                        } else {
                            Toast.makeText(TongxuluAct.this, obj.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }, FenLeiFrag.class.getName(), new APP.INetReLoadListener() {

                    @Override
                    public void onReLoad() {
                        sendApi();

                    }
                });
    }

    /**
     * Sorts in place by the Long timestamp, newest first. When con2 is later, compare returns 1,
     * so larger times come earlier: times 5, 9, 7 become 9, 7, 5.
     */
    private void sortConversationByLastChatTime(
            List<Pair<Long, EMConversation>> conversationList) {
        Collections.sort(conversationList,
                new Comparator<Pair<Long, EMConversation>>() {
                    @Override
                    public int compare(final Pair<Long, EMConversation> con1,
                                       final Pair<Long, EMConversation> con2) {

                        if (con1.first.longValue() == con2.first.longValue()) {
                            return 0;
                        } else if (con2.first > con1.first) {
                            return 1;
                        } else {
                            return -1;
                        }
                    }

                });
    }

    /**
     * Turns every non-empty local conversation into a Dmember, ordered by last message time. These
     * members are inserted as a new group at position 0 before the adapter is refreshed.
     */
    private void loadRecentChat() {
        Hashtable<String, EMConversation> conversations = EMChatManager
                .getInstance().getAllConversations();
        List<Pair<Long, EMConversation>> sortList0 = new ArrayList<Pair<Long, EMConversation>>();
        // Holds the Hashtable's lock while iterating, because iterating its values view is not
        // synchronized by the table itself.
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                // Empty conversations are skipped, since the last message supplies the sort key.
                if (conversation.getAllMessages().size() != 0) {
                    sortList0.add(new Pair<Long, EMConversation>(conversation
                            .getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        // If sorting throws, the exception is printed and the list keeps its unsorted order.
        try {
            sortConversationByLastChatTime(sortList0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList0) {
            list.add(sortItem.second);
        }
        DGroup data = new DGroup();
        // Given gId "-1" and a fixed name. This group is built from local conversations, not from
        // the server.
        data.setgId("-1");
        data.setGroupName("最近联系人");
        List<Dmember> sortList = new ArrayList<Dmember>();
        synchronized (conversations) {
            for (EMConversation conversation : list) {
                Dmember memeber = new Dmember();
                try {
                    EMMessage message = conversation.getLastMessage();
                    // The id is always the conversation user name. Name, avatar and shop flag come
                    // from the to_* attributes when the last message was sent and from the from_*
                    // attributes otherwise. If an attribute lookup throws, the member keeps the
                    // fields set so far and is still added.
                    if (message.direct == EMMessage.Direct.SEND) {
                        memeber.setId(conversation.getUserName());
                        memeber.setName(message.getStringAttribute("to_name"));
                        memeber.setHeadImg(message
                                .getStringAttribute("to_avatar"));
                        // The int attribute is stored as its decimal string, e.g. 1 becomes "1".
                        memeber.setIsShop(String.valueOf(message.getIntAttribute("to_Shop")));
                    } else {
                        memeber.setId(conversation.getUserName());
                        memeber.setName(message.getStringAttribute("from_name"));
                        memeber.setHeadImg(message
                                .getStringAttribute("from_avatar"));
                        memeber.setIsShop(String.valueOf(message.getIntAttribute("from_Shop")));
                    }
                } catch (EaseMobException e) {
                    e.printStackTrace();
                }
                sortList.add(memeber);
            }
            data.setMembers(sortList);
        }
        // Inserted first so it appears above the server groups, and registered in childData under
        // the same object.
        parentData.add(0, data);
        childData.put(data, sortList);
        initData();
    }

    private void initData() {
        paneAdapter.updataData(parentData, childData);
    }

    @Override
    public void onPop(ItemChildView item, String id) {
        startBottomPop(item, id);
    }

}
