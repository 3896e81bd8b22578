/*
 * Turns a pushed MessageBean into a system notification whose tap opens the screen that matches
 * the message. showNotification first calls buildPendingIntent, which calls buildIntent to pick
 * the target activity and its extras from the bean's isElves flag, category, type and t_type.
 * buildPendingIntent then launches that target either alone or on top of a restarted main
 * activity. buildIntent also overwrites bean.title for some types and, when groupName starts with
 * "MessageListType", reports the message as read to the server, whose success posts a
 * "message_refresh" event. Because the intent is built before the builder reads bean.title, those
 * title changes appear in the notification.
 */
package cn.ixrelix.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import cn.ixrelix.R;
import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.ResponseListener;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.dao.ForumListBean;
import cn.ixrelix.dao.MessageBean;
import cn.ixrelix.ui.activity.HaoyunbangActivity;
import cn.ixrelix.ui.activity.chat.ForumTabActivity;
import cn.ixrelix.ui.activity.elves.FollowUpActivity;
import cn.ixrelix.ui.activity.group.DiaryDetailActivity;
import cn.ixrelix.ui.activity.group.ExperienceDetailActivity;
import cn.ixrelix.ui.activity.group.TopicDetailActivity;
import cn.ixrelix.ui.activity.my.MyOrderActivity;
import cn.ixrelix.ui.activity.my.SystemNoticeDetailActivtiy;
import cn.ixrelix.ui.activity.web.ArticleWebActivity;
import cn.ixrelix.ui.activity.web.BaseH5Activity;
import cn.ixrelix.util.action.IntentExtras;
import cn.ixrelix.util.action.LinkJumpUtil;

import com.android.volley.VolleyError;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * Notification辅助类
 */

public class MessageNotifier {

    /**
     * Ticker text, and the content title used when the bean has no title.
     */
    private static final String APP_NAME = "好孕帮";

    /**
     * The content intent is built on the first line so that buildIntent's changes to bean.title
     * are already made when setContentTitle reads it; for example, a "group" bean with an empty
     * title shows the default set in that case rather than APP_NAME.
     */
    public static void showNotification(Context context, MessageBean bean) {
        PendingIntent contentIntent = buildPendingIntent(context, bean);
        Notification.Builder builder = new Notification.Builder(context)
                .setLargeIcon((BitmapFactory.decodeResource(context.getResources(), R.drawable.logo)))
                .setSmallIcon(R.drawable.logo_white)
                .setTicker(APP_NAME)
                .setContentTitle(TextUtils.isEmpty(bean.title) ? APP_NAME : bean.title)
                .setContentText(TextUtils.isEmpty(bean.msg) ? "" : bean.msg)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.messenger))
                .setContentIntent(contentIntent);
        Notification notification = builder.build();
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is always 1, so a new message replaces the notification still showing instead of
        // adding a second one.
        notificationManager.notify(1, notification);
    }

    /**
     * When CommonUtil.shouldRestartMain() is true and the app is not running, getActivities starts
     * the main activity as a fresh task with the target on top, so backing out of the target lands
     * on the main screen; otherwise only the target is started. The request code is always
     * R.string.newapp_name with FLAG_CANCEL_CURRENT, so each new PendingIntent cancels the one
     * made before it.
     */
    public static PendingIntent buildPendingIntent(Context context, MessageBean bean) {
        Intent targetIntent = buildIntent(context, bean);
        return CommonUtil.shouldRestartMain() && !CommonUtil.isAppRunning(context) ?
                PendingIntent.getActivities(context, R.string.newapp_name,
                        new Intent[]{Intent.makeRestartActivityTask(new ComponentName(context,
                                HaoyunbangActivity.class)), targetIntent},
                        PendingIntent.FLAG_CANCEL_CURRENT) :
                PendingIntent.getActivity(context, R.string.newapp_name, targetIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Any combination not matched below leaves intent null and falls back to the main activity.
     * For non-elves beans, bean.type must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    public static Intent buildIntent(Context context, MessageBean bean) {
        Intent intent = null;
        // Elves messages are routed only by category: "followUp" opens the follow-up screen, and
        // any other category opens the main activity.
        if (bean.isElves) {
            if (TextUtils.equals(bean.category, "followUp")) {
                intent = new Intent(context, FollowUpActivity.class);
            }
        } else {
            switch (bean.type) {
                // Reply and reward messages open the matching detail screen with the topic id,
                // author id and reply floor number.
                case "topic_reward":
                case "reply":
                    intent = new Intent(context, TopicDetailActivity.class);
                    intent.putExtra("topic_id", bean.topic_id);
                    intent.putExtra(IntentExtras.AUTHOR_ID, bean.author_id);
                    intent.putExtra("reply_floor", bean.floor_num);
                    break;
                case "diary_reply":
                    intent = new Intent(context, ExperienceDetailActivity.class);
                    intent.putExtra("topic_id", bean.topic_id);
                    intent.putExtra(IntentExtras.AUTHOR_ID, bean.author_id);
                    intent.putExtra("reply_floor", bean.floor_num);
                    break;
                case "newdiary_reply":
                case "diary_reward":
                    intent = new Intent(context, DiaryDetailActivity.class);
                    intent.putExtra("topic_id", bean.topic_id);
                    intent.putExtra(IntentExtras.AUTHOR_ID, bean.author_id);
                    intent.putExtra("reply_floor", bean.floor_num);
                    break;
                // help_reply and help_reward are routed exactly like topic_reward and reply.
                case "help_reply":
                case "help_reward":
                    intent = new Intent(context, TopicDetailActivity.class);
                    intent.putExtra("topic_id", bean.topic_id);
                    intent.putExtra(IntentExtras.AUTHOR_ID, bean.author_id);
                    intent.putExtra("reply_floor", bean.floor_num);
                    break;
                case "system":
                    // A bean with no url but an _id opens the notice detail with the whole bean.
                    // One with a url is recorded as an open and routed through LinkJumpUtil. With
                    // neither, intent stays null and the main activity opens.
                    if (TextUtils.isEmpty(bean.url) && !TextUtils.isEmpty(bean._id)) {
                        intent = new Intent(context, SystemNoticeDetailActivtiy.class);
                        intent.putExtra(SystemNoticeDetailActivtiy.EXTRA_MESSAGE, bean);
                    } else {
                        if (!TextUtils.isEmpty(bean.url)) {
                            AnalyticsUtil.recordOpen(context, bean.url, "system_message");
                            intent = LinkJumpUtil.buildLinkIntent(context, bean.url, bean.title, "");
                        }
                    }
                    break;
                case "group":
                    // An empty t_type means a plain topic. Only the t_type values listed below set
                    // an intent, so for example "video" leaves it null and the tap opens the main
                    // activity.
                    if (TextUtils.isEmpty(bean.t_type)) {
                        intent = new Intent(context, TopicDetailActivity.class);
                        intent.putExtra("topic_id", bean.topic_id);
                    } else {
                        switch (bean.t_type) {
                            case "experience":
                                intent = new Intent(context, ExperienceDetailActivity.class);
                                intent.putExtra("topic_id", bean.topic_id);
                                break;
                            case "diary":
                                intent = new Intent(context, DiaryDetailActivity.class);
                                intent.putExtra("topic_id", bean.topic_id);
                                break;
                            case "help":
                            case "topic":
                            case "pregnant":
                                intent = new Intent(context, TopicDetailActivity.class);
                                intent.putExtra("topic_id", bean.topic_id);
                                break;
                        }
                    }
                    // Runs for every group message whatever its t_type, giving the notification a
                    // default title.
                    if (TextUtils.isEmpty(bean.title)) {
                        bean.title = "好孕帮-圈子热帖";
                    }
                    break;
                case "chatroom":
                    // The forum screen receives a ForumListBean that holds only the id, taken from
                    // topic_id.
                    ForumListBean bean1 = new ForumListBean();
                    bean1.setId(bean.topic_id);
                    intent = new Intent(context, ForumTabActivity.class);
                    intent.putExtra(ForumTabActivity.EXTRA_FORUM, bean1);
                    break;
                case "article_reply":// 文章评论通知
                    Log.e("test", "getIntent: " + bean.toString());
                    // The page gets bean.url both to load and to share, the article id from
                    // topic_id, and the bean's original title. bean.title is overwritten for the
                    // notification only after that.
                    intent = new Intent(context, ArticleWebActivity.class);
                    intent.putExtra(BaseH5Activity.EXTRA_URL, bean.url);
                    intent.putExtra(BaseH5Activity.EXTRA_FROM_PUSH, true);
                    intent.putExtra(BaseH5Activity.EXTRA_CAN_SHARE, true);
                    intent.putExtra(BaseH5Activity.EXTRA_ARTICLE_ID, bean.topic_id);
                    intent.putExtra(BaseH5Activity.EXTRA_TITLE, bean.title);
                    intent.putExtra(BaseH5Activity.EXTRA_SHARE_URL, bean.url);
                    bean.title = "好孕帮-每日一读";
                    break;
                case "found":// 每日一读
                    intent = new Intent(context, cn.ixrelix.ui.activity.web.BaseH5Activity.class);
                    // Unlike the other web cases, this one reads the page url from author_id and
                    // the page title from msg.
                    intent.putExtra(BaseH5Activity.EXTRA_URL, bean.author_id);
                    intent.putExtra(BaseH5Activity.EXTRA_FROM_PUSH, true);
                    intent.putExtra(BaseH5Activity.EXTRA_CAN_SHARE, true);
                    intent.putExtra(BaseH5Activity.EXTRA_TITLE, bean.msg);
                    intent.putExtra(BaseH5Activity.EXTRA_SHARE_URL, bean.author_id);
                    bean.title = "好孕帮-每日一读";
                    break;
                case "link":
                    intent = new Intent(context, BaseH5Activity.class);
                    intent.putExtra(BaseH5Activity.EXTRA_URL, bean.url);
                    intent.putExtra(BaseH5Activity.EXTRA_FROM_PUSH, true);
                    break;
                case "order":
                    intent = new Intent(context, MyOrderActivity.class);
                    // The order screen receives source value 2 and the bean's url.
                    intent.putExtra("myorder_from", 2);
                    intent.putExtra("myorder_url", bean.url);
                    break;
                case "sobotcoach": // 跳转到客服
                    intent = SobotHelper.buildConsultIntent(context);
                    break;
            }
        }
        // This runs while the intent is built, so the read report goes out when showNotification
        // posts the notification, not when the user taps it.
        if (!TextUtils.isEmpty(bean.groupName) && bean.groupName.startsWith("MessageListType")) {
            reportMessageRead(context, bean._id, bean.groupName);
        }
        if (intent == null) {
            intent = new Intent(context, HaoyunbangActivity.class);
        }
        // Every returned intent, including the fallback, gets the launcher action and category.
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        return intent;
    }

    /**
     * Sends the stored user id (an empty string if none is stored), the message id and the group
     * name to the read-state endpoint. Only success has an effect: it posts a "message_refresh"
     * HaoEvent on the default EventBus. Errors and failures are ignored.
     */
    private static void reportMessageRead(Context context, String messageId, String groupName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", PrefsUtil.getString(context, "user_id", ""));
        params.put("messageId", messageId);
        params.put("groupName", groupName);
        String tag = "";
        VolleyHttp.request(BaseFeed.class, context.getApplicationContext(),
                "https://cloud.app.example/hybPush/msgCenters/updateReadState",
                params, tag, new ResponseListener() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        EventBus.getDefault().post(new HaoEvent("message_refresh"));
                    }

                    @Override
                    public void onError(VolleyError error) {
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T response) {
                    }
                });
    }
}
