/*
 * Shows system notices in a list, one row per MessageSystemBean with its title, intro, an unread
 * marker and a formatted creation time.
 */
package cn.ixrelix.ui.adapter;

import cn.ixrelix.R;
import cn.ixrelix.dao.MessageSystemBean;
import cn.ixrelix.util.CommonUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/**
 * <br> ClassName:   SystemNoticeAdapter
 */
public class SystemNoticeAdapter extends BaseQuickAdapter<MessageSystemBean, BaseViewHolder> {
    public SystemNoticeAdapter() {
        super(R.layout.item_system_notic, new ArrayList<MessageSystemBean>());
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageSystemBean item) {

        helper.setText(R.id.tv_title, item.title).setText(R.id.tv_content, item.intro);
        // Without a message, the type and time views are cleared.
        if (item.message != null) {
            // The tv_type marker is visible only while the message is unread.
            helper.setGone(R.id.tv_type, !item.message.hasRead);
            // createAt is divided by 1000L before formatting, so a createAt of 90000 reaches
            // formatTime as 90.
            helper.setText(R.id.tv_time, CommonUtil.formatTime(item.message.createAt / 1000L));
        } else {
            helper.setGone(R.id.tv_type, false);
            helper.setText(R.id.tv_time, "");
        }
    }
}
