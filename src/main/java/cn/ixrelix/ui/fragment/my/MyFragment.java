package cn.ixrelix.ui.fragment.my;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.fragment.BaseHaoFragment;

/**
 * The "我" (me) tab of HaoyunbangActivity.
 */
public class MyFragment extends BaseHaoFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }
}
