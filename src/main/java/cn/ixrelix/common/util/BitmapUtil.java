package cn.ixrelix.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

    /** Longest side a picked picture keeps before upload or display. */
    private static final int MAX_SIDE = 1080;

    /**
     * Scales the bitmap down so its longest side is at most MAX_SIDE; smaller ones come back as they are.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int max = Math.max(w, h);
        if (max <= MAX_SIDE) {
            return bitmap;
        }
        float scale = (float) MAX_SIDE / max;
        return Bitmap.createScaledBitmap(bitmap, Math.round(w * scale), Math.round(h * scale), true);
    }

    /**
     * Scaled down, then re-encoded as JPEG at quality 80.
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        Bitmap scaled = scaleBitmap(bitmap);
        if (scaled == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, 80, out);
        byte[] bytes = out.toByteArray();
        Bitmap result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return result != null ? result : scaled;
    }

    /**
     * Decodes a drawable resource in RGB_565, which halves the memory of opaque pictures.
     */
    public static Bitmap readBitmap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }

    /**
     * The centred square of the bitmap, for square picture cells.
     */
    public static Bitmap processBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w == h) {
            return bitmap;
        }
        int side = Math.min(w, h);
        return Bitmap.createBitmap(bitmap, (w - side) / 2, (h - side) / 2, side, side);
    }

    /**
     * URL suffix that asks the image server for a thumbnail of the given size and quality.
     */
    public static String getSizeSuffix(int width, int height, int quality) {
        return "?imageView2/1/w/" + width + "/h/" + height + "/q/" + quality;
    }
}
