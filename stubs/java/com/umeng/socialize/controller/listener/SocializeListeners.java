package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for Umeng share (not on Maven Central): listeners of the share controller.
 */
public class SocializeListeners {

	/** told when a share starts and how it ended: code UMSocialService.CODE_SHARED or another */
	public interface SnsPostListener {

		void onStart();

		void onComplete(SHARE_MEDIA platform, int code);
	}
}
