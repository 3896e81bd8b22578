package cn.ixrelix.common.util;

/**
 * Process-wide flags.
 */
public class AppState {

    /** Debug build: errors that are otherwise swallowed are let through. */
    public static boolean isDebug = false;

    public static boolean enabled = true;

    /** When set, the large-image screen does not switch to full screen. */
    public static boolean fullScreenDisabled = false;
}
