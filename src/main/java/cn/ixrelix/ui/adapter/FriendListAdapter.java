package cn.ixrelix.ui.adapter;

import android.content.Context;
import android.os.Handler;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.adapter.AdapterViewHolder;
import cn.ixrelix.common.ui.adapter.UniversalAdapter;
import cn.ixrelix.common.util.ImageLoader;
import cn.ixrelix.dao.FriendListBean;

import java.util.ArrayList;

/**
 * User search rows (UserSearchFragment): avatar, name, posts, fans and follow state, in the same
 * row layout as the user section of SearchListView. The rows use neither the handler nor the keyword.
 */
public class FriendListAdapter extends UniversalAdapter<FriendListBean> {

    public FriendListAdapter(Context context, ArrayList<FriendListBean> friends, Handler handler, String keyword) {
        super(context, friends, R.layout.item_user_list_h);
    }

    @Override
    public void convert(AdapterViewHolder holder, FriendListBean item, int position) {
        holder.setText(R.id.tv_username, item.name);
        holder.setText(R.id.tv_dongtai, "动态" + item.concern_count);
        holder.setText(R.id.tv_fans, "粉丝" + item.fans_count);
        holder.setText(R.id.tv_attention, item.is_concern == 1 ? "已关注" : "关注");
        ImageLoader.displayIcon(holder.getView(R.id.iv_image), item.avatar);
    }
}
