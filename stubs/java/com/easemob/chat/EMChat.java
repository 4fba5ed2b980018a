package com.easemob.chat;

/**
 * Stand-in for the EaseMob chat SDK 2.x (chat service, not on Maven Central): the SDK entry.
 * The SDK holds events back until the app says its UI is up; this in-memory stand-in tells the
 * listeners at once, so setAppInited() has nothing left to release.
 */
public class EMChat {

	private static EMChat instance = new EMChat();

	public static EMChat getInstance() {
		return instance;
	}

	public void setAppInited() {
	}
}
