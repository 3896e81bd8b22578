/*
 * Red packet map screen limited to naming activity_red_package_map as layout and setting
 * title_red_package_map as title.
 */
package cn.ixrelix.ui.activity.elves;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Red packet map.
 */
public class RedPackageMapActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_red_package_map;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_red_package_map);
    }
}
