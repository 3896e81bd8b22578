/*
 * Stateless singleton whose clearCache hands the score-task list URL, built by
 * ApiEndpoints.buildHostSUrl, to VolleyHttp.putCache.
 */
package cn.ixrelix.util;

import android.content.Context;

import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.commonhyb.ApiEndpoints;

/**
 * 积分任务列表的缓存，积分变化后清掉
 */
public class ScoreCache {

    private static final ScoreCache INSTANCE = new ScoreCache();

    public static ScoreCache getInstance() {
        return INSTANCE;
    }

    public void clearCache(Context context) {
        VolleyHttp.putCache(context, ApiEndpoints.buildHostSUrl("api/new/score/score_task"));
    }
}
