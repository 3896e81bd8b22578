package cn.ixrelix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixrelix.R;
import cn.ixrelix.common.util.ImageLoader;
import cn.ixrelix.dao.MyYuYue;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * My appointments (MyYuYueActivity), in the appointment row layout: name, info (or record date),
 * price, state and picture.
 */
public class MyYuYueAdapter extends BaseAdapter {

    private Context context;
    private List<MyYuYue> orders;

    public MyYuYueAdapter(Context context, List<MyYuYue> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wodeyuyue, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyYuYue item = orders.get(position);
        holder.tvName.setText(item.appoint_name);
        if (item.appoint_info != null) {
            holder.tvInfo.setText(item.appoint_info);
        } else if (item.record_date != null) {
            holder.tvInfo.setText(item.record_date);
        } else {
            holder.tvInfo.setText("");
        }
        holder.tvPrice.setText("¥" + item.order_original_price);
        holder.tvStatus.setText(item.state_str);
        ImageLoader.loadImage(holder.ivImg, item.img);
        return convertView;
    }

    static class ViewHolder {
        SimpleDraweeView ivImg;
        TextView tvName;
        TextView tvInfo;
        TextView tvPrice;
        TextView tvStatus;

        ViewHolder(View view) {
            ivImg = (SimpleDraweeView) view.findViewById(R.id.iv_img);
            tvName = (TextView) view.findViewById(R.id.tv_ShouShuMing);
            tvInfo = (TextView) view.findViewById(R.id.tv_info);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            tvStatus = (TextView) view.findViewById(R.id.yuyue_status);
        }
    }
}
