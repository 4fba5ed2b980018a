package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng share (not on Maven Central): the platforms the share board offers.
 */
public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
