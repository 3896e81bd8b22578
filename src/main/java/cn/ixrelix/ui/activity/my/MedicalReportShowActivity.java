/*
 * Shows one medical report, taken either from a bean passed in the extras or, when a report id is
 * supplied, fetched from the server. handleExtras runs first and fills report and reportId.
 * initData then picks the source, and both paths lead to showReport, which copies the report's
 * fields into the bound text views. The reportLoading flag is shared between the request callbacks
 * and the lifecycle: onStop cancels this screen's requests by TAG, and onRestart sends the fetch
 * again if it had not finished.
 */
package cn.ixrelix.ui.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixrelix.R;
import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.ResponseListener;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.commonhyb.ApiEndpoints;
import cn.ixrelix.dao.MedicalReportBean;
import cn.ixrelix.feed.ReportListResponse;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.util.PrefsUtil;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class MedicalReportShowActivity extends BaseTSwipActivity {
    public static final String TAG = "MedicalReportShowActivity";
    public static String BEAN_EXTRA_KEY = "medical_report_bean";
    public static String REPORT_ID_KEY = "REPORT_ID";
    private MedicalReportBean report;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_detail)
    TextView tv_detail;
    @Bind(R.id.tv_question)
    TextView tv_question;
    @Bind(R.id.tv_analyse)
    TextView tv_analyse;
    @Bind(R.id.tv_advise)
    TextView tv_advise;
    @Bind(R.id.sv_main)
    ScrollView sv_main;
    /**
     * Starts empty so that, without an id, initData falls back to the passed-in bean; getString
     * may still set it to null, which TextUtils.isEmpty also counts as empty.
     */
    private String reportId = "";
    /**
     * True from the moment a fetch is sent until a callback arrives; a fetch cancelled in onStop
     * gets no callback, so the flag stays true and onRestart tries again.
     */
    private boolean reportLoading;

    @Override
    protected void handleExtras(Bundle extras) {
        report = extras.getParcelable(BEAN_EXTRA_KEY);
        reportId = extras.getString(REPORT_ID_KEY);
    }

    @Override
    protected void initData() {
        setTitle("医疗报告");

        // An id takes priority over any bean passed with it, so the bean is shown only when no id
        // is given.
        if (!TextUtils.isEmpty(reportId)) {
            loadReport();
        } else {
            showReport();
        }
    }

    private void loadReport() {
        // Without a network no request is sent and reportLoading is left unchanged; the retry view
        // calls back into this method.
        if (!CommonUtil.isNetworkAvailable(context)) {
            showLoadingViewWithRetry(this::onRetryClick);
            return;
        }

        showLoadingView();
        reportLoading = true;

        String url = ApiEndpoints.buildAppUrl("api/follow/userreport/info");
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", PrefsUtil.getString(context, "user_id", ""));
        params.put("report_id", reportId);

        VolleyHttp.postString(ReportListResponse.class, appContext, url, params, TAG, new ResponseListener() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                reportLoading = false;
                hideLoadingView();
                ReportListResponse feed = (ReportListResponse) response;
                // A reply without data hides the loading view but shows nothing, and any bean from
                // the extras stays unshown.
                if (feed.data != null) {
                    report = feed.data;
                    showReport();
                }
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                reportLoading = false;
                showLoadingViewWithRetry("出错咯...点击刷新试试?", v -> loadReport());
            }

            @Override
            public void onError(VolleyError error) {
                reportLoading = false;
                showLoadingViewWithRetry("出错咯...点击刷新试试?", v -> loadReport());

            }
        });
    }

    private void onRetryClick(View v) {
        loadReport();
    }

    private void showReport() {
        // Returns quietly when neither the extras nor the server supplied a report, leaving the
        // views as the layout defines them.
        if (report == null) {
            return;
        }
        // 展示报告
        tv_name.setText("您好，" + report.getUser_name());
        tv_detail.setText(report.getTitle());
        tv_question.setText(report.getQuestion());
        tv_analyse.setText(report.getAnalyse());
        tv_advise.setText(report.getReatement_idea());
    }

    @OnClick({})
    public void onViewClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void onEventComming(HaoEvent event) {
    }

    @Override
    protected boolean useEventBus() {
        return false;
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
        VolleyHttp.cancelRequest(appContext, TAG);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (reportLoading) {
            loadReport();
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return sv_main;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_medical_show;
    }
}
