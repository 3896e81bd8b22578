/*
 * Course-of-disease entry screen: it returns the activity_tian_jia_bing_cheng layout to the base
 * activity and sets the matching title resource, nothing more.
 */
package cn.ixrelix.ui.activity.home;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Adds a course-of-disease record.
 */
public class TianJiaBingChengActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tian_jia_bing_cheng;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_tian_jia_bing_cheng);
    }
}
