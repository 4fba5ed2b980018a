package com.utils;

/**
 * startActivityForResult的请求码(互不相同，且在1~65535之内)。
 * CODE_PROVINCE、CODE_TASTE、CODE_TYPE也作为结果码使用，所以不能是0或-1。
 */
public class ResponseCode {
	public static final int CODE_LOGIN = 101;
	public static final int CODE_ZHUCE = 102;
	public static final int CODE_RELOGIN = 103;
	public static final int CODE_EDIT = 104;
	public static final int CODE_EXIT = 105;
	public static final int CODE_XIAOXI = 106;
	public static final int CODE_NEWMESSAGE = 107;
	public static final int CODE_DINGDAN = 108;
	public static final int CODE_XIUGAI = 109;
	public static final int CODE_CAMERA = 120;
	public static final int CODE_MEDIA = 121;
	public static final int CODE_FABU = 122;
	public static final int CODE_SELECT_QUANZI = 123;
	public static final int CODE_PINGLUN = 124;
	public static final int CODE_PROVINCE = 130;
	public static final int CODE_TASTE = 131;
	public static final int CODE_TYPE = 132;
	public static final int CODE_ADDRESS = 140;
	public static final int CODE_ADDRESS_ADD = 141;
	public static final int CODE_SELECTDZ = 142;
	public static final int CODE_COUPON = 143;
	public static final int CODE_XIADAN = 150;
	public static final int CODE_PAY = 151;
	public static final int CODE_WEIXIN = 152;
	public static final int CODE_YUETETEBI = 153;
	public static final int CODE_ZHIFUFANGSHI = 154;
}
