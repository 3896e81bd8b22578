/*
 * Shows the current date's medication check-in list and lets the user record or clear a dose time
 * for each time slot of a regimen. loadRecords fetches the regimens into a BaseQuickAdapter. Its
 * convert shows only the slots named in opt_info and marks taken slots from the JSON in opt_other.
 * Tapping a slot finds its KVBean and opens showTimeDialog, which leads to submitRecord or
 * deleteRecord, and both reload the list on success. The load type (0 enter, 1 pull-down, 2 load
 * more) is carried into the request callback so updateRefreshState closes the matching indicator.
 */
package cn.ixrelix.ui.activity.home;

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
import cn.ixrelix.common.net.ToastErrorHandler;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.common.ui.widget.refresh.HybRefreshLayout;
import cn.ixrelix.common.ui.widget.refresh.RefreshListener2;
import cn.ixrelix.common.util.CommonUserUtil;
import cn.ixrelix.common.util.JsonUtils;
import cn.ixrelix.common.util.NetworkUtil;
import cn.ixrelix.commonhyb.ApiPaths;
import cn.ixrelix.dao.BingchengBean;
import cn.ixrelix.dao.DailyRecordExtra;
import cn.ixrelix.dao.KVBean;
import cn.ixrelix.feed.BingchengFeed;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.util.JsonUtil;
import cn.ixrelix.util.PrefsUtil;
import cn.ixrelix.common.util.ToastUtil;
import cn.ixrelix.view.dialog.TimeDialog;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用药打卡
 */
public class MedicineRecordActivity extends BaseTSwipActivity {
	public static final String TAG = "MedicineRecordActivity";

	/**
	 * Set back to 1 by load types 0 and 1, and incremented after each successful load.
	 */
	public int pageIndex = 1;

	/**
	 * Filled by the view binder's bind and set to null again by its unbind.
	 */
	@Bind(R.id.rv_main)
	RecyclerView rv_main;
	@Bind(R.id.refresh_Layout)
	HybRefreshLayout refresh_Layout;

	/**
	 * Holds only the most recently opened dialog, because each showTimeDialog call replaces it.
	 */
	private TimeDialog timeDialog;

	private BaseQuickAdapter<BingchengBean, BaseViewHolder> adapter;

	@Override
	protected void initData() {
		setTitle("用药打卡");
		setRightText("用药方案");

		// Rows use item_medicine_record, and the list starts empty until loadRecords fills it.
		adapter = new BaseQuickAdapter<BingchengBean, BaseViewHolder>(R.layout.item_medicine_record, new ArrayList<>()) {
			@Override
			protected void convert(BaseViewHolder helper, BingchengBean item) {
				helper.setText(R.id.tv_name, TextUtils.isEmpty(item.opt_name) ? "" : item.opt_name);
				String values = item.opt_info;
				if (!TextUtils.isEmpty(values)) {
					// setGone shows a slot when its flag is true, so an opt_info containing 早 and
					// 晚 leaves only the morning and night slots visible.
					helper.setGone(R.id.rl_morning, values.contains("早"));
					helper.setGone(R.id.rl_noon, values.contains("中"));
					helper.setGone(R.id.rl_night, values.contains("晚"));
					helper.setGone(R.id.rl_sleep, values.contains("睡前"));

					// These child click listeners route slot taps to the OnItemChildClickListener
					// registered below, which maps the view id back to a slot key.
					helper.addOnClickListener(R.id.rl_morning);
					helper.addOnClickListener(R.id.rl_noon);
					helper.addOnClickListener(R.id.rl_night);
					helper.addOnClickListener(R.id.rl_sleep);
				} else {
					helper.setGone(R.id.rl_morning, false);
					helper.setGone(R.id.rl_noon, false);
					helper.setGone(R.id.rl_night, false);
					helper.setGone(R.id.rl_sleep, false);
				}

				String others = item.opt_other;
				// Holders are recycled, so every slot's selected state and time text are cleared
				// first; otherwise a row could keep another item's check-ins.
				helper.getView(R.id.iv_morning).setSelected(false);
				helper.getView(R.id.iv_noon).setSelected(false);
				helper.getView(R.id.iv_night).setSelected(false);
				helper.getView(R.id.iv_sleep).setSelected(false);
				helper.setText(R.id.tv_morning_time, "");
				helper.setText(R.id.tv_noon_time, "");
				helper.setText(R.id.tv_night_time, "");
				helper.setText(R.id.tv_sleep_time, "");
				if (!TextUtils.isEmpty(others)) {

					// opt_other is a JSON array of KVBean entries, one per slot key, and a null
					// parse result leaves the reset row as it is.
					List<KVBean> kvBeens = JsonUtils.parseJsonString(others, KVBean[].class);
					if (kvBeens != null) {
						for (final KVBean bean : kvBeens) {
							// Keys other than the four slot names match no case and change
							// nothing.
							switch (bean.getKey()) {
								 case "早":
									// A result of "1" marks the slot as taken, and a zero sj_date
									// means no time was recorded, so the time text stays empty;
									// the other three cases follow the same rule.
									helper.getView(R.id.iv_morning).setSelected("1".equals(bean.getResult()));
									if (bean.getSj_date() != 0) {
										helper.setText(R.id.tv_morning_time, CommonUtil.formatTime(bean.getSj_date()));
									} else {
										helper.setText(R.id.tv_morning_time, "");
									}
									break;
								case "中":
									helper.getView(R.id.iv_noon).setSelected("1".equals(bean.getResult()));
									if (bean.getSj_date() != 0) {
										helper.setText(R.id.tv_noon_time, CommonUtil.formatTime(bean.getSj_date()));
									} else {
										helper.setText(R.id.tv_noon_time, "");
									}
									break;
								case "晚":
									helper.getView(R.id.iv_night).setSelected("1".equals(bean.getResult()));
									if (bean.getSj_date() != 0) {
										helper.setText(R.id.tv_night_time, CommonUtil.formatTime(bean.getSj_date()));
									} else {
										helper.setText(R.id.tv_night_time, "");
									}
									break;
								case "睡前":
									helper.getView(R.id.iv_sleep).setSelected("1".equals(bean.getResult()));
									if (bean.getSj_date() != 0) {
										helper.setText(R.id.tv_sleep_time, CommonUtil.formatTime(bean.getSj_date()));
									} else {
										helper.setText(R.id.tv_sleep_time, "");
									}
									break;
							}
						}
					}
				}
			}
		};
		rv_main.setBackgroundColor(getResources().getColor(R.color.background));
		rv_main.setLayoutManager(new LinearLayoutManager(context));
		rv_main.setAdapter(adapter);

		adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				// The item at the clicked position carries both the regimen name and its per-slot
				// JSON.
				BingchengBean bingchengBean = (BingchengBean) adapter.getItem(position);
				if (bingchengBean == null) return;
				String jsons = bingchengBean.opt_other;
				List<KVBean> kvs = new ArrayList<KVBean>();
				if (!TextUtils.isEmpty(jsons)) {
					kvs = JsonUtils.parseJsonString(jsons, KVBean[].class);
				}

				// Only the first KVBean whose key matches the tapped slot opens a dialog, and if
				// none matches the tap does nothing.
				switch (view.getId()) {
					case R.id.rl_morning:// 早
						for (final KVBean bean : kvs) {
							if ("早".equals(bean.getKey())) {
								showTimeDialog(bingchengBean, bean);
								break;
							}
						}
						break;
					case R.id.rl_noon:// 中
						for (final KVBean bean : kvs) {
							if ("中".equals(bean.getKey())) {
								showTimeDialog(bingchengBean, bean);
								break;
							}
						}
						break;
					case R.id.rl_night:// 晚
						for (final KVBean bean : kvs) {
							if ("晚".equals(bean.getKey())) {
								showTimeDialog(bingchengBean, bean);
								break;
							}
						}
						break;
					case R.id.rl_sleep:// 睡前
						for (final KVBean bean : kvs) {
							if ("睡前".equals(bean.getKey())) {
								showTimeDialog(bingchengBean, bean);
								break;
							}
						}
						break;
				}
			}
		});

		refresh_Layout.setLayoutRefreshListener(new RefreshListener2() {
			@Override
			public void onRefresh() {
				// Pull-down uses type 1, which keeps the rows on screen and only closes the
				// refresh indicator afterwards.
				loadRecords(1);
			}
		});
		// The first load uses type 0, which shows the full-page loading or no-network view.
		loadRecords(0);
	}

	// 选择服药时间，已有记录时可清除
	private void showTimeDialog(BingchengBean bingchengBean, final KVBean kvBean) {

		// The picker opens at the current time, given in seconds.
		timeDialog = new TimeDialog(context, "选择服药时间", System.currentTimeMillis() / 1000) {

			@Override
			public void onConfirm(String time, String yyyy, String mm, long timestamp) {
				// The chosen timestamp is written into the KVBean before submitting, so
				// submitRecord sends it as sj_date.
				kvBean.setSj_date(timestamp);
				submitRecord(bingchengBean, kvBean);
			}

			@Override
			public void onClear() {
				if (kvBean != null && !TextUtils.isEmpty(kvBean.getId())) {
					deleteRecord(kvBean.getId());
				}
			}
		};

		// The clear option is offered only for a slot that already has a stored record id, the
		// same test onClear applies.
		if (kvBean != null && !TextUtils.isEmpty(kvBean.getId())) {
			timeDialog.setClearText("清除");
		}
		timeDialog.show();
	}

	/**
	 * Posts one check-in to the daily_record add endpoint with the stored access token and the
	 * current date, then reloads the list on success.
	 */
	private void submitRecord(BingchengBean bingchengBean, KVBean kvBean) {
		if (!CommonUtil.hasNetwork(this)) {
			showToast(resources.getString(R.string.no_net_connet));
			return;
		}
		HashMap<String, String> params = new HashMap<>();
		params.put("accesstoken", PrefsUtil.getString(context, "user_accesstoken", ""));

		// 如果提交的是新的值，不要传_id
		if (!TextUtils.isEmpty(kvBean.getId())) {
			params.put("_id", kvBean.getId());
		}
		params.put("date", CommonUtil.getCurrentDate());
		params.put("t", "30");
		params.put("sj_date", kvBean.getSj_date() + "");
		// val joins the regimen name and the slot's value, so a name X with value 2 gives X/2片.
		params.put("val", bingchengBean.opt_name + "/" + kvBean.getValue() + "片");
		if (!TextUtils.isEmpty(bingchengBean.opt_id)) {
			params.put("val_id", bingchengBean.opt_id);
		}

		DailyRecordExtra extra = new DailyRecordExtra();
		if (!TextUtils.isEmpty(kvBean.getKey())) {
			// 早，中，晚，睡前
			extra.setRecord_style(kvBean.getKey());
		}
		// The slot key travels inside the extra JSON as record_style.
		params.put("extra", JsonUtil.toJson(extra));

		VolleyHttp.sendRequest(BaseFeed.class, appContext, ApiPaths.getUrl("/user/daily_record/add", new String[0]), params, TAG, new ResponseListener() {

			@Override
			public <T extends BaseFeed> void onSuccess(T result) {
				hideProgressDialogDelayed();
				if (result != null && result.msg != null) {
					ToastUtil.showToast(context, result.msg);
					// Listeners for home_heart_num are notified only when the server returned a
					// message.
					org.greenrobot.eventbus.EventBus.getDefault().post(new HaoEvent("home_heart_num"));
				} else {
					showToast("打卡成功");
				}
				// 刷新列表
				loadRecords(0);
			}

			@Override
			public <T extends BaseFeed> void onFailure(T result) {
				hideProgressDialogDelayed();
				if (result != null && result.msg != null) {
					showToast(result.msg);
				} else {
					showToast("打卡失败");
				}
			}

			@Override
			public void onError(VolleyError error) {
				hideProgressDialogDelayed();
				showToast("打卡失败");
			}
		});
	}

	/**
	 * Deletes one daily record by id, rejecting an empty id and a missing network before the
	 * progress dialog is shown.
	 */
	private void deleteRecord(String id) {
		if (TextUtils.isEmpty(id)) {
			showToast("删除失败");
			return;
		}
		if (!CommonUtil.hasNetwork(this)){
			showToast(resources.getString(R.string.no_net_connet));
			return;
		}
		showProgressDialog();
		HashMap<String, String> params = new HashMap<>();
		params.put("accesstoken", PrefsUtil.getString(context, "user_accesstoken", ""));
		params.put("_id", id);
		VolleyHttp.sendRequest(BaseFeed.class, appContext, ApiPaths.getUrl("/user/daily_record/delete", new String[0]), params, TAG, new ResponseListener() {

			@Override
			public <T extends BaseFeed> void onSuccess(T result) {
				hideProgressDialogDelayed();
				if (result != null && result.msg != null) {
					ToastUtil.showToast(context, result.msg);
					org.greenrobot.eventbus.EventBus.getDefault().post(new HaoEvent("home_heart_num"));
				} else {
					showToast("删除成功");
				}
				// 刷新列表
				loadRecords(0);
			}

			@Override
			public <T extends BaseFeed> void onFailure(T result) {
				hideProgressDialogDelayed();
				if (result != null && result.msg != null) {
					showToast(result.msg);
				} else {
					showToast("删除失败");
				}
			}

			@Override
			public void onError(VolleyError error) {
				hideProgressDialogDelayed();
				showToast("删除失败");
			}
		});
	}

	/**
	 * 加载记录
	 *
	 * @param type 0 进入加载，1 下拉刷新，2 加载更多
	 */
	private void loadRecords(final int type) {
		// Every type requests the same list for the current date; type only changes the network
		// check, the indicator handling and how results enter the adapter.
		String loadUrl = "/bingcheng/bl_opt/list";
		switch (type) {
			case 0:
				if (!NetworkUtil.isNetworkAvailable(context)) {
					// Without network the first load shows a no-network page whose retry calls
					// retryLoad, which starts again at type 0.
					refresh_Layout.showNoNet(view -> retryLoad(view));
					return;
				}
				refresh_Layout.showLoad();
				pageIndex = 1;
				break;
			case 1:
				// Pull-down and load-more without network only close their own indicator and show
				// a toast, leaving the current rows in place.
				if (!NetworkUtil.isNetworkAvailable(context)) {
					refresh_Layout.finishRefresh();
					showToast(resources.getString(R.string.no_net_connet));
					return;
				}
				pageIndex = 1;
				break;
			case 2:
				if (!NetworkUtil.isNetworkAvailable(context)) {
					refresh_Layout.finishLoadMore();
					showToast(resources.getString(R.string.no_net_connet));
					return;
				}
				break;
		}

		String url = ApiPaths.getUrl(loadUrl, new String[0]);
		HashMap<String, String> map = new HashMap<>();
		map.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
		map.put("opt_type", "drug");
		map.put("opt_tag", "pcos");
		map.put("record_date", CommonUtil.getCurrentDate());

		VolleyHttp.loadData(BingchengFeed.class, url, map, TAG, new ToastErrorHandler(appContext) {

			@Override
			public <T extends BaseFeed> void onSuccess(T result) {
				BingchengFeed feed = (BingchengFeed) result;
				pageIndex++;
				updateRefreshState(type);
				// A null or empty data list is replaced with an empty one, so the size check and
				// adapter calls below always get a list.
				if (CommonUtil.isEmpty(feed.data))
					feed.data = new ArrayList<>();
				switch (type) {
					case 0:
					case 1:
						// Types 0 and 1 replace the whole list, while type 2 appends the page and
						// completes the load-more state.
						adapter.setNewData(feed.data);
						break;
					case 2:
						adapter.addData(feed.data);
						adapter.loadMoreComplete();
						break;
				}
				// This compares only the size of this response. Exactly 20 rows does not call
				// adapter.loadMoreEnd(), but 19 rows does.
				if (feed.data.size() < 20) {
					adapter.loadMoreEnd();
				}

				// The empty page is decided on the adapter's whole data, so an empty load-more
				// page after earlier rows leaves those rows shown.
				if (CommonUtil.isEmpty(adapter.getData())) {
					refresh_Layout.showEmpty("还没有添加用药方案，快去添加吧~", null);
				}
			}

			@Override
			public <T extends BaseFeed> boolean handleResult(T result, boolean noError) {
				// Shows the failure empty page and closes the indicator for this type, then hands
				// the result to the superclass, whose return value is passed through.
				refresh_Layout.showEmpty("获取数据失败~", null);
				updateRefreshState(type);
				return super.handleResult(result, noError);
			}
		});
	}

	// 重试加载，点击无网络页重新加载时调用
	private void retryLoad(View v) {
		loadRecords(0);
	}

	// 更新结束刷新和加载更多
	private void updateRefreshState(int type) {
		// The view binder's unbind nulls this field, so a response that arrives afterwards returns
		// here without touching views.
		if (refresh_Layout == null) return;
		switch (type) {
			case 0:
				refresh_Layout.hideLoad();
				break;
			case 1:
				refresh_Layout.finishRefresh();
				break;
			case 2:
				refresh_Layout.finishLoadMore();
				// Load more also tells the adapter it is done, so its footer can take another
				// load-more request.
				adapter.loadMoreComplete();
				break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.right_btn2:
				// 用药方案
				startActivity(new Intent(context, MedicinePlanActivity.class));
				break;
		}
	}

	@Override
	protected void handleExtras(Bundle arg0) {

	}

	@Override
	protected boolean useEventBus() {
		// Returning true lets this screen receive HaoEvent posts in onEventComming.
		return true;
	}

	@Override
	protected void onEventComming(HaoEvent event) {
		// Other screens can post refresh_medicine_record to make this list reload from the start
		// with the full loading view.
		if ("refresh_medicine_record".equals(event.getEventType())) {
			loadRecords(0);
		}
	}

	@Override
	protected View getLoadingTargetView() {
		// The loading and empty states are drawn over the RecyclerView.
		return rv_main;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.layout_only_recycle_refresh;
	}

}
