package cn.ixrelix.ui.activity.elves;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Guided consultation; AskDoctorActivity sends its question.
 */
public class ElvesGuideDoctorActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_elves_guide_doctor;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_elves_guide_doctor);
    }
}
