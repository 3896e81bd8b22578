/*
 * Binds TopicEvaluateBean rows into item_group_list, copying the author name, avatar URL, friendly
 * date, title, and visit and reply counts into their views.
 */
package cn.ixrelix.ui.adapter;

import android.content.Context;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.adapter.AdapterViewHolder;
import cn.ixrelix.common.ui.adapter.UniversalAdapter;
import cn.ixrelix.dao.TopicEvaluateBean;

import java.util.List;

/**
 * Evaluation posts of a doctor (AdviserDoctorInfoListFragment), in the topic row layout of
 * TopicEvaluateAdapter: author, avatar, date, title, views and replies.
 */
public class TopicEvaluateListAdapter extends UniversalAdapter<TopicEvaluateBean> {

    public TopicEvaluateListAdapter(Context context, List<TopicEvaluateBean> items) {
        super(context, items, R.layout.item_group_list);
    }

    @Override
    public void convert(AdapterViewHolder holder, TopicEvaluateBean item, int position) {
        holder.setText(R.id.tv_name, item.author_name);
        holder.setImageUrl(R.id.iv_avatar, item.author_avatar);
        holder.setText(R.id.tv_time, item.friendly_date);
        holder.setText(R.id.tv_title, item.title);
        // Concatenating with an empty string turns the int counts into text for setText, so 12
        // becomes "12".
        holder.setText(R.id.tv_see, "" + item.visit_count);
        holder.setText(R.id.tv_reply, "" + item.reply_count);
    }
}
