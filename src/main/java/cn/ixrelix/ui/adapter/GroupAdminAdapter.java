/*
 * Binds each RankBean of the admin list into one item_group_admin cell through UniversalAdapter's
 * convert callback.
 */
package cn.ixrelix.ui.adapter;

import android.content.Context;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.adapter.AdapterViewHolder;
import cn.ixrelix.common.ui.adapter.UniversalAdapter;
import cn.ixrelix.common.util.ImageLoader;
import cn.ixrelix.dao.RankBean;

import java.util.List;

/**
 * The group admins grid (TubeGroupFragment): avatar and name of each admin.
 */
public class GroupAdminAdapter extends UniversalAdapter<RankBean> {

    public GroupAdminAdapter(Context context, List<RankBean> admins) {
        super(context, admins, R.layout.item_group_admin);
    }

    /**
     * Sets the login name as the caption and loads the avatar URL into the icon view through
     * ImageLoader.displayIcon.
     */
    @Override
    public void convert(AdapterViewHolder holder, RankBean item, int position) {
        holder.setText(R.id.tv_admin_name, item.getLoginname());
        ImageLoader.displayIcon(holder.getView(R.id.iv_admin_avatar), item.getAvatar());
    }
}
