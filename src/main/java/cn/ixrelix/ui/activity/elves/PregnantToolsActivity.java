/*
 * Pregnancy tools screen: provides activity_pregnant_tools to the base class and sets the
 * title_pregnant_tools title in initData.
 */
package cn.ixrelix.ui.activity.elves;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Pregnancy tools.
 */
public class PregnantToolsActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pregnant_tools;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_pregnant_tools);
    }
}
