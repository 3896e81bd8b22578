package cn.ixrelix.util.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.VolleyError;

import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.ResponseListener;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.commonhyb.ApiEndpoints;

/**
 * 检查新版本：有新版本时提示下载，没有时不显示任何东西
 */
public class UpdateChecker {

    public static final int RESULT_NO_UPDATE = 0;
    public static final int RESULT_HAS_UPDATE = 1;
    public static final int RESULT_ERROR = -1;

    public interface UpdateCallback {
        void onResult(int code);

        void onFinish();
    }

    public static class VersionFeed extends BaseFeed {
        public VersionBean data;
    }

    public static class VersionBean {
        public int version_code;
        public String version_name;
        public String content;
        public String url;
    }

    public static void check(final Context context, final UpdateCallback callback) {
        VolleyHttp.get(VersionFeed.class, context.getApplicationContext(),
                ApiEndpoints.buildHostSUrl(ApiEndpoints.LAST_VERSION_ANDROID), "", new ResponseListener() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        VersionBean version = ((VersionFeed) response).data;
                        if (version != null && version.version_code > getVersionCode(context)
                                && !TextUtils.isEmpty(version.url)) {
                            showUpdateDialog(context, version);
                            finish(callback, RESULT_HAS_UPDATE);
                        } else {
                            finish(callback, RESULT_NO_UPDATE);
                        }
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T response) {
                        finish(callback, RESULT_NO_UPDATE);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        finish(callback, RESULT_ERROR);
                    }
                });
    }

    private static void finish(UpdateCallback callback, int code) {
        if (callback != null) {
            callback.onResult(code);
            callback.onFinish();
        }
    }

    private static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    private static void showUpdateDialog(final Context context, final VersionBean version) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + (version.version_name == null ? "" : version.version_name))
                .setMessage(version.content)
                .setPositiveButton("立即更新", (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(version.url));
                    context.startActivity(intent);
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
