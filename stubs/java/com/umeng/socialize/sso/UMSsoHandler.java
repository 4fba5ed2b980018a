package com.umeng.socialize.sso;

import android.content.Intent;

/**
 * Stand-in for Umeng share (not on Maven Central): the sign-in (SSO) handler of a platform,
 * given the result of the platform client's screen from onActivityResult.
 */
public abstract class UMSsoHandler {

	public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
