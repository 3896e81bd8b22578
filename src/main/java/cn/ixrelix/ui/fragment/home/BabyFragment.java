package cn.ixrelix.ui.fragment.home;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.fragment.BaseHaoFragment;

/**
 * Home head for the pregnancy stage (stage 5), swapped in by TubabyHomeHeadFragment.
 */
public class BabyFragment extends BaseHaoFragment {

    public static BabyFragment newInstance() {
        return new BabyFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_baby;
    }
}
