/*
 * Lists pageCount rows labelled by page number, colouring the row of checkedPage pink and the rest
 * black_33. checkedPage starts at 1, and the host moves it with checkedPage(int), which redraws
 * the list.
 */
package cn.ixrelix.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixrelix.R;

/**
 * The reply page picker of the topic detail screens: one row per page ("第1页" ...), the current
 * page checked. Positions are 0-based, pages 1-based.
 */
public class PageListAdapter extends BaseAdapter {

    private Context context;
    private int pageCount;
    private int checkedPage = 1;

    public PageListAdapter(Context context, int pageCount) {
        this.context = context;
        this.pageCount = pageCount;
    }

    /**
     * page is 1-based; a value outside 1..pageCount leaves every row black.
     */
    public void checkedPage(int page) {
        this.checkedPage = page;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Object getItem(int position) {
        // The item is the page number, so position 0 yields 1.
        return position + 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_page_list, parent, false);
        }
        TextView tvPage = (TextView) convertView.findViewById(R.id.tv_page);
        tvPage.setText("第" + (position + 1) + "页");
        // Position 2 is page 3 and turns pink only when checkedPage is 3.
        tvPage.setTextColor(ContextCompat.getColor(context, position + 1 == checkedPage ? R.color.pink : R.color.black_33));
        return convertView;
    }
}
