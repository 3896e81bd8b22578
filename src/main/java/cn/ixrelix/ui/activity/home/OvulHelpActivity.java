/*
 * Ovulation test help screen: it only supplies the activity_ovul_help layout id and sets the
 * title, and has no code beyond these two overrides.
 */
package cn.ixrelix.ui.activity.home;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Ovulation test help; callers send "ovul_frast_help".
 */
public class OvulHelpActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ovul_help;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_ovul_help);
    }
}
