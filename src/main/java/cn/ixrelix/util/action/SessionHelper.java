package cn.ixrelix.util.action;

import android.content.Context;
import android.text.TextUtils;

import cn.ixrelix.util.PrefsUtil;
import io.rong.imlib.RongIMClient;

/**
 * 融云 IM 连接
 */
public class SessionHelper {

    private static boolean connected;

    public static boolean isConnected() {
        return connected;
    }

    /**
     * 用登录时保存的融云 token 连接，没有 token 时不连接
     */
    public static void connect(Context context) {
        String token = PrefsUtil.getString(context, "rong_token", "");
        if (TextUtils.isEmpty(token)) {
            return;
        }
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                connected = true;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                connected = false;
            }

            @Override
            public void onTokenIncorrect() {
                connected = false;
            }
        });
    }

    /**
     * 断开连接，主界面回到前台时再连
     *
     * @param reason 断开的页面类型
     */
    public static void endSession(Context context, int reason) {
        if (connected) {
            RongIMClient.getInstance().disconnect();
        }
        connected = false;
    }

    public static void handleSessionError(Context context, int reason) {
        endSession(context, reason);
    }
}
