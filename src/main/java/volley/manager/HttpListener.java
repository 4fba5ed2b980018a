/*
 * Adapts one VolleyManager.Listener to Volley's success and error callbacks: a request built with
 * this object forwards its parsed result unchanged and reduces any failure to a single string.
 */
package volley.manager;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley请求回调的代理，将结果转发给VolleyManager.Listener
 */
public class HttpListener<T>implements Response.ErrorListener,Response.Listener<T>{

    private static final String TAG = HttpListener.class.getSimpleName();
    /**
     * 实际接收请求结果的回调
     */
    private VolleyManager.Listener<T> listener;

    public HttpListener(VolleyManager.Listener<T> listener){
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        NetworkResponse response = error.networkResponse;
        // networkResponse can be null, for example when no HTTP response arrived, so the status
        // code is logged only when it is present.
        if(response != null){
            int code = response.statusCode;
            Log.i(TAG, "HttpListener error code:" + code);
        }
        listener.onError(error.getMessage() + error.toString());
    }

    @Override
    public void onResponse(T response) {
        listener.onResponse(response);
    }
}
