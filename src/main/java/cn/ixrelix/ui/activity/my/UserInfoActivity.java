package cn.ixrelix.ui.activity.my;

import android.support.v4.view.ViewPager;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;
import cn.ixrelix.common.ui.adapter.UniversalVPAdapter;
import cn.ixrelix.dao.TopicInfoBean;
import cn.ixrelix.ui.fragment.group.DiaryListFragment;
import cn.ixrelix.ui.fragment.group.TopicListFragment;

import java.util.Arrays;

/**
 * A user's home page: the user's topics and diaries, one tab each.
 */
public class UserInfoActivity extends BaseTSwipActivity {

    public static final String EXTRA_USER_ID = "user_id";
    /**
     * Same "user_id" key as EXTRA_USER_ID, so either constant reaches the same extra.
     */
    public static final String USER_ID = "user_id";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_user_info);
        // Null when the extra is absent; the value is passed unchanged to both tab fragments.
        String userId = getIntent().getStringExtra(EXTRA_USER_ID);
        // Titles and fragments are matched by position, so "帖子" heads the topic list and "日记"
        // heads the diary list; reordering one array without the other swaps the labels.
        UniversalVPAdapter.with(this)
                .setTitles(new String[]{"帖子", "日记"})
                .setFragments(Arrays.asList(TopicListFragment.newAuthorInstance(TopicInfoBean.ListTab.all, userId),
                        DiaryListFragment.newAuthorInstance(userId, null)))
                .bind((ViewPager) findViewById(R.id.vp_main), findViewById(R.id.mt_title));
    }
}
