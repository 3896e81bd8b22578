/*
 * Shows the layout_only_list layout with no title bar, and its init does no setup.
 */
package cn.ixrelix.ui.fragment;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.fragment.BaseHaoFragment;

public class CoachFragment extends BaseHaoFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.layout_only_list;
    }

    @Override
    protected void init() {

    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }
}
