package volley.manager;

import com.utils.ReflectUtil;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名(token)。
 * 规则：取参数对象里值不为null、名字不是token的字段(与ReflectUtil发出去的相同)，
 * 按字段名排序拼成 k1=v1&k2=v2...；withKey为true时末尾再加 &key=签名密钥；
 * 对UTF-8字节做MD5，返回32位小写十六进制。结果不会为null或空串。
 */
public class HttpUrls {

	/** 签名密钥 */
	private static final String SIGN_KEY = "b7e3f1a94c2d6058";

	public static String getMD5(Object params) {
		return getMD5(params, true);
	}

	public static String getMD5(Object params, boolean withKey) {
		Map<String, String> map = new TreeMap<String, String>(ReflectUtil.invokeClass2Map(params, null, null));
		map.remove("token");
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(entry.getKey()).append('=').append(entry.getValue());
		}
		if (withKey) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append("key=").append(SIGN_KEY);
		}
		return md5(sb.toString());
	}

	private static String md5(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : bytes) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
