package com;

/**
 * 常量
 */
public class Constants {

	/** 微信开放平台的AppID，下单时由服务器的微信支付配置(weiXinPay.appid)填入 */
	public static String APP_ID = "";
}
