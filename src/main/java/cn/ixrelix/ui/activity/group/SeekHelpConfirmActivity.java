/*
 * Help answer confirmation screen that only supplies its layout and title.
 */
package cn.ixrelix.ui.activity.group;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Confirms a reply as the help answer.
 */
public class SeekHelpConfirmActivity extends BaseTSwipActivity {

    /**
     * Each key has two constant names holding one string: EXTRA_AUTHOR and AUTHOR are both author,
     * and likewise reply_id, topic_id and is_doctor, so either name of a pair reaches the same
     * extra.
     */
    public static final String EXTRA_AUTHOR = "author";
    public static final String AUTHOR = "author";
    public static final String EXTRA_REPLY_ID = "reply_id";
    public static final String REPLY_ID = "reply_id";
    public static final String EXTRA_TOPIC_ID = "topic_id";
    public static final String TOPIC_ID = "topic_id";
    public static final String EXTRA_IS_DOCTOR = "is_doctor";
    public static final String IS_DOCTOR = "is_doctor";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seek_help_confirm;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_seek_help_confirm);
    }
}
