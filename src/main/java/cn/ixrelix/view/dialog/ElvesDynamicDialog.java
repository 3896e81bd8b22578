/*
 * Shows a full-width dialog anchored to the bottom of the screen that lists the user's "elves"
 * system messages, fetched over HTTP 20 at a time. loadData builds the request for the current
 * pageNum and tags each message with a day label (today, yesterday or earlier) in elvesDynamicTime
 * before passing the list to the adapter. The adapter's convert compares a row's label with the
 * previous row's to decide whether to show a day header. pageNum is shared by the load-more
 * listener and the response callbacks: it is raised before a later page is requested and lowered
 * again if that request fails. Tapping a row opens an activity chosen from the message's category,
 * its extra dayNum, stored preferences or its link URL.
 */
package cn.ixrelix.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.ixrelix.R;
import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.ResponseListener;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.ui.view.dialog.BaseDialog;
import cn.ixrelix.common.ui.widget.refresh.HybRefreshLayout;
import cn.ixrelix.dao.MessageSystemBean;
import cn.ixrelix.feed.MessageSystemFeed;
import cn.ixrelix.ui.activity.advisory.DiseaseAssessmentActivity;
import cn.ixrelix.ui.activity.elves.GuideDoctorActivity;
import cn.ixrelix.ui.activity.elves.ElvesStrategyActivity;
import cn.ixrelix.ui.activity.elves.FollowUpActivity;
import cn.ixrelix.ui.activity.elves.PregnantToolsActivity;
import cn.ixrelix.ui.activity.home.UserCourseActivity;
import cn.ixrelix.ui.activity.my.SignInActivity;
import cn.ixrelix.ui.activity.web.BaseH5Activity;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.util.PrefsUtil;
import cn.ixrelix.view.AnimationFactory;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Arrays;
import java.util.List;

/**
 * @description：小精灵对话列表弹窗
 */

public class ElvesDynamicDialog extends BaseDialog implements View.OnClickListener {

    private HybRefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    /**
     * 1-based page number sent as the page parameter. A value of 1 drives the full-size loading,
     * empty and retry views. Larger values use the adapter's load-more footer instead.
     */
    private int pageNum = 1;

    private BaseQuickAdapter<MessageSystemBean, BaseViewHolder> adapter;

    /**
     * Cast to Activity when the window width is set, so the dialog must be built with an Activity
     * context.
     */
    private Context mContext;

    public ElvesDynamicDialog(Context context) {

        super(context);

        this.mContext = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_elves_dynamic);

        initWindow();
    }

    private void initWindow() {

        findViewById(R.id.iv_close).setOnClickListener(this);

        refreshLayout = (HybRefreshLayout) findViewById(R.id.refresh_Layout);

        refreshLayout.setLayoutRefreshListener(null);

        recyclerView = findViewById(R.id.rv_main);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        recyclerView.setHasFixedSize(true);

        adapter = new BaseQuickAdapter<MessageSystemBean, BaseViewHolder>(R.layout.item_elves_dynamic) {
            @Override
            protected void convert(BaseViewHolder helper, MessageSystemBean item) {

                //第一条数据线颜色
                if (helper.getLayoutPosition() == 0)
                    helper.setBackgroundColor(R.id.v_line_top, ContextCompat.getColor(mContext, R.color.white));
                else helper.setBackgroundColor(R.id.v_line_top, ContextCompat.getColor(mContext, R.color.topic_line));

                // An empty intro leaves tv_content as it is.
                if (!TextUtils.isEmpty(item.intro))
                    helper.setText(R.id.tv_content, item.intro);

                // Header, colour and time text are set only for a message whose createAt is
                // earlier than now. Rows with a null message or a future timestamp skip this whole
                // block.
                if (item.message != null && item.message.createAt < System.currentTimeMillis()) {

                    TextView titleTextView = helper.getView(R.id.tv_time_line);

                    int bgColor = mContext.getResources().getColor(R.color.pink2);

                    // createAt is in milliseconds and is compared with CommonUtil's value for
                    // today's date, then with its value for the date 86400 seconds before now. A
                    // message from a few hours ago is labelled today, one from the previous
                    // evening is labelled yesterday, and an older one is labelled earlier.
                    if (item.message.createAt > CommonUtil.dateToMillis(CommonUtil.getTodayDate())) {

                        titleTextView.setText("今天");

                    } else if (item.message.createAt > CommonUtil.dateToMillis(CommonUtil.secondsToDate(CommonUtil.currentSeconds() - 86400))) {

                        // Yesterday and earlier share one fixed colour; only the today header uses
                        // pink2.
                        bgColor = Color.parseColor("#906E76");

                        titleTextView.setText("昨天");

                    } else {

                        bgColor = Color.parseColor("#906E76");

                        titleTextView.setText("更早");

                    }

                    // Recolours the header's shape background, which must be a GradientDrawable; a
                    // null background is left alone.
                    GradientDrawable background = (GradientDrawable) titleTextView.getBackground();


                    if (background != null)
                        background.setColor(bgColor);

                    // setGone here takes a visible flag. The header shows when this row's day
                    // label differs from the previous row's, and always on row 0 or after a row
                    // with no message. For labels today, today, yesterday, headers appear on rows
                    // 0 and 2.
                    if (helper.getLayoutPosition() > 0 && getItem(helper.getLayoutPosition() - 1).message != null)

                        helper.setGone(R.id.tv_time_line, !TextUtils.equals(item.message.elvesDynamicTime, getItem(helper.getLayoutPosition() - 1).message.elvesDynamicTime));

                    else helper.setGone(R.id.tv_time_line, true);


                    // CommonUtil works in seconds, hence the division by 1000. A year prefix is
                    // added only when the message's year differs from the current one.
                    if (CommonUtil.getCurrentYear() == CommonUtil.getYear(item.message.createAt / 1000)) {

                        helper.setText(R.id.tv_time, CommonUtil.formatDate(item.message.createAt / 1000) + " " +

                                CommonUtil.formatTime(item.message.createAt / 1000));

                    } else helper.setText(R.id.tv_time, CommonUtil.getYear(item.message.createAt / 1000) + "年"
                            + CommonUtil.formatDate(item.message.createAt / 1000) + " " +

                            CommonUtil.formatTime(item.message.createAt / 1000));

                }

                // dayNum values that show the detail marker; click routing below handles a subset
                // of them.
                List<Integer> dayNums = Arrays.asList(1, 2, 15, 28, 3, 24, 4, 20, 6, 11, 14, 22, 29, 7, 9);

                // && binds tighter than ||, so a followUp category shows the detail marker even
                // when extra is null. An elvesCommon message needs a non-null linkUrl. For
                // example, dayNum 3 shows the marker, while dayNum 5 in another category hides it.
                if (item.message == null)

                    helper.setGone(R.id.tv_detail, false);

                else if (item.message.extra != null && dayNums.contains(item.message.extra.dayNum) || (item.message.category != null && TextUtils.equals("followUp", item.message.category)))

                    helper.setGone(R.id.tv_detail, true);

                else if (item.message.category != null && TextUtils.equals("elvesCommon", item.message.category)
                        && item.message.linkUrl != null)

                    helper.setGone(R.id.tv_detail, true);

                else helper.setGone(R.id.tv_detail, false);


            }
        };

        // Routing order: the followUp category first, then extra.dayNum, then elvesCommon with a
        // link. A row that matches none of these opens nothing.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                MessageSystemBean messageSystemBean = adapter.getItem(i);

                // Rows without a message are not clickable targets.
                if (messageSystemBean == null || messageSystemBean.message == null)

                    return;

                Intent intent = null;

                if (messageSystemBean.message.category != null && TextUtils.equals("followUp", messageSystemBean.message.category)) {

                    intent = new Intent(dialogContext, FollowUpActivity.class);

                } else if (messageSystemBean.message.extra != null) {

                    // Each dayNum maps to a fixed screen. Numbers not listed fall to default,
                    // which opens the link URL.
                    switch (messageSystemBean.message.extra.dayNum) {

                        case 1:

                            intent = new Intent(dialogContext, ElvesStrategyActivity.class);

                            break;

                        case 2:

                        case 15:

                        case 28:

                            intent = new Intent(dialogContext, SignInActivity.class);

                            break;

                        case 7:

                            intent = new Intent(dialogContext, DiseaseAssessmentActivity.class);

                            break;

                        case 3:

                        case 24:

                            intent = new Intent(dialogContext, PregnantToolsActivity.class);

                            break;

                        case 4:

                        case 20:

                            // The follow-up state is stored per user by appending the user id to
                            // the key. Only the stored value "followUp" routes to
                            // FollowUpActivity.
                            String userId = PrefsUtil.getString(dialogContext, "user_id", "");

                            String state = PrefsUtil.getString(dialogContext, "elves_guide_follow_up" + userId, "");

                            if (TextUtils.equals(state, "followUp")) {

                                intent = new Intent(dialogContext, FollowUpActivity.class);

                            } else {

                                intent = new Intent(dialogContext, GuideDoctorActivity.class);

                            }

                            break;

                        case 9:

                            // dayNum 9 opens the course screen only when the stored user status is
                            // 4. Otherwise intent stays null and the tap does nothing.
                            int threshold = PrefsUtil.getUserStatus(dialogContext);

                            if (threshold == 4) {

                                intent = new Intent(dialogContext, UserCourseActivity.class);

                            }

                            break;

                        default:

                            // An empty or null linkUrl leaves intent null.
                            if (!TextUtils.isEmpty(messageSystemBean.message.linkUrl)) {

                                intent = new Intent(dialogContext, BaseH5Activity.class);
                                intent.putExtra(BaseH5Activity.EXTRA_URL, messageSystemBean.message.linkUrl);
                                intent.putExtra(BaseH5Activity.EXTRA_FLAG, true);

                            }

                            break;
                    }

                } else if (messageSystemBean.message.category != null && TextUtils.equals("elvesCommon", messageSystemBean.message.category) &&
                        messageSystemBean.message.linkUrl != null) {

                    // Reached only when extra is null. Messages that do have extra take their link
                    // through the switch default instead.
                    intent = new Intent(dialogContext, BaseH5Activity.class);
                    intent.putExtra(BaseH5Activity.EXTRA_URL, messageSystemBean.message.linkUrl);
                    intent.putExtra(BaseH5Activity.EXTRA_FLAG, true);
                }

                if (intent != null)

                    dialogContext.startActivity(intent);


            }
        });

        adapter.openLoadAnimation(new AnimationFactory());

        // Raises pageNum before fetching; the failure and error handlers lower it back.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                pageNum += 1;

                loadData();

            }
        }, recyclerView);

        recyclerView.setAdapter(adapter);

        //数据加载

        loadData();

        // The window is configured after the first request starts: bottom gravity, the
        // sharedialogstyle animation and full screen width.
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.sharedialogstyle);
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.width = CommonUtil.getScreenWidth((Activity) mContext);
        this.getWindow().setAttributes(layoutParams);

        this.setCanceledOnTouchOutside(false);
    }

    private void loadData() {

        // Only the first page shows the full loading view; later pages rely on the adapter's
        // footer.
        if (pageNum == 1)

            refreshLayout.showLoad();

        String userId = PrefsUtil.getString(dialogContext, "user_id", "");


        int size = 20;

        // Query parameters: message type, system messages, the elves group, the current user, a
        // page size of 20 and the page number.
        StringBuffer buffer = new StringBuffer();

        buffer.append("https://cloud.app.example/push/msgCenters/messages?");

        buffer.append("type=" + "message&");

        buffer.append("messageType=" + "system&");

        buffer.append("groupName=" + "elves&");

        buffer.append("userId=" + userId + "&");

        buffer.append("size=" + size + "&");

        buffer.append("page=" + pageNum);

        // The response is parsed as MessageSystemFeed. The request uses the application context
        // and the dialog's tag.
        VolleyHttp.getStringByUrl(MessageSystemFeed.class, mContext.getApplicationContext(), buffer.toString(), tag, new ResponseListener() {
            @Override
            public <T extends BaseFeed> void onSuccess(T result) {

                // Closes whichever loading indicator the request opened: the load-more footer for
                // later pages, the loading view for page 1.
                if (pageNum > 1)

                    adapter.loadMoreComplete();

                else if (pageNum == 1 && refreshLayout != null) {

                    refreshLayout.hideLoad();
                }

                MessageSystemFeed messageSystemFeed = (MessageSystemFeed) result;

                if (messageSystemFeed != null && CommonUtil.isNotEmpty(messageSystemFeed.data)) {

                    for (MessageSystemBean msgBean : messageSystemFeed.data) {

                        // Precomputes each message's day label so convert can compare neighbouring
                        // rows as plain strings.
                        if (msgBean.message != null)
                            msgBean.message.elvesDynamicTime = getDayLabel(msgBean.message.createAt);

                    }

                    // Hands this page's list to the adapter.
                    adapter.setNewData(messageSystemFeed.data);

                } else if (pageNum == 1 && refreshLayout != null) {

                    // An empty first page shows an empty view with no retry action.
                    refreshLayout.showEmpty("没有动态~", null);

                } else if (pageNum > 1) {

                    // An empty later page marks the end of loading more.
                    adapter.loadMoreEnd();

                }

            }

            @Override
            public <T extends BaseFeed> void onFailure(T result) {

                // The server's message is shown as a toast only when it is non-empty.
                if (result != null && !TextUtils.isEmpty(result.msg))

                    showToast(result.msg);

                if (pageNum == 1 && refreshLayout != null) {

                    // The retry reloads the first page.
                    refreshLayout.showEmpty("出错咯...点击刷新试试？", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            loadData();

                        }
                    });
                }

                // Rolls back the page so the next load-more asks for the same page again. For
                // example, a failed page 3 resets pageNum to 2, and the next scroll sets it back
                // to 3.
                if (pageNum > 1) {

                    pageNum -= 1;

                    adapter.loadMoreComplete();
                }

            }

            @Override
            public void onError(VolleyError error) {

                // Network errors are handled like onFailure, but without a toast.
                if (pageNum == 1 && refreshLayout != null) {

                    refreshLayout.showEmpty("出错咯...点击刷新试试？", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            loadData();

                        }
                    });
                }

                if (pageNum > 1) {

                    pageNum -= 1;

                    adapter.loadMoreComplete();
                }

            }
        });

    }

    @Override
    public void onClick(View view) {

        // Only the close button is handled here; any other id does nothing.
        switch (view.getId()) {

            case R.id.iv_close:

                dismiss();

                break;

            default:

                break;
        }

    }

    /**
     * Uses the same two thresholds as the header colouring in convert, with date in milliseconds.
     * The strings it returns are what convert compares between rows.
     */
    private String getDayLabel(long date) {

        if (date > CommonUtil.dateToMillis(CommonUtil.getTodayDate())) {

            return "今天";

        } else if (date > CommonUtil.dateToMillis(CommonUtil.secondsToDate(CommonUtil.currentSeconds() - 86400))) {

            return "昨天";

        } else {

            return "更早";

        }

    }

}
