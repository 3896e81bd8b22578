/*
 * Ultrasound records screen: returns the activity_b_ultrasonic layout and sets the
 * title_b_ultrasonic title in initData.
 */
package cn.ixrelix.ui.activity.home;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * B-ultrasound records; callers send EXTRA_FROM.
 */
public class BUltrasonicActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_b_ultrasonic;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_b_ultrasonic);
    }
}
