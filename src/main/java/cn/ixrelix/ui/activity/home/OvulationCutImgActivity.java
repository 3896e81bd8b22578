/*
 * Crop screen for a test-paper photo: it supplies the activity_ovulation_cut_img layout and the
 * title, and has no code beyond these two overrides.
 */
package cn.ixrelix.ui.activity.home;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Crops a test paper photo; callers send "img_path".
 */
public class OvulationCutImgActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ovulation_cut_img;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_ovulation_cut_img);
    }
}
