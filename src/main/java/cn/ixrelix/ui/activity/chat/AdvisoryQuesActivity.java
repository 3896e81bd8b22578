/*
 * Consultation screen: getLayoutId returns activity_advisory_ques and initData sets the
 * title_advisory_ques title; nothing else is done here.
 */
package cn.ixrelix.ui.activity.chat;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Doctor consultation; MessageGroupActivity sends "chat_id".
 */
public class AdvisoryQuesActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advisory_ques;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_advisory_ques);
    }
}
