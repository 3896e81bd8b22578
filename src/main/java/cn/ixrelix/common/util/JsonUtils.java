/*
 * Converts between JSON and objects with one shared Gson instance. parseObject turns any parse
 * exception into null. parseJsonString reads a JSON array through an array class and returns it as
 * a list, which is empty when parsing gives null.
 */
package cn.ixrelix.common.util;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Gson helpers. Parsing returns null (or an empty list) for empty or malformed JSON.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T parseObject(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> parseJsonString(String json, Class<T[]> arrayClass) {
        T[] array = parseObject(json, arrayClass);
        // Copying into an ArrayList makes the result growable; the list from Arrays.asList alone
        // has a fixed size.
        return array == null ? new ArrayList<T>() : new ArrayList<>(Arrays.asList(array));
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static String toJsonString(Object object) {
        return toJson(object);
    }
}
