/*
 * Keyword search screen. initData wires the search button and a history list loaded from
 * preferences; search() moves the keyword to the front of that stored history, removes every
 * fragment the activity holds, then binds five fresh result pages for the keyword to the pager and
 * tab layout, and swaps the history list for the result area. searchType, read from the extras,
 * chooses between the hospital page set (1) and the general set (any other value). A
 * search_tab_change event moves the pager to the index it carries.
 */
package cn.ixrelix.ui.activity.home;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;
import cn.ixrelix.common.ui.adapter.UniversalVPAdapter;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.dao.SearchKeywordBean;
import cn.ixrelix.dao.TopicInfoBean;
import cn.ixrelix.ui.adapter.SearchHistoryAdapter;
import cn.ixrelix.ui.fragment.group.TopicListFragment;
import cn.ixrelix.ui.fragment.group.UserSearchFragment;
import cn.ixrelix.ui.fragment.home.HomeSearchResultFragment;
import cn.ixrelix.ui.fragment.home.HospitalSearchResultFragment;
import cn.ixrelix.ui.fragment.home.SearchArticleListFragment;
import cn.ixrelix.ui.fragment.home.SearchDoctorsListFragment;
import cn.ixrelix.ui.fragment.home.SearchGoodsListFragment;
import cn.ixrelix.ui.fragment.home.SearchHospitalsListFragment;
import cn.ixrelix.util.PrefsUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Home search: a search box over the past keywords; a search shows the summary and its list pages
 * for the keyword, and the summary's "search_tab_change" picks the page. TubabyAskDoctorFragment
 * sends "search_type" 1 for the hospital set.
 */
public class HomeSearchActivity extends BaseTSwipActivity {

    public static final String EXTRA_SEARCH_TYPE = "search_type";
    /** Past keywords, newest first, one a line. */
    private static final String PREF_HISTORY = "search_history";

    /**
     * 1 selects the hospital page set; 0, the value when the extra is missing, and every other
     * value select the general set.
     */
    private int searchType;
    private EditText et_search;
    private ViewPager vp_main;
    /**
     * Filled once in initData from the stored history; search() writes to preferences but does not
     * add rows to this adapter.
     */
    private final SearchHistoryAdapter historyAdapter = new SearchHistoryAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_search;
    }

    @Override
    protected void handleExtras(Bundle extras) {
        // getInt returns 0 when the key is absent, which leads to the general page set.
        searchType = extras.getInt(EXTRA_SEARCH_TYPE);
    }

    @Override
    protected boolean useEventBus() {
        // Returns true so that HaoEvent handling reaches onEventComming below.
        return true;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_home_search);
        et_search = (EditText) findViewById(R.id.et_search);
        vp_main = (ViewPager) findViewById(R.id.vp_main);
        // The text is trimmed first, so input of only spaces becomes empty and search() ignores
        // it.
        findViewById(R.id.tv_search).setOnClickListener(v -> search(et_search.getText().toString().trim()));
        RecyclerView rv_history = (RecyclerView) findViewById(R.id.rv_history);
        rv_history.setLayoutManager(new LinearLayoutManager(this));
        rv_history.setAdapter(historyAdapter);
        // Tapping a past keyword runs the same search, which also moves that keyword to the front
        // of the history.
        historyAdapter.setOnItemClickListener((adapter, view, position) -> search(historyAdapter.getItem(position).content));
        for (String keyword : history()) {
            historyAdapter.addData(new SearchKeywordBean(keyword));
        }
    }

    private List<String> history() {
        // TextUtils.split returns an empty array for an empty string, so no stored history gives
        // an empty list rather than one blank entry; the ArrayList copy is needed because the
        // Arrays.asList list is fixed-size and would throw on remove or add.
        return new ArrayList<>(Arrays.asList(TextUtils.split(PrefsUtil.getString(this, PREF_HISTORY, ""), "\n")));
    }

    private void search(String keyword) {
        // Empty keywords neither search nor touch the history.
        if (TextUtils.isEmpty(keyword)) return;
        // Puts the keyword into the box, which matters when it came from a history tap.
        et_search.setText(keyword);
        List<String> history = history();
        // Removing before inserting keeps each keyword once: stored "b\na" plus a search for "a"
        // becomes ["b"], then ["a", "b"], saved as "a\nb".
        history.remove(keyword);
        history.add(0, keyword);
        PrefsUtil.putString(this, PREF_HISTORY, TextUtils.join("\n", history));

        // The pager would take back the pages of an earlier search by their tags.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every fragment the activity holds is removed, not only the pager pages;
        // commitNowAllowingStateLoss runs the removal synchronously, so it is done before the new
        // adapter binds.
        for (Fragment page : getSupportFragmentManager().getFragments()) transaction.remove(page);
        transaction.commitNowAllowingStateLoss();
        // Both title arrays and both fragment lists have five entries in matching order, so a page
        // index means the same page in the tabs and in the pager; for example index 2 in the
        // hospital set is the SearchDoctorsListFragment.
        UniversalVPAdapter.with(this)
                .setTitles(searchType == 1 ? new String[]{"综合", "医院", "医生", "服务", "商品"} : new String[]{"综合", "帖子", "文章", "商品", "用户"})
                .setFragments(searchType == 1
                        ? Arrays.asList(HospitalSearchResultFragment.newInstance(keyword), SearchHospitalsListFragment.newInstance(keyword),
                        SearchDoctorsListFragment.newInstance(keyword), SearchGoodsListFragment.newInstance("service", keyword),
                        SearchGoodsListFragment.newInstance("goods", keyword))
                        : Arrays.asList(HomeSearchResultFragment.newInstance(keyword), TopicListFragment.newSearchInstance(TopicInfoBean.ListTab.all, keyword),
                        SearchArticleListFragment.newInstance(keyword), SearchGoodsListFragment.newInstance("goods", keyword),
                        UserSearchFragment.newInstance(keyword)))
                .bind(vp_main, findViewById(R.id.tl_search));
        // Nothing in this class shows the history list again once a search has run.
        findViewById(R.id.rv_history).setVisibility(View.GONE);
        findViewById(R.id.ll_result).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onEventComming(HaoEvent event) {
        if ("search_tab_change".equals(event.getEventType())) {
            // The event data must be an Integer, or the cast throws, and a null would fail on
            // unboxing; ViewPager clamps an index past the five pages to the last page.
            vp_main.setCurrentItem((Integer) event.getData());
        }
    }
}
