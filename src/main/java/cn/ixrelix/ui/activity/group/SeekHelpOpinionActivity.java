/*
 * Help opinion screen that provides only its layout and title.
 */
package cn.ixrelix.ui.activity.group;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Shows the opinion (program) of a help reply.
 */
public class SeekHelpOpinionActivity extends BaseTSwipActivity {

    /**
     * EXTRA_PROGRAM and PROGRAM are both program, so either name reaches the same extra.
     */
    public static final String EXTRA_PROGRAM = "program";
    public static final String PROGRAM = "program";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seek_help_opinion;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_seek_help_opinion);
    }
}
