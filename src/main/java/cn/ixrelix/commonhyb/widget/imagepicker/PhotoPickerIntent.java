/*
 * Intent builder that opens PhotoPickerActivity with its options stored as extras under the key
 * constants below; each setter returns the same intent so calls can be chained.
 */
package cn.ixrelix.commonhyb.widget.imagepicker;

import android.content.Context;
import android.content.Intent;

/**
 * 打开选图页，结果在 "SELECTED_PHOTOS"（本地路径列表）
 */
public class PhotoPickerIntent extends Intent {

    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    public static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    public static final String EXTRA_MULTI_SELECT = "MULTI_SELECT";
    public static final String EXTRA_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    public PhotoPickerIntent(Context context) {
        super(context, PhotoPickerActivity.class);
    }

    public PhotoPickerIntent setMaxCount(int count) {
        putExtra(EXTRA_MAX_COUNT, count);
        // A count above 1 turns multi-select on and 1 or less turns it off; a later setMultiSelect
        // call overrides this.
        putExtra(EXTRA_MULTI_SELECT, count > 1);
        return this;
    }

    /**
     * Same as setMaxCount, including its multi-select side effect.
     */
    public PhotoPickerIntent setPhotoCount(int count) {
        return setMaxCount(count);
    }

    public PhotoPickerIntent setShowCamera(boolean showCamera) {
        putExtra(EXTRA_SHOW_CAMERA, showCamera);
        return this;
    }

    public PhotoPickerIntent setMultiSelect(boolean multiSelect) {
        putExtra(EXTRA_MULTI_SELECT, multiSelect);
        return this;
    }
}
