/*
 * A Volley POST that sends form fields and at most one file as a multipart/form-data body, and
 * hands the reply text to the listener. getBodyContentType and getBody must use the same boundary,
 * so both read the one static BOUNDARY. getBody builds the whole body in memory, and
 * parseNetworkResponse decodes the reply as UTF-8 before deliverResponse passes it on.
 */
package cn.ixrelix.common.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件上传：multipart/form-data，表单参数加一个文件
 */
public class FileUploadRequest extends Request<String> {

    /**
     * Fixed when the class loads, so every upload in the process shares this one boundary string.
     */
    private static final String BOUNDARY = "----VolleyFileUpload" + System.currentTimeMillis();
    private static final String LINE_END = "\r\n";

    private final Response.Listener<String> listener;
    private final String fileParamKey;
    private final File file;
    private final Map<String, String> params;

    public FileUploadRequest(String url, String fileParamKey, File file, HashMap<String, String> params,
                             Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.listener = listener;
        this.fileParamKey = fileParamKey;
        this.file = file;
        this.params = params;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    /**
     * Each part is "--" + BOUNDARY, headers, a blank line, then the value; for example the param
     * uid=5 becomes --BOUNDARY, Content-Disposition: form-data; name="uid", an empty line, then 5,
     * each ending in CRLF. The parts are written in this order: all params, then the file, then
     * the closing delimiter.
     */
    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            if (params != null) {
                for (Map.Entry<String, String> kv : params.entrySet()) {
                    // A null value is sent as an empty field rather than the text "null".
                    bos.write(("--" + BOUNDARY + LINE_END
                            + "Content-Disposition: form-data; name=\"" + kv.getKey() + "\"" + LINE_END
                            + LINE_END
                            + (kv.getValue() == null ? "" : kv.getValue()) + LINE_END).getBytes("UTF-8"));
                }
            }
            if (file != null) {
                bos.write(("--" + BOUNDARY + LINE_END
                        + "Content-Disposition: form-data; name=\"" + fileParamKey + "\"; filename=\""
                        + file.getName() + "\"" + LINE_END
                        + "Content-Type: application/octet-stream" + LINE_END
                        + LINE_END).getBytes("UTF-8"));
                // The whole file is copied into the byte array, so memory use grows with the file
                // size.
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        bos.write(buf, 0, n);
                    }
                } finally {
                    // Closed in finally so a failed read does not leave the file open.
                    in.close();
                }
                // The file bytes need a CRLF of their own before the next delimiter line.
                bos.write(LINE_END.getBytes("UTF-8"));
            }
            // The trailing "--" marks the end of the multipart body; it is written even when there
            // are no params and no file.
            bos.write(("--" + BOUNDARY + "--" + LINE_END).getBytes("UTF-8"));
        } catch (IOException e) {
            // getBody may only throw AuthFailureError, so read and encoding failures are wrapped
            // in it.
            throw new AuthFailureError(e.getMessage());
        }
        return bos.toByteArray();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform charset only if UTF-8 is reported as unsupported.
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }
}
