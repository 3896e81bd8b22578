package cn.ixrelix.util.action;

import android.content.Context;

import com.android.volley.VolleyError;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.HashMap;

import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.ObjectListener;
import cn.ixrelix.common.net.ResponseListener;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.commonhyb.ApiPaths;
import cn.ixrelix.commonhyb.util.AppConfig;
import cn.ixrelix.ui.fragment.my.MyFragment;
import cn.ixrelix.util.PrefsUtil;
import cn.ixrelix.view.fragment.FragmentTabHost;

/**
 * 主界面底部 Tab：“我”的未读数
 */
public class MainTabHelper {

    private static final String TAB_MINE = "我";

    /**
     * 启动或登录后清空未读数并重新获取
     */
    public static void init(Context activity, Context context) {
        AppConfig.notificationCount = 0;
        if (PrefsUtil.isLoggedIn(context)) {
            refreshUnread(context);
        }
    }

    /**
     * 获取个人信息，完成后通知主界面刷新“我”
     */
    public static void loadMine(Context context) {
        if (!PrefsUtil.isLoggedIn(context)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", PrefsUtil.getString(context, "user_id", ""));
        VolleyHttp.request(BaseFeed.class, context.getApplicationContext(),
                ApiPaths.buildApiUrl(ApiPaths.USER_BASE_INFO), params, "", new ResponseListener() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        EventBus.getDefault().post(new HaoEvent("frist_load_mine"));
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T response) {
                    }

                    @Override
                    public void onError(VolleyError error) {
                    }
                });
    }

    /**
     * 获取消息中心未读数，存入 AppConfig.notificationCount
     */
    public static void refreshUnread(final Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", PrefsUtil.getString(context, "user_id", ""));
        VolleyHttp.postStringWithCallback(BaseFeed.class, context.getApplicationContext(),
                ApiPaths.CLOUD_BASE_URL + ApiPaths.MSG_CENTER_UNREAD_NUM, params, "", new ObjectListener() {
                    @Override
                    public <T> void onSuccess(T response) {
                        try {
                            JSONObject json = new JSONObject(String.valueOf(response));
                            if (json.optInt("status") == 1) {
                                AppConfig.notificationCount = json.optInt("data");
                                sendUnreadBroadcast(context);
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public <T> void onEmpty(T response) {
                    }

                    @Override
                    public void onError(VolleyError error) {
                    }
                });
    }

    public static void updateTabState(Context context, FragmentTabHost tabHost, MyFragment myFragment, int type) {
        if (tabHost != null) {
            tabHost.setUnReadNum(TAB_MINE, AppConfig.notificationCount);
        }
    }

    /**
     * @param type 0 首次加载，1 私信，2 群聊消息；有新消息时未读数加一
     */
    public static void updateMineState(Context context, FragmentTabHost tabHost, MyFragment myFragment, int type) {
        if (type != 0) {
            AppConfig.notificationCount++;
        }
        updateTabState(context, tabHost, myFragment, type);
    }

    public static void sendUnreadBroadcast(Context context) {
        EventBus.getDefault().post(new HaoEvent("unread"));
    }
}
