package cn.ixrelix.ui.adapter;

import android.content.Context;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.adapter.AdapterViewHolder;
import cn.ixrelix.common.ui.adapter.UniversalAdapter;
import cn.ixrelix.dao.MyYuYue;

import java.util.List;

/**
 * My appointments (MyYuYueActivity), in the appointment row layout: name, info (or record date),
 * price, state and picture.
 */
public class MyYuYueAdapter extends UniversalAdapter<MyYuYue> {

    public MyYuYueAdapter(Context context, List<MyYuYue> orders) {
        super(context, orders, R.layout.item_wodeyuyue);
    }

    @Override
    public void convert(AdapterViewHolder holder, MyYuYue item, int position) {
        String info = item.appoint_info != null ? item.appoint_info : item.record_date != null ? item.record_date : "";
        holder.setText(R.id.tv_ShouShuMing, item.appoint_name);
        holder.setText(R.id.tv_info, info);
        holder.setText(R.id.tv_price, "¥" + item.order_original_price);
        holder.setText(R.id.yuyue_status, item.state_str);
        holder.setImageUrl(R.id.iv_img, item.img);
    }
}
