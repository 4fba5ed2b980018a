package com.ui.chat;

import java.text.SimpleDateFormat;
import java.util.Date;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.APP;
import com.ArrayAdapter;
import com.BaseAct;
import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.quatenix.R;
import com.ui.chat.applib.MyHXSDKHelper;
import com.ui.chat.applib.PasteEditText;
import com.ui.denglu.DengLuAct;
import com.utils.ToastUtils;

import volley.result.data.User;

/**
 * 环信单聊界面
 * 
 * extra：userId对方环信id，name对方名字，avatar对方头像，userType对方是否商家。
 * 发出的消息带扩展字段from_name/from_avatar/from_Shop(自己)和to_name/to_avatar/to_Shop(对方)，
 * 通讯录和消息列表从最后一条消息里取对方的名字、头像、是否商家。
 */
public class ChatAct extends BaseAct implements EMEventListener {

	private String toChatUsername;
	private String toName;
	private String toAvatar;
	private String toUserType;

	private EMConversation conversation;
	private ListView listView;
	private PasteEditText edit;
	private MessageAdapter adapter;

	public static void startChatAct(Context context, String hxId, String name, String avatar, String userType) {
		Intent intent = getChatIntent(context, hxId, name, avatar, userType);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static Intent getChatIntent(Context context, String hxId, String name, String avatar, String userType) {
		Intent intent = new Intent(context, ChatAct.class);
		intent.putExtra("userId", hxId);
		intent.putExtra("name", name);
		intent.putExtra("avatar", avatar);
		intent.putExtra("userType", userType);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		toChatUsername = getIntent().getStringExtra("userId");
		toName = getIntent().getStringExtra("name");
		toAvatar = getIntent().getStringExtra("avatar");
		toUserType = getIntent().getStringExtra("userType");

		// 没登录环信时先用当前用户登录，没有用户就去登录页
		if (!MyHXSDKHelper.getInstance().isLogined()) {
			APP.getInstance().huanxinLogin();
		}
		if (!MyHXSDKHelper.getInstance().isLogined() || TextUtils.isEmpty(toChatUsername)) {
			DengLuAct.checkUserLogin(this);
			finish();
			return;
		}

		setContentView(R.layout.chat_act);
		((TextView) findViewById(R.id.chat_title)).setText(toName);
		findViewById(R.id.chat_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (ListView) findViewById(R.id.chat_listview);
		edit = (PasteEditText) findViewById(R.id.chat_edit);
		findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendText(edit.getText().toString().trim());
			}
		});

		conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		adapter = new MessageAdapter(this);
		listView.setAdapter(adapter);
		refresh();
	}

	public String getToChatUsername() {
		return toChatUsername;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (conversation == null) {
			return;
		}
		((MyHXSDKHelper) MyHXSDKHelper.getInstance()).pushActivity(this);
		EMChatManager.getInstance().registerEventListener(this,
				new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage });
		refresh();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (conversation == null) {
			return;
		}
		EMChatManager.getInstance().unregisterEventListener(this);
		((MyHXSDKHelper) MyHXSDKHelper.getInstance()).popActivity(this);
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		if (event.getEvent() == EMNotifierEvent.Event.EventNewMessage) {
			EMMessage message = (EMMessage) event.getData();
			if (TextUtils.equals(message.getFrom(), toChatUsername)) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						refresh();
					}
				});
			} else {
				// 别人发来的消息照常提醒
				MyHXSDKHelper.getInstance().getNotifier().onNewMsg(message);
			}
		}
	}

	/**
	 * 显示会话里的全部消息，都算已读
	 */
	private void refresh() {
		conversation.resetUnreadMsgCount();
		adapter.updateData(conversation.getAllMessages());
		listView.setSelection(adapter.getCount() - 1);
	}

	private void sendText(String content) {
		if (TextUtils.isEmpty(content)) {
			return;
		}
		User user = APP.getInstance().getmUser();
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(content));
		message.setReceipt(toChatUsername);
		message.setAttribute("from_name", user == null ? "" : nonNull(user.getUserName()));
		message.setAttribute("from_avatar", user == null ? "" : nonNull(user.getHeadImg()));
		message.setAttribute("from_Shop", toInt(user == null ? null : user.getIsShop()));
		message.setAttribute("to_name", nonNull(toName));
		message.setAttribute("to_avatar", nonNull(toAvatar));
		message.setAttribute("to_Shop", toInt(toUserType));
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onError(int code, final String error) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtils.showToast(ChatAct.this, error);
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
		edit.setText("");
		refresh();
	}

	private static String nonNull(String value) {
		return value == null ? "" : value;
	}

	private static int toInt(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private class MessageAdapter extends ArrayAdapter<EMMessage> {

		private SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");

		public MessageAdapter(Context context) {
			super(context);
		}

		@Override
		public View newView(Context context, EMMessage data, ViewGroup parent, int type) {
			return LayoutInflater.from(context).inflate(R.layout.chat_item, parent, false);
		}

		@Override
		public void bindView(View view, int position, EMMessage data) {
			boolean isSend = data.direct == EMMessage.Direct.SEND;
			((LinearLayout) view).setGravity(isSend ? Gravity.RIGHT : Gravity.LEFT);
			String name;
			if (isSend) {
				User user = APP.getInstance().getmUser();
				name = user == null ? "" : nonNull(user.getUserName());
			} else {
				name = nonNull(toName);
			}
			((TextView) view.findViewById(R.id.chat_item_name)).setText(name + "  "
					+ format.format(new Date(data.getMsgTime())));
			String content = "";
			if (data.getBody() instanceof TextMessageBody) {
				content = ((TextMessageBody) data.getBody()).getMessage();
			}
			((TextView) view.findViewById(R.id.chat_item_content)).setText(content);
		}
	}
}
