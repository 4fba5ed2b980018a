package com.android.internal.util;

/**
 * Stand-in for the hidden framework interface com.android.internal.util.Predicate, which
 * SDK 35's android-all no longer has but Fresco 0.9.0 uses.
 */
public interface Predicate<T> {

	boolean apply(T t);
}
