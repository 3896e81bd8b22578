/*
 * Score detail screen: it hands the activity_score_detail layout to BaseTSwipActivity and sets its
 * title from the title_score_detail string.
 */
package cn.ixrelix.ui.activity.my;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Score detail.
 */
public class ScoreDetailActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_score_detail;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_score_detail);
    }
}
