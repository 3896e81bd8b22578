/*
 * Tube baby cycle screen: it supplies the activity_tube_take layout and sets its title, and has no
 * code beyond these two overrides.
 */
package cn.ixrelix.ui.activity.home;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Tube baby cycle; TubeAdapter sends "tube_info".
 */
public class TubeTakeActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tube_take;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_tube_take);
    }
}
