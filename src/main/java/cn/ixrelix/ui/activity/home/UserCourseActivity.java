/*
 * Course list screen: it hands the activity_user_course layout to BaseTSwipActivity and sets its
 * title from the title_user_course string.
 */
package cn.ixrelix.ui.activity.home;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * The user's courses.
 */
public class UserCourseActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_course;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_user_course);
    }
}
