/*
 * Score task detail screen with its layout and title; EXTRA_TASK fixes "task" as the intent-extra
 * key that callers can use for the task.
 */
package cn.ixrelix.ui.activity.my;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Score task detail.
 */
public class TaskDetailActivity extends BaseTSwipActivity {

    public static final String EXTRA_TASK = "task";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_detail;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_task_detail);
    }
}
