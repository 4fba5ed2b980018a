package com.easemob;

/**
 * Stand-in for the EaseMob chat SDK 2.x (chat service, not on Maven Central): a listener
 * registered with EMChatManager.registerEventListener.
 */
public interface EMEventListener {

	void onEvent(EMNotifierEvent event);
}
