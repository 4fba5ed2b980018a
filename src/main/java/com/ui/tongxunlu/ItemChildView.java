/*
 * Binds one member of the contact list into a row and performs the friend-request calls for it.
 * loadData works in two modes: ordinary rows open a chat on click, while new-friend rows drop the
 * row click and instead show an action label chosen by the member's status. sendAddFriendApi and
 * sendRefuseApi post to the server and report the outcome with a toast. sendRefuseApi also
 * rewrites the stored member's status and rebinds through loadData, so loadData must have run on
 * this view first.
 */
package com.ui.tongxunlu;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.APP;
import com.quatenix.R;
import com.ui.chat.ChatAct;
import com.ui.chat.applib.MyHXSDKHelper;
import com.ui.fenlei.FenLeiFrag;
import com.utils.ToastUtils;
import com.views.TouXiangView;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.FriendParams;
import volley.result.YanZhengMaResult;
import volley.result.data.Dmember;

public class ItemChildView extends LinearLayout {

    private TouXiangView avatar;
    private TextView name;
    private TextView tag;
    private TextView caozuo;
    private TextView des;
    /**
     * listener, mData and isNewFriend are kept from the last loadData so that sendRefuseApi can
     * rebind the same row after a reply.
     */
    private IPopListener listener;
    private Dmember mData;
    private boolean isNewFriend;

    public ItemChildView(Context context) {
        this(context, null);
    }

    public ItemChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_child, this);
        setBackgroundColor(getResources().getColor(android.R.color.transparent));
        avatar = (TouXiangView) findViewById(R.id.avatar);
        name = (TextView) findViewById(R.id.txt_name);
        tag = (TextView) findViewById(R.id.tag_shangjia);
        des=(TextView)findViewById(R.id.txt_des);
        caozuo=(TextView)findViewById(R.id.caozuo);
    }

    /**
     * Views are reused, so each branch sets visibility, text and listeners again rather than
     * relying on what the layout starts with.
     */
    public void loadData(boolean isNewFriend, final Dmember data, final IPopListener listener) {
        this.listener=listener;
        this.mData=data;
        this.isNewFriend=isNewFriend;
        name.setText(data.getName());
        avatar.setImageSrcAndSize(data.getHeadImg(), TouXiangView.TOUXIANGTYPE.S88);
        // Only the exact string "2" from getIsShop shows the tag; null or any other value hides
        // it.
        if (TextUtils.equals(data.getIsShop(), "2")) {
            tag.setVisibility(View.VISIBLE);
        } else {
            tag.setVisibility(View.GONE);
        }
        if(!isNewFriend){
            // If chat is already logged in, the chat screen opens directly; otherwise huanxinLogin
            // is handed the same id, name, avatar and shop flag.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MyHXSDKHelper.getInstance().isLogined()) {
                        String hid="";
                        // Chat ids carry an hx prefix: an id that already contains hx anywhere is
                        // used as is, otherwise it is prefixed, so 123 becomes hx123.
                        if(data.getId().contains("hx")){
                            hid=data.getId();
                        }else{
                            hid="hx"+data.getId();
                        }
                        ChatAct.startChatAct(getContext(),hid , data.getName(),data.getHeadImg(),data.getIsShop());
                    } else {
                        String s="";
                        if(data.getId().contains("hx")){
                            s=data.getId();
                        }else{
                            s="hx"+data.getId();
                        }
                        APP.getInstance().huanxinLogin(getContext(), s, data.getName(),data.getHeadImg(),data.getIsShop());
                    }
                }
            });
            caozuo.setVisibility(View.GONE);
            des.setVisibility(View.GONE);
        }else{
            // Clears the chat listener that a reused row may still hold from an ordinary bind.
            setOnClickListener(null);
            caozuo.setVisibility(View.VISIBLE);
            des.setVisibility(View.GONE);
              // Status picks the label: 100 offers adding, 4 and 1 show pending, 2 added, 3 and 5
              // refused, 99 blocked. Any other status leaves the label visible with the text,
              // colors and click listener of the previous bind.
              if(TextUtils.equals(data.getStatus(),"100")){
                  caozuo.setText("加好友");
                  caozuo.setTextColor(getResources().getColor(R.color.txt_ff9100));
                  caozuo.setBackgroundResource(R.drawable.bg_ff9100_board);
                  caozuo.setOnClickListener(new OnClickListener() {
                      @Override
                      public void onClick(View v) {

                         sendAddFriendApi(data.getId());
                      }
                  });
              }else if(TextUtils.equals(data.getStatus(),"4")||TextUtils.equals(data.getStatus(),"1")){
                  caozuo.setText("待审核");
                  caozuo.setTextColor(getResources().getColor(R.color.txt_3cd380));
                  caozuo.setBackgroundResource(R.drawable.bg_3cd380_board);
                  // Only status 4 hands the row and member id to the IPopListener; status 1 shows
                  // the same label with no click.
                  if(TextUtils.equals(data.getStatus(),"4")){
                      caozuo.setOnClickListener(new OnClickListener() {
                          @Override
                          public void onClick(View v) {
                              if(listener!=null){
                                  listener.onPop(ItemChildView.this,data.getId());
                              }
                          }
                      });
                  }else{
                      caozuo.setOnClickListener(null);
                  }
              }else if(TextUtils.equals(data.getStatus(),"2")){
                  caozuo.setVisibility(View.VISIBLE);
                  caozuo.setText("已添加");
                  des.setVisibility(View.GONE);
                  caozuo.setTextColor(getResources().getColor(android.R.color.darker_gray));
                  caozuo.setBackgroundResource(R.drawable.bg_e6000000);
                  caozuo.setOnClickListener(null);
              }else if(TextUtils.equals(data.getStatus(),"3")||TextUtils.equals(data.getStatus(),"5")){
                  caozuo.setVisibility(View.VISIBLE);
                  des.setVisibility(View.GONE);
                  caozuo.setText("已拒绝");
                  caozuo.setTextColor(getResources().getColor(android.R.color.darker_gray));
                  caozuo.setBackgroundResource(R.drawable.bg_e6000000);
                  caozuo.setOnClickListener(null);
              }else if(TextUtils.equals(data.getStatus(),"99")){
                  caozuo.setVisibility(View.VISIBLE);
                  caozuo.setText("已屏蔽");
                  caozuo.setTextColor(getResources().getColor(android.R.color.darker_gray));
                  caozuo.setBackgroundResource(R.drawable.bg_e6000000);
                  caozuo.setOnClickListener(null);
              }
        }
    }

   /**
    * type is sent as given. On success, type 1 sets the status to 2, type 2 sets it to 5 and type
    * 3 sets it to 99; any other type keeps the old status but still rebinds.
    */
   public void sendRefuseApi(String userId,final String type){

       FriendParams params=new FriendParams();
       params.setUserId(APP.getInstance().getmUser().getUserId());
       params.setFriendId(userId);
       params.setType(type);
       // The token is computed last, from the params object after user, friend and type are filled
       // in.
       params.setToken(HttpUrls.getMD5(params,true));
       VolleyManager.getInstance().post(getContext(), ApiUrl.ANSWERFRIEND,
               YanZhengMaResult.class, params, new VolleyManager.Listener<YanZhengMaResult>() {
           @Override
           public void onResponse(YanZhengMaResult obj) {
               // Only a reply status of 200 counts as success; anything else shows the server's
               // message.
               if (obj.getStatus() == 200) {
                   if(TextUtils.equals(type,"1")){
                       mData.setStatus("2"); //已添加
                   }else if(TextUtils.equals(type,"2")){
                       mData.setStatus("5");//拒绝
                   }else if(TextUtils.equals(type,"3")){
                       mData.setStatus("99");//加入黑名单
                   }
                   // Rebinding with the stored flag and listener redraws the label; for example,
                   // type 2 gives status 5, which shows the refused label.
                   loadData(isNewFriend,mData,listener);
               } else {
                   Toast.makeText(getContext(), obj.getResult().getMsg(), Toast.LENGTH_SHORT).show();
               }
           }

           @Override
           public void onError(String e) {
               // A network failure shows a fixed error string and leaves the member and the row
               // unchanged.
               ToastUtils.showToast(getContext(), R.string.volleyerror);

           }
       }, FenLeiFrag.class.getName(), new APP.INetReLoadListener() {
           @Override
           public void onReLoad() {

           }
       });
   }

    /**
     * Sends the request and only toasts the result; the member's status and the label stay as they
     * were.
     */
    protected void sendAddFriendApi(String friendId) {
        FriendParams params=new FriendParams();
        params.setUserId(APP.getInstance().getmUser().getUserId());
        params.setFriendId(friendId);
        params.setToken(HttpUrls.getMD5(params,true));
        VolleyManager.getInstance().post(getContext(), ApiUrl.ADDFRIEND,
                YanZhengMaResult.class, params, new VolleyManager.Listener<YanZhengMaResult>() {
            @Override
            public void onResponse(YanZhengMaResult obj) {
                // On success the toast shows getSucMsg; on failure it shows getMsg from the same
                // result.
                if (obj.getStatus() == 200) {
                    ToastUtils.showToast(getContext(), obj.getResult().getSucMsg());
                } else {
                    Toast.makeText(getContext(), obj.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String e) {
                ToastUtils.showToast(getContext(), R.string.volleyerror);

            }
        }, FenLeiFrag.class.getName(), new APP.INetReLoadListener() {
            @Override
            public void onReLoad() {

            }
        });
    }
}
