/*
 * Grid adapter that shows tag strings as chips and tracks up to four chosen tags by their text. It
 * always reports at least twelve cells, and cells past the real list are hidden, so the grid keeps
 * a fixed minimum size. Chosen tags live in the public selects list. setSelect toggles a tag with
 * a limit of four, setCheck picks exactly one and refreshes, and setSelectString/getSelectString
 * convert to and from a comma-joined string. getView pinks every cell whose text is in selects.
 * Only setCheck calls notifyDataSetChanged, so after the other selection methods the caller must
 * refresh the grid itself.
 */
package cn.ixrelix.commonhyb.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixrelix.common.util.ToastUtil;
import cn.ixrelix.commonhyb.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DiaryTagsAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mList;
    /**
     * Holds tag text, not positions, so equal strings at several positions all highlight together
     * and toggle as one.
     */
    public List<String> selects = new ArrayList<>();

    /**
     * Splits on literal commas, and trailing empty entries are dropped: "a,b," gives [a, b]. A
     * null or empty string gives an empty list. Arrays.asList
     * gives a fixed-size list.
     */
    public DiaryTagsAdapter(Context context, String mList) {
        this.mContext = context;
        if (!TextUtils.isEmpty(mList)) {
            this.mList = Arrays.asList(mList.split("[,]"));
        } else {
            this.mList = new ArrayList<>();
        }
    }

    public DiaryTagsAdapter(Context context, List<String> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // Pads to a minimum of 12 cells. Five tags give 12 cells with the last seven hidden, while
        // fifteen tags give 15.
        return mList.size() >= 12 ? mList.size() : 12;
    }

    @Override
    public Object getItem(int position) {
        // Only positions below mList.size() have an item. For padding positions, the list's get
        // throws IndexOutOfBoundsException.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Returns the new selection count. Taps on padding cells change nothing. A tag already in
     * selects is removed. With four selected, tapping a fifth shows a toast and still returns 4,
     * and tapping one of those four instead returns 3.
     */
    public int setSelect(int position) {
        if (position >= mList.size()) return selects.size();
        for (int i = 0; i < selects.size(); i++) {
            if (selects.get(i).equals(mList.get(position))) {
                selects.remove(i);
                return selects.size();
            }
        }
        if (selects.size() < 4) {
            selects.add(mList.get(position));
        } else {
            ToastUtil.show(mContext, "最多只能选择4个标签哦~");
        }
        return selects.size();
    }

    /**
     * Replaces the whole selection with one tag, bypassing the four-tag cap, and redraws the grid.
     */
    public void setCheck(int position) {
        if (position >= mList.size()) return;
        selects.clear();
        selects.add(mList.get(position));
        notifyDataSetChanged();
    }

    /**
     * Keeps only the first four comma-separated entries, so "a,b,c,d,e" gives [a, b, c, d].
     * Entries are not checked against mList, and empty input leaves the selection empty.
     */
    public void setSelectString(String select) {
        selects.clear();
        if (TextUtils.isEmpty(select)) return;
        String[] selectList = select.split("[,]");
        for (int i = 0; i < selectList.length; i++) {
            if (i <= 3) selects.add(selectList[i]);
        }
    }

    /**
     * Joins selects with commas in insertion order, giving "" when nothing is selected. The result
     * splits back into the same tags in setSelectString.
     */
    public String getSelectString() {
        String selectString = "";
        for (int i = 0; i < selects.size(); i++) {
            if (i == 0) {
                selectString = selects.get(i);
            } else {
                selectString += "," + selects.get(i);
            }
        }
        return selectString;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DiaryTagsViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (DiaryTagsViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(mContext, R.layout.item_tag, null);
            viewHolder = new DiaryTagsViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        // Padding cells are hidden but still returned, so the grid keeps their slots.
        if (position >= mList.size()) {
            viewHolder.layout.setVisibility(View.GONE);
            viewHolder.nameText.setVisibility(View.GONE);
            return convertView;
        }
        viewHolder.layout.setVisibility(View.VISIBLE);
        viewHolder.nameText.setVisibility(View.VISIBLE);
        String item = mList.get(position);
        viewHolder.nameText.setText(item);
        // Resets to the gray style first, because a recycled view may still show a previous cell's
        // pink highlight.
        viewHolder.layout.setBackgroundResource(R.drawable.frame_circular_gray);
        viewHolder.nameText.setTextColor(ContextCompat.getColor(mContext, R.color.new_color_gary_66));
        for (String select : selects) {
            if (select.equals(item)) {
                viewHolder.layout.setBackgroundResource(R.drawable.frame_circular_pink);
                viewHolder.nameText.setTextColor(ContextCompat.getColor(mContext, R.color.pink));
            }
        }
        return convertView;
    }

    class DiaryTagsViewHolder {
        RelativeLayout layout;
        TextView nameText;

        DiaryTagsViewHolder(View convertView) {
            layout = (RelativeLayout) convertView.findViewById(R.id.rl_main);
            nameText = (TextView) convertView.findViewById(R.id.tv_name);
        }
    }
}
