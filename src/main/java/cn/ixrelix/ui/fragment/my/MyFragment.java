/*
 * Inflates the me tab layout and wires its message-center and appointment rows so that each opens
 * its own activity.
 */
package cn.ixrelix.ui.fragment.my;

import android.content.Intent;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.fragment.BaseHaoFragment;
import cn.ixrelix.ui.activity.advisory.MyYuYueActivity;
import cn.ixrelix.ui.activity.my.MessageCenterActivity;

/**
 * The "我" (me) tab of HaoyunbangActivity: the user's messages (the tab's unread count) and appointments.
 */
public class MyFragment extends BaseHaoFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    /**
     * The rows are looked up through getView(), so the fragment's view must already exist when
     * initViews runs; each click starts a fresh activity from the fragment's context.
     */
    @Override
    protected void initViews() {
        getView().findViewById(R.id.tv_message_center).setOnClickListener(
                v -> startActivity(new Intent(context, MessageCenterActivity.class)));
        getView().findViewById(R.id.tv_my_yuyue).setOnClickListener(
                v -> startActivity(new Intent(context, MyYuYueActivity.class)));
    }
}
