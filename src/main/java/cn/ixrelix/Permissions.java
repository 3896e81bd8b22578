/*
 * Builds the push permission names from the application id, for example
 * cn.ixrelix.permission.MIPUSH_RECEIVE.
 */
package cn.ixrelix;

public final class Permissions {

    public static final class PushPermissions {
        public static final String PUSH_RECEIVE_PERMISSION = BuildConfig.APPLICATION_ID + ".permission.MIPUSH_RECEIVE";
        public static final String GETUI_SERVICE_PERMISSION = "getui.permission.GetuiService." + BuildConfig.APPLICATION_ID;
    }
}
