/*
 * Subject detail screen: supplies the activity_subject_detail layout and sets the
 * title_subject_detail title when initData runs.
 */
package cn.ixrelix.ui.activity.advisory;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Subject detail; callers send "subject_id".
 */
public class SubjectDetailActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subject_detail;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_subject_detail);
    }
}
