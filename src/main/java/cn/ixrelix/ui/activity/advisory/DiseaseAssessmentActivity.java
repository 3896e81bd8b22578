/*
 * Disease assessment screen built on BaseTSwipActivity; it supplies the
 * activity_disease_assessment layout and, in initData, only the title_disease_assessment title.
 */
package cn.ixrelix.ui.activity.advisory;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Disease self-assessment ("测一测" on the home tabs).
 */
public class DiseaseAssessmentActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_disease_assessment;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_disease_assessment);
    }
}
