package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

/**
 * Stand-in for Umeng share (not on Maven Central): the share settings of a UMSocialService.
 * No platform signs in through its own client here (none can be reached), so no request code
 * belongs to an SSO handler and getSsoHandler answers null.
 */
public class SocializeConfig {

	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
