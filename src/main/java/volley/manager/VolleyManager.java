/*
 * Sends HTTP requests through one lazily created Volley RequestQueue that every caller shares. The
 * public get and post methods first check APP.isNetConnection. When offline they show a toast, and
 * the tag-taking overloads also register a reload listener under the tag. When online they hand
 * off to one of three response overloads, which turn the parameter object into a string map with
 * ReflectUtil.invokeClass2Map, append it to the URL for method 0, build a VolleyRequest around the
 * caller's Listener wrapped in an HttpListener, copy the map into it and queue it.
 */
package volley.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.APP;
import com.utils.DeviceUtil;
import com.utils.ReflectUtil;
import com.utils.ToastUtils;

import java.util.Map;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolleyManager {
	/**
	 * Shared by every instance and created in the response overloads with the context of the first
	 * request that gets that far; later requests reuse it whatever context they pass.
	 */
	private static RequestQueue mRequestQueue;
	private static VolleyManager manager;

	/**
	 * Creates the manager on the first call and returns that same instance afterwards.
	 */
	public static VolleyManager getInstance() {
		if (manager == null) {
			synchronized (VolleyManager.class) {
				if (manager == null) {
					manager = new VolleyManager();
				}
			}
		}
		return manager;
	}

	/**
	 * Sends a POST (method 1) with Once false; when offline and tag is non-empty, reLoadListener
	 * is first registered with APP under tag so the request can be run again later, then the toast
	 * is shown.
	 */
	public <T, V> void post(Context context, String serverUrl, Class<?> clazz, T object, final Listener<V> reHttpListener, String tag, APP.INetReLoadListener reLoadListener) {
		if (APP.isNetConnection) {
			response(context, serverUrl, clazz, object, false, 1, reHttpListener);
		} else {
			if (!TextUtils.isEmpty(tag))
				APP.getInstance().addReLoadListener(tag, reLoadListener);
			ToastUtils.showToast(context, "无法连接网络，请检查您的网络设置后重试");
		}
	}

	/**
	 * Same as post but passes Once as true, so the request is built with Volley's default retry
	 * policy.
	 */
	public <T, V> void postOnlyOne(Context context, String serverUrl, Class<?> clazz, T object, final Listener<V> reHttpListener) {
		if (APP.isNetConnection) {
			response(context, serverUrl, clazz, object, true, 1, reHttpListener);
		} else {
			ToastUtils.showToast(context, "无法连接网络，请检查您的网络设置后重试");
		}
	}

	public <T, V> void post(Context context, String serverUrl, Class<?> clazz, T object, final Listener<V> reHttpListener) {
		if (APP.isNetConnection) {
			response(context, serverUrl, clazz, object, false, 1, reHttpListener);
		} else {
			ToastUtils.showToast(context, "无法连接网络，请检查您的网络设置后重试");
		}
	}

	/**
	 * Forwards key and json to ReflectUtil.invokeClass2Map so they shape the parameter map; the
	 * matching response overload always marks the request as Once.
	 */
	public <T, V> void post(Context context, String serverUrl, Class<?> clazz, T object, String key, String json, final Listener<V> reHttpListener) {
		if (APP.isNetConnection) {
			response(context, serverUrl, clazz, object, key, json, 1, reHttpListener);
		} else {
			ToastUtils.showToast(context, "无法连接网络，请检查您的网络设置后重试");
		}
	}

	/**
	 * Multipart upload: the file at filePath is sent as a part named key, alongside the object's
	 * fields; see the file response overload.
	 */
	public <T, V> void post(Context context, String serverUrl, String key, String filePath, Class<?> clazz, T object, final Listener<V> reHttpListener) {
		if (APP.isNetConnection) {
			response(context, serverUrl, key, filePath, clazz, object, 1, reHttpListener);
		} else {
			ToastUtils.showToast(context, "无法连接网络，请检查您的网络设置后重试");
		}
	}

	/**
	 * Sends a GET (method 0), so the object's fields end up in the query string.
	 */
	public <T, V> void get(Context context, String serverUrl, Class<?> clazz, T object, final Listener<V> reHttpListener) {
		if (APP.isNetConnection) {
			response(context, serverUrl, clazz, object, false, 0, reHttpListener);
		} else {
			ToastUtils.showToast(context, "无法连接网络，请检查您的网络设置后重试");
		}
	}

	/**
	 * GET counterpart of the tagged post: offline calls register the reload listener before the
	 * toast.
	 */
	public <T, V> void get(Context context, String serverUrl, Class<?> clazz, T object, final Listener<V> reHttpListener, String tag, APP.INetReLoadListener reLoadListener) {
		if (APP.isNetConnection) {
			response(context, serverUrl, clazz, object, false, 0, reHttpListener);
		} else {
			if (!TextUtils.isEmpty(tag))
				APP.getInstance().addReLoadListener(tag, reLoadListener);
			ToastUtils.showToast(context, "无法连接网络，请检查您的网络设置后重试");
		}
	}

	/**
	 * Caller-facing callback pair: onResponse gets the value Gson parsed into clazz, onError gets
	 * a message string.
	 */
	public interface Listener<T> {
		void onResponse(T response);

		void onError(String error);
	}

	public <T, V> void response(Context context, String serverUrl, Class<?> clazz, T object, boolean Once, int method, final Listener<V> reHttpListener) {
		// The parameter object becomes the request parameters; a null or empty map is rejected
		// below with a NullPointerException, so the object must yield at least one entry even for
		// a GET.
		Map<String, String> map = ReflectUtil.invokeClass2Map(object, null, null);
		if (null != map && !map.isEmpty()) {
			if (null == mRequestQueue)
				mRequestQueue = Volley.newRequestQueue(context);

			// method 0 is GET: parameters go into the query string
			if (method == 0)
				serverUrl = serverUrl + "?" + encodeParameters(map, "UTF-8");
			// For POST this map becomes the form body that VolleyRequest builds; for GET it is
			// copied too, though the query string already carries it.
			VolleyRequest<V> request = new VolleyRequest<V>(method, serverUrl, clazz, Once, new HttpListener(reHttpListener));
			request.getParamsMap().putAll(map);
			// Queuing is the last step; the request runs on Volley's threads and its result comes
			// back through the HttpListener wrapper.
			mRequestQueue.add(request);
		} else
			throw new NullPointerException("post params map is null");
	}

	public <T, V> void response(Context context, String serverUrl, Class<?> clazz, T object, String key, String json, int method, final Listener<V> reHttpListener) {
		Map<String, String> map = ReflectUtil.invokeClass2Map(object, key, json);
		if (null != map && !map.isEmpty()) {
			if (null == mRequestQueue)
				mRequestQueue = Volley.newRequestQueue(context);

			if (method == 0)
				serverUrl = serverUrl + "?" + encodeParameters(map, "UTF-8");
			// Unlike the first overload, this one always passes Once as true.
			VolleyRequest<V> request = new VolleyRequest<V>(method, serverUrl, clazz, true, new HttpListener(reHttpListener));
			request.getParamsMap().putAll(map);
			mRequestQueue.add(request);
		} else
			throw new NullPointerException("post params map is null");
	}

	private Map<String, String> getCommonParams(Context context) {
		Context ctx = context.getApplicationContext();
		Map<String, String> map = APP.getInstance().getCommonParams();
		if (map.size() == 0) {
			map.put("uuid", DeviceUtil.getDeviceUUID(ctx));
			map.put("clientVersion", DeviceUtil.getVersionName(ctx));
			map.put("osVersion", "" + android.os.Build.VERSION.SDK);
			map.put("osType", "android");
			map.put("brand", android.os.Build.BRAND + "-" + android.os.Build.MODEL);
			map.put("networkType", DeviceUtil.getNetWorkType(ctx));
			map.put("channel", DeviceUtil.getChannel(((Activity) context).getApplicationInfo()));
			map.put("ts", System.currentTimeMillis() + "");
			APP.getInstance().setCommonParams(map);
		}
		return map;
	}


	public <T, V> void response(Context context, String serverUrl, String fileKey, String filePath, Class<?> clazz, T object, int method, final Listener<V> reHttpListener) {
		Map<String, String> map = ReflectUtil.invokeClass2Map(object, null, null);
		if (null != map && !map.isEmpty()) {
			if (null == mRequestQueue)
				mRequestQueue = Volley.newRequestQueue(context);

			if (method == 0)
				serverUrl = serverUrl + "?" + encodeParameters(map, "UTF-8");
			// The file constructor stores fileKey and filePath, which switches the body to
			// multipart, and it always applies Volley's default retry policy.
			VolleyRequest<V> request = new VolleyRequest<V>(method, serverUrl, fileKey, filePath, clazz, new HttpListener(reHttpListener));
			request.getParamsMap().putAll(map);
			mRequestQueue.add(request);
		} else
			throw new NullPointerException("post params map is null");
	}

	/**
	 * Joins each entry as key=value followed by '&', so a non-empty result always ends with '&'.
	 */
	private String encodeParameters(Map<String, String> param, String paramsEncoding) {
		StringBuilder encodedParams = new StringBuilder();
		for (Map.Entry<String, String> entry : param.entrySet()) {
			encodedParams.append(entry.getKey());
			encodedParams.append('=');
			encodedParams.append(entry.getValue());
			encodedParams.append('&');
		}
		return encodedParams.toString();
	}

}
