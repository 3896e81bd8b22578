/*
 * System notice detail screen with its layout and title; EXTRA_MESSAGE fixes "message" as the
 * intent-extra key that callers can use for the notice.
 */
package cn.ixrelix.ui.activity.my;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * System notice detail.
 */
public class SystemNoticeDetailActivtiy extends BaseTSwipActivity {

    public static final String EXTRA_MESSAGE = "message";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_notice_detail;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_system_notice_detail);
    }
}
