/*
 * Basal body temperature chart screen: it supplies the activity_bbt layout and sets the title, and
 * has no code beyond these two overrides.
 */
package cn.ixrelix.ui.activity.home.chart;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Basal body temperature chart; callers send EXTRA_FROM.
 */
public class BBTActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bbt;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_bbt);
    }
}
