package cn.ixrelix.ui.fragment.home;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.fragment.BaseHaoFragment;

/**
 * The tube baby page whose cycle rows TubeAdapter binds.
 */
public class TestTubeFragment extends BaseHaoFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_test_tube;
    }
}
