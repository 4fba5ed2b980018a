package com.utils;

import android.content.Context;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ui.MainTabAct;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 公共工具
 */
public class Utils {

	/** 点击动画单程时长 */
	private static final int ANIM_DURATION = 100;
	/** 两次点击的最小间隔 */
	private static final long CLICK_INTERVAL = 800;

	private static final String[] ENGLISH_NUM = { "zero", "one", "two", "three", "four", "five", "six", "seven",
			"eight", "nine", "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen", "seventeen",
			"eighteen", "nineteen", "twenty" };

	private static long lastClickTime;

	/**
	 * 友盟自定义事件
	 */
	public static void putUmeng(Context context, String eventId) {
		MobclickAgent.onEvent(context, eventId);
	}

	/**
	 * 金额保留两位小数，如 12.5 -> 12.50
	 */
	public static String formatGold(double gold) {
		return new DecimalFormat("0.00").format(gold);
	}

	public static String formatGold(float gold) {
		return formatGold(Double.parseDouble(String.valueOf(gold)));
	}

	public static String formatGold(long gold) {
		return formatGold((double) gold);
	}

	public static String formatGold(String gold) {
		if (TextUtils.isEmpty(gold)) {
			return formatGold(0d);
		}
		try {
			return formatGold(Double.parseDouble(gold.trim()));
		} catch (NumberFormatException e) {
			return gold;
		}
	}

	public static void loadImage(SimpleDraweeView view, String url) {
		if (TextUtils.isEmpty(url)) {
			view.setImageURI(null);
		} else {
			view.setImageURI(Uri.parse(url));
		}
	}

	/**
	 * 按焦点裁剪显示
	 */
	public static void loadImage(SimpleDraweeView view, String url, PointF focusPoint) {
		view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP);
		view.getHierarchy().setActualImageFocusPoint(focusPoint);
		loadImage(view, url);
	}

	/**
	 * @param resize 不为null时按这个尺寸解码
	 * @param asCircle 是否显示成圆形(头像)
	 */
	public static void loadImage(SimpleDraweeView view, String url, ResizeOptions resize, boolean asCircle) {
		view.getHierarchy().setRoundingParams(asCircle ? RoundingParams.asCircle() : null);
		if (resize == null || TextUtils.isEmpty(url)) {
			loadImage(view, url);
			return;
		}
		ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setResizeOptions(resize)
				.build();
		view.setController(Fresco.newDraweeControllerBuilder().setImageRequest(request)
				.setOldController(view.getController()).build());
	}

	/**
	 * 点击缩放动画，结束后回调onEndAnim
	 */
	public static void loadClickAnim(View view, final MainTabAct.IClickAnimListener listener) {
		ScaleAnimation anim = new ScaleAnimation(1f, 0.95f, 1f, 0.95f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(ANIM_DURATION);
		anim.setRepeatCount(1);
		anim.setRepeatMode(Animation.REVERSE);
		view.startAnimation(anim);
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onEndAnim();
				}
			}
		}, ANIM_DURATION * 2);
	}

	/**
	 * 把 yyyy-MM-dd HH:mm:ss 格式的时间转成毫秒，解析不了返回0
	 */
	public static long getTime(String time) {
		if (TextUtils.isEmpty(time)) {
			return 0;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		try {
			return format.parse(time).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	/**
	 * 防止连续点击
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		if (time - lastClickTime < CLICK_INTERVAL) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * 分类格子的友盟事件id，如 (0,2) -> one_three
	 */
	public static String getDoubleEnglishNum(int first, int second) {
		return getEnglishNum(first + 1) + "_" + getEnglishNum(second + 1);
	}

	private static String getEnglishNum(int num) {
		if (num >= 0 && num < ENGLISH_NUM.length) {
			return ENGLISH_NUM[num];
		}
		return String.valueOf(num);
	}

	/**
	 * H5域名下的cookie
	 */
	public static String getCookie(String cookieToken) {
		return "cookieToken=" + cookieToken + "; path=/";
	}
}
