package cn.jpush.android.api;

import java.util.HashSet;
import java.util.Set;

import android.content.Context;

/**
 * Stand-in for JPush (push service, not on Maven Central). There is no push server here: nothing
 * is pushed, so init, stop/resume and clearing notifications have nothing to act on; the alias
 * and tags are kept in memory and given back to the callback.
 */
public class JPushInterface {

	private static String alias;
	private static Set<String> tags = new HashSet<String>();

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}

	public static void stopPush(Context context) {
	}

	public static void resumePush(Context context) {
	}

	public static void clearAllNotifications(Context context) {
	}

	public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
		alias = newAlias;
		if (callback != null) {
			callback.gotResult(0, alias, tags);
		}
	}

	public static void setTags(Context context, Set<String> newTags, TagAliasCallback callback) {
		tags = new HashSet<String>(newTags);
		if (callback != null) {
			callback.gotResult(0, alias, tags);
		}
	}
}
