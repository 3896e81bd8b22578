package cn.ixrelix.ui.activity.home;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Home search; TubabyAskDoctorFragment sends "search_type".
 */
public class HomeSearchActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_search;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_home_search);
    }
}
