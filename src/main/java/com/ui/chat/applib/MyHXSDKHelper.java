package com.ui.chat.applib;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.text.TextUtils;

import com.ui.chat.ChatAct;
import com.ui.chat.applib.controller.HXNotifier;
import com.ui.chat.applib.controller.HXSDKHelper;

/**
 * 本应用的环信辅助类：记录前台的Activity，正在聊天的界面在最前时不弹新消息通知
 */
public class MyHXSDKHelper extends HXSDKHelper {

	private List<Activity> activityList = new ArrayList<Activity>();

	public void pushActivity(Activity activity) {
		if (!activityList.contains(activity)) {
			activityList.add(0, activity);
		}
	}

	public void popActivity(Activity activity) {
		activityList.remove(activity);
	}

	@Override
	protected HXNotifier createNotifier() {
		return new HXNotifier() {
			@Override
			protected boolean isChattingWith(String username) {
				if (activityList.isEmpty() || !(activityList.get(0) instanceof ChatAct)) {
					return false;
				}
				return TextUtils.equals(((ChatAct) activityList.get(0)).getToChatUsername(), username);
			}
		};
	}
}
