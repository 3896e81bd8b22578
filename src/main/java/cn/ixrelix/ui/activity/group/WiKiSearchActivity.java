/*
 * Wiki search screen providing the activity_wi_ki_search layout and the title_wi_ki_search title
 * to BaseTSwipActivity.
 */
package cn.ixrelix.ui.activity.group;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Search in the wiki.
 */
public class WiKiSearchActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wi_ki_search;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_wi_ki_search);
    }
}
