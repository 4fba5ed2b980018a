package com.easemob;

/**
 * Stand-in for the EaseMob chat SDK 2.x (chat service, not on Maven Central): the callback of
 * login, logout and sending.
 */
public interface EMCallBack {

	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
