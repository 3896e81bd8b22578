/*
 * The four outcomes a feed request reports to its caller; each generic method accepts any BaseFeed
 * subtype.
 */
package cn.ixrelix.common.net;

import com.android.volley.VolleyError;

/**
 * 带缓存请求的回调：isHandled 先拿到缓存（没有时为 null），返回 true 则不再请求
 */
public interface FeedCallback {
    <T extends BaseFeed> boolean isHandled(T t);

    <T extends BaseFeed> void onSuccess(T t);

    <T extends BaseFeed> void onFailure(T t);

    void onError(VolleyError error);
}
