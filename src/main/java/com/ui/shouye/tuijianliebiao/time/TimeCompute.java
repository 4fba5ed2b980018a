/*
 * Formats a count of seconds as a short duration string, choosing the format by size. Under five
 * minutes it gives seconds with a 秒 suffix, under an hour mm:ss, under a day hh:mm:ss, and beyond
 * that whole days with a 天 suffix capped at 99. jisuanshijian makes the choice and appends the
 * helper's result to one static StringBuilder, which it empties first.
 */
package com.ui.shouye.tuijianliebiao.time;

public class TimeCompute {
	/**
	 * 天数
	 */
	private static final int DAYS = 24 * 60 * 60;
	/**
	 * 小时数
	 */
	private static final int HOURS = 60 * 60;
	/**
	 * 分钟数
	 */
	private static final int MINUTE = 60;

	private static final StringBuilder shijiansb = new StringBuilder();

	/**
	 * 计算时间总数量
	 * 
	 * @param shijianjishu
	 *            时间数值
	 * @return
	 */
	public static String jisuanshijian(long shijianjishu) {
		//由于该StringBuilder为本类的公用对象，和也是多线程的单例，所以为了防止数值和前面累积，
		shijiansb.delete(0, shijiansb.length());
		// Negative counts also land here, e.g. -5 gives "-5秒".
		if (shijianjishu < MINUTE * 5) {
			shijiansb.append(pinjiemiao(shijianjishu));
		} else if (shijianjishu >= MINUTE * 5 && shijianjishu < HOURS) {
			shijiansb.append(pinjiefenmiao(shijianjishu));
		} else if (shijianjishu >= HOURS && shijianjishu < DAYS) {
			shijiansb.append(pinjieshifen(shijianjishu));
		} else {
			shijiansb.append(pinjietian(shijianjishu));
		}
		return shijiansb.toString();
	}

	/**
	 * 拼接完整的天数时间
	 * 
	 * @param shijianjishu
	 * @return
	 */
	private static String pinjietian(long shijianjishu) {
		// e.g. 100 days (8640000 s) becomes 99天.
		int tianshu = (int) (shijianjishu / DAYS);
		if (tianshu > 99)
			tianshu = 99;
		return new StringBuilder().append(tianshu).append("天").toString();
	}

	/**
	 * 拼接完整的小时时间数
	 * 
	 * @param shijianjishu
	 *            时间数值
	 * @return 拼装格式为00:00:00 返回
	 */
	private static String pinjieshifen(long shijianjishu) {
		StringBuffer sb = new StringBuffer();
		int hours = (int) (shijianjishu / HOURS);
		if (hours < 10) {
			sb.append("0");
		}
		sb.append(hours).append(":");
		// Minutes within the hour: for 3725 s, hours is 1, minutes 62 - 60 = 2 and seconds 5,
		// giving "01:02:05".
		int minutes = (int) (shijianjishu / MINUTE - (hours * MINUTE));
		if (minutes < 10)
			sb.append("0");
		sb.append(minutes).append(":");
		int sec = (int) (shijianjishu % MINUTE);
		if (sec < 10)
			sb.append("0");
		sb.append(sec);
		return sb.toString();
	}

	/**
	 * 返回分秒格式
	 * 
	 * @param shijianjishu
	 *            时间数值
	 * @return 拼装格式为00:00 返回
	 */
	private static String pinjiefenmiao(long shijianjishu) {
		StringBuffer sb = new StringBuffer();
		// e.g. 330 s gives min 5 and sec 30, so "05:30"; min stays below 60 because the caller
		// sends only values under an hour.
		int min = (int) (shijianjishu / MINUTE);
		if (min < 10) {
			sb.append("0");
		}
		sb.append(min).append(":");
		int sec = (int) (shijianjishu % MINUTE);
		if (sec < 10) {
			sb.append("0");
		}
		sb.append(shijianjishu % MINUTE);
		return sb.toString();
	}

	/**
	 * 返回秒单位时间
	 * 
	 * @param shijianjishu
	 *            时间数值
	 * @return 尾部添加秒单位
	 */
	private static String pinjiemiao(long shijianjishu) {
		return new StringBuilder().append(shijianjishu).append("秒").toString();
	}

}
