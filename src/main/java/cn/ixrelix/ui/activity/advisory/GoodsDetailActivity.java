/*
 * Goods detail screen: returns the activity_goods_detail layout to the base class and sets
 * title_goods_detail as the title during initData.
 */
package cn.ixrelix.ui.activity.advisory;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Goods detail; callers send "goods_id".
 */
public class GoodsDetailActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_goods_detail);
    }
}
