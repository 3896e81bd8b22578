/*
 * Callbacks for an object result, an empty result, or a Volley error.
 */
package cn.ixrelix.common.net;

import com.android.volley.VolleyError;

public interface ObjectListener {
    <T> void onSuccess(T response);

    <T> void onEmpty(T response);

    void onError(VolleyError error);

}
