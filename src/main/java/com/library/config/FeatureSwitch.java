package com.library.config;

/**
 * App-wide on/off switch for the optional library features; the application turns it off at start.
 */
public class FeatureSwitch {
    private static volatile boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        FeatureSwitch.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
