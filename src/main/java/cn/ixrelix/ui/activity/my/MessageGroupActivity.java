/*
 * Shows one group of the user's messages as a paged list with pull-to-refresh and load-more, and
 * lets the user open or delete a message. initData wires the refresh layout, adapter and click
 * handlers, then starts the first load. loadMessages asks for 20 items per page, using the user id
 * from preferences and the groupName read in handleExtras. Its mode decides whether the results
 * replace, fill or extend the list. Item clicks open a detail screen chosen by message type, while
 * long clicks confirm and then call deleteMessage. List loads and deletes share one request tag,
 * so onStop cancels both.
 */
package cn.ixrelix.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import cn.ixrelix.R;
import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.ResponseListener;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.common.ui.widget.refresh.HybRefreshLayout;
import cn.ixrelix.common.ui.widget.refresh.RefreshListener2;
import cn.ixrelix.dao.MessageSystemBean;
import cn.ixrelix.feed.MessageSystemFeed;
import cn.ixrelix.ui.activity.chat.AdvisoryQuesActivity;
import cn.ixrelix.ui.activity.group.DiaryDetailActivity;
import cn.ixrelix.ui.activity.group.ExperienceDetailActivity;
import cn.ixrelix.ui.activity.group.TopicDetailActivity;
import cn.ixrelix.ui.adapter.MessageSystemAdapter;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.util.PrefsUtil;
import cn.ixrelix.common.util.ToastUtil;
import cn.ixrelix.util.ToastUtil2;
import cn.ixrelix.util.action.IntentExtras;
import cn.ixrelix.view.AnimationFactory;
import cn.ixrelix.view.dialog.IphoneDialog;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

public class MessageGroupActivity extends BaseTSwipActivity {

    /**
     * The failure and error callbacks null-check refresh_Layout because the binder's unbind sets
     * it back to null.
     */
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;
    @Bind(R.id.rv_main)
    RecyclerView rv_main;

    private static final String TAG = "MessageGroupActivity";

    private MessageSystemAdapter adapter;
    /**
     * Holds the page last requested, starting at 1. Modes 0 and 1 reset it, mode 2 advances it
     * before the request, and the load-more failure paths step it back.
     */
    private int pageIndex = 1;
    /**
     * Sent as groupName in both the list query and the delete request, and stays empty until
     * handleExtras reads it.
     */
    private String groupName = "";
    /**
     * Held in a field because the confirm and cancel callbacks are built inside the dialog's own
     * constructor call and can only reach the finished dialog through this field to dismiss it.
     */
    private IphoneDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_only_recycle_refresh;
    }

    @Override
    protected void initData() {
        setTitle("姐妹热聊");
        hideRightTextButton();
        // Pull-to-refresh reloads page 1 in mode 1, which replaces the list on success.
        refresh_Layout.setLayoutRefreshListener(new RefreshListener2() {
            @Override
            public void onRefresh() {
                loadMessages(1);
            }
        });
        rv_main.setLayoutManager(new LinearLayoutManager(this.context));
        adapter = new MessageSystemAdapter();
        adapter.openLoadAnimation(new AnimationFactory());
        // Reaching the end of the list starts mode 2, which requests the next page and appends it.
        adapter.setOnLoadMoreListener(() -> loadMessages(2), rv_main);
        // Beans with no message or an empty type are ignored. Every other bean opens a screen
        // chosen by message.type.
        adapter.setOnItemClickListener((com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener) (adapter1, view, position) -> {
            MessageSystemBean bean = (MessageSystemBean) adapter1.getItem(position);
            if (bean != null && bean.message != null && !TextUtils.isEmpty(bean.message.type)) {
                Intent intent;
                switch (bean.message.type) {
                    // These two types open nothing.
                    case "usermsg":
                    case "xiaotianshi":
                        break;
                    // Doctor messages open the chat screen, passing messageId as chat_id with no
                    // topic or floor extras.
                    case "doctor":
                        intent = new Intent(this.context, AdvisoryQuesActivity.class);
                        intent.putExtra("chat_id", bean.message.messageId);
                        this.context.startActivity(intent);
                        break;
                    // Reply and reward types open the topic screen. topic_id and reply_floor are
                    // added only when present, and floorNum is null-checked because intValue() on
                    // a null Integer would throw.
                    case "reply":
                    case "topic_reward":
                    case "help_reply":
                    case "help_reward":
                        intent = new Intent(this.context, TopicDetailActivity.class);
                        intent.putExtra(IntentExtras.EXTRA_ID, bean.message.messageId);
                        if (bean.message.topic != null) {
                            intent.putExtra("topic_id", bean.message.topic.id);
                        }
                        if (bean.message.reply != null && bean.message.reply.floorNum != null) {
                            intent.putExtra("reply_floor", bean.message.reply.floorNum.intValue());
                        }
                        this.context.startActivity(intent);
                        break;
                    // Only diary_reply goes to ExperienceDetailActivity, with the same extras as
                    // the topic case.
                    case "diary_reply":
                        intent = new Intent(this.context, ExperienceDetailActivity.class);
                        intent.putExtra(IntentExtras.EXTRA_ID, bean.message.messageId);
                        if (bean.message.topic != null) {
                            intent.putExtra("topic_id", bean.message.topic.id);
                        }
                        if (bean.message.reply != null && bean.message.reply.floorNum != null) {
                            intent.putExtra("reply_floor", bean.message.reply.floorNum.intValue());
                        }
                        this.context.startActivity(intent);
                        break;
                    // New-diary replies and diary rewards go to DiaryDetailActivity with the same
                    // extras.
                    case "newdiary_reply":
                    case "diary_reward":
                        intent = new Intent(this.context, DiaryDetailActivity.class);
                        intent.putExtra(IntentExtras.EXTRA_ID, bean.message.messageId);
                        if (bean.message.topic != null) {
                            intent.putExtra("topic_id", bean.message.topic.id);
                        }
                        if (bean.message.reply != null && bean.message.reply.floorNum != null) {
                            intent.putExtra("reply_floor", bean.message.reply.floorNum.intValue());
                        }
                        this.context.startActivity(intent);
                        break;
                    // Any type not listed above falls back to the topic screen with the same
                    // extras as the reply cases.
                    default:
                        intent = new Intent(this.context, TopicDetailActivity.class);
                        intent.putExtra(IntentExtras.EXTRA_ID, bean.message.messageId);
                        if (bean.message.topic != null) {
                            intent.putExtra("topic_id", bean.message.topic.id);
                        }
                        if (bean.message.reply != null && bean.message.reply.floorNum != null) {
                            intent.putExtra("reply_floor", bean.message.reply.floorNum.intValue());
                        }
                        this.context.startActivity(intent);
                }
            }

        });
        // Returns true on both branches, so the long press counts as handled even for beans that
        // are skipped.
        adapter.setOnItemLongClickListener((com.chad.library.adapter.base.BaseQuickAdapter.OnItemLongClickListener) (adapter12, view, position) -> {
            MessageSystemBean bean = (MessageSystemBean) adapter12.getItem(position);
            if (bean == null || bean.message == null || TextUtils.isEmpty(bean.message.type)) {
                return true;
            } else {
                this.dialog = new IphoneDialog(context, "确定要清除提醒的消息吗?",
                        new IphoneDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                dialog.dismiss();
                                deleteMessage(bean.message.messageId, position);
                            }

                            @Override
                            public void onCancel() {
                                dialog.dismiss();
                            }
                        });
                dialog.show();
                return true;
            }
        });
        rv_main.setAdapter(adapter);
        // The first load runs in mode 0, which shows the loading view and, if the result is empty,
        // the empty-state message.
        loadMessages(0);
    }

    /**
     * @param mode 0首次加载 1下拉刷新  2加载更多
     */
    private void loadMessages(int mode) {
        // When offline, it shows a toast and returns before touching pageIndex or any loading
        // indicator, so no request is sent.
        if (!CommonUtil.isNetworkConnected(this)) {
            ToastUtil2.show(MessageGroupActivity.this, getResources().getString(R.string.no_net_connet));
            return;
        }
        // Example: after pages 1 to 3 have loaded, pageIndex is 3. Mode 2 sets it to 4 and asks
        // for page 4, while mode 0 or 1 sets it back to 1. Any other mode value leaves it
        // unchanged.
        switch (mode) {
            case 0:
                pageIndex = 1;
                showLoadingView();
                break;
            case 1:
                pageIndex = 1;
                break;
            case 2:
                pageIndex++;
                break;
        }
        // The user id comes from preferences, or an empty string if unset, and size=20 fixes the
        // page length. The tag lets onStop cancel this request.
        VolleyHttp.getStringByUrl(MessageSystemFeed.class, getApplicationContext(),
                "https://cloud.example/push/msgCenters/details/"
                        + PrefsUtil.getString(context, "user_id", "") + "?groupName="
                        + groupName + "&size=20&page=" + pageIndex,
                "MessageGroupActivity", new ResponseListener() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public <T extends BaseFeed> void onSuccess(T result) {
                        MessageSystemFeed feed = (MessageSystemFeed) result;
                        // mode is captured from the enclosing call, so each response is handled
                        // the way its own request was started, even if another load began in the
                        // meantime.
                        if (mode == 0) {
                            hideLoadingView();
                            // An empty first page shows the empty state instead of an empty list.
                            if (feed != null && CommonUtil.isNotEmpty(feed.data)) {
                                adapter.setNewData(feed.data);
                            } else {
                                refresh_Layout.showEmpty("暂时没有提醒哦", null);
                            }
                        } else if (mode == 1) {
                            refresh_Layout.finishRefresh();
                            // A refresh that returns no items keeps the rows already shown.
                            if (feed != null && CommonUtil.isNotEmpty(feed.data)) {
                                adapter.setNewData(feed.data);
                            }
                        } else if (mode == 2) {
                            // The load-more spinner is cleared first. An empty page then calls
                            // loadMoreEnd to mark the end of the data.
                            adapter.loadMoreComplete();
                            if (feed != null && CommonUtil.isNotEmpty(feed.data)) {
                                adapter.addData(feed.data);
                            } else {
                                adapter.loadMoreEnd();
                            }
                        }
                        // Posted after every successful load, whatever the mode and even when the
                        // page was empty.
                        EventBus.getDefault().post(new HaoEvent("message_refresh"));
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T result) {
                        // The server's msg is shown when present. A failure without one shows no
                        // toast.
                        if (result != null && !TextUtils.isEmpty(result.msg)) {
                            showToast(result.msg);
                        }
                        // A failed first load swaps the list for an error state. Clicking it
                        // retries in mode 0, which resets pageIndex to 1 and shows the loading
                        // view again.
                        if (mode == 0) {
                            hideLoadingView();
                            if (refresh_Layout != null) {
                                refresh_Layout.showEmpty("出错咯...点击刷新试试？", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadMessages(mode);
                                    }
                                });
                            }
                        } else if (mode == 1) {
                            if (refresh_Layout != null) {
                                refresh_Layout.finishRefresh();
                            }
                        } else if (mode == 2) {
                            // Undoes the increment made for the failed request. If pageIndex went
                            // from 3 to 4, it returns to 3, so the next load-more asks for page 4
                            // again.
                            pageIndex--;
                            // loadMoreComplete runs only while the adapter is still in its loading
                            // state.
                            if (adapter != null && adapter.isLoading()) {
                                adapter.loadMoreComplete();
                            }
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // Network errors get the same recovery per mode as onFailure, but show no
                        // toast.
                        if (mode == 0) {
                            hideLoadingView();
                            if (refresh_Layout != null) {
                                refresh_Layout.showEmpty("出错咯...点击刷新试试？", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadMessages(mode);
                                    }
                                });
                            }
                        } else if (mode == 1) {
                            if (refresh_Layout != null) {
                                refresh_Layout.finishRefresh();
                            }
                        } else if (mode == 2) {
                            pageIndex--;
                            if (adapter != null && adapter.isLoading()) {
                                adapter.loadMoreComplete();
                            }
                        }
                    }
                });
    }

    /**
     * Sends userId, messageId and groupName as form fields. Every callback hides the progress
     * dialog shown here.
     */
    private void deleteMessage(String messageId, int position) {
        showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", PrefsUtil.getString(this, "user_id", ""));
        map.put("messageId", messageId);
        map.put("groupName", groupName);
        VolleyHttp.postString(BaseFeed.class, getApplicationContext(),
                "https://cloud.example/push/msgCenters/deleteMsg",
                map, "MessageGroupActivity", new ResponseListener() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T result) {
                        hideProgressDialogDelayed();
                        ToastUtil.show(context, result.msg);
                        // The list may have changed while the delete was pending, so the row is
                        // found by the deleted message's id. The server's message is shown either
                        // way.
                        List<MessageSystemBean> rows = adapter.getData();
                        for (int i = 0; i < rows.size(); i++) {
                            MessageSystemBean row = rows.get(i);
                            if (row != null && row.message != null
                                    && TextUtils.equals(row.message.messageId, messageId)) {
                                adapter.remove(i);
                                // The refresh event is posted only when a matching row was found
                                // and removed.
                                EventBus.getDefault().post(new HaoEvent("message_refresh"));
                                break;
                            }
                        }
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T result) {
                        hideProgressDialogDelayed();
                        // Uses a fixed failure text when no result object is given.
                        if (result != null) ToastUtil.show(context, result.msg);
                        else ToastUtil.show(context, "删除失败");
                    }

                    @Override
                    public void onError(VolleyError error) {
                        hideProgressDialogDelayed();
                        // Network errors always show the fixed failure text.
                        ToastUtil.show(context, "删除失败");
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics agent records when this screen is
        // visible.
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
        // List loads and deletes share this tag, so both are cancelled when the screen stops.
        VolleyHttp.cancelRequest(appContext, "MessageGroupActivity");
    }

    @Override
    protected void handleExtras(Bundle paramBundle) {
        // If the extra is missing, groupName stays empty, and both queries and deletes then send
        // an empty groupName.
        groupName = paramBundle.getString("MessageSystemType", "");
    }

    @Override
    protected View getLoadingTargetView() {
        // Returns the same layout that shows the empty and error states.
        return refresh_Layout;
    }

    @Override
    protected boolean useEventBus() {
        // The events posted above go through EventBus.getDefault() directly, which needs no
        // registration of this activity.
        return false;
    }

    @Override
    protected void onEventComming(HaoEvent event) {

    }
}
