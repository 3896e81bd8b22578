/*
 * Collects a treatment stage and a hospital into a TubePeriodDialogBean and hands it to
 * onPeriodConfirm once both ids are set. Tapping the stage row rebuilds a selectable list from the
 * cached tube configuration and opens a single-choice list screen. The caller later passes the
 * chosen index to setItemChoice, which resolves it against that same list. Tapping the hospital
 * row opens the hospital screen, and the caller passes the result to setHospital. The confirm
 * button only validates; closing the dialog is left to the subclass.
 */
package cn.ixrelix.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.view.dialog.BaseDialog;
import cn.ixrelix.common.util.CollectionUtil;
import cn.ixrelix.dao.HospitalBean;
import cn.ixrelix.dao.ItemSelectBean;
import cn.ixrelix.dao.TubeConfigBean;
import cn.ixrelix.dao.TubePeriodDialogBean;
import cn.ixrelix.feed.TubeConfigFeed;
import cn.ixrelix.ui.activity.home.HospitalSelectActivity;
import cn.ixrelix.ui.activity.other.ItemSelectActivity;
import cn.ixrelix.util.PrefsUtil;

import java.util.ArrayList;

/**
 * 开始新的试管周期：选择当前阶段和就诊医院后确定。
 * 阶段在 ItemSelectActivity 中选择，结果以 "item_choice" 事件（下标）交回 setItemChoice；
 * 医院在 HospitalSelectActivity 中选择，结果交回 setHospital。确定后由 onPeriodConfirm 的实现负责关闭。
 */
public abstract class TubePeriodDialog extends BaseDialog {

    /**
     * Accumulates the current choices; the same instance is passed to onPeriodConfirm on every
     * confirm.
     */
    private TubePeriodDialogBean periodInfo = new TubePeriodDialogBean();
    /**
     * Rebuilt on every stage tap; setItemChoice indexes into whatever the list held last.
     */
    private ArrayList<ItemSelectBean> stageItems = new ArrayList<>();
    private TextView stageView;
    private TextView hospitalView;

    public TubePeriodDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tube_period);
        stageView = (TextView) findViewById(R.id.tv_period_stage);
        hospitalView = (TextView) findViewById(R.id.tv_period_hospital);
        findViewById(R.id.ll_period_stage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectStage();
            }
        });
        findViewById(R.id.ll_period_hospital).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started with startActivity rather than for a result, so the chosen hospital
                // reaches this dialog only through the caller's call to setHospital.
                Intent intent = new Intent(context, HospitalSelectActivity.class);
                intent.putExtra(HospitalSelectActivity.TUBE_PERIOD_HOS_KEY, 1);
                context.startActivity(intent);
            }
        });
        findViewById(R.id.tv_period_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks ids rather than display names, so a stage title without an id still fails
                // validation.
                if (TextUtils.isEmpty(periodInfo.getStage_id())) {
                    showToast("请选择当前阶段");
                    return;
                }
                if (TextUtils.isEmpty(periodInfo.getHospital_id())) {
                    showToast("请选择就诊医院");
                    return;
                }
                onPeriodConfirm(periodInfo);
            }
        });
    }

    private void selectStage() {
        // Cleared first so the indexes match the list sent to ItemSelectActivity; with no cached
        // config the list is empty and the screen opens with no items.
        stageItems.clear();
        TubeConfigFeed configFeed = PrefsUtil.getTubeConfigFeed(context);
        if (configFeed != null && !CollectionUtil.isEmpty(configFeed.data)) {
            for (TubeConfigBean config : configFeed.data) {
                ItemSelectBean bean = new ItemSelectBean();
                bean.setTitle(config.name);
                bean.setContent(config.desc);
                bean.setId(config.id);
                stageItems.add(bean);
            }
        }
        Intent intent = new Intent(context, ItemSelectActivity.class);
        intent.putExtra("type_single", true);
        intent.putParcelableArrayListExtra("select_items", stageItems);
        intent.putExtra("item_select_title", "当前阶段");
        context.startActivity(intent);
    }

    /**
     * @param index 选中阶段在列表中的下标（字符串）
     */
    public void setItemChoice(String index) {
        try {
            // A non-numeric or null string throws, and so does an index outside the list, which
            // includes any index when no config was cached. The RuntimeException is swallowed.
            ItemSelectBean bean = stageItems.get(Integer.parseInt(index));
            periodInfo.setStage_id(bean.getId());
            periodInfo.setStage(bean.getTitle());
            // stageView is null before onCreate, so a choice made then updates only periodInfo.
            if (stageView != null) stageView.setText(bean.getTitle());
        } catch (RuntimeException ignored) {
            // 下标无效时保持原选择
        }
    }

    public void setHospital(HospitalBean hospital) {
        // Ignores null results and hospitals without a name, keeping the previous selection.
        if (hospital == null || TextUtils.isEmpty(hospital.getHospital_name())) return;
        periodInfo.setHospital(hospital.getHospital_name());
        periodInfo.setHospital_id(hospital.getHospital_id());
        if (hospitalView != null) hospitalView.setText(hospital.getHospital_name());
    }

    public abstract void onPeriodConfirm(TubePeriodDialogBean bean);
}
