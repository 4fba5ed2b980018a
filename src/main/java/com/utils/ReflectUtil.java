package com.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.TreeMap;

/**
 * 把请求参数对象转成Map：字段名原样作为key(如UserId、token)，值用String.valueOf；
 * 值为null的字段不放进去(Volley不接受null值)。
 */
public class ReflectUtil {

	/**
	 * @param key 不为空时再加一项 key=json
	 */
	public static <T> Map<String, String> invokeClass2Map(T object, String key, String json) {
		Map<String, String> map = new TreeMap<String, String>();
		if (object != null) {
			Class<?> clazz = object.getClass();
			while (clazz != null && clazz != Object.class) {
				for (Field field : clazz.getDeclaredFields()) {
					if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
						continue;
					}
					field.setAccessible(true);
					Object value;
					try {
						value = field.get(object);
					} catch (IllegalAccessException e) {
						continue;
					}
					if (value != null) {
						map.put(field.getName(), String.valueOf(value));
					}
				}
				clazz = clazz.getSuperclass();
			}
		}
		if (key != null && key.length() > 0 && json != null) {
			map.put(key, json);
		}
		return map;
	}
}
