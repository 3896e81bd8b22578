/*
 * Shows the user's score, ranking percentage and a sectioned list of score tasks, with a title bar
 * that fades in as the content scrolls. initData wires the scroll container, the sectioned adapter
 * and item clicks. Each onResume reloads the task list, cached copy first and then network, and
 * also reloads the user info; onStop cancels both requests by TAG. dataList backs the adapter and
 * is rebuilt wholesale by showTasks. The firstLoad field decides whether the user-info request
 * shows loading and retry views or refreshes silently.
 */
package cn.ixrelix.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixrelix.R;
import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.FeedCallback;
import cn.ixrelix.common.net.ResponseListener;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.ui.activity.BaseSwipeBackActivity;
import cn.ixrelix.common.ui.view.layout.ScrollableLayout;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.common.util.CommonUserUtil;
import cn.ixrelix.commonhyb.ApiEndpoints;
import cn.ixrelix.commonhyb.ApiPaths;
import cn.ixrelix.dao.ScoreTaskBean;
import cn.ixrelix.feed.TaskListFeed;
import cn.ixrelix.feed.UserInfoFeed;
import cn.ixrelix.ui.activity.web.BaseH5Activity;
import cn.ixrelix.util.CommonUtil;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScoreTaskActivity extends BaseSwipeBackActivity {
    public static final String TAG = "ScoreTaskActivity";
    @Bind(R.id.tv_title_black)
    TextView          tv_title_black;
    @Bind(R.id.iv_left_gray)
    ImageView         iv_left_gray;
    @Bind(R.id.iv_left_white)
    ImageView         iv_left_white;
    @Bind(R.id.iv_help_white)
    ImageView         iv_help_white;
    @Bind(R.id.iv_help_gray)
    ImageView         iv_help_gray;
    @Bind(R.id.v_title_bg)
    View              v_title_bg;
    @Bind(R.id.v_title_line)
    View              v_title_line;
    @Bind(R.id.ll_percent)
    LinearLayout      ll_percent;
    @Bind(R.id.tv_title_white)
    TextView          tv_title_white;
    @Bind(R.id.tv_score)
    TextView          tv_score;
    @Bind(R.id.tv_percent)
    TextView          tv_percent;
    @Bind(R.id.sl_root)
    ScrollableLayout  sl_root;
    @Bind(R.id.rv_main)
    RecyclerView      rv_main;
    /**
     * Backing list shared with the adapter, where header entries have t == null and task rows
     * carry their ScoreTaskBean. Item clicks index into it by adapter position, so it must keep
     * the order the adapter shows.
     */
    private List<SectionEntity<ScoreTaskBean>> dataList = new ArrayList<>();
    private BaseSectionQuickAdapter<SectionEntity<ScoreTaskBean>, BaseViewHolder> adapter;

    /**
     * Stays true until a loadUserInfo(0) call gets a success response; after that, onResume
     * requests with 1, which shows no loading view.
     */
    private boolean firstLoad = true;

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Either of the two event types closes this screen; a null event and any other type are
     * ignored.
     */
    @Override
    protected void onEventComming(HaoEvent event) {
        if (event == null) return;
        switch (event.getEventType()) {
            case "tiezi":
                // 监听到发帖动作
                finish();
                break;
            case "diary_creat":
                finish();
                break;
        }
    }

    @Override
    protected void handleExtras(Bundle extras) {

    }

    @Override
    protected void initData() {
        // Registers rv_main as sl_root's scrolling child; sl_root's scroll callback then reports
        // currentY against maxY to updateTitleAlpha.
        sl_root.getHelper().setScrollableView(rv_main);
        sl_root.setOnScrollListener((currentY, maxY) -> updateTitleAlpha(currentY, maxY));
        // 数据集绑定Adapter
        rv_main.setLayoutManager(new LinearLayoutManager(context));
        // Raw BaseSectionQuickAdapter: task rows inflate item_score_task and go through convert,
        // and headers inflate item_score_task_head and go through convertHead. convert casts back
        // to the typed entity and delegates to bindTask.
        adapter = new BaseSectionQuickAdapter(R.layout.item_score_task, R.layout.item_score_task_head, dataList) {
            // Done means my_count equals max_count. With 2 of 3 the row shows （2/3） and the do
            // button; with 3 of 3 the button is hidden and the success icon shows. The donut ring
            // receives the same two numbers as its max and progress.
            protected void bindTask(BaseViewHolder holder, SectionEntity<ScoreTaskBean> itemEntity) {
                ScoreTaskBean itemData = itemEntity.t;
                // 填充数据
                holder.setText(R.id.tv_name, itemData.getMsg())
                        .setText(R.id.tv_score, "+" + itemData.getScore())
                        .setText(R.id.tv_tu_do, itemData.getBtn_name())
                        .setText(R.id.tv_progress, "（" + itemData.getMy_count() + "/" + itemData.getMax_count() + "）")
                        .setVisible(R.id.iv_tu_do, itemData.getMy_count() != itemData.getMax_count())
                        .setVisible(R.id.tv_tu_do, itemData.getMy_count() != itemData.getMax_count())
                        .setVisible(R.id.iv_success, itemData.getMy_count() == itemData.getMax_count());
                DonutProgress dp = holder.getView(R.id.dp_progress);
                dp.setMax(itemData.getMax_count());
                dp.setProgress(itemData.getMy_count());
            }

            @Override
            protected void convertHead(BaseViewHolder baseViewHolder, SectionEntity sectionEntity) {
                baseViewHolder.setText(R.id.tv_text, sectionEntity.header);
            }

            @Override
            protected void convert(BaseViewHolder viewHolder, Object o) {
                bindTask(viewHolder, (SectionEntity<ScoreTaskBean>) o);
            }
        };
        rv_main.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Header rows have no task, and a task with an empty msg is treated as not
                // clickable, so both return before the detail page opens.
                if (dataList.get(position).t == null || TextUtils.isEmpty(dataList.get(position).t.getMsg()))
                    return;

                ScoreTaskBean task = dataList.get(position).t;
                // 启动任务详情页面
                Intent intent = new Intent(context, TaskDetailActivity.class);
                intent.putExtra(TaskDetailActivity.EXTRA_TASK, task);
                startActivity(intent);
            }
        });
    }

    /**
     * Alpha is the scrolled fraction, and it is 0 at the top or when maxY is not positive. For
     * example, currentY 50 of maxY 200 gives 0.25. The background, divider, gray icons and black
     * title then sit at 0.25 while the white icons sit at 0.75, cross-fading the two icon sets.
     */
    private void updateTitleAlpha(int currentY, int maxY) {
        float alpha;
        if (currentY <= 0 || maxY <= 0)
            alpha = 0;
        else
            alpha = currentY / (float) maxY;
        v_title_line.setAlpha(alpha);
        v_title_bg.setAlpha(alpha);
        iv_left_gray.setAlpha(alpha);
        iv_left_white.setAlpha(1 - alpha);
        iv_help_gray.setAlpha(alpha);
        iv_help_white.setAlpha(1 - alpha);
        tv_title_black.setAlpha(alpha);
    }

    @OnClick({R.id.iv_left_gray, R.id.iv_left_white, R.id.iv_help_white,
            R.id.iv_help_gray, R.id.ll_detail, R.id.ll_record})
    public void onViewClick(View view) {
        // One handler serves all six bound ids, including the two that exist only for clicks. Each
        // gray and white icon pair maps to the same action because the two are cross-faded copies
        // of one button.
        switch (view.getId()) {
            case R.id.iv_left_gray:
            case R.id.iv_left_white:
                // 返回
                finish();
                break;
            case R.id.iv_help_white:
            case R.id.iv_help_gray:
                // 查看说明
                Intent intent = new Intent(context, BaseH5Activity.class);
                intent.putExtra(BaseH5Activity.EXTRA_URL, "http://s.app.example/public/app/htm/score_note.html");
                startActivity(intent);
                break;
            case R.id.ll_detail:
                // 积分明细
                startActivity(new Intent(context, ScoreDetailActivity.class));
                break;
            case R.id.ll_record:
                // 订单记录
                Bundle extras = new Bundle();
                // myorder_from = 1 is handed to MyOrderActivity through openActivity's extras
                // bundle.
                extras.putInt("myorder_from", 1);
                openActivity(MyOrderActivity.class, extras);
                break;
        }
    }

    /**
     * The parameter shadows the field. With 0, the loading view shows before the request and the
     * retry view shows on failure or error. With 1, the request refreshes in the background and
     * leaves the screen as is on failure. Without a network the retry view shows regardless of the
     * flag, and its retry always calls with 0.
     */
    private void loadUserInfo(int firstLoad) {
        if (!CommonUtil.isNetworkConnected(context)) {
            showLoadingViewWithRetry(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadUserInfo(0);
                }
            });
        } else {
            if (firstLoad == 0) {
                showLoadingView();
            }
            String url = ApiPaths.buildApiUrl("/user/base_info");
            HashMap<String, String> params = new HashMap<>();
            params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
            // 标识请求百分比
            params.put("percent", "1");
            // Sent under TAG so onStop can cancel it; the callbacks below read the firstLoad
            // parameter, not the field.
            VolleyHttp.postString(UserInfoFeed.class, appContext, url, params, TAG, new ResponseListener() {
                @Override
                public <T extends BaseFeed> void onSuccess(T response) {
                    // Any success on a 0 call clears the field, even when data turns out null
                    // below, so the next onResume switches to silent refreshes.
                    if (firstLoad == 0) {
                        ScoreTaskActivity.this.firstLoad = false;
                    }

                    UserInfoFeed result = (UserInfoFeed) response;
                    // Missing data shows the retry view even on a silent (1) refresh, unlike the
                    // failure and error callbacks below.
                    if (result.data == null) {
                        showLoadingViewWithRetry("出错咯。。。点击刷新试试?", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadUserInfo(0);
                            }
                        });
                        return;
                    }
                    hideLoadingView();
                    tv_score.setText(result.data.score2 + "");
                    // 百分比用双精度显示
                    double percent = new BigDecimal(result.data.percent * 100.0).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    tv_percent.setText(percent + "%");
                    ll_percent.setVisibility(View.VISIBLE);
                }

                @Override
                public <T extends BaseFeed> void onFailure(T response) {
                    if (firstLoad == 0) {
                        showLoadingViewWithRetry("出错咯。。。点击刷新试试?", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadUserInfo(0);
                            }
                        });
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    if (firstLoad == 0) {
                        showLoadingViewWithRetry("出错咯。。。点击刷新试试?", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadUserInfo(0);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 加载任务列表
     */
    private void loadTaskList() {
        String url = ApiEndpoints.buildHostSUrl("api/new/score/score_task");
        HashMap<String, String> map = new HashMap<>();
        map.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        VolleyHttp.executeCachedRequest(
                TaskListFeed.class,
                appContext, url, map, "",
                true, TAG, new FeedCallback() {
                    // Receives the cached feed, which may be null or have empty data. When it is
                    // empty, the loading view shows if online, or a retry view that reruns
                    // loadTaskList if offline. A filled cache is drawn at once through showTasks.
                    // The returned boolean depends only on connectivity, not on whether cached
                    // tasks were shown.
                    @Override
                    public <T extends BaseFeed> boolean isHandled(T response) {
                        TaskListFeed result = (TaskListFeed) response;
                        if (result == null || CommonUtil.isEmpty(
                                result.data)) {
                            // 无缓存，显示一个loading
                            if (CommonUtil.isNetworkConnected(context))
                                showLoadingView();
                            else {
                                showLoadingViewWithRetry(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadTaskList();
                                    }
                                });
                            }
                        } else {
                            // 显示缓存
                            showTasks(result);
                        }
                        // 无网络时返回true
                        return !CommonUtil.isNetworkConnected(context);
                    }

                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        // The network result replaces whatever the cache put on screen, since
                        // showTasks rebuilds dataList from scratch.
                        hideLoadingView();
                        TaskListFeed result = (TaskListFeed) response;
                        showTasks(result);
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T response) {
                        // A failure shows the retry view even if cached tasks are already
                        // displayed; its retry repeats the whole load.
                        showLoadingViewWithRetry("出错咯...点击刷新试试？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadTaskList();
                            }
                        });
                    }

                    @Override
                    public void onError(VolleyError error) {
                        showLoadingViewWithRetry("出错咯...点击刷新试试？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadTaskList();
                            }
                        });
                    }
                }
        );
    }

    /**
     * Splits tasks by new_task: the value 1 goes to the second section and any other value to the
     * first. Tasks A(0), B(1), C(0) give header, A, C, header, B. Clearing first means the cache
     * call and then the network call never duplicate rows.
     */
    private void showTasks(TaskListFeed result) {
        List<SectionEntity<ScoreTaskBean>> newTask = new ArrayList<>();
        List<SectionEntity<ScoreTaskBean>> normalTask = new ArrayList<>();
        for (ScoreTaskBean task : result.data) {
            if (task.getNew_task() == 1) {
                newTask.add(new SectionEntity<ScoreTaskBean>(task) {
                });
            } else
                normalTask.add(new SectionEntity<ScoreTaskBean>(task) {
                });
        }
        dataList.clear();
        dataList.add(new SectionEntity<ScoreTaskBean>(true, "更多获取好孕棒任务") {
        });
        dataList.addAll(normalTask);
        dataList.add(new SectionEntity<ScoreTaskBean>(true, "基础任务") {
        });
        dataList.addAll(newTask);

        // A full notify is needed because dataList is changed in place and the adapter holds that
        // same list.
        adapter.notifyDataSetChanged();
    }

    /**
     * Both loads run on every resume, so coming back from task detail, score detail or orders
     * refreshes the list and score; firstLoad picks loud or silent user-info mode.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadTaskList();

        if (firstLoad) {
            loadUserInfo(0);
        } else {
            loadUserInfo(1);
        }

        // MobclickAgent.onResume here and onPause below are paired so the analytics library can
        // time this page.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Both the task-list and user-info requests are sent with TAG, so this single call cancels
        // both.
        VolleyHttp.cancelRequest(appContext, TAG);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_score_task;
    }

    @Override
    protected View getLoadingTargetView() {
        return rv_main;
    }
}
