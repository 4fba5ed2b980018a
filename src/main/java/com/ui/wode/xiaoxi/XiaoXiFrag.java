package com.ui.wode.xiaoxi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.APP;
import com.BaseFrag;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.quatenix.R;
import com.ui.MainTabAct;
import com.ui.chat.ChatAct;
import com.ui.chat.applib.MyHXSDKHelper;
import com.ui.denglu.DengLuAct;
import com.ui.privateletter.PrivateLetterAct;
import com.ui.shouye.tuijianliebiao.ZuiReTopView;
import com.ui.systemmsg.SystemMsgAct;
import com.utils.ResponseCode;
import com.utils.ToastUtils;
import com.views.TouXiangView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.MsgListParams;
import volley.result.YanZhengMaResult;
import volley.result.data.DMsg;
import volley.result.data.DNotice;

/**
 * 消息：系统消息和私信各显示最新一条，下面是聊天会话列表（按最后消息时间，带未读数）
 */
public class XiaoXiFrag extends BaseFrag implements EMEventListener {

	private TextView xitongNeirong;
	private TextView xitongShijian;
	private TextView sixinNeirong;
	private TextView sixinShijian;
	private ListView listView;
	private HuiHuaAdapter adapter;

	@Override
	protected View initHeaderView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ZuiReTopView top = new ZuiReTopView(getActivity());
		top.loadData("我的消息", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		}, null);
		top.setRightImage(0);
		return top;
	}

	@Override
	protected View initContainerView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sc_frag_xiaoxi, null);
		xitongNeirong = (TextView) view.findViewById(R.id.sc_xiaoxi_xitong_neirong);
		xitongShijian = (TextView) view.findViewById(R.id.sc_xiaoxi_xitong_shijian);
		sixinNeirong = (TextView) view.findViewById(R.id.sc_xiaoxi_sixin_neirong);
		sixinShijian = (TextView) view.findViewById(R.id.sc_xiaoxi_sixin_shijian);
		view.findViewById(R.id.sc_xiaoxi_xitong).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						open(SystemMsgAct.class);
					}
				});
		view.findViewById(R.id.sc_xiaoxi_sixin).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						open(PrivateLetterAct.class);
					}
				});
		listView = (ListView) view.findViewById(R.id.sc_xiaoxi_listview);
		adapter = new HuiHuaAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				startChat((EMConversation) adapter.getItem(position));
			}
		});
		return view;
	}

	@Override
	protected void doCustome() {
		if (getActivity() instanceof MainTabAct) {
			((MainTabAct) getActivity()).initHeader(true, 4);
		}
	}

	@Override
	protected boolean hasTop() {
		// 在首页的消息标签里用首页的顶部，单独打开时（我的消息）用自己的顶部
		return !(getActivity() instanceof MainTabAct);
	}

	@Override
	public void onResume() {
		super.onResume();
		EMChatManager.getInstance().registerEventListener(this,
				new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage });
		if (APP.getInstance().getmUser() == null) {
			xitongNeirong.setText("暂无消息");
			xitongShijian.setText("");
			sixinNeirong.setText("暂无消息");
			sixinShijian.setText("");
			adapter.updateData(new ArrayList<EMConversation>());
		} else {
			sendTopApi();
			loadConversations();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		EMChatManager.getInstance().unregisterEventListener(this);
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		if (event.getEvent() == EMNotifierEvent.Event.EventNewMessage
				&& getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					loadConversations();
				}
			});
		}
	}

	private void open(Class<?> cls) {
		if (DengLuAct.checkUserLogin(getActivity())) {
			getActivity().startActivityForResult(new Intent(getActivity(), cls),
					ResponseCode.CODE_XIAOXI);
		}
	}

	/**
	 * 最新的系统消息、私信和新的朋友数量
	 */
	public void sendTopApi() {
		if (getActivity() == null || APP.getInstance().getmUser() == null) {
			return;
		}
		MsgListParams params = new MsgListParams();
		params.setUserId(APP.getInstance().getmUser().getUserId());
		params.setToken(HttpUrls.getMD5(params, true));
		VolleyManager.getInstance().post(getActivity(), ApiUrl.FIRSTNOTICE,
				YanZhengMaResult.class, params,
				new VolleyManager.Listener<YanZhengMaResult>() {

					@Override
					public void onResponse(YanZhengMaResult obj) {
						if (obj == null || getActivity() == null) {
							return;
						}
						if (obj.getStatus() == 200) {
							DNotice notice = obj.getResult().getNoticeNew();
							if (notice != null) {
								xitongNeirong.setText(notice.getTitle());
								xitongShijian.setText(notice.getCreateTime());
							} else {
								xitongNeirong.setText("暂无消息");
								xitongShijian.setText("");
							}
							DMsg msg = obj.getResult().getMsgNew();
							if (msg != null) {
								sixinNeirong.setText(msg.getName() + "：" + msg.getMsg());
								sixinShijian.setText(msg.getCreateTime());
							} else {
								sixinNeirong.setText("暂无消息");
								sixinShijian.setText("");
							}
							if (getActivity() instanceof MainTabAct) {
								((MainTabAct) getActivity()).setNewFriend(obj
										.getResult().getNewFriendApplyNum());
							}
						} else {
							ToastUtils.showToast(getActivity(), obj.getResult()
									.getMsg());
						}
					}

					@Override
					public void onError(String error) {
					}
				});
	}

	/**
	 * 本地的聊天会话，最后消息时间新的在前
	 */
	private void loadConversations() {
		Hashtable<String, EMConversation> conversations = EMChatManager
				.getInstance().getAllConversations();
		List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
		synchronized (conversations) {
			for (EMConversation conversation : conversations.values()) {
				if (conversation.getAllMessages().size() != 0) {
					sortList.add(new Pair<Long, EMConversation>(conversation
							.getLastMessage().getMsgTime(), conversation));
				}
			}
		}
		Collections.sort(sortList, new Comparator<Pair<Long, EMConversation>>() {

			@Override
			public int compare(Pair<Long, EMConversation> lhs,
					Pair<Long, EMConversation> rhs) {
				return rhs.first.compareTo(lhs.first);
			}
		});
		List<EMConversation> list = new ArrayList<EMConversation>();
		for (Pair<Long, EMConversation> item : sortList) {
			list.add(item.second);
		}
		adapter.updateData(list);
	}

	/**
	 * 对方的名字、头像、是否商家在最后一条消息的扩展字段里：自己发的取 to_，收到的取 from_
	 */
	private String getPrefix(EMMessage message) {
		return message.direct == EMMessage.Direct.SEND ? "to_" : "from_";
	}

	private String getAttribute(EMMessage message, String key) {
		try {
			return message.getStringAttribute(key);
		} catch (EaseMobException e) {
			e.printStackTrace();
			return "";
		}
	}

	private void startChat(EMConversation conversation) {
		EMMessage message = conversation.getLastMessage();
		String prefix = getPrefix(message);
		String name = getAttribute(message, prefix + "name");
		String avatar = getAttribute(message, prefix + "avatar");
		String isShop = "0";
		try {
			isShop = String.valueOf(message.getIntAttribute(prefix + "Shop"));
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
		if (MyHXSDKHelper.getInstance().isLogined()) {
			ChatAct.startChatAct(getActivity(), conversation.getUserName(),
					name, avatar, isShop);
		} else {
			APP.getInstance().huanxinLogin(getActivity(),
					conversation.getUserName(), name, avatar, isShop);
		}
	}

	private class HuiHuaAdapter extends BaseAdapter {

		private List<EMConversation> list = new ArrayList<EMConversation>();
		private SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");

		public void updateData(List<EMConversation> list) {
			this.list = list;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.sc_item_xiaoxi, null);
				holder = new ViewHolder();
				holder.touxiang = (TouXiangView) convertView
						.findViewById(R.id.sc_xiaoxi_touxiang);
				holder.mingzi = (TextView) convertView
						.findViewById(R.id.sc_xiaoxi_mingzi);
				holder.shijian = (TextView) convertView
						.findViewById(R.id.sc_xiaoxi_shijian);
				holder.neirong = (TextView) convertView
						.findViewById(R.id.sc_xiaoxi_neirong);
				holder.weidu = (TextView) convertView
						.findViewById(R.id.sc_xiaoxi_weidu);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			EMConversation conversation = list.get(position);
			EMMessage message = conversation.getLastMessage();
			String prefix = getPrefix(message);
			holder.touxiang.setImageSrcAndSize(
					getAttribute(message, prefix + "avatar"),
					TouXiangView.TOUXIANGTYPE.S88);
			holder.mingzi.setText(getAttribute(message, prefix + "name"));
			holder.shijian.setText(format.format(new Date(message.getMsgTime())));
			if (message.getBody() instanceof TextMessageBody) {
				holder.neirong.setText(((TextMessageBody) message.getBody())
						.getMessage());
			} else {
				holder.neirong.setText("");
			}
			int unread = conversation.getUnreadMsgCount();
			if (unread > 0) {
				holder.weidu.setVisibility(View.VISIBLE);
				holder.weidu.setText(unread > 99 ? "99+" : String.valueOf(unread));
			} else {
				holder.weidu.setVisibility(View.GONE);
			}
			return convertView;
		}

		class ViewHolder {
			TouXiangView touxiang;
			TextView mingzi;
			TextView shijian;
			TextView neirong;
			TextView weidu;
		}
	}
}
