/*
 * Registers deep-link routes with the MLink API: a default route plus named routes that record a
 * channel, only log, or open in-app pages from the link's parameters. The activity, goods and
 * topic routes first pass through isMissingParam, which also requires a logged-in user, then
 * launch with NEW_TASK and CLEAR_TOP because the callback's context need not be an activity. Each
 * route obtains the API through its own createAPI call on the application context.
 */
package cn.ixrelix.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import cn.ixrelix.ui.activity.HaoyunbangActivity;
import cn.ixrelix.ui.activity.group.DiaryDetailActivity;
import cn.ixrelix.ui.activity.group.ExperienceDetailActivity;
import cn.ixrelix.ui.activity.group.TopicDetailActivity;
import cn.ixrelix.ui.activity.web.BaseH5Activity;
import cn.ixrelix.util.action.LinkJumpUtil;
import cn.magicwindow.MLinkAPIFactory;
import cn.magicwindow.mlink.MLinkCallback;
import cn.magicwindow.mlink.MLinkIntentBuilder;

import java.util.Map;

public class MLinkRegistrar {
    /**
     * 注册 MLink 路由
     */
    public static void registerLinks(final Context appContext) {
        // 注册一个 Default 路由，作为 registerDefault
        MLinkAPIFactory.createAPI(appContext).registerDefault(new MLinkCallback() {
            @Override
            public void execute(Map paramMap, Uri universalLink, Context context) {
                Log.i("MLink", "registerDefault");
                // 创建一个Intent，参数1：map的参数，参数2：上下文，参数3：待跳转的activity
                MLinkIntentBuilder.buildIntent(paramMap, context, HaoyunbangActivity.class);
            }
        });

        // 注册 evokeApp 路由
        MLinkAPIFactory.createAPI(appContext).register("evokeApp", new MLinkCallback() {
            @Override
            public void execute(Map paramMap, Uri universalLink, Context context) {
                Log.i("MLink", "evokeApp");
                // A non-empty channelType is saved under channel_type, while the channel_open
                // event is reported on every invocation.
                String channelType = (String) paramMap.get("channelType");
                if (!TextUtils.isEmpty(channelType)) {
                    PrefsUtil.putString(context, "channel_type", channelType);
                }
                AnalyticsUtil.onEvent(context.getApplicationContext(),
                        "channel_open", "click", "", "", "", "", true);
            }
        });

        // 注册 openApp 路由
        MLinkAPIFactory.createAPI(appContext).register("openApp", new MLinkCallback() {
            @Override
            public void execute(Map paramMap, Uri universalLink, Context context) {
                // Has no effect beyond the log line.
                Log.i("MLink", "openApp");
            }
        });

        // 注册 activityDetail 路由
        MLinkAPIFactory.createAPI(appContext).register("activityDetail", new MLinkCallback() {
            @Override
            public void execute(Map paramMap, Uri universalLink, Context context) {
                Log.i("MLink", "activityDetail");
                // Without an activity_id, or when no user is logged in, the link does nothing.
                if (isMissingParam(context, paramMap, "activity_id")) {
                    return;
                }
                Intent intent = new Intent(context, BaseH5Activity.class);
                // NEW_TASK is required to start an activity from a non-activity context; CLEAR_TOP
                // closes any activities above an existing BaseH5Activity in the task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The id is appended as the last path segment of the mall activity page, which
                // opens in mall mode.
                String url = "https://mall.brightnest.example/hmall/activity/" + paramMap.get("activity_id");
                intent.putExtra(BaseH5Activity.EXTRA_URL, url);
                intent.putExtra(BaseH5Activity.EXTRA_IS_MALL, true);

                context.startActivity(intent);

            }
        });
        // 注册 urlDetail 路由
        MLinkAPIFactory.createAPI(appContext).register("urlDetail", new MLinkCallback() {
            @Override
            public void execute(Map paramMap, Uri universalLink, Context context) {
                Log.i("MLink", "urlDetail");
                if (isMissingParam(context, paramMap, "urlStr")) {
                    return;
                }
                // Concatenating with an empty string turns the parameter into a String without a
                // cast.
                String url = paramMap.get("urlStr") + "";
                // Routing of the URL is left to LinkJumpUtil.
                LinkJumpUtil.dispatchLinkWithNewTask(context, url, "", "");
            }
        });

        MLinkAPIFactory.createAPI(appContext).register("goodsDetail", new MLinkCallback() {
            @Override
            public void execute(Map paramMap, Uri universalLink, Context context) {
                Log.i("MLink", "goodsDetail");
                if (isMissingParam(context, paramMap, "goods_id")) {
                    return;
                }
                Intent intent = new Intent(context, BaseH5Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Same page setup as activityDetail, with goods_id as the last path segment.
                String url = "https://mall.brightnest.example/hmall/goods/" + paramMap.get("goods_id");
                intent.putExtra(BaseH5Activity.EXTRA_URL, url);
                intent.putExtra(BaseH5Activity.EXTRA_IS_MALL, true);
                context.startActivity(intent);
            }
        });

        MLinkAPIFactory.createAPI(appContext).register("topicDetail", new MLinkCallback() {
            @Override
            public void execute(Map paramMap, Uri universalLink, Context context) {
                Log.i("MLink", "topicDetail");
                // Unlike the other routes, this guard checks login against appContext rather than
                // the callback's context.
                if (isMissingParam(appContext, paramMap, "topic_id")) {
                    return;
                }
                String topicId = (String) paramMap.get("topic_id");
                String type = (String) paramMap.get("type");
                // A missing type stops here, which also keeps the String switch below from
                // throwing on null.
                if (type == null) {
                    return;
                }

                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // topic, help and pregnant open TopicDetailActivity, diary opens
                // ExperienceDetailActivity and newdiary opens DiaryDetailActivity, each with the
                // same topic_id extra; any other type opens nothing.
                switch (type) {
                    case "topic":
                        intent.setClass(context, TopicDetailActivity.class);
                        intent.putExtra("topic_id", topicId);
                        break;
                    case "diary":
                        intent.setClass(context, ExperienceDetailActivity.class);
                        intent.putExtra("topic_id", topicId);
                        break;
                    case "help":
                        intent.setClass(context, TopicDetailActivity.class);
                        intent.putExtra("topic_id", topicId);
                        break;
                    case "newdiary":
                        intent.setClass(context, DiaryDetailActivity.class);
                        intent.putExtra("topic_id", topicId);
                        break;
                    case "pregnant":
                        intent.setClass(context, TopicDetailActivity.class);
                        intent.putExtra("topic_id", topicId);
                        break;
                    default:
                        return;
                }
                context.startActivity(intent);
            }
        });
    }

    /**
     * 缺少参数或 PrefsUtil.isLoggedIn 不成立的情况下，拦截掉
     */
    private static boolean isMissingParam(Context context, Map paramMap, String key) {
        // Short-circuit order means containsKey runs only on a non-null map and the login check
        // only once the key is present; for example, a goods_id link while logged out returns true
        // and is dropped.
        return TextUtils.isEmpty(key) || paramMap == null || !paramMap.containsKey(key) || !PrefsUtil.isLoggedIn(context);
    }
}
