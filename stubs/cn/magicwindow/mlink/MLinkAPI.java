// Stand-in for MagicWindow (cn.magicwindow, not served by any registry): only the members this app calls.
package cn.magicwindow.mlink;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's link router. A link scheme://key?params goes to the callback registered under its key (the
 * link's host), else to the default one, with the query parameters as the map. Nothing is deferred: there is
 * no deferred link to route and the app-store check finds none.
 */
public class MLinkAPI {
    private static MLinkAPI instance;

    private final Context appContext;
    private final Map<String, MLinkCallback> callbacks = new HashMap<>();
    private MLinkCallback defaultCallback;

    private MLinkAPI(Context context) {
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized MLinkAPI get(Context context) {
        if (instance == null) {
            instance = new MLinkAPI(context);
        }
        return instance;
    }

    public void registerDefault(MLinkCallback callback) {
        this.defaultCallback = callback;
    }

    public void register(String key, MLinkCallback callback) {
        callbacks.put(key, callback);
    }

    public void router(Uri uri) {
        router(appContext, uri);
    }

    public void router(Context context, Uri uri) {
        if (uri == null) {
            return;
        }
        MLinkCallback callback = uri.getHost() == null ? null : callbacks.get(uri.getHost());
        if (callback == null) {
            callback = defaultCallback;
        }
        if (callback == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        callback.execute(params, uri, context);
    }

    /** Routes a link kept from before the install: there is none. */
    public void deferredRouter() {
    }

    public void checkYYB() {
    }

    public void checkYYB(Context context, YYBCallback callback) {
        if (callback != null) {
            callback.onFailed(context);
        }
    }
}
