/*
 * A StringRequest that always decodes the reply as UTF-8. It ignores any charset the response
 * headers name. Form parameters come from getParams overrides made by callers.
 */
package cn.ixrelix.common.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;

/**
 * 表单请求：参数由 getParams 以表单提交，返回内容按 UTF-8 解码
 */
public class FormRequest extends StringRequest {

    public FormRequest(int method, String url, Response.Listener<String> listener,
                       Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // StringRequest's own parsing follows the Content-Type charset and otherwise uses
            // ISO-8859-1; this decodes as UTF-8 either way.
            parsed = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
