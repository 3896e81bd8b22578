package cn.ixrelix.ui.activity.advisory;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * The doctor the user is bound to (after an adviser payment).
 */
public class MyBindDocActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_bind_doc;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_my_bind_doc);
    }
}
