/*
 * Tube baby cycle editor screen: it returns the activity_test_tube_edit layout and sets its title,
 * with nothing else of its own.
 */
package cn.ixrelix.ui.activity.home;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Edits the tube baby cycle.
 */
public class TestTubeEditActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_tube_edit;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_test_tube_edit);
    }
}
