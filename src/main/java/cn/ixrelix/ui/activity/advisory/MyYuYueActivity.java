/*
 * Shows the appointment orders for the user_id stored in preferences as a paged list with
 * pull-to-refresh and load-more. initData wires the refresh listener and adapter over the orders
 * list, then starts a first load. Every request goes through loadData, whose type (0 first, 1
 * refresh, 2 more) picks the offline handling, whether the page resets and how the response is
 * merged. updateRefreshState ends the matching spinner on success and on failure alike. onStop
 * cancels pending requests by TAG and flags an unanswered first load so that onResume starts it
 * again.
 */
package cn.ixrelix.ui.activity.advisory;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import cn.ixrelix.R;
import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.ToastErrorHandler;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;
import cn.ixrelix.common.ui.widget.refresh.HybRefreshLayout;
import cn.ixrelix.common.ui.widget.refresh.RefreshListener2;
import cn.ixrelix.common.util.NetworkUtil;
import cn.ixrelix.commonhyb.ApiEndpoints;
import cn.ixrelix.dao.MyYuYue;
import cn.ixrelix.feed.MyYuYueListFeed;
import cn.ixrelix.ui.adapter.MyAppointmentAdapter;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.util.PrefsUtil;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyYuYueActivity extends BaseTSwipActivity
{
	public static final String TAG = "MyYuYueActivity";
	/**
	 * Next page to request: reset to 1 for a first load or refresh, and incremented only after a
	 * successful response, so load-more asks for the page after the last one received.
	 */
	private int page = 1;
	private int pageSize = 20;
	/**
	 * Static, so it is shared by every instance. onResume reloads when this is set and a
	 * first load has already succeeded, or when the first load was cancelled.
	 */
	public static boolean needReload;// 是否需要重新加载界面

	@Bind(R.id.refresh_Layout)
	HybRefreshLayout refresh_Layout;

	@Bind(R.id.rv_main)
	RecyclerView rv_main;

	private List<MyYuYue> orders = new ArrayList<MyYuYue>();

	private MyAppointmentAdapter adapter;

	/**
	 * Set once any response arrives, success or error, through updateRefreshState; onStop and
	 * onResume use it to tell whether the first request was ever answered.
	 */
	private boolean hasLoaded = false;

	/**
	 * Set by onStop when the request was cancelled before any answer; onResume clears it and
	 * restarts with a first load.
	 */
	private boolean firstLoadCancelled = false;

	@Override
	protected int getLayoutId()
	{
		return R.layout.layout_only_recycle_refresh;
	}

	@Override
	protected void handleExtras(Bundle paramBundle)
	{
	}

	@Override
	protected View getLoadingTargetView()
	{
		return null;
	}

	@Override
	protected void initData()
	{
		setTitle("我的订单");

		refresh_Layout.setLayoutRefreshListener(new RefreshListener2()
		{
			@Override
			public void onRefresh()
			{
				loadData(1);
			}

			@Override
			public void onLoadMore()
			{
				loadData(2);
			}
		});

		adapter = new MyAppointmentAdapter();
		adapter.setNewData(orders);
		rv_main.setLayoutManager(new LinearLayoutManager(context));
		rv_main.setAdapter(adapter);
		adapter.bindListeners(rv_main);// 跳转到详情页面及各项操作
		loadData(0);
	}

	/**
	 * 加载数据
	 * @param type 0-首次加载; 1-下拉刷新; 2-加载更多
	 */
	private void loadData(int type)
	{
		switch (type)
		{
			case 0:
				if (!NetworkUtil.isNetworkAvailable(context))
				{
					// 断网加载
					refresh_Layout.showNoNet(view -> onRetryClick(view));
					return;
				}
				page = 1;
				// Returns to the top because a successful first load replaces the whole list.
				if (rv_main.getChildCount() > 0)
				{
					rv_main.scrollToPosition(0);
				}
				refresh_Layout.showLoad();
				break;
			case 1:
				if (!NetworkUtil.isNetworkAvailable(context))
				{
					// 断网刷新
					refresh_Layout.finishRefresh();
					showToast(resources.getString(R.string.no_net_connet));
					return;
				}
				page = 1;
				break;
			case 2:
				// 断网加载更多
				if (!NetworkUtil.isNetworkAvailable(context))
				{
					refresh_Layout.finishLoadMore();
					showToast(resources.getString(R.string.no_net_connet));
					return;
				}
				break;
		}

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", PrefsUtil.getString(context, "user_id", ""));
		// Example: after the first load succeeds page is 2, so a load-more sends page=2, and on
		// success page becomes 3.
		params.put("page", "" + page);
		params.put("limit", "" + pageSize);
		VolleyHttp.postStringWithHolder(MyYuYueListFeed.class, ApiEndpoints.buildAppUrl("api/v1/user/myappoints"), params, TAG, new ToastErrorHandler(appContext)
		{
			@Override
			public <T extends BaseFeed> void onSuccess(T paramT)
			{
				hasLoaded = true;
				needReload = false;
				updateRefreshState(type);
				MyYuYueListFeed feed = (MyYuYueListFeed) paramT;
				page++;
				// Empty or missing data becomes an empty list, so the merge and the size check
				// below work on a real list.
				if (CommonUtil.isEmpty(feed.data))
				{
					feed.data = new ArrayList<>();
				}
				switch (type)
				{
					case 0://第一次刷新
					case 1://下拉刷新
						// Falls through on purpose: first load and refresh clear the list, then
						// all three types append the new page.
						orders.clear();
					case 2://加载更多
						orders.addAll(feed.data);
						adapter.notifyDataSetChanged();
						break;
				}
				//如果取到的数据等于每页显示数量，说明还有数据，否则加载完成
				refresh_Layout.setCanLoadMore(feed.data.size() >= pageSize);
				if (CommonUtil.isEmpty(orders))
				{
					// The empty view appears only when the whole list is empty; clicking it
					// repeats the same load type.
					refresh_Layout.showEmpty("您还没有订单", new View.OnClickListener()
					{

						@Override
						public void onClick(View v)
						{
							loadData(type);
						}
					});
				}
			}

			@Override
			public <T extends BaseFeed> boolean handleResult(T feed, boolean code)
			{
				updateRefreshState(type);
				switch (type)
				{
					case 0:
						refresh_Layout.showEmpty("出错咯。。。点击刷新试试？", new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								loadData(type);
							}
						});
						break;
					case 1:
					case 2:
						// Types 1 and 2 keep the current list and only toast, using the server's
						// msg when code is false and msg is present, otherwise a generic failure
						// text.
						if (code || feed == null || TextUtils.isEmpty(feed.msg))
						{
							MyYuYueActivity.this.showToast("获取数据失败");
						}
						else
						{
							MyYuYueActivity.this.showToast(feed.msg);
						}
						break;
				}
				return true;
			}
		});

	}

	/**
	 * 重新加载数据
	 */
	private void onRetryClick(View view)
	{
		loadData(0);
	}

	/**
	 * 根据加载类型更新刷新状态
	 * @param type 0-首次加载; 1-下拉刷新; 2-加载更多
	 */
	private void updateRefreshState(int type)
	{
		// Returns early when refresh_Layout has been nulled by the view binder's unbind.
		if (refresh_Layout == null) { return; }
		hasLoaded = true;
		switch (type)
		{
			case 0:
				refresh_Layout.hideLoad();
				break;
			case 1:
				refresh_Layout.finishRefresh();
				break;
			case 2:
				refresh_Layout.finishLoadMore();
				break;
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Restarts with a fresh first load when a reload was requested after an earlier response,
		// or when onStop cancelled the first request.
		if ((hasLoaded && needReload) || firstLoadCancelled)
		{
			firstLoadCancelled = false;
			loadData(0);
		}
		MobclickAgent.onResume(context);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(context);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// Cancels every request sent with this activity's TAG, including any load still waiting
		// for a response.
		VolleyHttp.cancelRequest(appContext, TAG);
		if (!hasLoaded)
		{
			firstLoadCancelled = true;
		}
	}

	@Override
	protected boolean useEventBus()
	{
		return false;
	}

}
