/*
 * Shows the signed-in user's avatar and name, a list of team members fetched from the server with
 * their total count, and an invite button that opens a share panel. onCreate calls init, which
 * binds the views, wires the header, attaches the adapter and then fires ttMembersApi. The
 * response callback rebuilds datas and hands it to Adapter_MeiShiTeGong. The invite button calls
 * postShare, which reuses one share board kept on the APP singleton.
 */
package com.ui.contentprovider;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.APP;
import com.BaseAct;
import com.quatenix.R;
import com.ui.erweima.JiangLiAct;
import com.ui.shouye.tuijianliebiao.ZuiReTopView;
import com.utils.ToastUtils;
import com.views.CustomShareBoard;
import com.views.TouXiangView;

import java.util.ArrayList;
import java.util.List;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.TtMembersParams;
import volley.result.YanZhengMaResult;
import volley.result.data.DTtMembers;

/**
 * 类描述：美食特工
 */
public class MeiShiTeGongAct extends BaseAct{
    private ZuiReTopView top;
    private TouXiangView icon;
    private TextView name;
    private TextView yaoqing_tv;
    private ListView mListview;
    private Adapter_MeiShiTeGong adapter;
    private TextView cntNum;
    /**
     * Rebuilt on every non-null response, so the adapter only ever receives the members from the
     * latest reply.
     */
    private List<DTtMembers> datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_meishitegong);
        init();
    }

    @Override
    protected void onDestroy() {
        APP.getInstance().setShareBoard(null);
        super.onDestroy();
    }

    private void init() {
        top=(ZuiReTopView)findViewById(R.id.top);
        // The left header action goes back through onBackPressed; the right action opens
        // JiangLiAct.
        top.setLR("巧手特工", "查看奖励", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MeiShiTeGongAct.this,JiangLiAct.class));
            }
        });
        icon=(TouXiangView)findViewById(R.id.icon);
        name=(TextView)findViewById(R.id.name);
        // With no stored user, the avatar gets an empty source and the name is cleared, so the
        // header still renders.
        if(APP.getInstance().getmUser()!=null) {
            icon.setImageSrcAndSize(APP.getInstance().getmUser().getHeadImg(), TouXiangView.TOUXIANGTYPE.S88);
            name.setText(APP.getInstance().getmUser().getUserName());
        }else{
            icon.setImageSrcAndSize("", TouXiangView.TOUXIANGTYPE.S88);
            name.setText("");
        }

        yaoqing_tv=(TextView)findViewById(R.id.yaoqing_tv);
        adapter=new Adapter_MeiShiTeGong(this);
        mListview=(ListView)findViewById(R.id.meishi_listview);
        cntNum=(TextView)findViewById(R.id.cntNum);
        mListview.setAdapter(adapter);
        yaoqing_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postShare();
            }
        });
        // The request is sent last, after the adapter is attached and cntNum is bound, because the
        // response callback writes to both.
        ttMembersApi();
    }

    //巧手特工接口
    private void ttMembersApi(){
        TtMembersParams params=new TtMembersParams();
        params.setUserId(APP.getInstance().getmUser().getUserId());
        // getMD5 receives the params object only after userId is set, so the token is built from
        // the filled request.
        params.setToken(HttpUrls.getMD5(params, true));

        VolleyManager.getInstance().post(this, ApiUrl.TTMEMBERS, YanZhengMaResult.class, params, new VolleyManager.Listener<YanZhengMaResult>() {
            @Override
            public void onResponse(YanZhengMaResult obj) {
                // A null reply is ignored. Otherwise a fresh list is created on every reply, so
                // members from an earlier call are not appended a second time.
                if (obj != null) {
                    if (datas != null) {
                        datas = new ArrayList<DTtMembers>();
                    } else {
                        datas = new ArrayList<DTtMembers>();
                    }
                    // Status 200 adds the members, pushes them to the adapter and puts cntNum
                    // inside the parentheses of the count label; a cntNum of 3 shows 3. Any other
                    // status shows the server msg as a toast and leaves the list on screen as it
                    // was.
                    if (obj.getStatus() == 200) {
                        datas.addAll(obj.getResult().getMembers());
                        adapter.notifyDataSetChanged(datas);
                        cntNum.setText("您的特工成员（"+obj.getResult().getCntNum()+"）");
                    }else{
                        ToastUtils.showToast(MeiShiTeGongAct.this, obj.getResult().getMsg());
                    }
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    //邀请朋友
    private void postShare(){
        // The board lives on the APP singleton, so it is built on the first call and reused by
        // later ones.
        CustomShareBoard shareBoard= APP.getInstance().getShareBoard();
        if (shareBoard==null){
            shareBoard=new CustomShareBoard(this);
            APP.getInstance().setShareBoard(shareBoard);
        }
        // Content is reset on every call. The shared link is the invite QR base URL with the
        // current user's invite code appended, and the app's stored QR bitmap is attached.
        shareBoard.setShareContent(this, "我正在使用巧手特特","快来扫描二维码图案，和我一起成为特特一员",APP.getInstance().getCodeBitmap(),APP.getInstance().getInviteQRUrl() + APP.getInstance().getmUser().getInviteCode());
        // Anchored to the window's decor view at the bottom with zero offsets.
        shareBoard.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

}
