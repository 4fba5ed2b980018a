/*
 * Runs one Volley request whose response body is decoded as text and parsed by Gson into the class
 * given at construction, with the result passed to an HttpListener. Without a file key, Volley
 * builds the body from the params map as a URL-encoded form. With a file key, the body is a
 * multipart entity holding the file followed by each map entry as a text part. Callers fill the
 * params map through getParamsMap or setParams before the queue sends the request, and responses
 * are never cached.
 */
package volley.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HttpHeaderParser;

public class VolleyRequest<T> extends Request<T> {
	private final String TAG = "HttpRequest";
	private final HttpListener<T> listener;
	private final Class<?> clazz;
	private final Gson gson = new Gson();
	/**
	 * Request parameters; the manager fills it through getParamsMap, and getParams and getBody
	 * read it when Volley builds the body.
	 */
	private final Map<String, String> map = new HashMap<String, String>();
	private static final String PROTOCOL_CHARSET = "utf-8";
	private static final String PROTOCOL_CONTENT_TYPE = String.format("application/x-www-form-urlencoded; charset=%s", PROTOCOL_CHARSET);
	/**
	 * Timeout in milliseconds (60 000) used by getRetryPolicy.
	 */
	private static final int OUTTIME = 60 * 1000;
	/**
	 * Created with the request, so its boundary is fixed before getBodyContentType and getBody
	 * read it.
	 */
	private MultipartEntity entity = new MultipartEntity();
	private String filePath;
	private String fileKey;

	public VolleyRequest(int method, String url, Class<?> cls, boolean Once, HttpListener<T> listener) {
		super(method, url, listener);
		this.clazz = cls;
		this.listener = listener;
		if (Once) {
			setRetryPolicy(new DefaultRetryPolicy());//设置重连为默认值
		}
		// Responses are neither stored in nor read from Volley's cache.
		setShouldCache(false);
	}

	public VolleyRequest(int method, String url, String fileKey, String filePath, Class<?> cls, HttpListener<T> listener) {
		super(method, url, listener);
		this.clazz = cls;
		this.listener = listener;
		setRetryPolicy(new DefaultRetryPolicy());
		setShouldCache(false);
		this.fileKey = fileKey;
		this.filePath = filePath;
	}

	@Override
	protected void deliverResponse(T response) {
		listener.onResponse(response);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		Response<T> result;
		try {
			T obj;
			// Decodes with the charset named in the Content-Type header, or Volley's default when
			// the header names none.
			String jsonStr = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			// Gson fills an instance of clazz; the unchecked cast only assumes it matches T.
			obj = (T) gson.fromJson(jsonStr, clazz);
			result = Response.success(obj, HttpHeaderParser.parseCacheHeaders(response));
		} catch (final UnsupportedEncodingException e) {
			result = Response.error(new ParseError(e));
			return result;
		} catch (final JsonSyntaxException e) {
			result = Response.error(new ParseError(e));
			return result;
		} catch (final Exception e){
			result=Response.error(new ParseError(e));
			return result;
		}
		return result;
	}

	/**
	 * Replaces the whole parameter set, unlike getParamsMap().putAll, which adds to it.
	 */
	public void setParams(Map<String, String> map) {
		if (!this.map.isEmpty())
			this.map.clear();
		this.map.putAll(map);
	}

	/**
	 * Returns the live map, so changes made through it change what is sent.
	 */
	public Map<String, String> getParamsMap() {
		return map;
	}

	protected Map<String, String> getParams() throws AuthFailureError {
		if (null != map) map.isEmpty();
		// An empty map falls back to Volley's base getParams, so no form parameters are produced.
		return (null == map || map.isEmpty()) ? super.getParams() : map;
	}

	public RetryPolicy getRetryPolicy() {
        // Volley reads the policy through this method, so every request uses a 60 second timeout,
        // no retries and a backoff multiplier of 1.
        RetryPolicy retryPolicy = new DefaultRetryPolicy(OUTTIME, 0, 1.0f);
        return retryPolicy;
    }

	public Map<String, String> getHeaders() throws AuthFailureError {
		return super.getHeaders();
	}

	@Override
	public String getBodyContentType() {
		// Plain requests declare a UTF-8 form body; multipart requests use the entity's own
		// content type, which carries the boundary that separates the parts.
		return TextUtils.isEmpty(fileKey) ? PROTOCOL_CONTENT_TYPE : entity.getContentType().getValue();
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		// A non-empty fileKey selects multipart: the file goes in first under fileKey, then each
		// map entry as a UTF-8 text part; a write failure is rethrown as AuthFailureError so it
		// surfaces as a Volley error.
		if (!TextUtils.isEmpty(fileKey)) {
			entity.addPart(fileKey, new FileBody(new File(filePath)));

			for (String key : map.keySet()) {
				try {
					entity.addPart(key, new StringBody(map.get(key).toString(), Charset.forName("UTF-8")));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			try {
				entity.writeTo(bos);
			} catch (IOException e) {
				throw new AuthFailureError("Unable to write multipart body", e);
			}
			return bos.toByteArray();
		} else {
			// Otherwise Volley encodes getParams as an application/x-www-form-urlencoded body.
			return super.getBody();
		}
	}
}
