/*
 * Singleton facade over the current user. The token and id are read from PrefsUtil through the
 * context that LoginUtil supplies, and the login checks are handed to LoginUtil. getToken and
 * getUid return the same values as getAccessToken and getUserId.
 */
package cn.ixrelix.common.util;

import android.content.Context;

import cn.ixrelix.util.LoginUtil;
import cn.ixrelix.util.PrefsUtil;

/**
 * 当前登录用户（单例）：token 与 id 取自用户信息，未登录时 checkLogin 打开登录页
 */
public class CommonUserUtil {

    public static final CommonUserUtil INSTANCE = new CommonUserUtil();

    private CommonUserUtil() {
    }

    /**
     * Every read uses this context rather than a caller's, which is why the getters take no
     * Context.
     */
    private Context context() {
        return LoginUtil.getContext();
    }

    public String getAccessToken() {
        // Gives an empty string, not null, when nothing is stored.
        return PrefsUtil.getString(context(), PrefsUtil.USER_ACCESSTOKEN, "");
    }

    public String getToken() {
        return getAccessToken();
    }

    public String getUserId() {
        return PrefsUtil.getString(context(), PrefsUtil.USER_ID, "");
    }

    public String getUid() {
        return getUserId();
    }

    public boolean isLoggedIn(Context context) {
        return LoginUtil.isLoggedIn(context);
    }

    public boolean checkLogin(Context context) {
        return LoginUtil.checkLogin(context);
    }
}
