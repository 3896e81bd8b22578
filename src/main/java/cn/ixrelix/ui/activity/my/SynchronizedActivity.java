/*
 * Posts the stored user id and access token to the cloud user-status sync endpoint, then opens
 * HaoyunbangActivity and closes itself whatever the outcome. All three listener callbacks call
 * openMain, so success, a failure response and a network error all lead to the same screen.
 */
package cn.ixrelix.ui.activity.my;

import android.content.Intent;

import cn.ixrelix.R;
import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.ResponseListener;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;
import cn.ixrelix.commonhyb.ApiPaths;
import cn.ixrelix.ui.activity.HaoyunbangActivity;
import cn.ixrelix.util.PrefsUtil;

import com.android.volley.VolleyError;

import java.util.HashMap;

/**
 * Synchronizes the user's state after login, then opens the main screen (also when the
 * synchronization fails: the login itself stands).
 */
public class SynchronizedActivity extends BaseTSwipActivity {

    public static final String EXTRA_TYPE = "type";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_synchronized;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_synchronized);
        HashMap<String, String> params = new HashMap<>();
        // Missing preferences fall back to empty strings, so the request is still sent even when
        // no user id or token is stored.
        params.put("user_id", PrefsUtil.getString(context, PrefsUtil.USER_ID, ""));
        params.put("accesstoken", PrefsUtil.getString(context, PrefsUtil.USER_ACCESSTOKEN, ""));
        // The reply is parsed only as BaseFeed, and no callback reads its argument, so the sync
        // result never changes what happens next.
        VolleyHttp.postString(BaseFeed.class, appContext, ApiPaths.CLOUD_BASE_URL + ApiPaths.USER_STATUS_SYNC, params,
                "", new ResponseListener() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        openMain();
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T response) {
                        openMain();
                    }

                    @Override
                    public void onError(VolleyError error) {
                        openMain();
                    }
                });
    }

    /**
     * Finishing right after starting the main screen keeps this screen out of the back stack, so
     * Back from the main screen does not return here.
     */
    private void openMain() {
        startActivity(new Intent(context, HaoyunbangActivity.class));
        finish();
    }
}
