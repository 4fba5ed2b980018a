package com.easemob.chat;

/**
 * Stand-in for the EaseMob chat SDK 2.x (chat service, not on Maven Central): group chats.
 * The app has no group chats, so there is nothing to load.
 */
public class EMGroupManager {

	private static EMGroupManager instance = new EMGroupManager();

	public static EMGroupManager getInstance() {
		return instance;
	}

	public void loadAllGroups() {
	}
}
