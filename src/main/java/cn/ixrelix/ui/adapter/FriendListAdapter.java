package cn.ixrelix.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixrelix.R;
import cn.ixrelix.common.util.ImageLoader;
import cn.ixrelix.dao.FriendListBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * User search rows (UserSearchFragment): avatar, name, posts, fans and follow state, in the same
 * row layout as the user section of SearchListView.
 */
public class FriendListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<FriendListBean> friends;
    private Handler handler;
    private String keyword;

    public FriendListAdapter(Context context, ArrayList<FriendListBean> friends, Handler handler, String keyword) {
        this.context = context;
        this.friends = friends;
        this.handler = handler;
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_user_list_h, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FriendListBean item = friends.get(position);
        holder.tvUsername.setText(item.name);
        holder.tvDongtai.setText("动态" + item.concern_count);
        holder.tvFans.setText("粉丝" + item.fans_count);
        holder.tvAttention.setText(item.is_concern == 1 ? "已关注" : "关注");
        ImageLoader.displayIcon(holder.ivImage, item.avatar);
        return convertView;
    }

    static class ViewHolder {
        SimpleDraweeView ivImage;
        TextView tvUsername;
        TextView tvDongtai;
        TextView tvFans;
        TextView tvAttention;

        ViewHolder(View view) {
            ivImage = (SimpleDraweeView) view.findViewById(R.id.iv_image);
            tvUsername = (TextView) view.findViewById(R.id.tv_username);
            tvDongtai = (TextView) view.findViewById(R.id.tv_dongtai);
            tvFans = (TextView) view.findViewById(R.id.tv_fans);
            tvAttention = (TextView) view.findViewById(R.id.tv_attention);
        }
    }
}
