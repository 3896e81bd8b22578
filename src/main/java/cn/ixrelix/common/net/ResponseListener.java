/*
 * Callbacks for BaseFeed replies: success when status is 1, failure otherwise, or a Volley error.
 */
package cn.ixrelix.common.net;

import cn.ixrelix.common.net.BaseFeed;

import com.android.volley.VolleyError;

public interface ResponseListener {
    <T extends BaseFeed> void onSuccess(T response);

    <T extends BaseFeed> void onFailure(T response);

    void onError(VolleyError error);
}
