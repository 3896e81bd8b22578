/*
 * Uploads local image files one at a time to the upload endpoint and hands back the address that
 * each upload returns. uploadOne makes a single multipart post and reports either an address or an
 * error message to a private callback. The one-path upload wraps it directly, while the list form
 * chains uploadNext so that each file starts only after the previous one succeeded. Each call to
 * getInstance builds a new uploader.
 */
package cn.ixrelix.commonhyb.util;

import android.content.Context;

import com.android.volley.VolleyError;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.ResponseListener;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.commonhyb.ApiPaths;

/**
 * 图片上传：逐张上传，返回图片地址
 */
public class ImageUploader {

    public static final String UPLOAD_URL = ApiPaths.API_BASE_URL + "/other/upload_img";

    /**
     * Every method has an empty default, so callers override only the single-address, address-list
     * or failure form they use.
     */
    public interface UploadCallback {
        default void onSuccess(List<String> urls) {
        }

        default void onSuccess(String url) {
        }

        default void onFailure(String errorInfo) {
        }
    }

    public interface ProgressCallback {
        void onProgress(String key, int retry, int size, int totalSize, int percent);
    }

    public static class UploadFeed extends BaseFeed {
        /**
         * 图片地址
         */
        public String data;
    }

    private interface SingleCallback {
        void onDone(String url, String error);
    }

    private final Context context;

    private ImageUploader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ImageUploader getInstance(Context context) {
        return new ImageUploader(context);
    }

    private void uploadOne(String path, final SingleCallback callback) {
        File file = new File(path);
        // A missing file is reported straight away and no request is made.
        if (!file.exists()) {
            callback.onDone(null, "文件不存在");
            return;
        }
        // The file goes in the "file" form field, with no extra form parameters.
        VolleyHttp.uploadFile(UploadFeed.class, context, UPLOAD_URL, new HashMap<String, String>(), "file", file, "",
                new ResponseListener() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        callback.onDone(((UploadFeed) response).data, null);
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T response) {
                        // A null failure response falls back to a generic message; otherwise the
                        // server's msg is passed on.
                        callback.onDone(null, response == null ? "上传失败" : response.msg);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        callback.onDone(null, error == null ? "上传失败" : String.valueOf(error.getMessage()));
                    }
                });
    }

    public void upload(String path, final UploadCallback callback, final ProgressCallback progress) {
        uploadOne(path, (url, error) -> {
            if (url != null) {
                // Progress is reported once, as 1 of 1 at 100 percent, and only after success.
                if (progress != null) progress.onProgress(path, 0, 1, 1, 100);
                callback.onSuccess(url);
            } else {
                callback.onFailure(error);
            }
        });
    }

    public void upload(List<String> paths, UploadCallback callback) {
        // The paths are copied so that later changes to the caller's list do not affect the chain;
        // an empty list reports success with an empty list at once.
        uploadNext(new ArrayList<>(paths), 0, new ArrayList<String>(), callback);
    }

    public void uploadImages(List<String> paths, UploadCallback callback) {
        upload(paths, callback);
    }

    private void uploadNext(final List<String> paths, final int index, final List<String> urls,
                            final UploadCallback callback) {
        // All files are done, and urls holds one address per path in input order.
        if (index >= paths.size()) {
            callback.onSuccess(urls);
            return;
        }
        uploadOne(paths.get(index), (url, error) -> {
            // The first failure ends the chain: addresses already gathered are not reported and
            // later files are not sent.
            if (url == null) {
                callback.onFailure(error);
                return;
            }
            urls.add(url);
            uploadNext(paths, index + 1, urls, callback);
        });
    }
}
