package cn.ixrelix.common.util;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Tells the media store about a new or changed file so galleries see it.
 */
public class MediaScanHelper {

    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }
}
