/*
 * Static helpers that build Volley requests, add them to the one shared queue from
 * RequestQueueProvider, and map each reply to a BaseFeed subclass with Gson. Most reply listeners
 * follow one path: log, parse, call onSuccess when status is 1 and onFailure otherwise, and send
 * network errors to onError. Form requests fill in their params only when Volley asks getParams,
 * which blanks null values and adds the ParamsProvider string. executeCachedRequest also keeps
 * replies in AppPrefs under url plus suffix, so a callback can consume a cached feed before any
 * request is sent.
 */
package cn.ixrelix.common.net;

import android.content.Context;
import android.text.TextUtils;

import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.util.AppPrefs;
import cn.ixrelix.common.util.JsonUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VolleyHttp {

    /**
     * Read inside each getParams override at send time rather than when the request is built, so a
     * change also reaches requests already queued; null means no extra entry.
     */
    public static ParamsProvider paramsProvider;

    public interface ParamsProvider {
        /**
         * The returned string is added to the params of every form request that overrides
         * getParams, all under one fixed key.
         */
        String getParamsString(Context context);
    }

    /**
     * Replaces the provider for all later sends across the app, since the field is static; passing
     * null turns the extra entry off.
     */
    public static void setParamsProvider(ParamsProvider p) {
        paramsProvider = p;
    }


    /**
     * Writes an empty value, which executeCachedRequest treats as no cache because it checks
     * TextUtils.isEmpty before parsing.
     */
    public static void putCache(Context ctx, String suffix) {
        putCache(ctx, suffix, "");
    }

    /**
     * The key is used as given, while executeCachedRequest reads url plus suffix, so to match its
     * entry the caller must pass the full concatenated string.
     */
    public static void putCache(Context ctx, String suffix, String content) {
        AppPrefs.putString(ctx, suffix, content);
    }

    /**
     * 缓存请求
     */
    public static <T extends BaseFeed> void requestCached(Class<T> cls, String url,
                                                          Map<String, String> params, String tag,
                                                          final ToastErrorHandler holder) {
        // Empty suffix with caching on, so the cache key is the url alone.
        requestCached(cls, url, params, "", true, tag, holder);
    }


    public static <T extends BaseFeed> void requestCached(Class<T> cls, String url,
                                                          Map<String, String> params,
                                                          String suffix, boolean useCache,
                                                          String tag, final ToastErrorHandler holder) {
        // The handler supplies the context and also acts as the callback, so its isHandled decides
        // whether a cached feed ends the call.
        executeCachedRequest(cls, holder.getContext(), url, params, suffix, useCache, tag, holder);
    }

    /**
     * Optionally offers a cached reply to the callback, then posts form params; the network reply
     * replaces the cache only when its status is 1 and useCache is true.
     */
    public static <T extends BaseFeed> void executeCachedRequest(final Class<T> cls, final Context context,
                                                                 final String url,
                                                                 final Map<String, String> params,
                                                                 final String suffix, final boolean useCache,
                                                                 String tag, final FeedCallback callback) {
        // Same key for reading and writing, so each suffix keeps its own entry; for example url
        // "a/list" with suffix "2" is stored as "a/list2".
        final String originUrl = url + suffix;
        String cache = AppPrefs.getString(context, originUrl, "");
        //是否使用缓存
        if (useCache) {
            BaseFeed feed = null;
            // A missing or empty entry leaves feed null, and isHandled is still called, with null.
            if (!TextUtils.isEmpty(cache)) {
                try {
                    feed = parseJsonString(cache, cls);
                } catch (Exception ignored) {
                    // If parsing the cached string throws, the entry is wiped so the same text is
                    // not parsed again.
                    AppPrefs.putString(context, originUrl, "");
                }
            }
            // True ends the method and no request is sent; false falls through, so the callback
            // may receive a cached feed here and then a fresh one from the network.
            if (callback.isHandled(feed))
                return;
        }
        // POST whose body comes from the getParams override below.
        FormRequest stringRequest = new FormRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Logs the url, the params as JSON and the body before the empty check, so
                        // empty replies are logged as well.
                        com.debug.log.Logger.log("", url);
                        com.debug.log.Logger.log("", JsonUtils.toJson(params));
                        com.debug.log.Logger.log("", response);
                        // An empty body produces no callback at all, not onFailure, and a null
                        // callback also drops the result.
                        if (TextUtils.isEmpty(response) || callback == null) {
                            return;
                        }
                        BaseFeed feed = parseJsonString(response, cls);
                        // Only status 1 counts as success; a null feed or any other status, such
                        // as 3 from a failed parse, goes to onFailure.
                        if (feed != null && feed.status == 1) {
                            if (useCache) {
                                // Saved before onSuccess and only for successful replies, so a
                                // failed reply never overwrites a good cached one.
                                AppPrefs.putString(context, originUrl, response);
                            }
                            callback.onSuccess(feed);
                        } else
                            callback.onFailure(feed);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Timeouts and HTTP errors end here; the cache is not read again as a fallback.
                if (callback != null)
                    callback.onError(error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // getParams returns the caller's own map, not a copy, so null values are replaced
                // in that map and a caller that reuses it sees the change.
                for (Map.Entry<String, String> kv : params.entrySet()) {
                    if (kv.getValue() == null) {
                        kv.setValue("");
                    }
                }

                if (paramsProvider != null) {
                    // Put into the same map, so a reused map keeps this entry, and any caller
                    // value under the same key is overwritten.
                    params.put("", paramsProvider.getParamsString(context));
                }

                return params;
            }
        };

        // The tag lets cancelRequest drop this request together with every other request carrying
        // an equal tag.
        stringRequest.setTag(tag);
        // 10 000 ms timeout and zero retries, so a slow reply fails once to onError; with no
        // retries the backoff multiplier never applies.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The queue is created once, on the first call, from the context given then, and shared by
        // every later request.
        RequestQueueProvider.getQueue(context).add(stringRequest);
    }

    /**
     * Takes the context from the handler and passes the handler as the ResponseListener, so its
     * failure and error toasts apply.
     */
    public static <T extends BaseFeed> void postStringWithHolder(Class<T> cls, String url, Map<String, String> params,
                                                                 String tag, final ToastErrorHandler holder) {
        postString(cls, holder.getContext(), url, params, tag, holder);
    }

    /**
     * Posts form params and maps the reply by status, with no cache read or write.
     */
    public static <T extends BaseFeed> void postString(Class<T> cls, final Context context, final String url,
                                                       final Map<String, String> params, String tag, final ResponseListener callback) {
        FormRequest stringRequest = new FormRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        com.debug.log.Logger.log("", url);
                        com.debug.log.Logger.log("", JsonUtils.toJson(params));
                        com.debug.log.Logger.log("", response);
                        // Empty replies produce no callback.
                        if (TextUtils.isEmpty(response)) {
                            return;
                        }
                        BaseFeed feed = parseJsonString(response, cls);
                        if (callback != null) {
                            if (feed != null) {
                                // Status 1 goes to onSuccess and anything else to onFailure; a
                                // null feed, returned when neither Gson nor the fallback instance
                                // gives a feed, also goes to onFailure.
                                if (feed.status == 1) {
                                    callback.onSuccess(feed);
                                } else {
                                    callback.onFailure(feed);
                                }
                            } else {
                                callback.onFailure(feed);
                            }
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Same in-place cleanup of the caller's map as in executeCachedRequest.
                for (Map.Entry<String, String> kv : params.entrySet()) {
                    if (kv.getValue() == null) {
                        kv.setValue("");
                    }
                }

                // Added to the caller's map here too, overwriting any value under the same key.
                if (paramsProvider != null) {
                    params.put("", paramsProvider.getParamsString(context));
                }

                return params;
            }
        };

        stringRequest.setTag(tag);
        // Fixed 10 second timeout with no retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueueProvider.getQueue(context).add(stringRequest);
    }


    /**
     * Same flow as postString; only the timeout differs.
     */
    public static <T extends BaseFeed> void postStringWithTimeout(Class<T> cls, final Context context, final String url,
                                                                  final Map<String, String> params, String tag, int timeout, final ResponseListener callback) {
        FormRequest stringRequest = new FormRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        com.debug.log.Logger.log("", url);
                        com.debug.log.Logger.log("", JsonUtils.toJson(params));
                        com.debug.log.Logger.log("", response);
                        if (TextUtils.isEmpty(response)) {
                            return;
                        }
                        BaseFeed feed = parseJsonString(response, cls);
                        if (callback != null) {
                            if (feed != null) {
                                if (feed.status == 1) {
                                    callback.onSuccess(feed);
                                } else {
                                    callback.onFailure(feed);
                                }
                            } else {
                                callback.onFailure(feed);
                            }
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                for (Map.Entry<String, String> kv : params.entrySet()) {
                    if (kv.getValue() == null) {
                        kv.setValue("");
                    }
                }

                if (paramsProvider != null) {
                    params.put("", paramsProvider.getParamsString(context));
                }

                return params;
            }
        };

        stringRequest.setTag(tag);
        // Zero selects the 10 000 ms default and any other value is used as milliseconds, for
        // example 5000 gives a 5 second timeout, still with no retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(timeout == 0 ? 10 * 1000 : timeout,
                0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueueProvider.getQueue(context).add(stringRequest);
    }


    /**
     * Posts form params and hands the raw reply string to onSuccess without parsing or checking
     * status.
     */
    public static <T extends BaseFeed> void postStringWithCallback(Class<T> cls, final Context context, final String url,
                                                                   final HashMap<String, String> params, String tag, final ObjectListener callback) {
        // Volley's plain StringRequest rather than FormRequest, with the same getParams override.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        com.debug.log.Logger.log("", url);
                        com.debug.log.Logger.log("", JsonUtils.toJson(params));
                        com.debug.log.Logger.log("", response);
                        if (TextUtils.isEmpty(response)) {
                            return;
                        }
                        if (callback != null) {
                            // onSuccess receives the String body, so T is String here, and this
                            // method never calls onEmpty.
                            callback.onSuccess(response);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                for (Map.Entry<String, String> kv : params.entrySet()) {
                    if (kv.getValue() == null) {
                        kv.setValue("");
                    }
                }

                if (paramsProvider != null) {
                    params.put("", paramsProvider.getParamsString(context));
                }

                return params;
            }
        };

        stringRequest.setTag(tag);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueueProvider.getQueue(context).add(stringRequest);
    }

    /**
     * Sends params as a JSON object body and maps the JSONObject reply to cls through its string
     * form.
     */
    public static <T extends BaseFeed> void postJson(final Class<T> cls, Context context,
                                                     final String url, final HashMap<String, Object> params,
                                                     String tag, final ResponseListener callback) {
        JSONObject json = new JSONObject(params);

        // No getParams override here, so null values are not blanked and the ParamsProvider string
        // is not added.
        JsonObjectFormRequest postJsonRequest = new JsonObjectFormRequest(Request.Method.POST, url, json,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A null JSONObject is passed on as onFailure(null); otherwise status
                        // decides between onSuccess and onFailure.
                        if (response != null) {
                            BaseFeed feed = parseJsonObject(response, cls);
                            if (callback != null) {
                                if (feed != null) {
                                    if (feed.status == 1) {
                                        callback.onSuccess(feed);
                                    } else {
                                        callback.onFailure(feed);
                                    }
                                } else {
                                    callback.onFailure(feed);
                                }
                            }
                        } else {
                            callback.onFailure(null);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
        postJsonRequest.setTag(tag);
        postJsonRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueueProvider.getQueue(context).add(postJsonRequest);
    }

    /**
     * Same flow as postJson, with GET as the method and the JSON body built the same way.
     */
    public static <T extends BaseFeed> void getJson(final Class<T> cls, Context context,
                                                    final String url, final HashMap<String, Object> params,
                                                    String tag, final ResponseListener callback) {
        JSONObject json = new JSONObject(params);

        // No getParams override, so nothing from ParamsProvider is added.
        JsonObjectFormRequest postJsonRequest = new JsonObjectFormRequest(Request.Method.GET, url, json,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            BaseFeed feed = parseJsonObject(response, cls);
                            if (callback != null) {
                                if (feed != null) {
                                    if (feed.status == 1) {
                                        callback.onSuccess(feed);
                                    } else {
                                        callback.onFailure(feed);
                                    }
                                } else {
                                    callback.onFailure(feed);
                                }
                            }
                        } else {
                            callback.onFailure(null);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
        postJsonRequest.setTag(tag);
        postJsonRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueueProvider.getQueue(context).add(postJsonRequest);
    }

    /**
     * Uploads the file under fileParamKey together with params and parses the string reply as cls.
     */
    public static <T extends BaseFeed> void uploadFile(final Class<T> cls, Context context, final String url,
                                                       final HashMap<String, String> params, String fileParamKey,
                                                       File file, String tag, final ResponseListener callback) {
        FileUploadRequest uploadRequest = new FileUploadRequest(url, fileParamKey, file, params,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Unlike the form methods, an empty but non-null reply is still parsed
                        // here rather than dropped.
                        if (response != null) {
                            BaseFeed feed = parseJsonString(response, cls);
                            if (callback != null) {
                                if (feed != null) {
                                    if (feed.status == 1) {
                                        callback.onSuccess(feed);
                                    } else {
                                        callback.onFailure(feed);
                                    }
                                } else {
                                    callback.onFailure(feed);
                                }
                            }
                        } else {
                            callback.onFailure(null);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
        uploadRequest.setTag(tag);
        // 3 × 10 × 1000 = 30 000 ms, three times the other timeouts, still with no retries.
        uploadRequest.setRetryPolicy(new DefaultRetryPolicy(3 * 10 * 1000, 0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        );
        RequestQueueProvider.getQueue(context).add(uploadRequest);
    }

    /**
     * GET with the same reply handling and getParams override as postString.
     */
    public static <T extends BaseFeed> void getString(final Class<T> cls, final Context context,
                                                      final String url,
                                                      final HashMap<String, String> params, String tag,
                                                      final ResponseListener callback) {
        // getParams here cleans and extends the caller's map just as in postString.
        FormRequest stringRequest = new FormRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        com.debug.log.Logger.log("", url);
                        com.debug.log.Logger.log("", JsonUtils.toJson(params));
                        com.debug.log.Logger.log("", response);
                        if (TextUtils.isEmpty(response)) {
                            return;
                        }
                        BaseFeed feed = parseJsonString(response, cls);
                        if (callback != null) {
                            if (feed != null) {
                                if (feed.status == 1) {
                                    callback.onSuccess(feed);
                                } else {
                                    callback.onFailure(feed);
                                }
                            } else {
                                callback.onFailure(feed);
                            }
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                for (Map.Entry<String, String> kv : params.entrySet()) {
                    if (kv.getValue() == null) {
                        kv.setValue("");
                    }
                }

                if (paramsProvider != null) {
                    params.put("", paramsProvider.getParamsString(context));
                }

                return params;
            }
        };

        stringRequest.setTag(tag);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueueProvider.getQueue(context).add(stringRequest);
    }

    /**
     * 获取网络数据，提供完整的url
     *
     * @param cls      数据回参类
     * @param context  执行环境
     * @param url      完整的url
     * @param <T>      数据回参类
     */
    public static <T extends BaseFeed> void getStringByUrl(final Class<T> cls, final Context context,
                                                           final String url,
                                                           String tag,
                                                           final ResponseListener callback) {

        // No getParams override, so the ParamsProvider string is not added and any query must
        // already be in url.
        FormRequest stringRequest = new FormRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The empty check runs before logging here, so empty replies leave no log.
                        if (TextUtils.isEmpty(response)) {
                            return;
                        }
                        com.debug.log.Logger.log("", url);
                        com.debug.log.Logger.log("", response);

                        BaseFeed feed = parseJsonString(response, cls);
                        if (callback != null) {
                            if (feed != null) {
                                if (feed.status == 1) {
                                    callback.onSuccess(feed);
                                } else {
                                    callback.onFailure(feed);
                                }
                            } else {
                                callback.onFailure(feed);
                            }
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        }) {

        };

        stringRequest.setTag(tag);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueueProvider.getQueue(context).add(stringRequest);
    }

    /**
     * Get data object
     *
     * @param cls      data object class
     * @param context  context
     * @param url      url
     * @param tag      code label for request
     */
    public static <T> void getObject(final Class<T> cls, final Context context,
                                     final String url,
                                     String tag,
                                     final ObjectListener callback) {

        // Parses into any class, not only BaseFeed, and reports through ObjectListener with no
        // status check.
        FormRequest stringRequest = new FormRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (TextUtils.isEmpty(response)) {
                            return;
                        }
                        com.debug.log.Logger.log("", url);
                        com.debug.log.Logger.log("", response);
                        // parseGeneric falls back to a new cls instance when parsing throws, so
                        // onSuccess can receive a default object, and onEmpty, with null, is
                        // reached only when no object results.
                        T feed = parseGeneric(response, cls);
                        if (callback != null) {
                            if (feed != null) {
                                callback.onSuccess(feed);
                            } else {
                                callback.onEmpty(feed);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        }) {

        };

        stringRequest.setTag(tag);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueueProvider.getQueue(context).add(stringRequest);
    }

    /**
     * A null tag is ignored; otherwise every queued or running request with an equal tag is
     * cancelled, and Volley delivers no callback for those.
     */
    public static void cancelRequest(Context context, String tag) {
        if (tag != null) {
            RequestQueueProvider.getQueue(context).cancelAll(tag);
        }
    }

    /**
     * Same as postString.
     */
    public static <T extends BaseFeed> void request(Class<T> cls, Context context, String url,
                                                    Map<String, String> params, String tag,
                                                    ResponseListener callback) {
        postString(cls, context, url, params, tag, callback);
    }

    /**
     * Same as postStringWithTimeout, where a timeout of 0 means 10 seconds.
     */
    public static <T extends BaseFeed> void request(Class<T> cls, Context context, String url,
                                                    Map<String, String> params, String tag, int timeout,
                                                    ResponseListener callback) {
        postStringWithTimeout(cls, context, url, params, tag, timeout, callback);
    }

    /**
     * Same as postString.
     */
    public static <T extends BaseFeed> void sendRequest(Class<T> cls, Context context, String url,
                                                        Map<String, String> params, String tag,
                                                        ResponseListener callback) {
        postString(cls, context, url, params, tag, callback);
    }

    /**
     * Same as postStringWithHolder, so the holder gives both the context and the callback.
     */
    public static <T extends BaseFeed> void loadData(Class<T> cls, String url, Map<String, String> params,
                                                     String tag, ToastErrorHandler holder) {
        postStringWithHolder(cls, url, params, tag, holder);
    }

    /**
     * Same as getStringByUrl, so url must be complete and no extra params are sent.
     */
    public static <T extends BaseFeed> void get(Class<T> cls, Context context, String url, String tag,
                                                ResponseListener callback) {
        getStringByUrl(cls, context, url, tag, callback);
    }

    /**
     * cancel, cancelAll and cancelRequests all go to cancelRequest with the tag, so a null tag
     * cancels nothing.
     */
    public static void cancel(Context context, String tag) {
        cancelRequest(context, tag);
    }

    public static void cancelAll(Context context, String tag) {
        cancelRequest(context, tag);
    }

    public static void cancelRequests(Context context, String tag) {
        cancelRequest(context, tag);
    }

    /**
     * Maps the JSONObject to cls through its string form. On any exception it returns a new cls
     * instance with status 3 and msg set, which the listeners pass to onFailure because 3 is not
     * 1; it returns null when that instance can't be made either.
     */
    public static <T extends BaseFeed> T parseJsonObject(JSONObject jsonObject, Class<T> cls) {
        try {
            // A new Gson is built on each call.
            return new Gson().fromJson(jsonObject.toString(), cls);
        } catch (Exception ex) {
            try {
                T t = cls.newInstance();
                t.status = 3;// 数据解析异常
                t.msg = "";
                return t;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Same fallback as parseJsonObject, for a raw string reply.
     */
    public static <T extends BaseFeed> T parseJsonString(String jsonString, Class<T> cls) {
        try {
            return new Gson().fromJson(jsonString, cls);
        } catch (Exception e) {
            try {
                T t = cls.newInstance();
                t.status = 3;// 数据解析异常
                t.msg = "";
                return t;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Unlike the BaseFeed parsers, the fallback instance gets no status or message, so a caller
     * can't tell it from a parsed object.
     */
    public static <T> T parseGeneric(String jsonString, Class<T> cls) {
        try {
            return new Gson().fromJson(jsonString, cls);
        } catch (Exception e) {
            try {
                T t = cls.newInstance();
                return t;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }
    }
}
