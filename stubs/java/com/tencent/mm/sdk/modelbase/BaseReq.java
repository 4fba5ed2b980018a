package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the old WeChat SDK (not on Maven Central): a request sent to WeChat.
 */
public abstract class BaseReq {
}
