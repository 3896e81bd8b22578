/*
 * Shows the popular-science screen: it returns the activity_kepu layout to its base activity and
 * sets the kepu title resource.
 */
package cn.ixrelix.ui.activity.home;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Popular-science articles.
 */
public class KepuActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kepu;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_kepu);
    }
}
