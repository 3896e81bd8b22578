/*
 * Adds image, duration and two link fields to the shared BaseFeed response.
 */
package cn.ixrelix.feed;

import cn.ixrelix.common.net.BaseFeed;

/**
 * 开屏广告
 */
public class AdFeed extends BaseFeed {
    public String img;
    public int duration;
    public String url;
    public String slink;
}
