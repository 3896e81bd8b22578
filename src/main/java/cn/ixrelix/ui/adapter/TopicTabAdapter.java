/*
 * Binds each tab entry's title text and icon resource into a row; the caller supplies both the row
 * layout and the list.
 */
package cn.ixrelix.ui.adapter;

import cn.ixrelix.R;
import cn.ixrelix.dao.AddTopicTabBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TopicTabAdapter extends BaseQuickAdapter<AddTopicTabBean, BaseViewHolder> {

    public TopicTabAdapter(int layoutResId, List<AddTopicTabBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddTopicTabBean item) {
        helper.setText(R.id.tv_title, item.getTitle())
                .setImageResource(R.id.iv_icon,item.getIcon());
    }
}
