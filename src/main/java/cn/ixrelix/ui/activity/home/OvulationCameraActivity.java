/*
 * Test-paper photo screen: it supplies the activity_ovulation_camera layout and sets the title,
 * with no further logic of its own in this class.
 */
package cn.ixrelix.ui.activity.home;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Takes a photo of an ovulation test paper.
 */
public class OvulationCameraActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ovulation_camera;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_ovulation_camera);
    }
}
