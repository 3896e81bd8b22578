/*
 * Lets the user pick images with the system content picker and returns local copies of them as
 * file paths. onCreate launches the picker once. onActivityResult collects the chosen URIs, copies
 * up to the maximum into a picked folder in the cache directory through copyToCache, and finishes
 * with the list under EXTRA_SELECTED_PHOTOS. A cancel, an empty result or no app able to pick
 * gives RESULT_CANCELED.
 */
package cn.ixrelix.commonhyb.widget.imagepicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 选图：交给系统相册选择，把选中的图片复制到缓存目录，返回本地路径列表
 */
public class PhotoPickerActivity extends Activity {

    private static final int REQUEST_PICK = 1;

    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 9; a value of 0 or less means no limit when copying.
        maxCount = getIntent().getIntExtra(PhotoPickerIntent.EXTRA_MAX_COUNT, 9);
        // After recreation the picker is already open and its result still arrives in
        // onActivityResult, so it is not launched again; maxCount is read first so that it is set
        // in that case too.
        if (savedInstanceState != null) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra(PhotoPickerIntent.EXTRA_MULTI_SELECT, false));
        try {
            startActivityForResult(pick, REQUEST_PICK);
        } catch (Exception e) {
            // Reached when starting the picker throws, for example when no app handles the intent;
            // the caller then gets a cancel.
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        // Several choices arrive as ClipData, and a single choice as the data URI.
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            // Only successful copies count, so a failed copy does not use up a slot; with a
            // maximum of 2 and three picks where the first fails, the second and third are kept.
            if (maxCount > 0 && paths.size() >= maxCount) {
                break;
            }
            String path = copyToCache(uri, paths.size());
            if (path != null) {
                paths.add(path);
            }
        }
        // The result is still RESULT_OK when every copy failed, with an empty list.
        Intent result = new Intent();
        result.putStringArrayListExtra(PhotoPickerIntent.EXTRA_SELECTED_PHOTOS, paths);
        setResult(RESULT_OK, result);
        finish();
    }

    private String copyToCache(Uri uri, int index) {
        File dir = new File(getCacheDir(), "picked");
        dir.mkdirs();
        // The index keeps names distinct when several copies share the same millisecond; the .jpg
        // suffix is used whatever the source format.
        File file = new File(dir, System.currentTimeMillis() + "_" + index + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // The resolver can return null for a URI that it has no stream for.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            // Any read or write error skips this image.
            return null;
        }
    }
}
