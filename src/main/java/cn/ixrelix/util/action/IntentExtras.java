/*
 * Holds extra keys for the topic detail screen and wraps its topic actions as POST requests
 * through VolleyHttp, each carrying the stored user id. The collect, tag, recommend, delete and
 * report actions go through post, which turns success into one boolean and any failure or error
 * into another, so callers get a single result. Like, flower and circle requests pass the caller's
 * listener straight to VolleyHttp. Permission checks read the stored user id and admin flag
 * locally, without a request.
 */
package cn.ixrelix.util.action;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.VolleyError;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.ObjectListener;
import cn.ixrelix.common.net.ResponseListener;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.commonhyb.ApiPaths;
import cn.ixrelix.dao.TopicInfoBean;
import cn.ixrelix.util.PrefsUtil;

/**
 * 帖子详情页的 Intent 参数和帖子操作（收藏、加精、推荐、删除、举报、点赞）
 */
public class IntentExtras {

    public static final String AUTHOR_ID = "author_id";
    /**
     * 从消息进入时带的消息 id，进入后标为已读
     */
    public static final String EXTRA_ID = "message_id";
    /**
     * INTENT_EXTRA and EXTRA_KEY are aliases of EXTRA_ID, so all three name the same message_id
     * extra.
     */
    public static final String INTENT_EXTRA = EXTRA_ID;
    public static final String EXTRA_KEY = EXTRA_ID;


    /**
     * Fixed circle-name-to-id table, filled once in the static block and read only through
     * getGroupId.
     */
    private static final HashMap<String, String> GROUP_IDS = new HashMap<>();

    static {
        GROUP_IDS.put("试管婴儿圈", "1");
        GROUP_IDS.put("备孕交流圈", "2");
        GROUP_IDS.put("难孕治疗圈", "3");
        GROUP_IDS.put("好孕妈妈圈", "4");
    }

    public interface DeleteCallback {
        /**
         * @param result 1 删除成功，0 失败
         */
        void onResult(int result);
    }

    /**
     * Receives only whether the recommend request succeeded.
     */
    public interface RecommendCallback {
        void callBack(boolean success);
    }

    /**
     * Receives the state post chooses: the new on/off state after a toggle, or the checked state
     * for a check call.
     */
    public interface StateCallback {
        void onState(boolean state);
    }

    private static String userId(Context context) {
        // Empty string when no user is stored; requests then carry an empty user_id.
        return PrefsUtil.getString(context, "user_id", "");
    }

    private static HashMap<String, String> params(Context context, String topicId) {
        // Returns a new map each call, so callers can add action-specific keys without affecting
        // other requests.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId(context));
        params.put("topic_id", topicId);
        return params;
    }

    /**
     * 请求成功时回调 state，失败时回调 otherwise
     */
    private static void post(Context context, String path, HashMap<String, String> params, final boolean state,
                             final boolean otherwise, final StateCallback callback) {
        // onFailure and onError both report otherwise, so a caller cannot tell a server rejection
        // from a network error; callback must not be null.
        VolleyHttp.request(BaseFeed.class, context.getApplicationContext(), ApiPaths.buildApiUrl(path), params, "",
                new ResponseListener() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        callback.onState(state);
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T response) {
                        callback.onState(otherwise);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        callback.onState(otherwise);
                    }
                });
    }

    //------------------ 收藏 ------------------

    public static void toggleCollect(Context context, String topicId, boolean collected, StateCallback callback) {
        // collected true sends the cancel path and reports false on success and true, the
        // unchanged state, on failure; e.g. collected false sends TOPIC_COLLECT, success gives
        // true, failure gives false.
        post(context, collected ? ApiPaths.TOPIC_COLLECT_CANCEL : ApiPaths.TOPIC_COLLECT, params(context, topicId),
                !collected, collected, callback);
    }

    public static void checkCollected(Context context, String topicId, StateCallback callback) {
        // Success means collected, so any failure or error also reads as not collected.
        post(context, ApiPaths.TOPIC_COLLECT_CHECK, params(context, topicId), true, false, callback);
    }

    //------------------ 标签（加精） ------------------

    private static HashMap<String, String> tagParams(Context context, String tag, String value, String topicId,
                                                     String operation) {
        // operation is "on", "off" or "check" in the callers below.
        HashMap<String, String> params = params(context, topicId);
        params.put("tag", tag);
        params.put("value", value);
        params.put("operation", operation);
        return params;
    }

    public static void toggleTopicTag(Context context, String tag, String value, String topicId, boolean tagged,
                                      StateCallback callback) {
        // Same toggle pattern as collecting: tagged true sends "off" and reports false on success,
        // while a failure reports the old tagged value.
        post(context, ApiPaths.TOPIC_CIRCLE_TAGS, tagParams(context, tag, value, topicId, tagged ? "off" : "on"), !tagged, tagged,
                callback);
    }

    /**
     * @param state 1 已加精
     */
    public static void toggleFeatured(Context context, String tag, String value, String topicId, int state,
                                      StateCallback callback) {
        // state 1 counts as tagged and turns the tag off; any other value turns it on.
        toggleTopicTag(context, tag, value, topicId, state == 1, callback);
    }

    public static void checkTopicTag(Context context, String tag, String topicId, StateCallback callback) {
        // Checks send an empty value; success means the tag is set.
        post(context, ApiPaths.TOPIC_CIRCLE_TAGS, tagParams(context, tag, "", topicId, "check"), true, false, callback);
    }

    public static void checkFeatured(Context context, String tag, String topicId, StateCallback callback) {
        checkTopicTag(context, tag, topicId, callback);
    }

    //------------------ 推荐到首页 ------------------

    public static void recommendToHome(Context context, String topicId, final RecommendCallback callback) {
        HashMap<String, String> params = params(context, topicId);
        params.put("operation", "add");
        // callback::callBack adapts RecommendCallback to StateCallback, so it gets true on success
        // and false on failure or error.
        post(context, ApiPaths.FEED_TOPIC_RECOMMEND, params, true, false, callback::callBack);
    }

    public static void recommendTopic(Context context, String topicId, RecommendCallback callback) {
        recommendToHome(context, topicId, callback);
    }

    public static void checkRecommended(Context context, String topicId, StateCallback callback) {
        HashMap<String, String> params = params(context, topicId);
        params.put("operation", "check");
        // Same endpoint as recommending, with operation check; success means already recommended.
        post(context, ApiPaths.FEED_TOPIC_RECOMMEND, params, true, false, callback);
    }

    //------------------ 删除、举报 ------------------

    public static void deleteTopic(Context context, String topicId, final DeleteCallback callback) {
        // Maps the boolean result to DeleteCallback's 1 or 0.
        post(context, ApiPaths.TOPIC_USER_DELETE, params(context, topicId), true, false,
                success -> callback.onResult(success ? 1 : 0));
    }

    /**
     * @param type topic / reply
     */
    public static void report(final Context context, String type, String id) {
        // No topic_id here: the reported item is named by type plus source_id.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId(context));
        params.put("type", type);
        params.put("source_id", id);
        final Context appContext = context.getApplicationContext();
        // The outcome is shown only as a toast through the application context; the caller gets no
        // result.
        post(context, ApiPaths.USER_REPORT, params, true, false,
                success -> Toast.makeText(appContext, success ? "举报成功" : "举报失败", Toast.LENGTH_SHORT).show());
    }

    //------------------ 点赞、送花 ------------------

    public static void likeTopic(Context context, String topicId, String replyId, ResponseListener listener) {
        // Unlike post, these pass the caller's context and listener directly, so the caller
        // handles success, failure and errors; reply_id is added to the topic parameters.
        HashMap<String, String> params = params(context, topicId);
        params.put("reply_id", replyId);
        VolleyHttp.request(BaseFeed.class, context, ApiPaths.buildApiUrl(ApiPaths.TOPIC_LIKE_ADD), params, "",
                listener);
    }

    public static void unlikeTopic(Context context, String topicId, String replyId, ResponseListener listener) {
        // Same parameters as likeTopic; only the endpoint differs, as for the two flower methods
        // below.
        HashMap<String, String> params = params(context, topicId);
        params.put("reply_id", replyId);
        VolleyHttp.request(BaseFeed.class, context, ApiPaths.buildApiUrl(ApiPaths.TOPIC_LIKE_DELETE), params, "",
                listener);
    }

    public static void sendFlower(Context context, String topicId, String replyId, ResponseListener listener) {
        HashMap<String, String> params = params(context, topicId);
        params.put("reply_id", replyId);
        VolleyHttp.request(BaseFeed.class, context, ApiPaths.buildApiUrl(ApiPaths.TOPIC_FLOWER_ADD), params, "",
                listener);
    }

    public static void cancelFlower(Context context, String topicId, String replyId, ResponseListener listener) {
        HashMap<String, String> params = params(context, topicId);
        params.put("reply_id", replyId);
        VolleyHttp.request(BaseFeed.class, context, ApiPaths.buildApiUrl(ApiPaths.TOPIC_FLOWER_CANCEL), params, "",
                listener);
    }

    //------------------ 圈子、权限 ------------------

    /**
     * 返回当前用户管理的圈子（原始字符串）
     */
    public static void loadManagedGroups(Context context, ObjectListener listener) {
        // Sent with only user_id; postStringWithCallback hands the response to the listener
        // instead of it being parsed here.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId(context));
        VolleyHttp.postStringWithCallback(BaseFeed.class, context,
                ApiPaths.buildApiUrl(ApiPaths.TOPIC_CIRCLE_IS_MANAGER), params, "", listener);
    }

    /**
     * 返回当前用户加入的圈子（原始字符串）
     */
    public static void getJoinedGroups(Context context, ObjectListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId(context));
        VolleyHttp.postStringWithCallback(BaseFeed.class, context,
                ApiPaths.buildApiUrl(ApiPaths.TOPIC_CIRCLE_LIST), params, "", listener);
    }

    public static String getGroupId(String groupName) {
        // Unknown names, including null, give an empty string rather than null.
        String id = GROUP_IDS.get(groupName);
        return id == null ? "" : id;
    }

    public static boolean isOwnTopic(Context context, TopicInfoBean topicInfo) {
        String uid = userId(context);
        // False without a topic or a stored user id, so an empty id never matches; author_id is
        // compared as text, e.g. author_id 12 matches stored "12".
        return topicInfo != null && !TextUtils.isEmpty(uid) && TextUtils.equals(uid, String.valueOf(topicInfo.author_id));
    }

    public static boolean isAdmin(Context context) {
        // Admin rights come from a locally stored int flag equal to 1; nothing in this class
        // writes it.
        return PrefsUtil.getInt(context, "user_is_admin", 0) == 1;
    }

    public static boolean canDelete(Context context, TopicInfoBean topicInfo) {
        // Authors may delete their own topics; admins may delete any topic.
        return isOwnTopic(context, topicInfo) || isAdmin(context);
    }

    public static boolean canRecommend(Context context) {
        return isAdmin(context);
    }

    /**
     * 从消息进入时把消息标为已读
     */
    public static void handleIntentExtra(Context context, String messageId) {
        // Nothing is sent without a message id.
        if (TextUtils.isEmpty(messageId)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId(context));
        params.put("messageId", messageId);
        // This endpoint is built from CLOUD_BASE_URL rather than buildApiUrl and uses the keys
        // userId and messageId instead of user_id.
        VolleyHttp.request(BaseFeed.class, context.getApplicationContext(),
                ApiPaths.CLOUD_BASE_URL + ApiPaths.MSG_CENTER_UPDATE_READ_STATE, params, "", new ResponseListener() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        // Only a successful update posts message_refresh on the default EventBus;
                        // failures and errors are dropped without notice.
                        EventBus.getDefault().post(new HaoEvent("message_refresh"));
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T response) {
                    }

                    @Override
                    public void onError(VolleyError error) {
                    }
                });
    }
}
