package com.ui.contentprovider;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ExpandableListView;

import com.APP;
import com.BaseAct;
import com.quatenix.R;
import com.ui.shouye.tuijianliebiao.ZuiReTopView;
import com.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.InputContactsParams;
import volley.param.SocialParams;
import volley.result.YanZhengMaResult;
import volley.result.data.DSocialList;
import volley.result.data.DValue;

/**
 * 类描述：手机通讯录，上传手机联系人后按拼音分组显示（已注册的可加好友，未注册的可短信邀请）
 */
public class ContentProviderAct extends BaseAct {
    private ZuiReTopView top;
    private ExpandableListView listView;
    private PinyinAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sc_act_contentprovider);
        init();
    }

    private void init() {
        top = (ZuiReTopView) findViewById(R.id.top);
        top.loadData("手机通讯录", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        }, null);
        top.setRightImage(0);
        listView = (ExpandableListView) findViewById(R.id.sc_lianxiren_list);
        listView.setGroupIndicator(null);
        inputContactsApi();
    }

    // 上传手机联系人（号码和名字都以逗号分隔）
    private void inputContactsApi() {
        StringBuilder mobiles = new StringBuilder();
        StringBuilder names = new StringBuilder();
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String mobile = cursor.getString(1);
                if (mobiles.length() != 0) {
                    mobiles.append(",");
                    names.append(",");
                }
                mobiles.append(mobile.replace(" ", "").replace("-", ""));
                names.append(name == null ? "" : name.replace(",", " "));
            }
            cursor.close();
        }

        InputContactsParams params = new InputContactsParams();
        params.setUserId(APP.getInstance().getmUser().getUserId());
        params.setMobiles(mobiles.toString());
        params.setNames(names.toString());
        params.setToken(HttpUrls.getMD5(params, true));
        VolleyManager.getInstance().post(this, ApiUrl.INPUTCONTACTS, YanZhengMaResult.class, params, new VolleyManager.Listener<YanZhengMaResult>() {
            @Override
            public void onResponse(YanZhengMaResult obj) {
                if (obj != null) {
                    if (obj.getStatus() == 200) {
                        contactListApi();
                    } else {
                        ToastUtils.showToast(ContentProviderAct.this, obj.getResult().getMsg());
                    }
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    // 获取通讯录联系人的注册和好友情况
    private void contactListApi() {
        SocialParams params = new SocialParams();
        params.setUserId(APP.getInstance().getmUser().getUserId());
        params.setStartNum("0");
        params.setSize("10000");
        params.setToken(HttpUrls.getMD5(params, true));
        VolleyManager.getInstance().post(this, ApiUrl.CONTACILIST, YanZhengMaResult.class, params, new VolleyManager.Listener<YanZhengMaResult>() {
            @Override
            public void onResponse(YanZhengMaResult obj) {
                if (obj != null) {
                    if (obj.getStatus() == 200) {
                        List<DSocialList> list = new ArrayList<DSocialList>();
                        for (DValue value : obj.getResult().getContactsInfos()) {
                            list.addAll(value.getValue());
                        }
                        adapter = new PinyinAdapter(ContentProviderAct.this, list);
                        listView.setAdapter(adapter);
                        // 分组头不响应点击，所以全部展开
                        for (int i = 0; i < adapter.getGroupCount(); i++) {
                            listView.expandGroup(i);
                        }
                    } else {
                        ToastUtils.showToast(ContentProviderAct.this, obj.getResult().getMsg());
                    }
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }
}
