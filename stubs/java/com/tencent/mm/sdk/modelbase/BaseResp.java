package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the old WeChat SDK (not on Maven Central): an answer from WeChat.
 */
public abstract class BaseResp {

	public int errCode;
	public String errStr;
}
