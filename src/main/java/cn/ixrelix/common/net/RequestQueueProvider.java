package cn.ixrelix.common.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.nio.charset.StandardCharsets;

public class RequestQueueProvider {

    private static volatile RequestQueue queue;

    public static RequestQueue getQueue(Context context) {
        if (queue == null) {
            synchronized (RequestQueueProvider.class) {
                if (queue == null) {
                    queue = Volley.newRequestQueue(context, new HurlStack(RequestQueueProvider::encodeUrl));
                }
            }
        }
        return queue;
    }

    /**
     * Percent-encodes spaces and characters outside ASCII (Chinese tags in a query, say) as UTF-8,
     * as Android's HTTP stack does before it sends a URL; the JVM's would send them raw.
     */
    static String encodeUrl(String url) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c < 0x80 && c != ' ') {
                out.append(c);
                continue;
            }
            int end = Character.isHighSurrogate(c) && i + 1 < url.length() ? i + 2 : i + 1;
            for (byte b : url.substring(i, end).getBytes(StandardCharsets.UTF_8)) {
                out.append('%').append(String.format("%02X", b & 0xff));
            }
            i = end - 1;
        }
        return out.toString();
    }


}
