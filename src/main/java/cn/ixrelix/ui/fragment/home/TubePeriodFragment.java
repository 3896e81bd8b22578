package cn.ixrelix.ui.fragment.home;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.fragment.BaseHaoFragment;
import cn.ixrelix.dao.TubePeriodDialogBean;
import cn.ixrelix.util.PrefsUtil;
import cn.ixrelix.view.dialog.TubePeriodDialog;

/**
 * Home head for the tube stage (stage 3): the current tube cycle. TubabyHomeHeadFragment hands it
 * the head's more button and, from its new-cycle dialog, the confirmed cycle.
 */
public class TubePeriodFragment extends BaseHaoFragment {

    @Bind(R.id.tv_period_stage)
    TextView tv_period_stage;

    private ImageView moreButton;
    private TubePeriodDialogBean period;

    public static TubePeriodFragment newInstance() {
        return new TubePeriodFragment();
    }

    public void setMoreButton(ImageView moreButton) {
        this.moreButton = moreButton;
    }

    /**
     * Takes the cycle confirmed in the dialog, shows its stage and closes the dialog.
     */
    public void updatePeriod(TubePeriodDialogBean bean, TubePeriodDialog dialog) {
        this.period = bean;
        if (tv_period_stage != null && bean != null) {
            tv_period_stage.setText(bean.getStage());
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** Shows the stage saved when the tube state was last chosen. */
    @Override
    protected void initView() {
        tv_period_stage.setText(PrefsUtil.getString(getActivity(), "user_phase_second", ""));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tube_period;
    }
}
