/*
 * Expandable-list adapter that groups DSocialList contacts under first-letter headers through
 * AssortPinyinList. sort() copies strList into assort's hash list, orders the group keys with
 * cnSort2 and each group's members with cnSort. Every getter then reads positions from that hash
 * list rather than from strList. Each child row shows an avatar, a name and an action button:
 * contacts of type "1" get an add-friend request to ApiUrl.ADDFRIEND, and all others get a
 * prefilled SMS invite to their mobile number.
 */
package com.ui.contentprovider;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.APP;
import com.quatenix.R;
import com.utils.ToastUtils;
import com.views.TouXiangView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.AddFriendParams;
import volley.result.YanZhengMaResult;
import volley.result.data.DSocialList;

public class PinyinAdapter extends BaseExpandableListAdapter{

    private LayoutInflater inflater;
    private List<DSocialList> strList;
    private Context context;
    /**
     * Holds the grouped view of the contacts. Group and child positions used by the list resolve
     * against its hash list.
     */
    private AssortPinyinList assort=new AssortPinyinList();
    /**
     * cnSort orders the members inside a group; cnSort2 orders the group keys themselves.
     */
    private LanguageComparator_CN cnSort=new LanguageComparator_CN();
    private LanguageComparator_CN_str cnSort2=new LanguageComparator_CN_str();
    private DSocialList data;
    private String address;
    public PinyinAdapter(Context context,List<DSocialList>strList){
        this.context=context;
        this.inflater=LayoutInflater.from(context);
        this.strList=strList;
        // A null list becomes an empty one, so sort() can always iterate it in the constructor.
        if(strList==null){
            this.strList=new ArrayList<>();
        }
        System.currentTimeMillis();
        // Sorting here means the grouping is ready before the list first asks for group or child
        // counts.
        sort();
    }

    /**
     * 类描述：getChildView()调用
     */
    class ViewHolder{
        TextView name;
        TextView type;
        TextView addFriend;
        TouXiangView icon;
    }

    /**
     * 类描述：将Assort按首字母排列
     */
    private void sort() {
        for (DSocialList str : strList) {
            assort.getHashList().add(str);
        }

        // Keys are ordered first, then each group's value list is sorted in place, so group i and
        // child j from the list map directly to getValueIndex(i, j).
        assort.getHashList().sortKeyComparator(cnSort2);

        int size=assort.getHashList().size();
        for(int i=0;i<size;i++){
            Collections.sort(assort.getHashList().getValueListIndex(i), cnSort);
        }
    }

    /**
     * 函数名称 : getChild
     * 功能描述 : 子项的封装
     */
    @Override
    public Object getChild(int paramInt1, int paramInt2) {
        return assort.getHashList().getValueIndex(paramInt1,paramInt2);
    }

    @Override
    public long getChildId(int paramInt1, int paramInt2) {
        // The child id is just its position inside the group, so the same id repeats across
        // groups.
        return paramInt2;
    }

    /**
     * Re-running sort() before notifying is required because the getters read the grouped list,
     * not strList. The argument must be non-null, since sort() iterates it.
     */
    public void notifyDataSetChanged(List<DSocialList> list) {
        this.strList=list;
        assort=new AssortPinyinList();
        sort();
        notifyDataSetChanged();
    }

    /**
     * 函数名称 : getChildView
     * 功能描述 : 子项目显示内容和设置
     */
    @Override
    public View getChildView(final int group,final int child, boolean paramBoolean, View contentView,
                             ViewGroup paramViewGroup) {
        ViewHolder holder;
        // Rows are recycled: a new row is inflated once and its views are cached in a ViewHolder
        // tag, and later binds reuse that tag.
        if(contentView==null){
            contentView=inflater.inflate(R.layout.adapter_contentprovider_chat, null);
            holder=new ViewHolder();
            holder.name=(TextView)contentView.findViewById(R.id.name);
            holder.type=(TextView)contentView.findViewById(R.id.type);
            holder.addFriend=(TextView)contentView.findViewById(R.id.addfriend);
            holder.icon=(TouXiangView)contentView.findViewById(R.id.icon);
            contentView.setTag(holder);
        }else{
            holder=(ViewHolder)contentView.getTag();
        }
        strList.get(group);
        holder.icon.setImageSrcAndSize(assort.getHashList().getValueIndex(group,child).getFriendHeadImg(), TouXiangView.TOUXIANGTYPE.S88);
        // TextUtils.isEmpty covers both null and "", so a contact with no friendName falls back to
        // getName().
        if(TextUtils.isEmpty(assort.getHashList().getValueIndex(group,child).getFriendName())){
            holder.name.setText(assort.getHashList().getValueIndex(group,child).getName());
        }else{
            holder.name.setText(assort.getHashList().getValueIndex(group,child).getFriendName());
        }
        // Type "1" drives both the status label and which button action the row gets below.
        if(TextUtils.equals(assort.getHashList().getValueIndex(group,child).getType(),"1")){
            holder.type.setText("已是巧手特特用户");
        }else{
            holder.type.setText("");
        }

        // Text, background and listener are all reassigned on every bind because a recycled row
        // still carries the previous contact's settings. The final group and child positions tell
        // the click which contact it belongs to.
        if (TextUtils.equals(assort.getHashList().getValueIndex(group, child).getType(), "1")) {
            holder.addFriend.setText("添加");
            holder.addFriend.setBackgroundResource(R.drawable.bg_3cd380_lvse);
            holder.addFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendAddFriendApi(assort.getHashList().getValueIndex(group,child).getFriendId());
                }
            });
        } else {
            holder.addFriend.setText("邀请");
            holder.addFriend.setBackgroundResource(R.drawable.bg_ff9100);
            holder.addFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goSystemSMS(assort.getHashList().getValueIndex(group,child).getMobile());
                }
            });
        }
        return contentView;
    }

    /**
     * 函数名称 : goSystemSMS
     * 功能描述 : 打开系统短信界面
     */
    private void goSystemSMS(String address) {
        // ACTION_VIEW with the mms-sms type and the address and sms_body extras opens the system
        // messaging composer, prefilled with the recipient and the invite text.
        Intent smsIntent = new Intent(Intent.ACTION_VIEW);
        smsIntent.putExtra("address", address);
        smsIntent.putExtra("sms_body", "我发现了一款特别的好用的美食APP“巧手特特”，在这里不仅能够发现好吃的手工美食，还能遇到很多跟我一样，热爱美食的朋友们！点击下载：http://download.example/app");
        smsIntent.setType("vnd.android-dir/mms-sms");
        context.startActivity(smsIntent);
    }

    @Override
    public int getChildrenCount(int paramInt) {
        return assort.getHashList().getValueListIndex(paramInt).size();
    }

    @Override
    public Object getGroup(int paramInt) {
        return assort.getHashList().getValueListIndex(paramInt);
    }

    @Override
    public int getGroupCount() {
        // One group per distinct key in the hash list after sort().
        return assort.getHashList().size();
    }

    @Override
    public long getGroupId(int paramInt) {
        return paramInt;
    }

    @Override
    public View getGroupView(int paramInt, boolean paramBoolean, View contentView,
                             ViewGroup paramViewGroup) {
        if(contentView==null){
            contentView=inflater.inflate(R.layout.list_group_item, null);
            // A clickable header consumes its own taps, so touching a header does not expand or
            // collapse its group.
            contentView.setClickable(true);
        }
        TextView tView=(TextView)contentView.findViewById(R.id.name);
        // The header label is getFirstChar applied to the name of child 0, which relies on every
        // group holding at least one member.
        tView.setText(assort.getFirstChar(assort.getHashList().getValueIndex(paramInt,0).getName()));
        return contentView;
    }

    @Override
    public boolean hasStableIds() {
        // Declared stable although ids are plain positions, so they only stay valid while the data
        // is unchanged.
        return true;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    /**
     * 返回按拼音分组的数据
     */
    public AssortPinyinList getAssort() {
        return assort;
    }

    /**
     * Sends the current userId and the target friendId, signed with a token. Status 200 shows
     * sucMsg as a toast, any other status shows msg, and a null reply or an error shows nothing.
     */
    private void sendAddFriendApi(String friendId){
        AddFriendParams params=new AddFriendParams();
        params.setUserId(APP.getInstance().getmUser().getUserId());
        params.setFriendId(friendId);
        params.setToken(HttpUrls.getMD5(params, true));

        VolleyManager.getInstance().post(context, ApiUrl.ADDFRIEND, YanZhengMaResult.class, params, new VolleyManager.Listener<YanZhengMaResult>() {
            @Override
            public void onResponse(YanZhengMaResult obj) {
                if (obj != null) {
                   if(obj.getStatus()==200){
                        ToastUtils.showToast(context, obj.getResult().getSucMsg());
                   }else{
                        ToastUtils.showToast(context, obj.getResult().getMsg());
                    }
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }
}
