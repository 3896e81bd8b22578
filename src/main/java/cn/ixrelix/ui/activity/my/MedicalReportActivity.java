/*
 * Lists the current user's medical reports for one chat and opens a report when it is tapped.
 * initData attaches an adapter over the reports list, registers the item click handler and calls
 * loadReports. That method posts user_id and chat_id and, on success, refills the same list in
 * place before notifying the adapter. requestPending records a load that has been sent but not
 * answered. onStop cancels requests by TAG, and onRestart reloads when a load was cut off that
 * way.
 */
package cn.ixrelix.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.Bind;

import cn.ixrelix.R;
import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.ResponseListener;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;
import cn.ixrelix.common.ui.adapter.BaseViewHolder;
import cn.ixrelix.common.ui.adapter.UniversalAdapter;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.commonhyb.ApiEndpoints;
import cn.ixrelix.commonhyb.util.EventTracker;
import cn.ixrelix.dao.MedicalReportBean;
import cn.ixrelix.feed.MedicalReportListResponse;
import cn.ixrelix.ui.activity.web.BaseH5Activity;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.util.PrefsUtil;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MedicalReportActivity extends BaseTSwipActivity {
	public static final String TAG = "MedicalReportActivity";
	/**
	 * Extras key for the chat id. A missing value becomes an empty string, which is still sent as
	 * chat_id.
	 */
	public static String CHAT_ID_KEY = "chat_id";
	@Bind(R.id.fl_main)
	FrameLayout fl_main;
	@Bind(R.id.lv_main)
	ListView lv_main;
	private UniversalAdapter<MedicalReportBean> adapter;
	/**
	 * This same list instance backs the adapter, so updates must change it in place and then call
	 * notifyDataSetChanged.
	 */
	private List<MedicalReportBean> reports = new ArrayList<MedicalReportBean>();
	private String chatId="";
	/**
	 * Set just before a request is sent and cleared by every callback. A cancellation in onStop
	 * fires no callback, so the flag stays true.
	 */
	private boolean requestPending;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_medical_report;
	}

	@Override
	protected boolean useEventBus() {
		return false;
	}

	@Override
	protected void handleExtras(Bundle extras) {
		chatId=extras.getString(CHAT_ID_KEY,"");
	}

	@Override
	protected void initData() {
		// Records the tracking event every time the screen initialises.
		EventTracker.reportEvent(context, "follow_report_click");
		setTitle("医疗报告");

		lv_main.setAdapter(adapter = new UniversalAdapter<MedicalReportBean>(context, reports,
				R.layout.item_medical_report_list) {
			@Override
			public void convert(BaseViewHolder holder, MedicalReportBean item, int position) {
				bindReport(holder, item, position);
			}
		});
		lv_main.setOnItemClickListener(this::onReportClick);
		loadReports();
	}

	/**
	 * Fills one row with the time, title and doctor name. The position argument is unused.
	 */
	private void bindReport(BaseViewHolder holder, MedicalReportBean item, int position) {
		holder.setText(R.id.tv_time, item.getCreate_time_str())
				.setText(R.id.tv_content, item.getTitle())
				.setText(R.id.tv_doctor, item.getDoct_name());
	}

	private void onReportClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// Reports without a report_url open the native MedicalReportShowActivity with the bean.
		// Reports that have one open that URL in BaseH5Activity.
		if (TextUtils.isEmpty(reports.get(position).getReport_url())) {
			intent.setClass(context, MedicalReportShowActivity.class);
			intent.putExtra(MedicalReportShowActivity.BEAN_EXTRA_KEY, reports.get(position));
		} else {
			intent.setClass(context, BaseH5Activity.class);
			intent.putExtra(BaseH5Activity.EXTRA_URL, reports.get(position).getReport_url());
		}
		startActivity(intent);
	}

	private void loadReports() {
		// When offline, it shows a retry view without touching requestPending, so onRestart will
		// not reload.
		if (!CommonUtil.isNetworkAvailable(context)) {
			showLoadingViewWithRetry(this::onRetryClick);
			return;
		}

		showLoadingView();
		String suffixUrl = "api/follow/userreport/list";
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", PrefsUtil.getString(context, "user_id", ""));
		params.put("chat_id", chatId);
		requestPending = true;
		VolleyHttp.postString(MedicalReportListResponse.class, appContext,
				ApiEndpoints.buildAppUrl(suffixUrl), params, TAG, new ResponseListener() {
					@SuppressWarnings("unchecked")
					@Override
					public <T extends BaseFeed> void onSuccess(T feed) {
						requestPending = false;
						hideLoadingView();
						MedicalReportListResponse response = (MedicalReportListResponse) feed;
						// A null or empty result leaves the current list as it is, so an earlier
						// load's rows stay on screen.
						if (CommonUtil.isNotEmpty(response.data)) {
							reports.clear();
							reports.addAll(response.data);
							adapter.notifyDataSetChanged();
						}
					}

					@Override
					public <T extends BaseFeed> void onFailure(T feed) {
						requestPending = false;
						hideLoadingView();
						// Failure and error both hide the loader and show a retry view that reruns
						// loadReports.
						showLoadingViewWithRetry("出错咯...点击刷新试试?", this::retryOnFailure);
					}

					private void retryOnFailure(View v) {
						loadReports();
					}

					@Override
					public void onError(VolleyError error) {
						requestPending = false;
						hideLoadingView();
						showLoadingViewWithRetry("出错咯...点击刷新试试?", this::retryOnError);
					}

					private void retryOnError(View v) {
						loadReports();
					}
				});
	}

	private void onRetryClick(View v) {
		loadReports();
	}

	// ---------------------系统方法---------------------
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
		// This drops any pending response by tag. If a load was in flight, requestPending stays
		// true for onRestart.
		VolleyHttp.cancelRequest(appContext, TAG);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// This reloads only when the last load never got a callback, so a completed list is not
		// fetched again on return.
		if (requestPending) {
			loadReports();
		}
	}

	@Override
	protected View getLoadingTargetView() {
		// The base class shows the loading and retry views over fl_main.
		return fl_main;
	}

	@Override
	protected void onEventComming(HaoEvent event) {

	}
}
