/*
 * Downloads one URL off the main thread and hands the bytes back on the main thread through
 * ByteFetchCallback. Before reading the body, doInBackground records whether the response is an
 * image (a captcha) and the codeEnc header. onPostExecute then passes those two values along with
 * the bytes.
 */
package cn.ixrelix.util;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GET 一个地址并取回原始字节。返回图片时是图形验证码（needCaptcha），
 * 此时响应头 codeEnc 带回验证码的加密串，下次请求原样带上
 */
public class ByteFetchTask extends AsyncTask<String, Void, byte[]> {

    public interface ByteFetchCallback {
        void onResult(boolean needCaptcha, String encryptedCode, byte[] bytes);
    }

    private final ByteFetchCallback callback;
    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask makes the background writes
     * visible there.
     */
    private boolean needCaptcha;
    private String encryptedCode;

    public ByteFetchTask(ByteFetchCallback callback) {
        this.callback = callback;
    }

    @Override
    protected byte[] doInBackground(String... urls) {
        HttpURLConnection conn = null;
        try {
            // Only the first URL is fetched, and any further arguments are ignored.
            conn = (HttpURLConnection) new URL(urls[0]).openConnection();
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            String type = conn.getContentType();
            needCaptcha = type != null && type.startsWith("image");
            encryptedCode = conn.getHeaderField("codeEnc");
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(byte[] bytes) {
        if (callback != null) {
            callback.onResult(needCaptcha, encryptedCode, bytes);
        }
    }
}
