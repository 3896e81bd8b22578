/*
 * Shows the hospital search results for one keyword as hospital, doctor, service and goods lists
 * inside a refresh layout. initView starts a first load with page 0, and pull-to-refresh starts
 * one with page 1. loadPage sends one search request, and every callback calls stopLoading before
 * it fills the lists or shows an empty or error state. The loading flag is shared by loadPage and
 * stopLoading and allows only one request at a time. The fragment is passed to each list with a
 * tag string, and onClick turns a clicked view's tag into a search_tab_change event.
 */
package cn.ixrelix.ui.fragment.home;

import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import cn.ixrelix.R;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.net.ResponseListener;
import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.ui.fragment.BaseHaoFragment;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.common.ui.widget.refresh.HybRefreshLayout;
import cn.ixrelix.common.ui.widget.refresh.RefreshListener2;
import cn.ixrelix.common.util.NetworkUtil;
import cn.ixrelix.commonhyb.ApiPaths;
import cn.ixrelix.feed.SearchResultFeed;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.view.layout.SearchListView;

import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;

public class HospitalSearchResultFragment extends BaseHaoFragment implements
        View.OnClickListener {

    private static final String TAG = "HospitalSearchResultFragment";

    @Bind(R.id.slv_subject)
    SearchListView slv_hospital;
    @Bind(R.id.slv_topic)
    SearchListView slv_doctor;
    @Bind(R.id.slv_article)
    SearchListView slv_service;
    @Bind(R.id.slv_goods)
    SearchListView slv_goods;
    @Bind(R.id.slv_users)
    SearchListView slv_users;

    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;

    /**
     * Set only by newInstance, so it stays empty when the fragment is created any other way; it is
     * encoded into the request URL and repeated in the empty-state message.
     */
    private String keyword = "";
    /**
     * True from the start of a request until stopLoading runs; while it is set loadPage returns at
     * once, so a refresh started during the first load is dropped.
     */
    private boolean loading = false;
    /**
     * Recomputed on each successful response: it is set when any of the four sections has items,
     * and otherwise the empty state is shown.
     */
    private boolean hasResults = false;

    /**
     * 创建医院搜索结果的Fragment
     *
     * @param keyword
     * @return
     */
    public static HospitalSearchResultFragment newInstance(String keyword) {
        HospitalSearchResultFragment fragment = new HospitalSearchResultFragment();
        fragment.keyword = keyword;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_search_result;
    }

    @Override
    protected boolean isOptionEnabled() {
        return false;
    }

    @Override
    protected void initView() {
        // loadPage never fills the users list, so it stays hidden for the life of the view.
        slv_users.setVisibility(View.GONE);

        refresh_Layout.setLayoutRefreshListener(new RefreshListener2() {
            @Override
            public void onRefresh() {
                // Page 1 marks a pull-to-refresh: stopLoading ends the refresh animation instead
                // of the loading view, and a failure leaves the current lists on screen.
                loadPage(1);
            }
        });

        // Page 0 is the first load; it shows the full-screen loading view and, on failure, an
        // error page with a retry action.
        loadPage(0);
    }

    /**
     * page only selects the feedback shown to the user: 0 for a first or retried load, 1 for a
     * pull-to-refresh. The request itself always asks for page 1 with a limit of 20.
     */
    protected void loadPage(final int page) {
        if (loading) {
            return;
        }
        loading = true;
        // The flag is cleared before returning so that the retry from the no-network view, which
        // calls loadPage(0), is not ignored.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            loading = false;
            refresh_Layout.showNoNet(v -> retryLoad(v));
            return;
        }
        if (page == 0) {
            refresh_Layout.showLoad();
        }

        String tmpKeyword = "";
        // UTF-8 is always supported, so the catch is not expected to run; if it did, the title
        // would be sent empty. For example, the keyword "a b" is sent as title=a+b.
        try {
            tmpKeyword = URLEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = ApiPaths.buildApiUrl("/feed/search?", new String[0]);
        // The parameters are appended directly after the '?' that is passed to buildApiUrl.
        url = url + "type=hospital_main&limit=20&page=1&title=" + tmpKeyword;
        VolleyHttp.getStringByUrl(SearchResultFeed.class, requestContext, url, TAG, new ResponseListener() {
            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                // Runs before the result is checked, so the flag and the indicator are reset for
                // every outcome.
                stopLoading(page);
                SearchResultFeed resultFeed = (SearchResultFeed) feed;
                // A null feed is treated as an error, shown only for page 0; the retry action
                // reruns the same page.
                if (resultFeed == null) {
                    if (page == 0 && refresh_Layout != null) {
                        refresh_Layout.showEmpty("出错咯...点击刷新试试？", new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                loadPage(page);
                            }
                        });
                    }
                } else if (resultFeed.data == null) {
                    // A missing data object means nothing matched, and the empty page is shown
                    // without a retry action.
                    if (refresh_Layout != null) {
                        refresh_Layout.showEmpty("与“" + keyword + "“相关的内容很快就有了，先去看看别的吧~", null);
                    }
                } else {
                    // Reset here so that a result from an earlier response cannot hide an empty
                    // one.
                    hasResults = false;
                    if (CommonUtil.isNotEmpty(resultFeed.data.hospital)) {
                        slv_hospital.initHospitals(false, resultFeed.data.hospital, HospitalSearchResultFragment.this, "hospital_hospital");
                        hasResults = true;
                    } else {
                        slv_hospital.setVisibility(View.GONE);
                    }

                    if (CommonUtil.isNotEmpty(resultFeed.data.doctor)) {
                        slv_doctor.initDoctors(resultFeed.data.doctor, HospitalSearchResultFragment.this, "hospital_doctor");
                        hasResults = true;
                    } else {
                        slv_doctor.setVisibility(View.GONE);
                    }

                    if (CommonUtil.isNotEmpty(resultFeed.data.service)) {
                        // The flag is true when the hospital or doctor section above has items;
                        // for goods, service also counts. If only goods are found, false is
                        // passed.
                        slv_service.initServiceGoods(CommonUtil.isNotEmpty(resultFeed.data.hospital) || CommonUtil.isNotEmpty(resultFeed.data.doctor), "相关服务", resultFeed.data.service, HospitalSearchResultFragment.this, "hospital_service");
                        hasResults = true;
                    } else {
                        slv_service.setVisibility(View.GONE);
                    }

                    if (CommonUtil.isNotEmpty(resultFeed.data.goods)) {
                        slv_goods.initServiceGoods(CommonUtil.isNotEmpty(resultFeed.data.hospital) || CommonUtil.isNotEmpty(resultFeed.data.doctor) || CommonUtil.isNotEmpty(resultFeed.data.service), "相关商品", resultFeed.data.goods, HospitalSearchResultFragment.this, "hospital_goods");
                        hasResults = true;
                    } else {
                        slv_goods.setVisibility(View.GONE);
                    }

                    // Reached when all four sections were empty and hidden.
                    if (hasResults == false) {
                        if (refresh_Layout != null) {
                            refresh_Layout.showEmpty("与“" + keyword + "“相关的内容很快就有了，先去看看别的吧~", null);
                        }
                    }

                }
            }

            @Override
            public <T extends BaseFeed> void onFailure(T feed) {
                // A failure with a feed is handled like a transport error: for page 1 only the
                // refresh indicator stops, and for page 0 the error page is shown.
                stopLoading(page);
                if (page == 0 && refresh_Layout != null) {
                    refresh_Layout.showEmpty("出错咯...点击刷新试试？", new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            loadPage(page);
                        }
                    });
                }
            }

            @Override
            public void onError(VolleyError error) {
                stopLoading(page);
                if (page == 0 && refresh_Layout != null) {
                    refresh_Layout.showEmpty("出错咯...点击刷新试试？", new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            loadPage(page);
                        }
                    });
                }
            }
        });
    }

    // 点击无网络重新加载
    private void retryLoad(View v) {
        // Always retries as a first load, whatever page failed.
        loadPage(0);
    }

    /**
     * Clears the flag and hides the indicator that matches the page; any page other than 0 or 1
     * clears only the flag. If the layout field is already null, nothing is reset, including the
     * flag.
     */
    private void stopLoading(int p) {
        if (refresh_Layout == null) {
            return;
        }
        loading = false;
        switch (p) {
            case 0:
                refresh_Layout.hideLoad();
                break;
            case 1:
                refresh_Layout.finishRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The tags are the section strings that loadPage passes to the list init calls; a view
        // with no tag returns below, and a tag that is not a String fails at this cast.
        String tag = (String) v.getTag();
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        // Positions 1 to 4 follow the section order, so any other non-empty tag posts position 0.
        int pos = 0;
        switch (tag) {
            case "hospital_hospital":
                pos = 1;
                break;
            case "hospital_doctor":
                pos = 2;
                break;
            case "hospital_service":
                pos = 3;
                break;
            case "hospital_goods":
                pos = 4;
                break;
        }

        EventBus.getDefault().post(new HaoEvent("search_tab_change", pos));
    }
}
