package cn.ixrelix.feed;

import cn.ixrelix.common.net.BaseFeed;

/**
 * 发帖结果
 */
public class AddArticleFeed extends BaseFeed {
}
