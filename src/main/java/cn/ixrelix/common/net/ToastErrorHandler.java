/*
 * Turns failed replies and network errors into short toasts, after giving handleResult a chance to
 * claim each one. VolleyHttp takes the context for preferences and the queue from getContext, and
 * uses the handler itself as the callback.
 */
package cn.ixrelix.common.net;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.ixrelix.common.net.BaseFeed;

import com.android.volley.VolleyError;

public class ToastErrorHandler implements FeedCallback, ResponseListener {
    private Context context;

    public ToastErrorHandler(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
    @Override
    public <T extends BaseFeed> void onFailure(T response) {
        // handleResult returns false in this class, so only an override that returns true skips
        // the toast.
        if (handleResult(response, false))//handled
            return;
        if (response != null && !TextUtils.isEmpty(response.msg)) {
            Toast.makeText(context, response.msg, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(VolleyError error) {
        // Wraps the error in a BaseFeed so handleResult sees failures and errors as one type, with
        // isError telling them apart.
        BaseFeed feed = new BaseFeed(error);
        if (handleResult(feed, true)) //handled
            return;
        Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
    }

    @Override
    public <T extends BaseFeed> boolean isHandled(T t) {
        // False here means a cached feed never stops executeCachedRequest from sending the network
        // request.
        return false;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T t) {
        //just adapt
    }


    public <T extends BaseFeed> boolean handleResult(T response, boolean isError) {
        return false;
    }
}
