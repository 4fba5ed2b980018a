package com.ui.chat.applib.controller;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.ui.chat.ChatAct;

/**
 * 新消息提醒：在通知栏显示发送人和内容，点开进入和他的聊天；正在和他聊天时不提醒
 */
public class HXNotifier {

	private static final String CHANNEL_ID = "chat";

	protected Context appContext;
	private NotificationManager notificationManager;

	public void init(Context context) {
		appContext = context;
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= 26) {
			NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
					context.getApplicationInfo().loadLabel(context.getPackageManager()),
					NotificationManager.IMPORTANCE_DEFAULT);
			notificationManager.createNotificationChannel(channel);
		}
	}

	public void onNewMsg(EMMessage message) {
		if (isChattingWith(message.getFrom())) {
			return;
		}
		String name = getAttribute(message, "from_name");
		if (name.length() == 0) {
			name = message.getFrom();
		}
		String content = "";
		if (message.getBody() instanceof TextMessageBody) {
			content = ((TextMessageBody) message.getBody()).getMessage();
		}
		int isShop = 0;
		try {
			isShop = message.getIntAttribute("from_Shop");
		} catch (EaseMobException e) {
			// 没有带是否商家，按普通用户
		}
		Intent intent = ChatAct.getChatIntent(appContext, message.getFrom(), name,
				getAttribute(message, "from_avatar"), String.valueOf(isShop));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pendingIntent = PendingIntent.getActivity(appContext, message.getFrom().hashCode(),
				intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID)
				.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(name)
				.setContentText(content)
				.setTicker(name + ": " + content)
				.setWhen(message.getMsgTime())
				.setAutoCancel(true)
				.setContentIntent(pendingIntent);
		notificationManager.notify(message.getFrom().hashCode(), builder.build());
	}

	/**
	 * 正在和这个人聊天时返回true，子类按当前界面判断
	 */
	protected boolean isChattingWith(String username) {
		return false;
	}

	private String getAttribute(EMMessage message, String key) {
		try {
			return message.getStringAttribute(key);
		} catch (EaseMobException e) {
			return "";
		}
	}
}
