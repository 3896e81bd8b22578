/*
 * Response that wraps a nested Serializable LevelInfo, whose level can be read directly or through
 * getLevel.
 */
package cn.ixrelix.feed;

import cn.ixrelix.common.net.BaseFeed;

/**
 * 今日升级信息
 */
public class LevelUpFeed extends BaseFeed {
    public LevelInfo data;

    public static class LevelInfo implements java.io.Serializable {
        public int level;

        public int getLevel() {
            return level;
        }
    }
}
