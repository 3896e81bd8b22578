/*
 * Converts objects to and from JSON through a single shared Gson instance, which can safely be
 * used from several threads.
 */
package cn.ixrelix.util;

import com.google.gson.Gson;

/**
 * Gson 序列化
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
