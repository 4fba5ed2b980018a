package com.views;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.quatenix.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.UMImage;
import com.utils.ToastUtils;

/**
 * 底部分享面板：微信、朋友圈、QQ、QQ空间，点哪个就交给友盟分享
 * 
 * 面板保存在APP里各界面共用，每次setShareContent换成当前界面和内容
 */
public class CustomShareBoard extends PopupWindow implements View.OnClickListener {

	public UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	private Activity mActivity;

	public CustomShareBoard(Activity activity) {
		super(activity);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		initView(activity);
	}

	private void initView(Activity activity) {
		mActivity = activity;
		View rootView = LayoutInflater.from(activity).inflate(R.layout.share_board, null);
		rootView.findViewById(R.id.share_weixin).setOnClickListener(this);
		rootView.findViewById(R.id.share_pengyouquan).setOnClickListener(this);
		rootView.findViewById(R.id.share_qq).setOnClickListener(this);
		rootView.findViewById(R.id.share_qzone).setOnClickListener(this);
		setContentView(rootView);
	}

	/**
	 * 分享网页：标题、文字、图片（资源id不为0用资源，否则用图片地址）、链接
	 */
	public void setShareContent(Activity activity, String title, String content, int imgRes, String imgUrl,
			String targetUrl) {
		setActivity(activity);
		mController.setShareContent(title, content, targetUrl);
		if (imgRes != 0) {
			mController.setShareMedia(new UMImage(activity, imgRes));
		} else if (!TextUtils.isEmpty(imgUrl)) {
			mController.setShareMedia(new UMImage(activity, imgUrl));
		} else {
			mController.setShareMedia(null);
		}
	}

	/**
	 * 分享图片（如二维码）：标题、文字、图片、链接
	 */
	public void setShareContent(Activity activity, String title, String content, Bitmap bitmap, String targetUrl) {
		setActivity(activity);
		mController.setShareContent(title, content, targetUrl);
		mController.setShareMedia(bitmap == null ? null : new UMImage(activity, bitmap));
	}

	private void setActivity(Activity activity) {
		if (activity != mActivity) {
			initView(activity);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.share_weixin) {
			performShare(SHARE_MEDIA.WEIXIN);
		} else if (id == R.id.share_pengyouquan) {
			performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
		} else if (id == R.id.share_qq) {
			performShare(SHARE_MEDIA.QQ);
		} else if (id == R.id.share_qzone) {
			performShare(SHARE_MEDIA.QZONE);
		}
	}

	private void performShare(SHARE_MEDIA platform) {
		mController.postShare(mActivity, platform, new SnsPostListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int code) {
				if (code == UMSocialService.CODE_SHARED) {
					ToastUtils.showToast(mActivity, "分享成功");
				} else {
					ToastUtils.showToast(mActivity, "分享失败");
				}
			}
		});
		dismiss();
	}
}
