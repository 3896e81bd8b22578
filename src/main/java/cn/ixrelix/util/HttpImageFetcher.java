/*
 * Downloads a URL with a fresh HTTP client and decodes the body into a Bitmap, returning null on a
 * non-200 status, a missing body, a failed decode or a caught exception. The body is decoded
 * through SkippingInputStream, then closed and consumed in an inner finally, and the client's
 * connection manager is shut down in the outer finally on every path.
 */
package cn.ixrelix.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import cn.ixrelix.common.util.Logger;

public class HttpImageFetcher {

    private static final String LOG_TAG = "ImageGetFromHttp";

    public static Bitmap fetchBitmap(String url) {
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet request = new HttpGet(url);

        try {
            HttpResponse response = httpClient.execute(request);
            final int statusCode = response.getStatusLine().getStatusCode();
            // Any status other than 200 is logged and treated as no image.
            if (statusCode != HttpStatus.SC_OK) {
                Logger.warn(LOG_TAG, "Error " + statusCode
                        + " while retrieving bitmap from " + url);

                return null;
            }

            final HttpEntity entity = response.getEntity();
            if (entity != null) {
                InputStream inputStream = null;
                try {
                    inputStream = entity.getContent();

                    // The wrapper makes skip calls advance fully, so the decoder does not fall
                    // short of bytes it asked to pass over.
                    Bitmap bitmap = BitmapFactory
                            .decodeStream(new SkippingInputStream(inputStream));

                    return bitmap;

                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    // Runs after the return too; an IOException raised here is caught by the outer
                    // handlers.
                    entity.consumeContent();
                }
            }
        } catch (IOException e) {
            // Each failure aborts the request before logging, and control ends at the final null
            // return.
            request.abort();
            Logger.error(LOG_TAG, "I/O error while retrieving bitmap from " + url
                    + "-------" + e.getMessage());
        } catch (IllegalStateException e) {
            request.abort();
            Logger.error(LOG_TAG, "Incorrect URL: " + url);
        } catch (Exception e) {
            request.abort();
            Logger.error(LOG_TAG, "Error while retrieving bitmap from " + url
                    + "-------" + e.getMessage());
        } finally {

            // Runs on every path, including the early returns, so each call tears down its own
            // client.
            if ((httpClient instanceof DefaultHttpClient)) {
                ((DefaultHttpClient) httpClient).getConnectionManager()
                        .shutdown();
            }
        }
        return null;
    }

    /**
     * skip 在底层流一次跳不过去时逐字节读取，保证跳过请求的字节数
     */
    static class SkippingInputStream extends FilterInputStream {

        public SkippingInputStream(InputStream in) {
            super(in);
        }

        /**
         * Example: n = 10, the inner stream skips 4, then 0, so one byte is read (total 5), then
         * it skips the remaining 5 and 10 is returned. Less than n comes back only when read hits
         * the end of the stream; n <= 0 returns 0.
         */
        @Override
        public long skip(long n) throws IOException {
            long totalBytesRead = 0L;

            while (totalBytesRead < n) {
                long bytesRead = in.skip(n - totalBytesRead);

                if (bytesRead == 0L) {
                    if (read() < 0) {
                        break;
                    }

                    bytesRead = 1L;
                }

                totalBytesRead += bytesRead;
            }
            return totalBytesRead;
        }

    }

}
