/*
 * Turns a link string into an Intent and starts it. buildLinkIntent picks the target for the
 * dispatch and jump methods: http and https links open BaseH5Activity, while other links are
 * parsed as a URI whose host names a route and whose query parameters supply ids. Those entry
 * points differ only in how the Intent is started: from the caller's context, always in a new
 * task, or behind the main HaoyunbangActivity when no app task holds it. openH5Page builds an
 * article page directly, and getActiveLink fetches an activity feed from the server.
 */
package cn.ixrelix.util.action;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.VolleyError;

import java.util.HashMap;

import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.ResponseListener;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.commonhyb.ApiPaths;
import cn.ixrelix.dao.LinkBean;
import cn.ixrelix.feed.LunBoTuFeed;
import cn.ixrelix.ui.activity.HaoyunbangActivity;
import cn.ixrelix.ui.activity.group.DiaryDetailActivity;
import cn.ixrelix.ui.activity.group.ExperienceDetailActivity;
import cn.ixrelix.ui.activity.group.TopicDetailActivity;
import cn.ixrelix.ui.activity.web.ArticleWebActivity;
import cn.ixrelix.ui.activity.web.BaseH5Activity;

/**
 * 链接跳转：http(s) 链接打开网页，应用内链接（scheme://路由?参数，路由同 MLinkRegistrar）打开对应页面
 */
public class LinkJumpUtil {

    public static final String TYPE_HOME_ACTIVITY = "home_activity";

    public interface ActiveLinkCallback {
        /**
         * @param lunBoTuFeed 失败时为 null
         */
        void onSuccess(LunBoTuFeed lunBoTuFeed);
    }

    public static Intent buildLinkIntent(Context context, String url, String title, String img) {
        // Null becomes empty so the prefix checks cannot throw; an empty URI has no host and
        // reaches the default route.
        if (url == null) {
            url = "";
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return buildWebIntent(context, url, title, img);
        }
        Uri uri = Uri.parse(url);
        String route = uri.getHost() == null ? "" : uri.getHost();
        Intent intent = new Intent();
        switch (route) {
            case "topicDetail": {
                String topicId = uri.getQueryParameter("topic_id");
                String type = uri.getQueryParameter("type");
                // A missing or unknown type opens the plain topic screen.
                if ("diary".equals(type)) {
                    intent.setClass(context, ExperienceDetailActivity.class);
                } else if ("newdiary".equals(type)) {
                    intent.setClass(context, DiaryDetailActivity.class);
                } else {
                    intent.setClass(context, TopicDetailActivity.class);
                }
                // Passed through as a string; it is null when the link has no topic_id.
                intent.putExtra("topic_id", topicId);
                return intent;
            }
            case "goodsDetail": {
                Intent web = buildWebIntent(context, "https://mall.brightnest.example/hmall/goods/"
                        + uri.getQueryParameter("goods_id"), title, img);
                // Goods and activity links become mall web pages, flagged EXTRA_IS_MALL, with the
                // id query parameter appended to the mall path.
                web.putExtra(BaseH5Activity.EXTRA_IS_MALL, true);
                return web;
            }
            case "activityDetail": {
                Intent web = buildWebIntent(context, "https://mall.brightnest.example/hmall/activity/"
                        + uri.getQueryParameter("activity_id"), title, img);
                web.putExtra(BaseH5Activity.EXTRA_IS_MALL, true);
                return web;
            }
            case "urlDetail":
                // urlStr carries a complete web address inside the app link and is opened as
                // given.
                return buildWebIntent(context, uri.getQueryParameter("urlStr"), title, img);
            default:
                // Unknown routes and links without a host fall back to the main screen with no
                // extras.
                intent.setClass(context, HaoyunbangActivity.class);
                return intent;
        }
    }

    private static Intent buildWebIntent(Context context, String url, String title, String img) {
        Intent intent = new Intent(context, BaseH5Activity.class);
        intent.putExtra(BaseH5Activity.EXTRA_URL, url);
        intent.putExtra(BaseH5Activity.EXTRA_TITLE, title);
        // The image extra is added only when an image is given.
        if (!TextUtils.isEmpty(img)) {
            intent.putExtra(BaseH5Activity.EXTRA_IMAGE_URL, img);
        }
        return intent;
    }

    private static void start(Context context, Intent intent) {
        // Non-Activity contexts need FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void dispatchLink(Context context, String url, String title, String img) {
        // Null or empty links do nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        start(context, buildLinkIntent(context, url, title, img));
    }

    public static void dispatchLinkWithNewTask(Context context, String url, String title, String img) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = buildLinkIntent(context, url, title, img);
        // The new-task flag is added even from an Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 主界面不在时先放入主界面，返回时回到主界面
     */
    public static void dispatchLinkWithBackStack(Context context, String url, String title, String img) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = buildLinkIntent(context, url, title, img);
        // If the main screen is the base or top of an app task, the target just opens; otherwise
        // main starts first in a new task with the target above it, so Back from the target
        // returns to main.
        if (isMainInStack(context)) {
            start(context, intent);
            return;
        }
        Intent main = new Intent(context, HaoyunbangActivity.class);
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivities(new Intent[]{main, intent});
    }

    private static boolean isMainInStack(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without an ActivityManager the main screen counts as absent, which leads to the
        // back-stack path.
        if (am == null) {
            return false;
        }
        String main = HaoyunbangActivity.class.getName();
        // Only the base and top activity of each app task are inspected, so a main screen in the
        // middle of a stack is not found.
        for (ActivityManager.AppTask task : am.getAppTasks()) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            if (info != null && ((info.baseActivity != null && main.equals(info.baseActivity.getClassName()))
                    || (info.topActivity != null && main.equals(info.topActivity.getClassName())))) {
                return true;
            }
        }
        return false;
    }

    public static void jump(Context context, String url, String title, String img) {
        dispatchLink(context, url, title, img);
    }

    public static void jump(Context context, LinkBean bean) {
        if (bean == null) {
            return;
        }
        // A LinkBean carries no image, so an empty one is passed.
        dispatchLink(context, bean.link, bean.title, "");
    }

    public static void openLink(Context context, String url, String title, String img) {
        dispatchLink(context, url, title, img);
    }

    /**
     * 打开文章页
     */
    public static void openH5Page(Context context, String url, String title, String img, String articleId) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, ArticleWebActivity.class);
        intent.putExtra(BaseH5Activity.EXTRA_URL, url);
        intent.putExtra(BaseH5Activity.EXTRA_TITLE, title);
        intent.putExtra(BaseH5Activity.EXTRA_IS_ARTICLE, true);
        intent.putExtra(BaseH5Activity.EXTRA_CAN_SHARE, true);
        intent.putExtra(BaseH5Activity.EXTRA_ARTICLE_ID, articleId);
        // The same url is stored both as the page to load and as the article URL.
        intent.putExtra(BaseH5Activity.EXTRA_ARTICLE_URL, url);
        if (!TextUtils.isEmpty(img)) {
            intent.putExtra(BaseH5Activity.EXTRA_IMAGE_URL, img);
        }
        start(context, intent);
    }

    public static void openLinkWithId(Context context, String url, String title, String img, String articleId) {
        openH5Page(context, url, title, img, articleId);
    }

    /**
     * 运营活动入口
     */
    public static void getActiveLink(Context context, String type, final ActiveLinkCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        VolleyHttp.request(LunBoTuFeed.class, context.getApplicationContext(),
                ApiPaths.buildApiUrl(ApiPaths.OTHER_ACTIVE_LINK), params, "", new ResponseListener() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        // The cast matches the LunBoTuFeed class passed to request; failures and
                        // errors deliver null through this same method.
                        callback.onSuccess((LunBoTuFeed) response);
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T response) {
                        callback.onSuccess(null);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        callback.onSuccess(null);
                    }
                });
    }
}
