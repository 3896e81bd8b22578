package cn.ixrelix.ui.activity.home;

import android.content.Intent;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Reminder item ("提醒项目") choice for TianJiaTiXingWebActivity, which starts it for a result and
 * reads the chosen item's name and id back under "12text" and "12id".
 */
public class TiXingXiangMuActivity extends BaseTSwipActivity {

    public static final String RESULT_TEXT = "12text";
    public static final String RESULT_ID = "12id";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ti_xing_xiang_mu;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_ti_xing_xiang_mu);
    }

    /**
     * Hands the chosen item back to the caller and closes.
     */
    protected void returnItem(String name, String id) {
        Intent data = new Intent();
        data.putExtra(RESULT_TEXT, name);
        data.putExtra(RESULT_ID, id);
        setResult(RESULT_OK, data);
        finish();
    }
}
