/*
 * Shows a paged list of notice messages, fetched over HTTP, in a RecyclerView inside a
 * pull-to-refresh layout. initData wires the refresh listener, the adapter with its load-more and
 * item-click handlers, and then starts the first load. Every load goes through loadMessages with a
 * type of 0, 1 or 2, which decides how pageNumber moves and how the Volley callbacks apply the
 * response. pageNumber is the state shared between these calls and the callbacks, which roll it
 * back when a load-more fails. Each row picks an icon from its phase value; a tap either opens the
 * notice detail screen or dispatches the row's link.
 */
package cn.ixrelix.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import chatdao.NoticeList;

import cn.ixrelix.R;
import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.ResponseListener;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.common.ui.widget.refresh.HybRefreshLayout;
import cn.ixrelix.common.ui.widget.refresh.RefreshListener2;
import cn.ixrelix.commonhyb.util.DimenUtil;
import cn.ixrelix.dao.MessageBean;
import cn.ixrelix.dao.MessageSystemBean;
import cn.ixrelix.feed.MessageSystemFeed;
import cn.ixrelix.ui.activity.my.SystemNoticeDetailActivtiy;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.util.PrefsUtil;
import cn.ixrelix.util.ToastUtil2;
import cn.ixrelix.util.action.LinkJumpUtil;
import cn.ixrelix.view.AnimationFactory;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.analytics.MobclickAgent;


/**
 * 功    能：温馨提示消息页
 */
public class TubeMessageListActivity extends BaseTSwipActivity {
    /**
     * The page to request, starting at 1. First loads and refreshes reset it to 1, load-more
     * advances it, and a failed load-more steps it back. For example, a scroll moves it from 1 to
     * 2; if that request errors it returns to 1, so the next scroll asks for page 2 again.
     */
    private int pageNumber = 1;
    /**
     * Used as the request tag, which lets onStop cancel this screen's pending requests.
     */
    private static final String TAG = "TubeMessageListActivity";
    /**
     * These fields are filled by the view binder and are null after unbind, which is why the
     * callbacks check refresh_Layout before using it.
     */
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;
    @Bind(R.id.rv_main)
    RecyclerView rv_main;
    /**
     * Holds MessageSystemBean rows. First load and refresh replace its data, and load-more appends
     * to it.
     */
    private BaseQuickAdapter adapter;

    /**
     * No extras are read; the list depends only on the stored user id.
     */
    @Override
    protected void handleExtras(Bundle extras) {

    }

    @Override
    protected void initData() {
        setTitle("温馨提示");
        hideRightTextButton();
        // Pulling down calls loadMessages with type 1, which restarts from page 1 and replaces the
        // list.
        refresh_Layout.setLayoutRefreshListener(new RefreshListener2() {
            @Override
            public void onRefresh() {
                loadMessages(1);
            }
        });
        rv_main.setLayoutManager(new LinearLayoutManager(context));
        rv_main.setPadding(DimenUtil.x26.toPx(this), 0, DimenUtil.x26.toPx(this), 0);
        rv_main.setBackgroundColor(this.getResources().getColor(R.color.topic_line));
        adapter = new BaseQuickAdapter<MessageSystemBean, BaseViewHolder>(R.layout.item_tube_message) {
            @Override
            protected void convert(BaseViewHolder holder, MessageSystemBean bean) {
                holder.setText(R.id.tv_title, bean.title)
                        .setText(R.id.tv_content, bean.intro);
                // The default icon is set before the switch, so phases not listed below, and
                // recycled rows that last showed another phase, still display it.
                holder.setImageResource(R.id.iv_type, R.drawable.icon_tube_message_jiandang);
                if (bean.message != null) {
                    // createAt is divided by 1000 before formatting, so 1500000 becomes 1500. The
                    // detail screen receives the undivided value instead.
                    holder.setText(R.id.tv_time, CommonUtil.formatTime(bean.message.createAt / 1000));
                    if (bean.message.extra != null) {
                        // 根据阶段选择图标
                        switch (bean.message.extra.merckPhase) {
                            case "2":
                            case "3":
                            case "4":
                            case "5":
                            case "6":
                            case "7":
                                holder.setImageResource(R.id.iv_type, R.drawable.icon_tube_message_jiandang);
                                break;
                            case "8":
                            case "9":
                            case "10":
                                holder.setImageResource(R.id.iv_type, R.drawable.icon_tube_message_cupai);
                                break;
                            case "11":
                            case "12":
                                holder.setImageResource(R.id.iv_type, R.drawable.icon_tube_message_quluan);
                                break;
                            case "13":
                            case "14":
                                holder.setImageResource(R.id.iv_type, R.drawable.icon_tube_message_yizhi);
                                break;
                            case "15":
                                holder.setImageResource(R.id.iv_type, R.drawable.icon_tube_message_baotai);
                                break;
                        }
                    }
                }

            }
        };
        adapter.openLoadAnimation(new AnimationFactory());
        // Reaching the end of rv_main requests the next page through type 2.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                loadMessages(2);
            }
        }, rv_main);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MessageSystemBean bean = (MessageSystemBean) adapter.getItem(position);
                // Rows without a message object ignore taps.
                if (bean != null && bean.message != null) {
                    // If there is no link but there is a message id, the row's text is copied into
                    // a NoticeList and passed as a MessageBean to the detail screen. If there is a
                    // link, it is dispatched instead. If there is neither, the tap does nothing.
                    if (TextUtils.isEmpty(bean.message.linkUrl)&&!TextUtils.isEmpty(bean.message.messageId)) {
                        Intent i = new Intent(context, SystemNoticeDetailActivtiy.class);
                        NoticeList kNoticeList = new NoticeList();
                        kNoticeList.setMsg(bean.intro);
                        kNoticeList.setTitle(bean.title);
                        kNoticeList.setUrl(bean.message.linkUrl);
                        kNoticeList.setTime(bean.message.createAt);
                        kNoticeList.setMsg_id(bean.message.messageId);
                        i.putExtra(SystemNoticeDetailActivtiy.EXTRA_MESSAGE, new MessageBean(kNoticeList));
                        startActivity(i);
                    } else
                        if (!TextUtils.isEmpty(bean.message.linkUrl)) {
                        LinkJumpUtil.dispatchLink(context,  bean.message.linkUrl, bean.title, "");
                    }
                }
            }
        });
        rv_main.setAdapter(adapter);
        // Type 0 shows the loading view and fetches page 1.
        loadMessages(0);
    }

    /**
     * @Title: loadMessages:
     * @Description:加载消息列表
     * @param type 0 首次加载，1 下拉刷新，2 加载更多
     */
    private void loadMessages(final int type) {
        // This returns before pageNumber changes, so a load-more skipped offline does not move the
        // page on. A refresh is ended here; a load-more is left loading, as ending it would
        // only ask for the same page again at once.
        if (!CommonUtil.isNetworkConnected(this)) {
            ToastUtil2.show(this, getResources().getString(R.string.no_net_connet));
            if (type == 1 && refresh_Layout != null) {
                refresh_Layout.finishRefresh();
            }
            return;
        }
        // pageNumber must be settled here, before the url below is built from it.
        switch (type) {
            case 0:
                this.pageNumber = 1;
                showLoadingView();
                break;
            case 1:
                this.pageNumber = 1;
                break;
            case 2:
                this.pageNumber++;
                break;
        }
        // The user id is read from preferences and sent as a query parameter, together with a
        // fixed page size of 20.
        String usrid = PrefsUtil.getString(context, "user_id", "");
        String url = "https://cloud.msgcenter.example/push/msgCenters/messages?type=message&groupName=moKe&userId=" + usrid
                + "&size=20&page=" + pageNumber;
        // The response is parsed as MessageSystemFeed. Each callback branches on the captured
        // type, so one request path serves all three kinds of load.
        VolleyHttp.get(
                MessageSystemFeed.class, //
                getApplicationContext(), //
                url, //
                TAG, //
                new ResponseListener() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T t) {
                        // feed may be null or empty. For a first load or refresh that shows the
                        // empty message; for a load-more it ends paging.
                        MessageSystemFeed  feed= (MessageSystemFeed) t;
                        if (type == 0) {
                            hideLoadingView();
                            if (feed != null&&CommonUtil.isNotEmpty(feed.data)) {
                                adapter.setNewData(feed.data);
                            } else {
                                if (refresh_Layout != null) {
                                    refresh_Layout.showEmpty("没有消息~", null);
                                }
                            }
                        } else if (type == 1) {
                            if (refresh_Layout != null) {
                                // The refresh indicator is stopped before the data is swapped,
                                // whether or not anything came back.
                                refresh_Layout.finishRefresh();
                            }
                            if (feed != null&&CommonUtil.isNotEmpty(feed.data)) {
                                adapter.setNewData(feed.data);
                            } else {
                                if (refresh_Layout != null) {
                                    refresh_Layout.showEmpty("没有消息~", null);
                                }
                            }
                        } else if (type == 2) {
                            // loadMoreComplete clears the loading state. loadMoreEnd then marks
                            // the list as finished when a page comes back empty, so the adapter
                            // stops asking for more.
                            adapter.loadMoreComplete();
                            if (feed != null&&CommonUtil.isNotEmpty(feed.data)) {
                                adapter.addData(feed.data);
                            } else {
                                adapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T t) {
                        // Undoes the increment made for this load-more, so the next attempt
                        // requests the same page.
                        if (type == 2) {
                            TubeMessageListActivity.this.pageNumber--;
                        }
                        // The server's message is shown only when the failure feed carries one.
                        if (t != null && !TextUtils.isEmpty(t.msg)) {
                            showToast(t.msg);
                        }
                        if (type == 0) {
                            hideLoadingView();
                            if (refresh_Layout != null) {
                                // Retry reruns the same load type, here 0, so the loading view
                                // shows again.
                                refresh_Layout.showEmpty("出错咯...点击刷新试试？", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadMessages(type);
                                    }
                                });
                            }
                        } else if (type == 1) {
                            if (refresh_Layout != null) {
                                refresh_Layout.finishRefresh();
                            }
                        } else if (type == 2) {
                            if (adapter != null) {
                                // loadMoreComplete is called only while the adapter is still in
                                // its loading state.
                                if (adapter.isLoading()) {
                                    adapter.loadMoreComplete();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        // Handled the same way as onFailure, except that no server message is
                        // shown, since a VolleyError carries no feed.
                        if (type == 2) {
                            TubeMessageListActivity.this.pageNumber--;
                        }
                        if (type == 0) {
                            hideLoadingView();
                            if (refresh_Layout != null) {
                                refresh_Layout.showEmpty("出错咯...点击刷新试试？", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadMessages(type);
                                    }
                                });
                            }
                        } else if (type == 1) {
                            if (refresh_Layout != null) {
                                refresh_Layout.finishRefresh();
                            }
                        } else if (type == 2) {
                            if (adapter != null) {
                                if (adapter.isLoading()) {
                                    adapter.loadMoreComplete();
                                }
                            }
                        }
                    }
                }
        );
    }


    @Override
    protected View getLoadingTargetView() {
        // The refresh layout is the view given to the base class as the loading target for
        // showLoadingView and hideLoadingView.
        return refresh_Layout;
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain refresh_Layout and rv_main, because the binder requires both.
        return R.layout.layout_only_recycle_refresh;
    }

    @Override
    protected boolean useEventBus() {
        // With the event bus turned off, onEventComming is left empty.
        return false;
    }

    @Override
    protected void onEventComming(HaoEvent event) {

    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Cancels pending requests tagged with TAG once the screen stops.
        VolleyHttp.cancel(appContext, TAG);
    }
}
