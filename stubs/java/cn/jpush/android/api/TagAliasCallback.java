package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for JPush (push service, not on Maven Central): the answer to setAlias / setTags,
 * code 0 when they were set.
 */
public interface TagAliasCallback {

	void gotResult(int code, String alias, Set<String> tags);
}
