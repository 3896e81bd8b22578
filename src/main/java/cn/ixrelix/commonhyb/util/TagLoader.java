/*
 * Fetches the tag tree for one category and reports it as the top-level groups plus a flat list of
 * all their children. A builder from with sets the category and the listeners. load then checks
 * the network, posts the category to the tags endpoint and, on success, gathers each group's
 * childs into one list. Every failure goes to the error listener, with a flag that tells a missing
 * network apart from a failed request.
 */
package cn.ixrelix.commonhyb.util;

import android.content.Context;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.ResponseListener;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.commonhyb.ApiPaths;
import cn.ixrelix.commonhyb.dao.GroupTagBean;
import cn.ixrelix.util.CommonUtil;

/**
 * 按分类加载标签：一级分类和全部二级标签
 */
public class TagLoader {

    public interface OnLoadedListener {
        /**
         * @param types 一级分类（含 childs）
         * @param tags  所有二级标签
         */
        void onLoaded(List<GroupTagBean> types, List<GroupTagBean> tags);
    }

    public interface OnErrorListener {
        /**
         * @param noNetwork 没有网络时为 true
         */
        void onError(BaseFeed feed, boolean noNetwork);
    }

    public static class TagFeed extends BaseFeed {
        public List<GroupTagBean> data;
    }

    private final Context context;
    /**
     * Sent as-is in the request; the empty default posts an empty category.
     */
    private String category = "";
    /**
     * Both listeners are optional; every callback checks for null before calling them.
     */
    private OnLoadedListener onLoadedListener;
    private OnErrorListener onErrorListener;

    private TagLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static TagLoader with(Context context) {
        return new TagLoader(context);
    }

    public TagLoader setCategory(String category) {
        this.category = category;
        return this;
    }

    public TagLoader setOnLoadedListener(OnLoadedListener listener) {
        this.onLoadedListener = listener;
        return this;
    }

    public TagLoader setOnErrorListener(OnErrorListener listener) {
        this.onErrorListener = listener;
        return this;
    }

    public void load() {
        // Without a network no request is made, and the error listener gets a null feed with
        // noNetwork set to true.
        if (!CommonUtil.isNetworkAvailable(context)) {
            if (onErrorListener != null) onErrorListener.onError(null, true);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("category", category);
        VolleyHttp.request(TagFeed.class, context, ApiPaths.buildApiUrl(ApiPaths.USER_TAGS_ALL), params, "",
                new ResponseListener() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        List<GroupTagBean> types = ((TagFeed) response).data;
                        // A missing data field is treated as no groups, so the loaded listener
                        // still fires, with two empty lists.
                        if (types == null) {
                            types = new ArrayList<>();
                        }
                        List<GroupTagBean> tags = new ArrayList<>();
                        for (GroupTagBean type : types) {
                            // Null groups and groups without children are skipped, and children
                            // keep group order; for example, groups A {a1, a2} and B {b1} give the
                            // tags a1, a2, b1.
                            if (type != null && type.getChilds() != null) {
                                tags.addAll(type.getChilds());
                            }
                        }
                        if (onLoadedListener != null) onLoadedListener.onLoaded(types, tags);
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T response) {
                        if (onErrorListener != null) onErrorListener.onError(response, false);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // Transport errors are wrapped in a BaseFeed built from the error, so the
                        // listener gets a feed on both failure paths.
                        if (onErrorListener != null) onErrorListener.onError(new BaseFeed(error), false);
                    }
                });
    }
}
