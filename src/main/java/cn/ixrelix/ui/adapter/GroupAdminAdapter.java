package cn.ixrelix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixrelix.R;
import cn.ixrelix.common.util.ImageLoader;
import cn.ixrelix.dao.RankBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * The group admins grid (TubeGroupFragment): avatar and name of each admin.
 */
public class GroupAdminAdapter extends BaseAdapter {

    private Context context;
    private List<RankBean> admins;

    public GroupAdminAdapter(Context context, List<RankBean> admins) {
        this.context = context;
        this.admins = admins;
    }

    @Override
    public int getCount() {
        return admins.size();
    }

    @Override
    public Object getItem(int position) {
        return admins.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_admin, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RankBean item = admins.get(position);
        holder.tvName.setText(item.getLoginname());
        ImageLoader.displayIcon(holder.ivAvatar, item.getAvatar());
        return convertView;
    }

    static class ViewHolder {
        SimpleDraweeView ivAvatar;
        TextView tvName;

        ViewHolder(View view) {
            ivAvatar = (SimpleDraweeView) view.findViewById(R.id.iv_admin_avatar);
            tvName = (TextView) view.findViewById(R.id.tv_admin_name);
        }
    }
}
