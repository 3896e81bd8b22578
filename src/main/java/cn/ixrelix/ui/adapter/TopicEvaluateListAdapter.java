package cn.ixrelix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixrelix.R;
import cn.ixrelix.common.util.ImageLoader;
import cn.ixrelix.dao.TopicEvaluateBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Evaluation posts of a doctor (AdviserDoctorInfoListFragment), in the topic row layout of
 * TopicEvaluateAdapter: author, avatar, date, title, views and replies.
 */
public class TopicEvaluateListAdapter extends BaseAdapter {

    private Context context;
    private List<TopicEvaluateBean> items;

    public TopicEvaluateListAdapter(Context context, List<TopicEvaluateBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TopicEvaluateBean item = items.get(position);
        holder.tvName.setText(item.author_name);
        ImageLoader.loadImage(holder.ivAvatar, item.author_avatar);
        holder.tvTime.setText(item.friendly_date);
        holder.tvTitle.setText(item.title);
        holder.tvSee.setText("" + item.visit_count);
        holder.tvReply.setText("" + item.reply_count);
        return convertView;
    }

    static class ViewHolder {
        SimpleDraweeView ivAvatar;
        TextView tvName;
        TextView tvTime;
        TextView tvTitle;
        TextView tvSee;
        TextView tvReply;

        ViewHolder(View view) {
            ivAvatar = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvSee = (TextView) view.findViewById(R.id.tv_see);
            tvReply = (TextView) view.findViewById(R.id.tv_reply);
        }
    }
}
