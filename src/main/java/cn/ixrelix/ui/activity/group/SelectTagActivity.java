/*
 * Tag selection screen that supplies its layout and title.
 */
package cn.ixrelix.ui.activity.group;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Tag selection for a question.
 */
public class SelectTagActivity extends BaseTSwipActivity {

    /**
     * Two distinct keys, select_json and tag_id; unlike the paired constants in sibling screens,
     * they do not alias each other.
     */
    public static final String EXTRA_SELECT_JSON = "select_json";
    public static final String EXTRA_TAG_ID = "tag_id";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_tag;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_select_tag);
    }
}
