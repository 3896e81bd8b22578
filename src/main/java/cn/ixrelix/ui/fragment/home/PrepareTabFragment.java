package cn.ixrelix.ui.fragment.home;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.fragment.BaseHaoFragment;
import cn.ixrelix.commonhyb.dao.GroupTagBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Home head for the preparing stages, swapped in by TubabyHomeHeadFragment with the user's group
 * tags.
 */
public class PrepareTabFragment extends BaseHaoFragment {

    private List<GroupTagBean> groupTags = new ArrayList<>();

    public static PrepareTabFragment newInstance() {
        return new PrepareTabFragment();
    }

    public void setGroupTags(List<GroupTagBean> groupTags) {
        this.groupTags = groupTags;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_prepare_tab;
    }
}
