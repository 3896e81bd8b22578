/*
 * Lists question records in one row layout, with a header area shown only above the first row. An
 * empty list still yields one row, which shows the header alone. getCount, getItem and getView all
 * check for an empty list the same way, so that single row never reads a missing record. Rows are
 * reused through a ViewHolder stored in each view's tag.
 */
package cn.ixrelix.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixrelix.R;
import cn.ixrelix.dao.YiZhenWenTiBean;

import java.util.List;

/**
 * 医诊问题adapter
 */
public class YiZhenXiangQingAdapter extends BaseAdapter {
    /**
     * Must be an Activity, because getView casts it to reach the focused view.
     */
    private Context context;
    /**
     * Kept by reference, so changes to the caller's list appear at the next getView or count
     * query.
     */
    private List<YiZhenWenTiBean> yiZhenWenTiList;

    public YiZhenXiangQingAdapter(Context context, List<YiZhenWenTiBean> yiZhenWenTiList) {
        this.context = context;
        this.yiZhenWenTiList = yiZhenWenTiList;
    }

    @Override
    public int getCount() {
        int count;
        // Returns 1 for an empty list so one header-only row still appears.
        if (yiZhenWenTiList.size() == 0) {
            count = 1;
        } else {
            count = yiZhenWenTiList.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        Object item;
        // For an empty list the single row has no record and gets null; otherwise position indexes
        // the list directly.
        if (yiZhenWenTiList.size() == 0) {
            item = null;
        } else {
            item = yiZhenWenTiList.get(position);
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Before each row is bound, focus is cleared from whatever view in the activity currently
        // holds it.
        View view = ((Activity) context).getCurrentFocus();//拿到当前获取焦点的view
        if (view != null) {
            //clearFocus() – Call this to clear focus from the view.
            view.clearFocus();//默认焦点的 view 清空焦点。
        }

        YiZhenWenTiBean yiZhenWenTi = (YiZhenWenTiBean) getItem(position);

        ViewHolder holder;
        // A reused row already carries its holder in the tag; a new row is inflated and tagged
        // once.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            View layout = View.inflate(context, R.layout.item_yizhenxiangqing, null);

            convertView = layout;
            holder = new ViewHolder(layout);
            convertView.setTag(holder);
        }

        // The empty case shows only the header and hides the content and underline. Because of
        // this branch, the null record is never dereferenced.
        if (yiZhenWenTiList.size() == 0) {
            holder.llBiaoTi.setVisibility(View.VISIBLE);
            holder.llMain.setVisibility(View.GONE);
            holder.vXiaHuaXian.setVisibility(View.GONE);
        } else {
            // With records present, only position 0 shows the header, so it appears once above the
            // first record.
            if (position == 0) {
                holder.llBiaoTi.setVisibility(View.VISIBLE);
            } else {
                holder.llBiaoTi.setVisibility(View.GONE);
            }

            holder.llMain.setVisibility(View.VISIBLE);
            holder.vXiaHuaXian.setVisibility(View.VISIBLE);

            holder.tvWenTi.setText(yiZhenWenTi.getQa_info());
            holder.tvDianHua.setText(yiZhenWenTi.getName());
            holder.tvShiJian.setText(yiZhenWenTi.getQa_time());
        }

        return convertView;
    }

    /**
     * Its annotated fields are filled by the matching ViewBinder when the constructor calls
     * ButterKnife.bind.
     */
    static class ViewHolder {
        @Bind(R.id.ll_BiaoTi)
        LinearLayout llBiaoTi;
        @Bind(R.id.tv_DianHua)
        TextView tvDianHua;
        @Bind(R.id.tv_ShiJian)
        TextView tvShiJian;
        @Bind(R.id.tv_WenTi)
        TextView tvWenTi;
        @Bind(R.id.ll_Main)
        LinearLayout llMain;
        @Bind(R.id.v_XiaHuaXian)
        View vXiaHuaXian;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
