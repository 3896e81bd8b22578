/*
 * Adds nothing to Volley's JsonObjectRequest. That class sends jsonRequest as the JSON body and
 * parses the reply into a JSONObject for the listener.
 */
package cn.ixrelix.common.net;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * 以 JSON 提交、返回 JSONObject 的请求
 */
public class JsonObjectFormRequest extends JsonObjectRequest {

    public JsonObjectFormRequest(int method, String url, JSONObject jsonRequest,
                                 Response.Listener<JSONObject> listener,
                                 Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }
}
