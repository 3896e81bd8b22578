/*
 * Lists the user's message categories, one row each, plus a row for private letters, and opens the
 * matching screen when a row is tapped. loadMessageTypes fetches the categories and gives each a
 * display title from its groupName. It then hands over to loadPrivateLetters, which builds the
 * private-letter row from locally stored letters and inserts it by time. If the local store has no
 * letters, that method first downloads letters, stores them and calls itself again. The adapter
 * works directly on the messages list, so each change to it is followed by notifyDataSetChanged.
 * Loads run at start-up and again on a PointEvent or a refresh event.
 */
package cn.ixrelix.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import chatdao.ChatLetterList;

import cn.ixrelix.HaoyunbangApplication;
import cn.ixrelix.R;
import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.ResponseListener;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.commonhyb.ApiEndpoints;
import cn.ixrelix.dao.MessageTypeBean;
import cn.ixrelix.feed.MessageCenterFeed;
import cn.ixrelix.feed.MyLetterDbFeed;
import cn.ixrelix.util.ChatLetterListHelper;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.util.PrefsUtil;
import cn.ixrelix.view.MessageAlertView;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageCenterActivity extends BaseTSwipActivity {
    public static final String MESSAGE_REFRESH_EVENT = "message_refresh";
    private static final String TAG = "MessageCenterActivity";
    @Bind(R.id.rv_main)
    RecyclerView rv_main;
    /**
     * The adapter's backing list. Each entry has a non-empty title because only titled items are
     * added, and both the title switch in convert and the click routing depend on that.
     */
    private List<MessageTypeBean> messages = new ArrayList<>();
    private BaseQuickAdapter<MessageTypeBean, BaseViewHolder> adapter;

    @Override
    protected void handleExtras(Bundle extras) {
    }

    @Override
    protected void initData() {
        setTitle("消息中心");
        hideRightTextButton();

        rv_main.setLayoutManager(new LinearLayoutManager(context));

        adapter = new BaseQuickAdapter<MessageTypeBean, BaseViewHolder>(R.layout.item_message_center, messages) {
            @Override
            protected void convert(BaseViewHolder helper, MessageTypeBean item) {
                // setGone shows a view when the flag is true and hides it otherwise, so empty text
                // fields take no space and the badge appears only when there are unread messages.
                helper.setGone(R.id.tv_title, !TextUtils.isEmpty(item.title));
                helper.setGone(R.id.tv_content, !TextUtils.isEmpty(item.lastTitle));
                helper.setGone(R.id.tv_time, !TextUtils.isEmpty(item.lastTime));
                helper.setGone(R.id.tv_message_count, item.noReadNum > 0);

                helper.setText(R.id.tv_title, item.title);
                helper.setText(R.id.tv_content, item.lastTitle);
                // lastTime must be a numeric timestamp string; a missing or non-numeric value
                // throws NumberFormatException and leaves the time blank.
                try {
                    helper.setText(R.id.tv_time, CommonUtil.formatTimestamp(Long.parseLong(item.lastTime)));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    helper.setText(R.id.tv_time, "");
                }
                // Caps the badge text: 150 unread shows 99+, and 42 shows 42.
                if (item.noReadNum > 99) {
                    helper.setText(R.id.tv_message_count, "99+");
                } else {
                    helper.setText(R.id.tv_message_count, String.valueOf(item.noReadNum));
                }

                // The icon follows the display title; a title outside the six known ones sets no
                // icon here.
                switch (item.title) {
                    case "系统消息":
                        helper.setImageResource(R.id.iv_icon, R.drawable.icon_message_system);
                        break;
                    case "一姐播报":
                        helper.setImageResource(R.id.iv_icon, R.drawable.icon_message_newspaper);
                        break;
                    case "精彩活动":
                        helper.setImageResource(R.id.iv_icon, R.drawable.icon_message_activity);
                        break;
                    case "姐妹热聊":
                        helper.setImageResource(R.id.iv_icon, R.drawable.icon_message_group);
                        break;
                    case "猜你喜欢":
                        helper.setImageResource(R.id.iv_icon, R.drawable.icon_message_recommend);
                        break;
                    case "私信来啦":
                        helper.setImageResource(R.id.iv_icon, R.drawable.icon_message_privite);
                        break;
                    default:
                        break;
                }
            }
        };

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                // Routing goes by display title. The forum row opens the group screen with its
                // groupName, and the private-letter row opens the private screen with no extras.
                // Every other row opens the system screen with both its title and its groupName.
                if (adapter1.getItem(position) instanceof MessageTypeBean) {
                    Intent intent;
                    MessageTypeBean message = (MessageTypeBean) adapter1.getItem(position);
                    if (TextUtils.equals(message.title, "姐妹热聊")) {
                        intent = new Intent(context, MessageGroupActivity.class);
                        intent.putExtra("MessageSystemType", message.groupName);
                    } else if (TextUtils.equals(message.title, "私信来啦")) {
                        intent = new Intent(context, MessagePrivateActivity.class);
                    } else {
                        intent = new Intent(context, MessageSystemActivity.class);
                        intent.putExtra("MessageSystemTitle", message.title);
                        intent.putExtra("MessageSystemType", message.groupName);
                    }
                    context.startActivity(intent);
                }
            }
        });
        rv_main.setAdapter(adapter);

        loadMessageTypes();
    }

    private void loadMessageTypes() {
        // The loading view is shown before the network check, so with no network it is replaced by
        // a retry view that calls this method again.
        showLoadingView();

        if (!CommonUtil.isNetworkAvailable(context)) {
            showLoadingViewWithRetry(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadMessageTypes();
                }
            });
            return;
        }

        String userId = PrefsUtil.getString(context, "user_id", "");

        String url = "https://cloud.example/push/msgCenters/details/" + userId;
        // Requests the category list for the stored user id, tagged with TAG so that onStop can
        // cancel it.
        VolleyHttp.getStringByUrl(MessageCenterFeed.class, appContext, url, TAG, new ResponseListener() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                hideLoadingView();
                MessageCenterFeed feed = (MessageCenterFeed) response;
                // An empty or missing list keeps the previous category rows. The private-letter
                // row is rebuilt either way.
                if (feed != null && CommonUtil.isNotEmpty(feed.data)) {
                    messages.clear();
                    // Known groupNames get a fixed display title, overwriting any title from the
                    // server. Unknown ones keep the server's title, and items left without a title
                    // are dropped.
                    for (MessageTypeBean message : feed.data) {
                        if (!TextUtils.isEmpty(message.groupName)) {
                            switch (message.groupName) {
                                case "MessageListTypeForum":
                                    message.title = "姐妹热聊";
                                    break;
                                case "MessageListTypeSister":
                                    message.title = "一姐播报";
                                    break;
                                case "MessageListTypeSystem":
                                    message.title = "系统消息";
                                    break;
                                case "MessageListTypeRecommend":
                                    message.title = "猜你喜欢";
                                    break;
                                case "MessageListTypeActivity":
                                    message.title = "精彩活动";
                                    break;
                                default:
                                    break;
                            }
                        }
                        if (!TextUtils.isEmpty(message.title)) {
                            messages.add(message);
                        }
                    }
                }
                // Walks backwards so that removing an entry does not shift the entries still to be
                // checked. This drops the private row from a previous load, since
                // loadPrivateLetters adds a fresh one.
                for (int i = messages.size() - 1; i >= 0; i--) {
                    if (TextUtils.equals(messages.get(i).title, "私信来啦")) {
                        messages.remove(i);
                    }
                }
                adapter.notifyDataSetChanged();

                loadPrivateLetters();
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                // A failed or errored request only hides the loading view; the list keeps its
                // previous rows and no private-letter row is rebuilt.
                hideLoadingView();
            }

            @Override
            public void onError(VolleyError error) {
                hideLoadingView();
            }
        });
    }

    private void loadPrivateLetters() {
        try {
            // Only the first letter supplies the row's text and time, so the helper's list order
            // decides which letter the row previews.
            List<ChatLetterList> letters = ChatLetterListHelper.getNonSystemList(context);
            if (!CommonUtil.isEmpty(letters)) {
                MessageTypeBean letter = new MessageTypeBean();
                letter.title = "私信来啦";
                letter.groupName = "";
                // The reply type picks the preview: 0 uses the text, 1 and 2 use fixed
                // placeholders, and any other number uses the text only when it is non-empty. A
                // non-numeric type throws and is caught by the outer catch, so no row is added.
                switch (Integer.parseInt(letters.get(0).getLast_reply_type())) {
                    case 0:
                        letter.lastTitle = letters.get(0).getLast_reply_content();
                        break;
                    case 1:
                        letter.lastTitle = "[图片]";
                        break;
                    case 2:
                        letter.lastTitle = "[语音]";
                        break;
                    default:
                        if (!TextUtils.isEmpty(letters.get(0).getLast_reply_content())) {
                            letter.lastTitle = letters.get(0).getLast_reply_content();
                        }
                        break;
                }
                letter.noReadNum = ChatLetterListHelper.getUnreadTotal(context);
                letter.lastTime = letters.get(0).getLast_reply_time();

                // Places the row by lastTime, taking messages as newest first. With times [900,
                // 500, 100], a letter at 950 goes to 0, at 300 to 2, and at 50 to 3. An empty or
                // unreadable time counts as the oldest.
                int position = 0;//私信项添加位置
                long letterTime = CommonUtil.toTimeMillis(letter.lastTime);
                if (CommonUtil.isNotEmpty(messages) && letterTime <= CommonUtil.toTimeMillis(messages.get(0).lastTime)) {
                    if (letterTime < CommonUtil.toTimeMillis(messages.get(messages.size() - 1).lastTime)) {
                        position = messages.size();
                    } else {
                        // Finds the i where time[i] > letter >= time[i+1] and inserts after it.
                        // With [900, 500, 100] and a letter at 500, i = 0 matches, so the letter
                        // goes to 1, ahead of the existing 500 row. A letter equal to the first
                        // time matches nothing and stays at 0.
                        for (int i = 0; i < messages.size() - 1; i++) {
                            if (letterTime < CommonUtil.toTimeMillis(messages.get(i).lastTime) && letterTime >= CommonUtil.toTimeMillis(messages.get(i + 1).lastTime)) {
                                position = i + 1;
                            }
                        }
                    }
                }

                messages.add(position, letter);
                adapter.notifyDataSetChanged();
            } else {
                // With no stored letters, downloads a first page of 20. Only when that page is
                // non-empty does it replace the whole local letter table, tag each entry 3, and
                // run this method again to build the row from the stored copy. An empty page, a
                // status other than 1, or a failure ends without a private row.
                HashMap<String, String> params = new HashMap<>();
                params.put("user_id", PrefsUtil.getString(context, "user_id", ""));
                params.put("start", "0");
                params.put("limit", "20");

                VolleyHttp.postString(MyLetterDbFeed.class, appContext, ApiEndpoints.buildAppUrl("api/v1/user/letters"), params, TAG, new ResponseListener() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        MyLetterDbFeed feed = (MyLetterDbFeed) response;
                        if (feed.status == 1) {
                            ArrayList<ChatLetterList> data = new ArrayList<>();
                            //不为空才做操作
                            if (!CommonUtil.isEmpty(feed.data)) {
                                data.addAll(feed.data);
                                //删除旧数据
                                HaoyunbangApplication.getDaoSession(context).getChatLetterListDao().deleteAll();
                                for (int i = 0; i < data.size(); i++) {
                                    data.get(i).setTag("3");
                                }
                                ChatLetterListHelper.insertChatLetters(context, data);

                                loadPrivateLetters();
                            }
                        }
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T response) {

                    }

                    @Override
                    public void onError(VolleyError error) {

                    }
                });
            }
        } catch (Exception e) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventSetPoint(MessageAlertView.PointEvent event) {
        loadMessageTypes();
    }

    @Override
    protected void onEventComming(HaoEvent event) {
        // Only the refresh event type triggers a reload; all other event types are ignored.
        if (TextUtils.equals(event.getEventType(), MESSAGE_REFRESH_EVENT)) {
            loadMessageTypes();
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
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
        // Cancels the outstanding requests tagged TAG, including the category load and the letter
        // download, so no callback reaches the adapter after the screen stops.
        VolleyHttp.cancelRequest(appContext, TAG);
    }

    @Override
    protected View getLoadingTargetView() {
        // The recycler view is passed to the base class as the loading target.
        return rv_main;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_only_recycle_view;
    }
}
