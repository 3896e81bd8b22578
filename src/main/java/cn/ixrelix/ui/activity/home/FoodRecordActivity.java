/*
 * Food record screen that returns activity_food_record as layout and sets the title_food_record
 * title.
 */
package cn.ixrelix.ui.activity.home;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Food record.
 */
public class FoodRecordActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_food_record;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_food_record);
    }
}
