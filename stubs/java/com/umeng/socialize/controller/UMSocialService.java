package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.UMImage;

/**
 * Stand-in for Umeng share (not on Maven Central): the share controller. It keeps the content
 * to share; posting needs the platform's own client and Umeng's service, neither of which can be
 * reached here, so every share answers CODE_NOT_SHARED.
 */
public class UMSocialService {

	public static final int CODE_SHARED = 200;
	public static final int CODE_NOT_SHARED = -1;

	private final SocializeConfig config = new SocializeConfig();
	private String title;
	private String text;
	private String targetUrl;
	private UMImage image;

	UMSocialService() {
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareContent(String title, String text, String targetUrl) {
		this.title = title;
		this.text = text;
		this.targetUrl = targetUrl;
	}

	/** the image to share, null for none */
	public void setShareMedia(UMImage image) {
		this.image = image;
	}

	public void postShare(Context context, SHARE_MEDIA platform, SnsPostListener listener) {
		if (listener != null) {
			listener.onStart();
			listener.onComplete(platform, CODE_NOT_SHARED);
		}
	}
}
