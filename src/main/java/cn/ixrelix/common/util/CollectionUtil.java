package cn.ixrelix.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.Collection;
import java.util.Map;

/**
 * Emptiness checks for collections and arrays, plus the size conversions the views use.
 */
public class CollectionUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }

    public static boolean isNotEmpty(Object[] array) {
        return !isEmpty(array);
    }

    public static boolean isNotEmptyArray(Object[] array) {
        return !isEmpty(array);
    }

    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp2px(context, dp) + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /**
     * A dimension given in dp, as pixels.
     */
    public static int convertDimen(Context context, float value) {
        return dpToPx(context, value);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * Height of a full-width image at 16:9.
     */
    public static int getImageHeight(Context context) {
        return getScreenWidth(context) * 9 / 16;
    }

    /**
     * The text with every character that is not safe in a file name replaced by '_'.
     */
    public static String toFileName(String text) {
        return text.replaceAll("[^A-Za-z0-9._-]", "_");
    }
}
