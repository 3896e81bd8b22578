/*
 * Article list for one name: handleExtras stores the name extra, and initData then uses it both
 * for the title and as the keyword of the SearchArticleListFragment placed in fl_search_article.
 * initData relies on name already having been set by handleExtras.
 */
package cn.ixrelix.ui.activity.group;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;
import cn.ixrelix.ui.fragment.home.SearchArticleListFragment;

/**
 * Articles for one science tag: hosts SearchArticleListFragment with the tag name it is handed as
 * the keyword and the title.
 */
public class SearchArticleListActivity extends BaseTSwipActivity {

    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_SOURCE = "source";
    public static final String EXTRA_TAGS = "tags";

    /**
     * Starts empty so that, without a name extra, initData shows the default title and the
     * fragment gets an empty keyword.
     */
    private String name = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_article_list;
    }

    @Override
    protected void handleExtras(Bundle extras) {
        // The "" default keeps name non-null when the key is absent, so the isEmpty check below
        // covers both missing and empty names.
        name = extras.getString(EXTRA_NAME, "");
    }

    @Override
    protected void initData() {
        // An empty name falls back to the title_search_article_list resource; otherwise the name
        // itself becomes the title.
        if (TextUtils.isEmpty(name)) {
            setTitleResource(R.string.title_search_article_list);
        } else {
            setTitle(name);
        }
        // replace swaps out any fragment already in fl_search_article, and commitAllowingStateLoss
        // lets the commit go through even after state has been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_search_article, SearchArticleListFragment.newInstance(name))
                .commitAllowingStateLoss();
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }
}
