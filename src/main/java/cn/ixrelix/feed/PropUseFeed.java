/*
 * Response that wraps a nested Serializable PropUse, whose background string can be read directly
 * or through getBackground.
 */
package cn.ixrelix.feed;

import cn.ixrelix.common.net.BaseFeed;

/**
 * 使用道具后的背景
 */
public class PropUseFeed extends BaseFeed {
    public PropUse data;

    public static class PropUse implements java.io.Serializable {
        public String background;

        public String getBackground() {
            return background;
        }
    }
}
