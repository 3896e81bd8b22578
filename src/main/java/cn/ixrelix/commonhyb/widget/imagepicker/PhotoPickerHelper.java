/*
 * Builds a camera-capture intent that saves the photo to a new timestamped file in an app-owned
 * photos folder, keeps that file's path, and after capture asks the media scanner to index it.
 * Call takePhotoIntent first and launch the intent it returns; handleCameraResult and
 * getCameraPath rely on the path it stored and see null before then.
 */
package cn.ixrelix.commonhyb.widget.imagepicker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 拍照：生成拍照 Intent 和照片文件路径
 */
public class PhotoPickerHelper {

    private final Context context;
    /**
     * Replaced on every takePhotoIntent call, so it names only the file of the latest intent.
     */
    private String cameraPath;

    public PhotoPickerHelper(Context context) {
        this.context = context;
    }

    /**
     * 没有相机应用时返回 null
     */
    public Intent takePhotoIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return null;
        }
        // getExternalFilesDir returns null when external storage is unavailable; the internal
        // files folder is used then.
        File dir = context.getExternalFilesDir("photos");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "photos");
        }
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        cameraPath = file.getAbsolutePath();
        // Android 7 and later let no file:// address leave the app: the camera gets a content://
        // address from the manifest's FileProvider, with leave to write to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }
        return intent;
    }

    /**
     * 拍照完成后把照片加入媒体库
     */
    public void handleCameraResult() {
        // Nothing to scan when no photo intent has been made yet.
        if (cameraPath == null) {
            return;
        }
        Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(cameraPath)));
        context.sendBroadcast(scan);
    }

    public String getCameraPath() {
        return cameraPath;
    }
}
